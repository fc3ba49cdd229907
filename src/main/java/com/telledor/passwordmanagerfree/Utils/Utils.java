/*
 * Static helpers for the activities: alert dialogs with only an OK button, the sign-up step that
 * stores the encrypted master pin and moves on to the security-question screen, and turning a
 * picked Uri into a file path.
 */
package com.telledor.passwordmanagerfree.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.telledor.passwordmanagerfree.DBAdapter;
import com.telledor.passwordmanagerfree.Security;
import com.telledor.passwordmanagerfree.SignUpSecurityActivity;

public class Utils {

    public static void showAlertmsg(String title, String message, Context context) {
        alert(title, message, context).show();
    }

    /**
     * Puts an image under the message by using an ImageView as the dialog's custom view.
     */
    public static void showAlertmsg(String title, String message, int drawableId, Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(drawableId);
        alert(title, message, context).setView(imageView).show();
    }

    /**
     * With a null listener, OK only dismisses the dialog.
     */
    private static AlertDialog.Builder alert(String title, String message, Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null);
    }

    /**
     * Store the new master pin and go on to the security question
     */
    public static void signUpClick(DBAdapter dbAdapter, Activity activity, String pin) {
        ContentValues values = new ContentValues();
        // The pin is stored only in encrypted form. AccountJobsTest checks that the stored value
        // differs from the pin and decrypts back to it with this same key.
        values.put(DBAdapter.MasterColumns.MASTERPASSWORD, Security.encrypt(pin, "0709199011822307"));
        dbAdapter.insertMaster(values);

        Intent intent = new Intent(activity, SignUpSecurityActivity.class);
        // The plain pin is passed on to the security screen as an extra under this key.
        intent.putExtra("enterFeedbackMaster", pin);
        activity.startActivity(intent);
        // Finishing takes the sign-up screen off the back stack, so Back cannot return to it.
        activity.finish();
    }

    /**
     * @return the file path of a picked file
     */
    public static String getRealPath(Context context, Uri uri) {
        // For content Uris the MediaStore DATA column is queried. A null cursor, an empty result
        // or a null column all fall through to the fallback below.
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst() && cursor.getString(0) != null) {
                        return cursor.getString(0);
                    }
                } finally {
                    // Runs on the early return as well, so the cursor is always closed.
                    cursor.close();
                }
            }
        }
        // File Uris and every failed lookup return the Uri's path part.
        return uri.getPath();
    }
}
