/*
 * Second sign-up step: the user picks a security question from a spinner and types an answer.
 * Tapping the layout stores the question and the encrypted answer on the master record, then opens
 * MainActivity. The master password reaches this screen through an intent extra.
 */
package com.telledor.passwordmanagerfree;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.telledor.passwordmanagerfree.activity.MainActivity;

import java.util.ArrayList;

public class SignUpSecurityActivity extends Activity {

    /**
     * Filled in `onCreate` with three fixed question strings, in the order the spinner shows them.
     */
    ArrayList<String> list = new ArrayList<String>();
    EditText enterYourSecurity;
    String masterPassword;
    Spinner securitySpinner;
    LinearLayout secondLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        // Arrives as plain text. Below, its encrypted form is passed to `updateMaster` to pick the
        // row to update.
        masterPassword = getIntent().getStringExtra("enterFeedbackMaster");
        secondLayout = (LinearLayout)findViewById(R.id.signIn_layout);
        securitySpinner = (Spinner)findViewById(R.id.spinner1);
        enterYourSecurity = (EditText)findViewById(R.id.enter_your_security);

        list.add("What is your mobile number?");
        list.add("What is your date of birth?");
        list.add("What is your gmail account?");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(SignUpSecurityActivity.this,R.layout.custom_spinner, list);
        securitySpinner.setAdapter(adapter);
        // Opens the spinner's dropdown 500 ms after start so the user chooses a question first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                securitySpinner.performClick();
            }
        }, 500);
        secondLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a zero-length answer is rejected. An answer made only of spaces is
                // accepted.
                if(enterYourSecurity.getText().toString().length() == 0){
                    enterYourSecurity.setError("Please enter your security answer");
                }else {
                    DBAdapter db = new DBAdapter(SignUpSecurityActivity.this);
                    db.open();
                    ContentValues values = new ContentValues();
                    values.put("Question", securitySpinner.getSelectedItem().toString());
                    values.put("Answer", Security.encrypt(enterYourSecurity.getText().toString(),"0709199011822307"));
                    Log.d("z", "Update" + db.updateMaster(values, Security.encrypt(masterPassword,"0709199011822307")));
                    db.close();
                    // This screen finishes after starting MainActivity, so back does not return to
                    // it.
                    Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                    startActivity(intent);
                    finish();

                }

            }
        });
        // Clears the "enter your answer" error as soon as the user types.
        enterYourSecurity.addTextChangedListener(new TextWatcher() {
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


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
