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

    /**
     * @return the first visible view under {@code view} that shows {@code text}, or null
     */
    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the view under {@code view} that shows {@code text}
     */
    public static void click(View view, String text) {
        TextView found = find(view, text);
        if (found == null) {
            throw new AssertionError("\"" + text + "\" is not shown in:\n" + text(view));
        }
        found.performClick();
    }
}
