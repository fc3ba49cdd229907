// Stand-in for the EasyPermissions library: a dialog that sends the user to this app's settings
// screen to allow permissions that were denied for good.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsDialog {

    private final Activity activity;

    private AppSettingsDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle("Permissions needed")
                .setMessage("Some permissions were denied. Allow them in the app settings.")
                .setPositiveButton("Settings", (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton("Cancel", null)
                .show();
    }

    public static class Builder {
        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * The settings screen is opened with startActivity, so no result comes back, unlike the
         * library, which reports the return from settings through onActivityResult.
         */
        public AppSettingsDialog build() {
            return new AppSettingsDialog(activity);
        }
    }
}
