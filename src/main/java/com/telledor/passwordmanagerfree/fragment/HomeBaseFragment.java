/*
 * Provides a floating action menu whose items open the category picker, start category deletion,
 * or switch the main screen between folder and sub-folder views. The button and menu are bound
 * again on every resume, and only when both fields have been assigned.
 */
package com.telledor.passwordmanagerfree.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import com.hlab.fabrevealmenu.listeners.OnFABMenuSelectedListener;
import com.hlab.fabrevealmenu.view.FABRevealMenu;
import com.telledor.passwordmanagerfree.R;
import com.telledor.passwordmanagerfree.activity.CategoryListActivity;
import com.telledor.passwordmanagerfree.activity.MainActivity;

public class HomeBaseFragment extends Fragment implements OnFABMenuSelectedListener {

    FloatingActionButton fab;
    FABRevealMenu fabMenu;

    @Override
    public void onResume() {
        super.onResume();
        setFloatingMenu();
    }

    private void setFloatingMenu() {
        try {
            // Skips binding while either view is missing; any exception from the menu library is
            // printed rather than thrown.
            if (fab != null && fabMenu != null) {
                fabMenu.bindAnchorView(fab);
                fabMenu.setOnFABMenuSelectedListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMenuItemSelected(View view, int id) {

        // Finishes the current activity after launching the picker; the other three ids cast the
        // host to MainActivity, so they need that host.
        if (id == R.id.menu_add_category) {
            startActivity(new Intent(getActivity(), CategoryListActivity.class));
            getActivity().finish();
        } else if (id == R.id.menu_edit_category) {
            ((MainActivity) getActivity()).showDeleteCategory();
        } else if (id == R.id.show_subfolder) {
            ((MainActivity) getActivity()).displayView("Sub Category / Sub Folder");
        } else if (id == R.id.show_folder) {
            ((MainActivity) getActivity()).displayView("Home");
        }
    }
}
