// Stand-in for the FancyGifDialog library: a dialog with a title, a message, a picture,
// an optional text field and two coloured buttons, built in code.
package com.shashank.sony.fancygifdialoglib;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FancyGifDialog {

    private FancyGifDialog() {
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private String message;
        private String positiveBtnText;
        private String negativeBtnText;
        private String positiveBtnBackground;
        private String negativeBtnBackground;
        private int gifResource;
        private boolean cancellable;
        private int etVisibility = View.GONE;
        private int messageVisibility = View.VISIBLE;
        private FancyGifDialogListener positiveListener;
        private FancyGifDialogListener negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnText(String text) {
            this.positiveBtnText = text;
            return this;
        }

        public Builder setNegativeBtnText(String text) {
            this.negativeBtnText = text;
            return this;
        }

        public Builder setPositiveBtnBackground(String colour) {
            this.positiveBtnBackground = colour;
            return this;
        }

        public Builder setNegativeBtnBackground(String colour) {
            this.negativeBtnBackground = colour;
            return this;
        }

        public Builder setGifResource(int drawable) {
            this.gifResource = drawable;
            return this;
        }

        public Builder isCancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        public Builder setet_visibility(int visibility) {
            this.etVisibility = visibility;
            return this;
        }

        public Builder setmessage_tv_visibility(int visibility) {
            this.messageVisibility = visibility;
            return this;
        }

        public Builder OnPositiveClicked(FancyGifDialogListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder OnNegativeClicked(FancyGifDialogListener listener) {
            this.negativeListener = listener;
            return this;
        }

        /** Builds the dialog and shows it. */
        public FancyGifDialog build() {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(cancellable);

            int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(padding, padding, padding, padding);

            // A plain ImageView shows only a still frame of a GIF resource, whereas the library
            // plays the GIF as an animation.
            ImageView image = new ImageView(activity);
            if (gifResource != 0) {
                image.setImageResource(gifResource);
            }
            image.setAdjustViewBounds(true);
            layout.addView(image);

            TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setTextSize(20);
            layout.addView(titleView);

            TextView messageView = new TextView(activity);
            messageView.setText(message);
            messageView.setVisibility(messageVisibility);
            layout.addView(messageView);

            final EditText editText = new EditText(activity);
            editText.setVisibility(etVisibility);
            layout.addView(editText);

            LinearLayout buttons = new LinearLayout(activity);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            Button negative = new Button(activity);
            negative.setText(negativeBtnText);
            if (negativeBtnBackground != null) {
                negative.setBackgroundColor(Color.parseColor(negativeBtnBackground));
            }
            Button positive = new Button(activity);
            positive.setText(positiveBtnText);
            if (positiveBtnBackground != null) {
                positive.setBackgroundColor(Color.parseColor(positiveBtnBackground));
            }
            buttons.addView(negative, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            buttons.addView(positive, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            layout.addView(buttons);

            positive.setOnClickListener(v -> {
                dialog.dismiss();
                if (positiveListener == null) {
                    return;
                }
                // With the text field shown, the positive button hands over what was typed.
                if (etVisibility == View.VISIBLE) {
                    positiveListener.OnClick(editText.getText().toString());
                } else {
                    positiveListener.OnClick();
                }
            });
            negative.setOnClickListener(v -> {
                dialog.dismiss();
                if (negativeListener != null) {
                    negativeListener.OnClick();
                }
            });

            dialog.setContentView(layout);
            dialog.show();
            return new FancyGifDialog();
        }
    }
}
