/*
 * Shows a full-screen numeric pin pad over a blurred image and sends the entered pin into one of
 * three flows: first sign-up, changing the master pin, or logging in against the stored master
 * pin. onCreate first runs checkItsHaveOldLoginType, which may hand off to LoginActivity. setFlow
 * then reads the database and the intent to set isSignUp and isChangePassword, and the pad is
 * configured from those flags. In the create flows, input captures the first four-digit entry as
 * the pin to confirm and correct saves it. In login, correct opens MainActivity. The Options
 * button offers SD card restore, cloud restore and a password reset screen.
 */
package com.telledor.passwordmanagerfree.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.nightonke.blurlockview.BlurLockView;
import com.nightonke.blurlockview.Directions.HideType;
import com.nightonke.blurlockview.Directions.ShowType;
import com.nightonke.blurlockview.Eases.EaseType;
import com.nightonke.blurlockview.Password;
import com.telledor.passwordmanagerfree.DBAdapter;
import com.telledor.passwordmanagerfree.LoginActivity;
import com.telledor.passwordmanagerfree.R;
import com.telledor.passwordmanagerfree.Security;
import com.telledor.passwordmanagerfree.SecurityDailogActivity;
import com.telledor.passwordmanagerfree.Utils.Utils;
import com.telledor.passwordmanagerfree.model.CloudInformation;

/**
 * Serves as the lock view's password-input and left-button listener, and as the click listener for
 * the blurred background image.
 */
public class PinLoginSignUpActivity extends FingerPrintBaseActivity implements View.OnClickListener, BlurLockView.OnPasswordInputListener, BlurLockView.OnLeftButtonClickListener {
    private ImageView blurredImageView;
    private BlurLockView blurLockView;
    /**
     * Set to true by setFlow when no master record exists.
     */
    boolean isSignUp = false;
    private boolean isChangePassword;
    /**
     * The stored, still encrypted master password read in setFlow, passed to updateMasterPassword
     * together with the new value.
     */
    private String oldMasterPssword;
    /**
     * Holds the first four-digit entry in the create flows and stays null until then; once set it
     * is not reset, so every later entry is checked against it.
     */
    private String changedMasterPassowrd;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // May open LoginActivity when the stored master password is not numeric, and shows a
        // welcome alert when none is stored yet.
        checkItsHaveOldLoginType();
        // Android requires requestWindowFeature to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.password_design_layout);

        blurredImageView = (ImageView) findViewById(R.id.image_1);
        blurLockView = (BlurLockView) findViewById(R.id.blurlockview);
        blurLockView.setBlurredView(blurredImageView);

        // Registers for cloud sync callbacks; setFlow must run before the branch below, which
        // reads the flags it sets.
        cloudSyncListener(this);
        setFlow();


        if (isSignUp || isChangePassword) {
            // Placeholder that a digits-only entry cannot equal, so the first four-digit entry is
            // reported incorrect and input() records it as the pin to confirm.
            blurLockView.setCorrectPassword("abcd");
            blurLockView.setTitle("Create master Pin");
        } else {
            // Login: the stored master password is decrypted with the same fixed key that
            // correct() uses to encrypt, and it becomes the value the pad must match.
            DBAdapter dbAdapter = new DBAdapter(this);
            dbAdapter.open();
            blurLockView.setCorrectPassword(Security.decrypt(dbAdapter.getMasterPassword(), "0709199011822307"));
            dbAdapter.close();
            blurLockView.setTitle("Give your Pin");
            // Offers the fingerprint dialog only in the login flow.
            showFingerprintDialog();
        }


        blurLockView.setLeftButton("Options");
        blurLockView.setRightButton("Back Space");
        blurLockView.setTypeface(getTypeface());
        // Digits only, which is why a stored non-numeric password is sent to LoginActivity
        // instead.
        blurLockView.setType(Password.NUMBER, false);
        blurLockView.setOnLeftButtonClickListener(this);
        blurLockView.setOnPasswordInputListener(this);
        blurredImageView.setOnClickListener(this);
        // Animation settings come from intent extras, with defaults of 1000 ms, direction index 0
        // (top to bottom) and ease index 30 (Linear).
        blurLockView.show(getIntent().getIntExtra("SHOW_DURATION", 1000),
                getShowType(getIntent().getIntExtra("SHOW_DIRECTION", 0)),
                getEaseType(getIntent().getIntExtra("SHOW_EASE_TYPE", 30)));


