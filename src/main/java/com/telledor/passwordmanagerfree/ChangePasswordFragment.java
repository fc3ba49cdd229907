/*
 * Asks for the current master password before the user may set a new one. Tapping signIn_layout
 * compares the typed text with the stored master password, read from DBAdapter and passed through
 * Security.decrypt with a fixed key string. A match opens PinLoginSignUpActivity with
 * isChangePassword and EXIT extras and finishes the host activity; a mismatch shows a toast. An
 * empty field gets an inline error, which the text watcher clears on the next keystroke.
 */
package com.telledor.passwordmanagerfree;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telledor.passwordmanagerfree.activity.PinLoginSignUpActivity;

@SuppressLint("NewApi")
public class ChangePasswordFragment extends Fragment
{

	LinearLayout secondLayout;
	EditText enterCurrentMasterPassword;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		return inflater.inflate(R.layout.fragment_changepassword, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Views are looked up here because the host activity's layout contains this fragment's
		// view by the time onActivityCreated runs.
		secondLayout = (LinearLayout) getActivity().findViewById(
				R.id.signIn_layout);
		
		enterCurrentMasterPassword = (EditText) getActivity().findViewById(R.id.enter_current_master_password);
		
		secondLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (enterCurrentMasterPassword.getText().length() == 0) {

					if (enterCurrentMasterPassword.getText().length() == 0) {
						enterCurrentMasterPassword.setError("Please enter your current password");
					}

				} else {

					// The adapter stays open only for the single read of the stored password.
					DBAdapter dbAdapter = new DBAdapter(getActivity());
					dbAdapter.open();
					
					String masterPassword = Security.decrypt(dbAdapter.getMasterPassword(),"0709199011822307");
					dbAdapter.close();
					
					// The comparison is exact and case-sensitive, with no trimming of the typed
					// text.
					if (enterCurrentMasterPassword.getText().toString()
							.equals(masterPassword)) {
						
						Intent parentIntent = new Intent(getActivity().getApplicationContext(),PinLoginSignUpActivity.class);
						parentIntent.putExtra("isChangePassword", true);
						// setFlags replaces any flags already set on the intent, leaving only
						// CLEAR_TOP.
						parentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						parentIntent.putExtra("EXIT", true);
						startActivity(parentIntent);
						// Finishing the host activity means Back from the sign-up screen does not
						// return here.
						getActivity().finish();
					
					} else {
						Toast.makeText(getActivity(), "Invalid Password",
								Toast.LENGTH_SHORT).show();
					}
				}

			}
		});
		
		enterCurrentMasterPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				enterCurrentMasterPassword.setError(null);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
