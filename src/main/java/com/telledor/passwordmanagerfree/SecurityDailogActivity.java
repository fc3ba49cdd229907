/*
 * Recovery screen where the user picks one of three security questions and types an answer. The
 * selected question text and the encrypted answer go to DBAdapter.getForgotMasterPassword, and the
 * result is shown in a dialog. A result of "empty" is shown as a wrong-answer message, and any
 * exception during lookup or display shows a toast. The question spinner opens by itself half a
 * second after creation so the user starts by choosing a question.
 */
package com.telledor.passwordmanagerfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

public class SecurityDailogActivity extends Activity {
	
	 EditText enterYourSecurity;
	 LinearLayout secondLayout;
	 Spinner securitySpinner;
	 /**
	  * The selected entry's text is passed to the lookup as-is, so rewording a question changes
	  * the value looked up.
	  */
	 ArrayList<String> list = new ArrayList<String>();
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		
			setContentView(R.layout.activity_dialog_security);
			
			secondLayout =(LinearLayout)findViewById(R.id.signIn_layout);
			securitySpinner = (Spinner)findViewById(R.id.spinner1);
			enterYourSecurity =(EditText)findViewById( R.id.enter_your_security); 
			
			// Insertion order sets the spinner's item order, and the first question is selected by
			// default.
			list.add("What is your mobile number?");	
			list.add("What is your date of birth?");
			list.add("What is your gmail account?");
			
			// Creating adapter for spinner
			ArrayAdapter adapter = new ArrayAdapter (this, R.layout.custom_spinner, list);

			// The open dropdown uses a standard platform layout, while the closed spinner uses
			// custom_spinner.
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
			securitySpinner.setAdapter(adapter);
			
			// Open the spinner shortly after the screen appears
			new Handler().postDelayed(new Runnable() {
				public void run() {
					// The Handler is created during onCreate on the main thread, so this click
					// runs on the UI thread once the delay has passed.
					securitySpinner.performClick();
				}
			}, 500);
			secondLayout.setOnClickListener(new View.OnClickListener(){
				
				@Override
				public void onClick(View v){
					// Only an empty answer is rejected; the text is encrypted with the same key
					// string used for master passwords.
					if(enterYourSecurity.getText().toString().length()==0){
						enterYourSecurity.setError("Please enter your security answer");
						return;
					}
					DBAdapter adapter = new DBAdapter(SecurityDailogActivity.this);
					adapter.open();	
					// The try covers both the lookup and showBackup, so a failure in either shows
					// the same wrong-answer toast.
					try{
					String backup = adapter.getForgotMasterPassword(securitySpinner.getSelectedItem().toString(),Security.encrypt(enterYourSecurity.getText().toString(),"0709199011822307"));
					showBackup(backup);
					
					}catch(Exception e){
						Toast.makeText(getApplicationContext(), "Please enter correct answer!!", Toast.LENGTH_LONG).show();
						
						}
					// Runs after both the success and exception paths, so the adapter is always
					// closed.
					adapter.close();
					
				}
			});
			
			enterYourSecurity.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					enterYourSecurity.setError(null);
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		}
		
		/**
		 * Shows the looked-up text in a dialog as-is, except that the "empty" result becomes a
		 * wrong-answer message.
		 */
		public void showBackup(String backup) {
			AlertDialog.Builder builder = new AlertDialog.Builder(SecurityDailogActivity.this);
			if(backup.equals("empty"))backup = "Your answer is wrong!";	
			builder.setTitle("MasterPassword Info!");
			builder.setMessage(backup);
			builder.setIcon(R.drawable.ic_launcher);
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// cancel dismisses the dialog and leaves the user on the recovery screen.
					dialog.cancel();
				}
			});
			
			builder.show();
		}
		
}
