/*
 * Login screen that checks a typed master password and opens MainActivity on a match. When started
 * with the "isChangePassword" extra, it instead works as a sign-up form for a numeric PIN: it
 * needs a matching confirmation, then writes the encrypted PIN over the stored master password and
 * moves on to PinLoginSignUpActivity. Before any of that, onCreate reads the stored password
 * through DBAdapter and skips straight to PinLoginSignUpActivity if it decrypts to digits only.
 * Passwords are always compared as ciphertext, made by Security.encrypt with the same fixed key
 * string. onResume sets which fields show from the mode flag, which onCreate must read first.
 */
package com.telledor.passwordmanagerfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telledor.passwordmanagerfree.activity.MainActivity;
import com.telledor.passwordmanagerfree.activity.PinLoginSignUpActivity;

public class LoginActivity extends Activity {
	EditText enterMasterPassword;
	LinearLayout signIn_layout;
	TextView forgotPassword, master_password, confirm_master_password, tv_signIn;
	EditText et_confirm_master_password;
	/**
	 * Chooses between login mode and PIN-setup mode, both in the sign-in click handler and in the
	 * layout changes made in onResume.
	 */
	private boolean isChangePassword = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		DBAdapter adapter = new DBAdapter(LoginActivity.this);
		adapter.open();
		// The string "empty" counts as "no master password set", so only a real stored value goes
		// on to be decrypted.
		if (!(adapter.getMasterPassword()).equals("empty")) {
			// a numeric master password means a PIN login was set up
			if (TextUtils.isDigitsOnly(Security.decrypt(adapter.getMasterPassword(), "0709199011822307"))) {
				startActivity(new Intent(getApplicationContext(), PinLoginSignUpActivity.class));
				// finish() does not return, so the view setup below still runs before this
				// activity closes.
				finish();
			}
		}
		adapter.close();

		signIn_layout = (LinearLayout) findViewById(R.id.signIn_layout);
		forgotPassword = (TextView) findViewById(R.id.forgot_password);
		master_password = (TextView) findViewById(R.id.master_password);
		tv_signIn = (TextView) findViewById(R.id.tv_signIn);
		enterMasterPassword = (EditText) findViewById(R.id.enter_master_password);
		confirm_master_password = (TextView) findViewById(R.id.confirm_master_password);
		et_confirm_master_password = (EditText) findViewById(R.id.et_confirm_master_password);

		// Defaults to false, so a launch without the extra is a normal login.
		isChangePassword = getIntent().getBooleanExtra("isChangePassword",false);

		forgotPassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						SecurityDailogActivity.class);
				startActivity(intent);
			}
		});

		signIn_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only empty text is rejected here; the PIN-setup branch trims both fields
				// afterwards.
				if (enterMasterPassword.getText().toString().length() == 0) {
					enterMasterPassword.setError("Please enter master password");
					return;
				}

				if(!isChangePassword) {
					DBAdapter adapter = new DBAdapter(LoginActivity.this);
					adapter.open();
					// The lookup gets the encrypted entry, and its result is compared with that
					// same ciphertext, so login succeeds only when the returned value equals the
					// encryption of what was typed.
					String masterPassword = adapter
							.getMasterPassword(Security.encrypt(enterMasterPassword.getText()
									.toString(), "0709199011822307"));

					if (masterPassword.equals(Security.encrypt(enterMasterPassword.getText()
							.toString(), "0709199011822307"))) {
						Intent intent = new Intent(getApplicationContext(),
								MainActivity.class);
						startActivity(intent);
						finish();

					} else {
						enterMasterPassword.setError("Password is wrong");
					}
					// Closed after both the match and mismatch outcomes.
					adapter.close();
				}else if(isChangePassword){
					String et_confirm_password = et_confirm_master_password.getText().toString().trim();
					String et_password = enterMasterPassword.getText().toString().trim();
					// Checked after trimming, so a confirmation of only spaces counts as empty.
					if(et_confirm_password.length()==0){
						et_confirm_master_password.setError("Please enter confirm master password");
						return;
					}else if(et_confirm_password.equals(et_password)){
						DBAdapter adapter = new DBAdapter(LoginActivity.this);
						adapter.open();

						//get old password from database and set now password with old id
						String old_password = adapter.getMasterPassword();
						ContentValues initialValues = new ContentValues();
						// The PIN is stored in encrypted form. On the next launch, onCreate
						// decrypts it, sees only digits, and sends the user to
						// PinLoginSignUpActivity.
						initialValues.put("MASTERPASSWORD", Security.encrypt
								(et_confirm_password, "0709199011822307"));
						adapter.updateMasterPassword(initialValues, old_password);
						adapter.close();
						Intent intent = new Intent(getApplicationContext(),
								PinLoginSignUpActivity.class);
						startActivity(intent);
						finish();
					}else {
						et_confirm_master_password.setError("Confirm password is different..Please check it");
					}
				}
			}
		});

		enterMasterPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Any edit clears the error shown on the password field, so a stale "wrong"
				// message does not stay after retyping.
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

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Shows a dialog whose Ok button opens a market: URI for a separate package id, then dismisses
	 * the dialog.
	 */
	public void showproversion() {
		AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
		builder.setTitle("Pro Version");
		builder.setMessage("Please purchase pro version to get your password");
		builder.setIcon(R.drawable.ic_launcher);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://details?id=com.telledor.passwordmanager")));
				dialog.cancel();
			}
		});

		builder.show();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after onCreate has read the flag. In setup mode the labels become PIN
		// wording, the forgot link is hidden but keeps its space, and the confirmation field is
		// shown.
		if(isChangePassword){
			master_password.setText("Please create master pin to login");
			confirm_master_password.setText("Confirm master pin");
			forgotPassword.setVisibility(View.INVISIBLE);
			tv_signIn.setText("Sign Up");
			confirm_master_password.setVisibility(View.VISIBLE);
			et_confirm_master_password.setVisibility(View.VISIBLE);
			// Both fields get a numeric keyboard with masked input, so the digits-only check in
			// onCreate holds for PINs entered here.
			enterMasterPassword.setInputType(InputType.TYPE_CLASS_NUMBER |
					InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL |
					InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			et_confirm_master_password.setInputType(InputType.TYPE_CLASS_NUMBER |
					InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL |
					InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		}else {
			// GONE removes the confirmation row from the layout completely in login mode.
			confirm_master_password.setVisibility(View.GONE);
			et_confirm_master_password.setVisibility(View.GONE);
		}
	}
}
