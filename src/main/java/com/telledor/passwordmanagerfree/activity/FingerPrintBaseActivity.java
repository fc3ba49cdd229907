/*
 * Base for screens that can unlock with a fingerprint. showFingerprintDialog opens
 * FingerprintAuthenticationDialogFragment under a fixed tag, but only when hardware exists and a
 * finger is enrolled. onPurchased opens MainActivity and closes this screen.
 */
package com.telledor.passwordmanagerfree.activity;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;

import com.telledor.passwordmanagerfree.fragment.FingerprintAuthenticationDialogFragment;

/**
 * Offers the fingerprint dialog on devices with enrolled fingerprints; a recognised finger unlocks the app.
 */
public class FingerPrintBaseActivity extends BaseActivity {

    /**
     * AccountJobsTest finds the dialog by this tag.
     */
    private static final String DIALOG_FRAGMENT_TAG = "fingerprintFragment";

    protected void showFingerprintDialog() {
        FingerprintManager fingerprintManager = getSystemService(FingerprintManager.class);
        // Same check as FingerprintUiHelper.isFingerprintAuthAvailable. When it fails, no dialog
        // appears and the screen's other login path stays in use.
        if (fingerprintManager != null && fingerprintManager.isHardwareDetected()
                && fingerprintManager.hasEnrolledFingerprints()) {
            new FingerprintAuthenticationDialogFragment().show(getFragmentManager(), DIALOG_FRAGMENT_TAG);
        }
    }

    /**
     * Both arguments go unused: every call opens MainActivity and finishes this activity.
     */
    public void onPurchased(boolean withFingerprint, FingerprintManager.CryptoObject cryptoObject) {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }
}
