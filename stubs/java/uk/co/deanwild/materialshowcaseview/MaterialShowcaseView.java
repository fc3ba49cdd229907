// Stand-in for the MaterialShowcaseView library: a dark overlay over the activity's content that
// outlines a target view and shows a text next to it with a button that dismisses the overlay.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {

    private final Activity activity;
    private View target;
    private boolean rectangle;
    private boolean fullWidth;
    private final Rect targetRect = new Rect();
    private final Paint outline = new Paint();
    private final LinearLayout panel;
    private final TextView contentView;
    private final Button dismissButton;

    private MaterialShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(0xCC000000);
        setClickable(true);
        setWillNotDraw(false);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        outline.setColor(0xFFFFFFFF);

        panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        panel.setPadding(padding, padding, padding, padding);
        contentView = new TextView(activity);
        contentView.setTextColor(0xFFFFFFFF);
        contentView.setTextSize(18);
        panel.addView(contentView);
        dismissButton = new Button(activity);
        panel.addView(dismissButton, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(panel);
    }

    /** Adds the overlay to the activity's content; onDismissed runs once its button is tapped. */
    void show(final Runnable onDismissed) {
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        int[] contentLocation = new int[2];
        int[] targetLocation = new int[2];
        content.getLocationInWindow(contentLocation);
        target.getLocationInWindow(targetLocation);
        int left = fullWidth ? 0 : targetLocation[0] - contentLocation[0];
        int top = targetLocation[1] - contentLocation[1];
        int right = fullWidth ? content.getWidth() : left + target.getWidth();
        targetRect.set(left, top, right, top + target.getHeight());

        // The text goes below a target in the upper half, above one in the lower half.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (targetRect.centerY() < content.getHeight() / 2) {
            params.gravity = Gravity.TOP;
            params.topMargin = targetRect.bottom;
        } else {
            params.gravity = Gravity.BOTTOM;
            params.bottomMargin = content.getHeight() - targetRect.top;
        }
        panel.setLayoutParams(params);

        dismissButton.setOnClickListener(v -> {
            // The overlay is removed at once, whereas the library fades it out by default.
            content.removeView(MaterialShowcaseView.this);
            onDismissed.run();
        });
        content.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only an outline is drawn over the dimmed background, so the target stays dimmed, whereas
        // the library clears the shape so the target shows through.
        if (rectangle) {
            canvas.drawRect(targetRect, outline);
        } else {
            float radius = Math.max(targetRect.width(), targetRect.height()) / 2f;
            canvas.drawCircle(targetRect.exactCenterX(), targetRect.exactCenterY(), radius, outline);
        }
    }

    public static class Builder {
        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            view = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setDismissText(String text) {
            view.dismissButton.setText(text);
            return this;
        }

        public Builder setContentText(String text) {
            view.contentView.setText(text);
            return this;
        }

        public Builder withRectangleShape() {
            return withRectangleShape(false);
        }

        /** Outlines the target with a rectangle, as wide as the screen when fullWidth. */
        public Builder withRectangleShape(boolean fullWidth) {
            view.rectangle = true;
            view.fullWidth = fullWidth;
            return this;
        }

        public MaterialShowcaseView build() {
            return view;
        }
    }
}
