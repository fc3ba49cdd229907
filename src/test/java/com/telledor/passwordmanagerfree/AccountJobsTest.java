/*
 * Robolectric tests that drive the account screens end to end through their views: pin sign-up,
 * the security question, pin and text logins, forgotten-pin recovery, changing the master,
 * fingerprint login and its password fallback, feedback mail and logout. Tests seed the master row
 * through DBAdapter, encrypted with the same key the app uses. They then tap views and digits and
 * check toasts, field errors, stored database values and the next started activity. Helpers at the
 * end wrap database access, pin entry, idling the main looper, following a started activity and
 * the fingerprint shadow.
 */
package com.telledor.passwordmanagerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telledor.passwordmanagerfree.activity.MainActivity;
import com.telledor.passwordmanagerfree.activity.PinLoginSignUpActivity;
import com.telledor.passwordmanagerfree.slidingmenu.model.NavDrawerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The account jobs: sign up, log in, forgotten password, change of the master, fingerprint,
 * feedback and log out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The same key string Utils.signUpClick passes to Security.encrypt. Values encrypted or
     * decrypted here must use it to match what the app stores.
     */
    private static final String KEY = "0709199011822307";
    /**
     * The question at spinner position 1, which the tests select before answering. The stored
     * answer is looked up by this exact text.
     */
    private static final String QUESTION = "What is your date of birth?";

    // Job 1
    @Test
    public void signUpStoresTheConfirmedPinAndAsksForTheSecurityQuestion() {
        // With no master row yet, the pad opens in sign-up mode.
        PinLoginSignUpActivity activity = Robolectric.setupActivity(PinLoginSignUpActivity.class);

        // The first four digits are the new pin, and the pad asks for them again.
        typePin(activity, "1357");
        assertTrue(Screens.text(pinPad(activity)).contains("Confirm master Pin"));
        assertEquals("Entered new pin is 1357 Please re-enter it to confirm", ShadowToast.getTextOfLatestToast());

        // A mismatched confirmation stores nothing, and the toast repeats the first pin, so that
        // pin is kept for the next try.
        typePin(activity, "2468");
        assertEquals("empty", storedMaster());
        assertEquals("Entered new pin is 1357 Please re-enter it to confirm", ShadowToast.getTextOfLatestToast());

        // A matching confirmation stores the pin encrypted: the raw value differs, but it decrypts
        // to 1357.
        typePin(activity, "1357");
        assertNotEquals("1357", storedMaster());
        assertEquals("1357", Security.decrypt(storedMaster(), KEY));
        // The security screen receives the plain pin as an extra, and the pad finishes.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignUpSecurityActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1357", next.getStringExtra("enterFeedbackMaster"));
        assertTrue(activity.isFinishing());
    }

    // Job 2
    @Test
    public void securityAnswerIsSavedOnTheMasterRowAndMainOpens() {
        seedMaster("1357");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpSecurityActivity.class)
                .putExtra("enterFeedbackMaster", "1357");
        SignUpSecurityActivity activity = Robolectric.buildActivity(SignUpSecurityActivity.class, intent).setup().get();
        // Runs posted work, such as filling the spinner, before anything is clicked.
        idle();

        // An empty answer only sets a field error and starts nothing.
        activity.findViewById(R.id.signIn_layout).performClick();
        EditText answer = activity.findViewById(R.id.enter_your_security);
        assertEquals("Please enter your security answer", answer.getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((Spinner) activity.findViewById(R.id.spinner1)).setSelection(1);
        answer.setText("01.01.1990");
        activity.findViewById(R.id.signIn_layout).performClick();

        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.open();
        // Looking up by question and encrypted answer returns the plain master, which shows the
        // answer was written onto the seeded master row.
        assertEquals("1357", db.getForgotMasterPassword(QUESTION, Security.encrypt("01.01.1990", KEY)));
        db.close();
        assertStarted(activity, MainActivity.class);
    }

    // Job 3
    @Test
    public void pinLoginOpensMainOnlyWithTheRightPin() {
        seedMaster("1357");
        PinLoginSignUpActivity activity = Robolectric.setupActivity(PinLoginSignUpActivity.class);
        assertTrue(Screens.text(pinPad(activity)).contains("Give your Pin"));

        // A wrong pin gives the "Incorrect" toast and starts nothing.
        typePin(activity, "2468");
        assertEquals("Incorrect", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        typePin(activity, "1357");
        assertStarted(activity, MainActivity.class);
    }

    // Job 4
    @Test
    public void textMasterLogsInThroughLoginActivity() {
        seedMaster("secret");
        // With a text master the pin pad starts LoginActivity, which follow then builds with the
        // same intent.
        PinLoginSignUpActivity launcher = Robolectric.setupActivity(PinLoginSignUpActivity.class);
        LoginActivity login = follow(launcher, LoginActivity.class);
        EditText password = login.findViewById(R.id.enter_master_password);

        login.findViewById(R.id.signIn_layout).performClick();
        assertEquals("Please enter master password", password.getError().toString());

        password.setText("wrong");
        login.findViewById(R.id.signIn_layout).performClick();
        assertEquals("Password is wrong", password.getError().toString());
        assertNull(shadowOf(login).getNextStartedActivity());

        // The link is found by its text. It opens the security dialog, and the correct password is
        // tried afterwards.
        Screens.click(login.getWindow().getDecorView(), "Forgot password?");
        assertStarted(login, SecurityDailogActivity.class);

        password.setText("secret");
        login.findViewById(R.id.signIn_layout).performClick();
        assertStarted(login, MainActivity.class);
    }

    // Job 5
    @Test
    public void forgottenPinIsShownForTheRightAnswerOnly() {
        seedMaster("1357");
        saveSecurityAnswer("1357", "01.01.1990");
        PinLoginSignUpActivity launcher = Robolectric.setupActivity(PinLoginSignUpActivity.class);

        // The pad's Options button opens a list dialog whose item 2 is "Forget Password".
        Screens.click(pinPad(launcher), "Options");
        android.support.v7.app.AlertDialog options = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = options.getListView();
        assertEquals("Forget Password", list.getAdapter().getItem(2));
        // performItemClick with the item's own view and position behaves like a tap on that row.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        SecurityDailogActivity security = follow(launcher, SecurityDailogActivity.class);
        idle();
        EditText answer = security.findViewById(R.id.enter_your_security);

        security.findViewById(R.id.signIn_layout).performClick();
        assertEquals("Please enter your security answer", answer.getError().toString());

        ((Spinner) security.findViewById(R.id.spinner1)).setSelection(1);
        // The right question with a wrong date only shows a toast.
        answer.setText("02.02.1990");
        security.findViewById(R.id.signIn_layout).performClick();
        assertEquals("Please enter correct answer!!", ShadowToast.getTextOfLatestToast());

        answer.setText("01.01.1990");
        security.findViewById(R.id.signIn_layout).performClick();
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shown.isShowing());
        // The recovered master is shown as the alert's message text.
        assertEquals("1357", ((TextView) shown.findViewById(android.R.id.message)).getText().toString());
    }

    // Job 13
    @Test
    public void masterPinIsChangedFromMainAndTheNewPinLogsIn() {
        seedMaster("1357");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Change Password puts ChangePasswordFragment into the main frame, so its views are found
        // through the main activity.
        openDrawerItem(main, "Change Password");
        EditText current = main.findViewById(R.id.enter_current_master_password);

        main.findViewById(R.id.signIn_layout).performClick();
        assertEquals("Please enter your current password", current.getError().toString());
        current.setText("0000");
        main.findViewById(R.id.signIn_layout).performClick();
        assertEquals("Invalid Password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        current.setText("1357");
        main.findViewById(R.id.signIn_layout).performClick();
        // The right current password starts the pad in change mode, titled "Create master Pin".
        PinLoginSignUpActivity change = follow(main, PinLoginSignUpActivity.class);
        assertTrue(Screens.text(pinPad(change)).contains("Create master Pin"));
        typePin(change, "2468");
        typePin(change, "2468");
        // Two matching entries replace the stored master, and then MainActivity starts.
        assertEquals("You master pin changed", ShadowToast.getTextOfLatestToast());
        assertEquals("2468", Security.decrypt(storedMaster(), KEY));
        assertStarted(change, MainActivity.class);

        // A fresh pad then accepts the new pin.
        PinLoginSignUpActivity login = Robolectric.setupActivity(PinLoginSignUpActivity.class);
        typePin(login, "2468");
        assertStarted(login, MainActivity.class);
    }

    // Job 13, text master
    @Test
    public void textMasterIsChangedToAPinThroughLoginActivity() {
        seedMaster("secret");
        // isChangePassword with a text master sends the user to LoginActivity in create-pin mode,
        // which has a confirm field.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PinLoginSignUpActivity.class)
                .putExtra("isChangePassword", true);
        PinLoginSignUpActivity redirect = Robolectric.buildActivity(PinLoginSignUpActivity.class, intent).setup().get();
        LoginActivity login = follow(redirect, LoginActivity.class);
        assertTrue(Screens.text(login.getWindow().getDecorView()).contains("Please create master pin to login"));
        EditText pin = login.findViewById(R.id.enter_master_password);
        EditText confirm = login.findViewById(R.id.et_confirm_master_password);

        pin.setText("2468");
        login.findViewById(R.id.signIn_layout).performClick();
        assertEquals("Please enter confirm master password", confirm.getError().toString());
        confirm.setText("1111");
        login.findViewById(R.id.signIn_layout).performClick();
        assertEquals("Confirm password is different..Please check it", confirm.getError().toString());
        // Failed confirmations leave the stored master unchanged.
        assertEquals("secret", Security.decrypt(storedMaster(), KEY));

        confirm.setText("2468");
        login.findViewById(R.id.signIn_layout).performClick();
        assertEquals("2468", Security.decrypt(storedMaster(), KEY));
        // After the pin is saved, the flow returns to the pin pad, where the new pin logs in.
        PinLoginSignUpActivity pinLogin = follow(login, PinLoginSignUpActivity.class);
        typePin(pinLogin, "2468");
        assertStarted(pinLogin, MainActivity.class);
    }

    // Job 18
    @Test
    public void recognisedFingerprintOpensMain() {
        seedMaster("1357");
        // Detected hardware plus one enrolled finger makes the pad show the fingerprint dialog.
        enrolFingerprint();
        PinLoginSignUpActivity activity = Robolectric.setupActivity(PinLoginSignUpActivity.class);
        DialogFragment dialog = fingerprintDialog(activity);
        assertTrue(dialog.getDialog().isShowing());

        // The shadow delivers success to the registered callback, and the status text changes at
        // once.
        fingerprintManager().authenticationSucceeds();
        assertEquals("Fingerprint recognized",
                ((TextView) dialog.getDialog().findViewById(R.id.fingerprint_status)).getText().toString());
        // Advancing 2 seconds passes FingerprintUiHelper's 1300 ms delay, after which MainActivity
        // is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertStarted(activity, MainActivity.class);
    }

    // Job 18, password fallback
    @Test
    public void fingerprintPasswordFallbackAcceptsTheMasterPinOnly() {
        seedMaster("1357");
        enrolFingerprint();
        PinLoginSignUpActivity activity = Robolectric.setupActivity(PinLoginSignUpActivity.class);
        DialogFragment dialog = fingerprintDialog(activity);
        Dialog shown = dialog.getDialog();
        View button = shown.findViewById(R.id.second_dialog_button);
        EditText password = shown.findViewById(R.id.password);

        // The first click shows the backup password container; later clicks submit the typed
        // password.
        button.performClick();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.backup_container).getVisibility());
        password.setText("0000");
        button.performClick();
        // Runs the posted check. A wrong pin keeps the dialog open and starts nothing.
        idle();
        assertTrue(shown.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        password.setText("1357");
        button.performClick();
        idle();
        assertStarted(activity, MainActivity.class);
        assertFalse(shown.isShowing());
    }

    // Job 19
    @Test
    public void feedbackOpensAMailChooserWithTheTextAndDeviceDetails() {
        // No master is seeded, because feedback does not need one.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        openDrawerItem(main, "Feedback");
        FeedbackDialogActivity feedback = follow(main, FeedbackDialogActivity.class);
        EditText text = feedback.findViewById(R.id.enter_feedback);

        feedback.findViewById(R.id.signIn_layout).performClick();
        assertEquals("Please enter your feedback", text.getError().toString());
        assertNull(shadowOf(feedback).getNextStartedActivity());

        text.setText("Great app");
        feedback.findViewById(R.id.signIn_layout).performClick();
        // The mail is wrapped in a chooser, and the real send intent is its EXTRA_INTENT.
        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body begins with the typed text, followed by the OS version and device model. Each
        // assertion prints the body if it fails.
        assertTrue(body, body.startsWith("Great app"));
        assertTrue(body, body.contains("Os Version " + Build.VERSION.SDK_INT));
        assertTrue(body, body.contains("Device model " + Build.MODEL));
        assertTrue(feedback.isFinishing());
    }

    // Job 20
    @Test
    public void logoutNeedsTheMasterPassword() {
        seedMaster("1357");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        openDrawerItem(main, "Logout");
        LogoutDialogActivity logout = follow(main, LogoutDialogActivity.class);
        EditText password = logout.findViewById(R.id.enter_master_password);

        logout.findViewById(R.id.signIn_layout).performClick();
        assertEquals("Please enter master password", password.getError().toString());
        password.setText("0000");
        logout.findViewById(R.id.signIn_layout).performClick();
        assertEquals("Password is wrong", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(logout).getNextStartedActivity());

        password.setText("1357");
        logout.findViewById(R.id.signIn_layout).performClick();
        // The right password starts LoginActivity with EXIT set to true.
        Intent next = shadowOf(logout).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("EXIT", false));
    }

    /**
     * Inserts a master row encrypted with KEY, as sign-up stores it.
     */
    private static void seedMaster(String master) {
        ContentValues values = new ContentValues();
        values.put(DBAdapter.MasterColumns.MASTERPASSWORD, Security.encrypt(master, KEY));
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.open();
        db.insertMaster(values);
        db.close();
    }

    /**
     * Writes the question and the encrypted answer onto the row found by its encrypted master
     * value.
     */
    private static void saveSecurityAnswer(String master, String answer) {
        ContentValues values = new ContentValues();
        values.put(DBAdapter.MasterColumns.Question, QUESTION);
        values.put(DBAdapter.MasterColumns.Answer, Security.encrypt(answer, KEY));
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.open();
        db.updateMaster(values, Security.encrypt(master, KEY));
        db.close();
    }

    /**
     * Returns the stored value as held, so it is encrypted. Test 1 expects "empty" while no master
     * has been stored.
     */
    private static String storedMaster() {
        DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication());
        db.open();
        String master = db.getMasterPassword();
        db.close();
        return master;
    }

    private static View pinPad(Activity activity) {
        return activity.findViewById(R.id.blurlockview);
    }

    /**
     * Each digit is tapped as the pad's view showing that text: "1357" taps 1, 3, 5, then 7.
     */
    private static void typePin(Activity activity, String pin) {
        for (char digit : pin.toCharArray()) {
            Screens.click(pinPad(activity), String.valueOf(digit));
        }
    }

    /**
     * Runs the tasks queued on the main looper, such as posted dialogs and fragment commits.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertStarted(Activity from, Class<?> expected) {
        // getNextStartedActivity takes the intent off the queue, so each start can be checked only
        // once. If nothing was started it returns null, and the next line throws
        // NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }

    /**
     * Starts the activity {@code from} has just started, and checks it is {@code expected}
     */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The activity is built with the intent that was really sent, so its extras arrive.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static void openDrawerItem(MainActivity main, String title) {
        ListView drawer = main.findViewById(R.id.list_slidermenu);
        // The row is found by title rather than position, because the category rows shift the
        // action rows.
        for (int position = 0; position < drawer.getAdapter().getCount(); position++) {
            if (((NavDrawerItem) drawer.getAdapter().getItem(position)).getTitle().equals(title)) {
                drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
                // Fragment commits run later, so idling applies them before the caller looks for
                // the fragment's views.
                idle();
                return;
            }
        }
        throw new AssertionError("No drawer item " + title);
    }

    private static ShadowFingerprintManager fingerprintManager() {
        Context context = RuntimeEnvironment.getApplication();
        // The shadow of the application's FingerprintManager service, through which tests set
        // enrolment and deliver results.
        return Shadow.extract(context.getSystemService(FingerprintManager.class));
    }

    private static void enrolFingerprint() {
        fingerprintManager().setIsHardwareDetected(true);
        fingerprintManager().setDefaultFingerprints(1);
    }

    private static DialogFragment fingerprintDialog(Activity activity) {
        // The dialog is shown by a posted fragment transaction, so the looper is idled before
        // looking it up by tag.
        idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("fingerprintFragment");
        assertTrue(dialog != null && dialog.getDialog() != null);
        return dialog;
    }
}