        // Set after a cloud sync, whose downloaded data may carry a different master pin.
        if (getIntent().getBooleanExtra("fromCloudSync", false)) {
            Utils.showAlertmsg("Cloud data updated", "Please use your synced data master pin to login", this);
        }

    }

    /**
     * Only delegates to super, so getIntent() keeps returning the launching intent and the extras
     * read elsewhere do not change.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * The stored value "empty" means no master password exists. If a stored password decrypts to
     * something that is not all digits, LoginActivity opens with the isChangePassword extra
     * forwarded and this activity finishes. For example, a stored "1234" stays here, while
     * "secret" goes to LoginActivity.
     */
    private void checkItsHaveOldLoginType() {
        DBAdapter dbAdapter = new DBAdapter(this);
        dbAdapter.open();
        if (!dbAdapter.getMasterPassword().equals("empty") && !TextUtils.isDigitsOnly(Security.decrypt(dbAdapter.getMasterPassword(), "0709199011822307"))) {
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            intent.putExtra("isChangePassword", getIntent().getBooleanExtra("isChangePassword", false));
            startActivity(intent);
            finish();
        }
        if (dbAdapter.getMasterPassword().equals("empty")) {
            Utils.showAlertmsg("Welcome to PasswordManger", "Now you can sync your data with google cloud", R.drawable.welcome_girl, this);
        }

        dbAdapter.close();
    }

    private Typeface getTypeface() {
        return Typeface.DEFAULT;
    }

    /**
     * Called when the entry matches the current correct password. Sign-up hands the pin to
     * Utils.signUpClick. Change encrypts the confirmed pin, updates the stored master password and
     * returns to MainActivity. Login just opens MainActivity.
     */
    @Override
    public void correct(String password) {
        if (isSignUp) {
            DBAdapter dbAdapter = new DBAdapter(this);
            dbAdapter.open();
            Utils.signUpClick(dbAdapter,this,password);
            dbAdapter.close();
        } else if (isChangePassword) {
            DBAdapter dbAdapter = new DBAdapter(this);
            dbAdapter.open();
            ContentValues valuesmaster = new ContentValues();
            // Uses the same key that onCreate decrypts with, so the next login can read the new
            // pin back.
            valuesmaster.put("MASTERPASSWORD", Security.encrypt(changedMasterPassowrd, "0709199011822307"));
            dbAdapter.updateMasterPassword(valuesmaster, oldMasterPssword);
            dbAdapter.close();
            Toast.makeText(PinLoginSignUpActivity.this, "You master pin changed", Toast.LENGTH_SHORT).show();
            dbAdapter.close();
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            // CLEAR_TOP reuses a MainActivity already in the back stack and removes the activities
            // above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
    }

    /**
     * Plays the hide animation and then the show animation, each driven by its own intent extras
     * with the same defaults as onCreate.
     */
    private void hideAndShow() {
        blurLockView.hide(getIntent().getIntExtra("HIDE_DURATION", 1000),
                getHideType(getIntent().getIntExtra("HIDE_DIRECTION", 0)),
                getEaseType(getIntent().getIntExtra("HIDE_EASE_TYPE", 30)));
        blurLockView.show(getIntent().getIntExtra("SHOW_DURATION", 1000),
                getShowType(getIntent().getIntExtra("SHOW_DIRECTION", 0)),
                getEaseType(getIntent().getIntExtra("SHOW_EASE_TYPE", 30)));
    }

    @Override
    public void incorrect(String password) {
        // Calls input first, so a four-digit entry in the create flows is captured before the
        // toast below reads changedMasterPassowrd.
        input(password);
        if (isChangePassword || isSignUp) {
            Toast.makeText(PinLoginSignUpActivity.this, "Entered new pin is " + changedMasterPassowrd + " Please re-enter it to confirm", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(PinLoginSignUpActivity.this, "Incorrect", Toast.LENGTH_SHORT).show();
    }

    /**
     * Acts only on a four-digit entry in the create flows. The first such entry is kept and
     * becomes the correct password, and the title changes to confirmation. For example, entering
     * 1234 and then 5678 keeps 1234, so 5678 is incorrect and 1234 is still required.
     */
    @Override
    public void input(String password) {
        if (password.length() == 4 && (isSignUp || isChangePassword)) {
            if (changedMasterPassowrd == null)
                changedMasterPassowrd = password;
            blurLockView.setCorrectPassword(changedMasterPassowrd);
            blurLockView.setTitle("Confirm master Pin");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the blurred background replays the show animation.
            case R.id.image_1: {
                blurLockView.show(getIntent().getIntExtra("SHOW_DURATION", 1000),
                        getShowType(getIntent().getIntExtra("SHOW_DIRECTION", 0)),
                        getEaseType(getIntent().getIntExtra("SHOW_EASE_TYPE", 30)));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Maps indexes 0 to 4 to a show direction; any other index falls back to FROM_TOP_TO_BOTTOM.
     */
    private ShowType getShowType(int index) {
        ShowType type = ShowType.FROM_TOP_TO_BOTTOM;
        switch (index) {
            case 0: {
                type = ShowType.FROM_TOP_TO_BOTTOM;
                break;
            }
            case 1: {
                type = ShowType.FROM_RIGHT_TO_LEFT;
                break;
            }
            case 2: {
                type = ShowType.FROM_BOTTOM_TO_TOP;
                break;
            }
            case 3: {
                type = ShowType.FROM_LEFT_TO_RIGHT;
                break;
            }
            case 4: {
                type = ShowType.FADE_IN;
                break;
            }
        }
        return type;
    }

    /**
     * Mirrors getShowType for hiding, with index 4 giving FADE_OUT and any other unmatched index
     * giving FROM_TOP_TO_BOTTOM.
     */
    private HideType getHideType(int index) {
        HideType type = HideType.FROM_TOP_TO_BOTTOM;
        switch (index) {
            case 0: {
                type = HideType.FROM_TOP_TO_BOTTOM;
                break;
            }
            case 1: {
                type = HideType.FROM_RIGHT_TO_LEFT;
                break;
            }
            case 2: {
                type = HideType.FROM_BOTTOM_TO_TOP;
                break;
            }
            case 3: {
                type = HideType.FROM_LEFT_TO_RIGHT;
                break;
            }
            case 4: {
                type = HideType.FADE_OUT;
                break;
            }
        }
        return type;
    }

    /**
     * Maps 0 to 29 to ease curves in groups of three (In, Out, InOut) in this order: Sine, Quad,
     * Cubic, Quart, Quint, Expo, Circ, Back, Elastic, Bounce. Index 30, and any index outside 0 to
     * 30, gives Linear. For example, 7 is the second entry of the Cubic group, EaseOutCubic.
     */
    private EaseType getEaseType(int index) {
        EaseType type = EaseType.Linear;
        switch (index) {
            case 0: {
                type = EaseType.EaseInSine;
                break;
            }
            case 1: {
                type = EaseType.EaseOutSine;
                break;
            }
            case 2: {
                type = EaseType.EaseInOutSine;
                break;
            }
            case 3: {
                type = EaseType.EaseInQuad;
                break;
            }
            case 4: {
                type = EaseType.EaseOutQuad;
                break;
            }
            case 5: {
                type = EaseType.EaseInOutQuad;
                break;
            }
            case 6: {
                type = EaseType.EaseInCubic;
                break;
            }
            case 7: {
                type = EaseType.EaseOutCubic;
                break;
            }
            case 8: {
                type = EaseType.EaseInOutCubic;
                break;
            }
            case 9: {
                type = EaseType.EaseInQuart;
                break;
            }
            case 10: {
                type = EaseType.EaseOutQuart;
                break;
            }
            case 11: {
                type = EaseType.EaseInOutQuart;
                break;
            }
            case 12: {
                type = EaseType.EaseInQuint;
                break;
            }
            case 13: {
                type = EaseType.EaseOutQuint;
                break;
            }
            case 14: {
                type = EaseType.EaseInOutQuint;
                break;
            }
            case 15: {
                type = EaseType.EaseInExpo;
                break;
            }
            case 16: {
                type = EaseType.EaseOutExpo;
                break;
            }
            case 17: {
                type = EaseType.EaseInOutExpo;
                break;
            }
            case 18: {
                type = EaseType.EaseInCirc;
                break;
            }
            case 19: {
                type = EaseType.EaseOutCirc;
                break;
            }
            case 20: {
                type = EaseType.EaseInOutCirc;
                break;
            }
            case 21: {
                type = EaseType.EaseInBack;
                break;
            }
            case 22: {
                type = EaseType.EaseOutBack;
                break;
            }
            case 23: {
                type = EaseType.EaseInOutBack;
                break;
            }
            case 24: {
                type = EaseType.EaseInElastic;
                break;
            }
            case 25: {
                type = EaseType.EaseOutElastic;
                break;
            }
            case 26: {
                type = EaseType.EaseInOutElastic;
                break;
            }
            case 27: {
                type = EaseType.EaseInBounce;
                break;
            }
            case 28: {
                type = EaseType.EaseOutBounce;
                break;
            }
            case 29: {
                type = EaseType.EaseInOutBounce;
                break;
            }
            case 30: {
                type = EaseType.Linear;
                break;
            }
        }
        return type;
    }

    /**
     * Handles the lock view's left Options button by showing a single-choice list dialog.
     */
    @Override
    public void onClick() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.velDialogTheme);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle("Select option");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.select_dialog_singlechoice);
        adapter.add("Restore From SD Card");
        adapter.add("Restore from Cloud");
        adapter.add("Forget Password");

        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the adapter position: 0 restores from the SD card, 1 starts cloud
                // sign-in, 2 opens the password reset screen.
                if (which==2) {
                    Intent intent = new Intent(getApplicationContext(), SecurityDailogActivity.class);
                    startActivity(intent);
                } else if(which==0){
                    restoreClick();
                }else if(which==1){
                    signIn();
                }
            }
        });
        builder.show();

    }

    /**
     * A countmaster() result of 0 means sign-up. isChangePassword comes from the launching intent.
     * Both flags can be true, and correct() checks isSignUp first.
     */
    private void setFlow() {
        DBAdapter dbAdapter = new DBAdapter(this);
        dbAdapter.open();
        if (dbAdapter.countmaster() == 0) {
            isSignUp = true;
        }

        isChangePassword = getIntent().getBooleanExtra("isChangePassword", false);
        oldMasterPssword = dbAdapter.getMasterPassword();
        dbAdapter.close();
    }

    @Override
    public void cloudSignInSuccess() {
        // After a successful cloud sign-in, downloads the database if one is available.
        downloadDBFromCloudIfavailable();
    }

    /**
     * Left empty: this screen takes no action on a cloud update or a download failure.
     */
    @Override
    public void cloudUpdated(CloudInformation cloudInformation) {

    }

    @Override
    public void failedToDownload() {
    }
}
