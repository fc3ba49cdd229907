// Stand-in for the BlurLockView library: a PIN pad built in code (title, typed-digit indicator,
// digit buttons, a left button and a back space button) that checks the typed PIN.
package com.nightonke.blurlockview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BlurLockView extends LinearLayout {

    public interface OnPasswordInputListener {
        void correct(String inputPassword);

        void incorrect(String inputPassword);

        void input(String inputPassword);
    }

    public interface OnLeftButtonClickListener {
        void onClick();
    }

    private TextView title;
    private TextView indicator;
    private Button leftButton;
    private Button rightButton;
    private final List<Button> buttons = new ArrayList<>();
    private String correctPassword = "";
    private final StringBuilder typed = new StringBuilder();
    private OnPasswordInputListener onPasswordInputListener;
    private OnLeftButtonClickListener onLeftButtonClickListener;

    public BlurLockView(Context context) {
        super(context);
        init();
    }

    public BlurLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xCC000000);

        title = new TextView(getContext());
        title.setTextColor(0xFFFFFFFF);
        title.setTextSize(22);
        title.setGravity(Gravity.CENTER);
        addView(title);

        indicator = new TextView(getContext());
        indicator.setTextColor(0xFFFFFFFF);
        indicator.setTextSize(22);
        indicator.setGravity(Gravity.CENTER);
        addView(indicator);

        String[][] rows = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}};
        for (String[] digits : rows) {
            LinearLayout row = newRow();
            for (String digit : digits) {
                row.addView(newDigitButton(digit), cell());
            }
        }
        LinearLayout lastRow = newRow();
        leftButton = new Button(getContext());
        leftButton.setOnClickListener(v -> {
            if (onLeftButtonClickListener != null) {
                onLeftButtonClickListener.onClick();
            }
        });
        buttons.add(leftButton);
        lastRow.addView(leftButton, cell());
        lastRow.addView(newDigitButton("0"), cell());
        rightButton = new Button(getContext());
        rightButton.setOnClickListener(v -> {
            if (typed.length() > 0) {
                typed.deleteCharAt(typed.length() - 1);
                updateIndicator();
            }
        });
        buttons.add(rightButton);
        lastRow.addView(rightButton, cell());

        updateIndicator();
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private LayoutParams cell() {
        return new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
    }

    private Button newDigitButton(final String digit) {
        Button button = new Button(getContext());
        button.setText(digit);
        button.setOnClickListener(v -> type(digit));
        buttons.add(button);
        return button;
    }

    private void type(String digit) {
        typed.append(digit);
        String password = typed.toString();
        if (password.length() < correctPassword.length()) {
            updateIndicator();
            if (onPasswordInputListener != null) {
                onPasswordInputListener.input(password);
            }
            return;
        }
        // As many digits as the correct password has: compare, then start over.
        typed.setLength(0);
        updateIndicator();
        if (onPasswordInputListener == null) {
            return;
        }
        if (password.equals(correctPassword)) {
            onPasswordInputListener.correct(password);
        } else {
            onPasswordInputListener.incorrect(password);
        }
    }

    private void updateIndicator() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < correctPassword.length(); i++) {
            dots.append(i < typed.length() ? '\u25CF' : '\u25CB');
        }
        indicator.setText(dots);
    }

    /** The pad is drawn on a dark translucent background over this view; no blur is drawn. */
    public void setBlurredView(View blurredView) {
    }

    public void setCorrectPassword(String correctPassword) {
        this.correctPassword = correctPassword;
        typed.setLength(0);
        updateIndicator();
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setLeftButton(String text) {
        leftButton.setText(text);
    }

    public void setRightButton(String text) {
        rightButton.setText(text);
    }

    public void setTypeface(Typeface typeface) {
        title.setTypeface(typeface);
        indicator.setTypeface(typeface);
        for (Button button : buttons) {
            button.setTypeface(typeface);
        }
    }

    /** Only the number pad exists, so there is nothing to switch. */
    public void setType(Password type, boolean animation) {
    }

    public void setOnLeftButtonClickListener(OnLeftButtonClickListener listener) {
        this.onLeftButtonClickListener = listener;
    }

    public void setOnPasswordInputListener(OnPasswordInputListener listener) {
        this.onPasswordInputListener = listener;
    }

    /**
     * Shows the pad at once and ignores the duration, direction and ease, whereas the library
     * animates the pad in.
     */
    public void show(int duration, Directions.ShowType showType, Eases.EaseType easeType) {
        setVisibility(VISIBLE);
    }

    /**
     * Hides the pad at once and ignores the duration, direction and ease, whereas the library
     * animates the pad out.
     */
    public void hide(int duration, Directions.HideType hideType, Eases.EaseType easeType) {
        setVisibility(GONE);
    }
}
