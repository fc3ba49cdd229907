package com.telledor.passwordmanagerfree;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Reads what a screen shows.
 */
public class Screens {

    /**
     * @return the texts of the visible text views under {@code view}, one a line
     */
    public static String text(View view) {
        StringBuilder text = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
