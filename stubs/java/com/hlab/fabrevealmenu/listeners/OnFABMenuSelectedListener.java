// Stand-in for the FABRevealMenu library: told which menu item was tapped.
package com.hlab.fabrevealmenu.listeners;

import android.view.View;

public interface OnFABMenuSelectedListener {
    void onMenuItemSelected(View view, int id);
}
