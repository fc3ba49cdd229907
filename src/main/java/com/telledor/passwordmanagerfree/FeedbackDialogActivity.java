/*
 * Shows a feedback form and sends its text through an email app picked from the system chooser.
 * Tapping the send layout checks that the text is not empty and only then builds the mail. Typing
 * clears any error shown on the field. The message body gets device and app version details
 * appended to it.
 */
package com.telledor.passwordmanagerfree;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

public class FeedbackDialogActivity extends Activity {
    LinearLayout secondLayout;
    EditText enterFeedback;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_feedback);
        secondLayout = (LinearLayout) findViewById(R.id.signIn_layout);
        enterFeedback = (EditText) findViewById(R.id.enter_feedback);

        // An empty field sets an inline error instead of sending, so no chooser opens for blank
        // feedback.
        secondLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (enterFeedback.getText().toString().length() == 0)
                    enterFeedback.setError("Please enter your feedback");
               else sendEmail();
            }
        });

        enterFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit removes the empty-field error set by the click handler.
                enterFeedback.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void sendEmail() {
        // Stays null if the package lookup throws, and then the text "null" appears in the message
        // body.
        String versionName = null;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent mailIntent = new Intent(Intent.ACTION_SEND);
        String[] internalContactMail = new String[1];
        internalContactMail[0] = "feedback@mail.example";

        String[] ccContactMail = new String[1];
        // The CC list holds one empty string.
        ccContactMail[0] ="";

        mailIntent.setData(Uri.parse("mailto:"));
        mailIntent.setType("text/plain");
        mailIntent.putExtra(Intent.EXTRA_EMAIL, internalContactMail);
        mailIntent.putExtra(Intent.EXTRA_CC, ccContactMail);
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback from user");
        // The user's text comes first, followed by SDK level, device model, app version name and
        // manufacturer.
        mailIntent.putExtra(Intent.EXTRA_TEXT,
                enterFeedback.getText().toString() +
                        " \n\n\n\nFor Developer Purpose  \n Device Details \n Os Version " + Build.VERSION.SDK_INT +
                        "\n Device model " + Build.MODEL +
                        "\n App version name " + versionName + "\n MANUFACTURER" + Build.MANUFACTURER);

        // ActivityNotFoundException means no app can handle ACTION_SEND, so a toast is shown
        // instead.
        try {
            startActivity(Intent.createChooser(mailIntent, "Send mail..."));
            finish();
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
        // The activity closes whether or not a mail app was found.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

}
