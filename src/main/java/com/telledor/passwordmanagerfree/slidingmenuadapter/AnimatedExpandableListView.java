/*
 * An ExpandableListView that fades a group's children in on expand and out on collapse. Expanding
 * marks the group in the adapter's animatingGroups; the adapter's getChildView then fades in each
 * child it builds and clears the mark at the last child. Collapsing first fades out the group's
 * visible children, then collapses the group 300 ms later, once the fade is done. Subclass
 * adapters supply getRealChildView and getRealChildrenCount, which the final overrides wrap.
 */
package com.telledor.passwordmanagerfree.slidingmenuadapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose groups can expand and collapse with a short fade of their children.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    /**
     * Milliseconds, used for both fades and for the collapse delay.
     */
    private static final int ANIMATION_DURATION = 300;

    private AnimatedExpandableListAdapter adapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // Animation works only with an AnimatedExpandableListAdapter. With any other adapter the
        // field is null, and expandGroupWithAnimation does a plain expandGroup.
        this.adapter = adapter instanceof AnimatedExpandableListAdapter ? (AnimatedExpandableListAdapter) adapter : null;
    }

    public boolean expandGroupWithAnimation(int groupPos) {
        if (adapter != null) {
            // The mark must be set before expandGroup, because the expand is what builds the child
            // views that read it.
            adapter.animatingGroups.put(groupPos, true);
        }
        return expandGroup(groupPos);
    }

    public boolean collapseGroupWithAnimation(final int groupPos) {
        // Only children on screen are faded. getChildAt counts from the first visible row, hence
        // the offset when asking for the packed position.
        for (int i = 0; i < getChildCount(); i++) {
            long packedPosition = getExpandableListPosition(getFirstVisiblePosition() + i);
            // Group headers and children of other groups are skipped.
            if (getPackedPositionType(packedPosition) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(packedPosition) == groupPos) {
                getChildAt(i).startAnimation(fade(1, 0));
            }
        }
        // The collapse waits for the fade to finish, yet the method returns true at once, before
        // the group has actually collapsed.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                collapseGroup(groupPos);
            }
        }, ANIMATION_DURATION);
        return true;
    }

    private static Animation fade(float from, float to) {
        Animation animation = new AlphaAnimation(from, to);
        animation.setDuration(ANIMATION_DURATION);
        return animation;
    }

    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        /**
         * Groups that should fade in the next time their children are built; this is shared with
         * the list view through its direct field access.
         */
        private final SparseBooleanArray animatingGroups = new SparseBooleanArray();

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                       View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            // get returns false for groups that are not marked, so ordinary redraws do not
            // animate.
            if (animatingGroups.get(groupPosition)) {
                view.startAnimation(fade(0, 1));
                // With 3 children, children 0, 1 and 2 each fade in, and building child 2 clears
                // the mark.
                if (isLastChild) {
                    animatingGroups.delete(groupPosition);
                }
            }
            return view;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
