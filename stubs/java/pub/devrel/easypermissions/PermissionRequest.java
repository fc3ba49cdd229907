// Stand-in for the EasyPermissions library: what to ask for, and the texts of the rationale dialog.
package pub.devrel.easypermissions;

import android.app.Activity;

public class PermissionRequest {

    final Activity activity;
    final int requestCode;
    final String[] perms;
    String rationale;
    String positiveButtonText;
    String negativeButtonText;

    private PermissionRequest(Activity activity, int requestCode, String[] perms) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.perms = perms;
    }

    public static class Builder {
        private final PermissionRequest request;

        public Builder(Activity activity, int requestCode, String... perms) {
            request = new PermissionRequest(activity, requestCode, perms);
        }

        public Builder setRationale(String rationale) {
            request.rationale = rationale;
            return this;
        }

        public Builder setPositiveButtonText(String text) {
            request.positiveButtonText = text;
            return this;
        }

        public Builder setNegativeButtonText(String text) {
            request.negativeButtonText = text;
            return this;
        }

        /**
         * Texts that were not set stay null here, whereas the library fills in a default rationale
         * and OK and Cancel button texts.
         */
        public PermissionRequest build() {
            return request;
        }
    }
}
