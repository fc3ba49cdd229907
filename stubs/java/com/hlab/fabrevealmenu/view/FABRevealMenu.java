// Stand-in for the FABRevealMenu library: a column of buttons, one per item of the menu named by
// app:menuRes, that a tap on the bound floating action button opens and closes.
package com.hlab.fabrevealmenu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.hlab.fabrevealmenu.R;
import com.hlab.fabrevealmenu.listeners.OnFABMenuSelectedListener;

public class FABRevealMenu extends LinearLayout {

    private OnFABMenuSelectedListener listener;

    public FABRevealMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FABRevealMenu);
        int menuRes = a.getResourceId(R.styleable.FABRevealMenu_menuRes, 0);
        a.recycle();
        if (menuRes == 0) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(context, this);
        popupMenu.inflate(menuRes);
        Menu menu = popupMenu.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            Button button = new Button(context);
            button.setText(item.getTitle());
            button.setOnClickListener(v -> {
                setVisibility(GONE);
                if (listener != null) {
                    listener.onMenuItemSelected(v, item.getItemId());
                }
            });
            addView(button);
        }
    }

    /** A tap on the anchor opens the menu, or closes it when open. */
    public void bindAnchorView(View anchorView) {
        anchorView.setOnClickListener(v -> setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE));
    }

    public void setOnFABMenuSelectedListener(OnFABMenuSelectedListener listener) {
        this.listener = listener;
    }
}
