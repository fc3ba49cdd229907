/*
 * Runs the PIN screen activity through its whole lifecycle with Robolectric. It then takes the
 * last dialog Robolectric recorded and the PIN pad view, prints their text, and checks that the
 * dialog is still showing the cloud-sync message and that the pad asks for a new master PIN.
 */
package com.telledor.passwordmanagerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.nightonke.blurlockview.BlurLockView;
import com.telledor.passwordmanagerfree.activity.PinLoginSignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app from its launcher on an empty database and prints what comes up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOnEmptyDatabaseWelcomesAndAsksForANewPin() {
        PinLoginSignUpActivity activity = Robolectric.setupActivity(PinLoginSignUpActivity.class);

        // getLatestDialog returns the most recently shown dialog, so the welcome alert must be the
        // last one shown during setup, or the checks below read another dialog.
        Dialog welcome = ShadowDialog.getLatestDialog();
        // android.R.id.message is the TextView in which a standard AlertDialog shows its message.
        TextView message = welcome.findViewById(android.R.id.message);
        BlurLockView pinPad = activity.findViewById(R.id.blurlockview);
        System.out.println("Alert: " + message.getText());
        System.out.println("PIN pad: " + Screens.text(pinPad));

        assertTrue(welcome.isShowing());
        assertEquals("Now you can sync your data with google cloud", message.getText().toString());
        assertTrue(Screens.text(pinPad).contains("Create master Pin"));
    }
}
