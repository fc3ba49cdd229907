/*
 * Re-authentication dialog that asks for the master password again. The typed text is encrypted
 * with the shared key string and compared with what DBAdapter returns for that ciphertext, the
 * same check LoginActivity uses. On a match it starts LoginActivity with CLEAR_TOP and an "EXIT"
 * extra; otherwise it shows a toast. Any edit to the field clears its error message.
 */
package com.telledor.passwordmanagerfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

public class LogoutDialogActivity extends Activity {
	EditText enterMasterPassword;
	LinearLayout secondLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog_logout);

		secondLayout = (LinearLayout) findViewById(R.id.signIn_layout);
		enterMasterPassword = (EditText) findViewById(R.id.enter_master_password);

		secondLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only a completely empty field is rejected; whitespace is passed on to encryption
				// unchanged.
				if (enterMasterPassword.getText().toString().length() == 0) {
					enterMasterPassword
							.setError("Please enter master password");
					return;
				}
				DBAdapter adapter = new DBAdapter(LogoutDialogActivity.this);
				adapter.open();
				String masterPassword = adapter.getMasterPassword(Security.encrypt(enterMasterPassword
						.getText().toString(), "0709199011822307"));
				if (masterPassword.equals(Security.encrypt(enterMasterPassword.getText().toString(), "0709199011822307"))) {
					Intent intent = new Intent(getApplicationContext(),
							LoginActivity.class);
					// CLEAR_TOP closes the activities that sit above an existing LoginActivity in
					// the task, instead of stacking a new one on top of them.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("EXIT", true);
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(),
							"Password is wrong", Toast.LENGTH_LONG).show();
				}
				// The adapter is closed whether or not the password matched.
				adapter.close();
			}
		});

		enterMasterPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				enterMasterPassword.setError(null);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

}
