/*
 * Runs one fingerprint authentication through FingerprintManager and shows each outcome in the
 * given icon and status text. startListening opens a request with a new CancellationSignal, and
 * the framework then reports back through the four AuthenticationCallback methods of this object.
 * Success and terminal errors reach the Callback only after a 1.3-second pause, so the user sees
 * the result first. stopListening cancels the request and marks it as cancelled by us, so the
 * error the cancellation produces is neither shown nor reported.
 */
package com.telledor.passwordmanagerfree.Utils;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

import com.telledor.passwordmanagerfree.R;

/**
 * Listens for a fingerprint and shows its outcome with the dialog's icon and status text.
 */
public class FingerprintUiHelper extends FingerprintManager.AuthenticationCallback {

    /**
     * Milliseconds between showing success or error and notifying the Callback. The notification
     * is posted on the icon view, so it runs on that view's UI thread.
     */
    private static final long RESULT_DELAY_MILLIS = 1300;

    private final FingerprintManager mFingerprintManager;
    private final ImageView mIcon;
    private final TextView mErrorTextView;
    private final Callback mCallback;
    private CancellationSignal mCancellationSignal;
    /**
     * Set just before our own cancel, so that the error callback the cancel triggers is ignored.
     * Reset by every startListening.
     */
    private boolean mSelfCancelled;

    public FingerprintUiHelper(FingerprintManager fingerprintManager, ImageView icon, TextView errorTextView,
                               Callback callback) {
        mFingerprintManager = fingerprintManager;
        mIcon = icon;
        mErrorTextView = errorTextView;
        mCallback = callback;
    }

    public boolean isFingerprintAuthAvailable() {
        return mFingerprintManager != null && mFingerprintManager.isHardwareDetected()
                && mFingerprintManager.hasEnrolledFingerprints();
    }

    public void startListening(FingerprintManager.CryptoObject cryptoObject) {
        // Without hardware or an enrolled finger, no request starts and the icon stays as it was.
        if (!isFingerprintAuthAvailable()) {
            return;
        }
        mCancellationSignal = new CancellationSignal();
        mSelfCancelled = false;
        // Flags 0 and a null handler; the framework delivers every outcome to this object's
        // callback methods.
        mFingerprintManager.authenticate(cryptoObject, mCancellationSignal, 0, this, null);
        mIcon.setImageResource(R.drawable.ic_fp_40px);
    }

    public void stopListening() {
        if (mCancellationSignal != null) {
            mSelfCancelled = true;
            mCancellationSignal.cancel();
            // Clearing the signal makes a second stopListening do nothing.
            mCancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // Any error that did not come from our own cancel ends the request, so onError follows
        // once the delay has passed.
        if (!mSelfCancelled) {
            showError(errString);
            mIcon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCallback.onError();
                }
            }, RESULT_DELAY_MILLIS);
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // Help messages, such as a partial read, only change the text. Listening goes on.
        showError(helpString);
    }

    @Override
    public void onAuthenticationFailed() {
        // A finger that is not recognised does not end the request, so the user can try again.
        showError("Fingerprint not recognized. Try again");
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        mIcon.setImageResource(R.drawable.ic_fingerprint_success);
        mErrorTextView.setText("Fingerprint recognized");
        mIcon.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCallback.onAuthenticated();
            }
        }, RESULT_DELAY_MILLIS);
    }

    private void showError(CharSequence error) {
        mIcon.setImageResource(R.drawable.ic_fingerprint_error);
        mErrorTextView.setText(error);
    }

    public interface Callback {

        void onAuthenticated();

        void onError();
    }
}
