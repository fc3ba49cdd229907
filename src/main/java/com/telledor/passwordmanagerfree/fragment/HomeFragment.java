/*
 * Shows the stored categories as an animated expandable list, with each category's subcategories
 * as its children. Every time the fragment resumes, it reloads both lists from the database and
 * binds a fresh adapter. A tap on a child opens ShowFieldsActivity for that subcategory. A tap on
 * a category toggles it with animation. A long press on a category opens a confirmation dialog,
 * and confirming deletes the category, reloads both lists and rebinds the adapter. The click
 * handler reads `child` by group and child position, so `categoryList`, `child` and the adapter
 * must always be replaced together.
 */
package com.telledor.passwordmanagerfree.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.hlab.fabrevealmenu.listeners.OnFABMenuSelectedListener;
import com.hlab.fabrevealmenu.view.FABRevealMenu;
import com.shashank.sony.fancygifdialoglib.FancyGifDialog;
import com.shashank.sony.fancygifdialoglib.FancyGifDialogListener;
import com.telledor.passwordmanagerfree.DBAdapter;
import com.telledor.passwordmanagerfree.ExpandableListAdapter;
import com.telledor.passwordmanagerfree.R;
import com.telledor.passwordmanagerfree.ShowFieldsActivity;
import com.telledor.passwordmanagerfree.slidingmenuadapter.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class HomeFragment extends HomeBaseFragment implements OnFABMenuSelectedListener {

    /**
     * One map per category, in the order of the list's group positions.
     */
    ArrayList<HashMap<String, String>> categoryList;
    /**
     * child.get(g) holds the subcategory maps of group g; the child click handler indexes it by
     * the adapter's positions, so it must match the adapter currently bound.
     */
    ArrayList<ArrayList<HashMap<String, String>>> child;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // fab and fabMenu are not declared in this class; they are assigned here from this
        // fragment's own layout.
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        fabMenu = (FABRevealMenu) view.findViewById(R.id.fabMenu);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        // The list is looked up in this fragment's own view: while it replaces another Home, the
        // activity still holds the old one's list too.
        final AnimatedExpandableListView listView = (AnimatedExpandableListView) getView().findViewById(R.id.list_category);


        // Removes the default expand arrow, so the only cue is the animated expand and collapse.
        listView.setGroupIndicator(null);
        // The database is read again on every resume, so changes made in other screens show when
        // the user returns; it is closed once both lists are loaded.
        DBAdapter dbAdapter = new DBAdapter(getActivity());
        dbAdapter.open();
        categoryList = dbAdapter.getCategoryDatas();
        child = dbAdapter.getFullSubCategoryDatas();
        dbAdapter.close();

        ExpandableListAdapter adapter = new ExpandableListAdapter(getActivity(), categoryList, child);
        listView.setAdapter(adapter);


        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The AdapterView position i counts every visible row, groups and expanded
                // children alike, so it is converted to a packed position to tell a category from
                // an entry.
                long packedPosition = listView.getExpandableListPosition(i);
                // only a long press on a category (group) offers deletion
                if (ExpandableListView.getPackedPositionType(packedPosition) == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
                    // The flat position i is passed on unchanged; doDeleteCategory resolves it
                    // against the same flat adapter.
                    showAlertDeleteCategory(listView, i);
                    // consumed, so the press does not also expand or collapse the category
                    return true;
                }
                // Returning false leaves a long press on an entry unconsumed, so any other
                // long-press handling still runs.
                return false;
            }
        });

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(getActivity(), ShowFieldsActivity.class);
                Map<String, String> childMap = child.get(groupPosition).get(childPosition);
                // The last child of a group opens in "edit" mode and every other child in "show"
                // mode; for example, with 3 children, childPosition 2 gives 2 + 1 == 3, so "edit".
                if (child.get(groupPosition).size() == childPosition + 1) {
                    intent.putExtra("status", "edit");
                } else {
                    intent.putExtra("status", "show");
                }
                intent.putExtra("subcategory_name", childMap.get("SUBCATEGORY_NAME"));
                Log.d("z", "here sub name " + childMap.get("SUBCATEGORY_NAME"));
                intent.putExtra("_id", childMap.get("_id"));
                intent.putExtra("category_id", childMap.get("CATEGORY_ID"));
                startActivity(intent);
                // Returning false leaves the click unconsumed after the activity has been started.
                return false;
            }
        });

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returns true after toggling, which stops the list's own non-animated expand or
                // collapse from also running.
                if (listView.isGroupExpanded(groupPosition)) {
                    listView.collapseGroupWithAnimation(groupPosition);
                } else {
                    listView.expandGroupWithAnimation(groupPosition);
                }
                return true;
            }
        });
    }

    /**
     * Builds a cancellable dialog where only the positive button acts; Cancel and the string
     * callbacks do nothing.
     */
    public void showAlertDeleteCategory(final ExpandableListView listView, final int i) {
        new FancyGifDialog.Builder(getActivity())
                .setTitle("Delete Category")
                .setMessage("It will delete all sub category data")
                .setNegativeBtnText("Cancel")
                .setPositiveBtnBackground("#FF4081")
                .setPositiveBtnText("Ok")
                .setNegativeBtnBackground("#FFA9A7A8")
                .setGifResource(R.drawable.delete_category_girl)   //Pass your Gif here
                .isCancellable(true)
                .OnPositiveClicked(new FancyGifDialogListener() {
                    @Override
                    public void OnClick() {
                        doDeleteCategory(listView, i);
                    }

                    @Override
                    public void OnClick(String data) {

                    }
                })
                .OnNegativeClicked(new FancyGifDialogListener() {
                    @Override
                    public void OnClick() {


                    }

                    @Override
                    public void OnClick(String data) {

                    }
                })
                .build();
    }

    private void doDeleteCategory(ExpandableListView listView, int i) {
        // getAdapter() on an ExpandableListView is the flat adapter over groups and visible
        // children; only group positions reach this method, so the item is the category's map.
        HashMap<String, String> map = (HashMap<String, String>) listView.getAdapter().getItem(i);
        DBAdapter dbAdapter = new DBAdapter(getActivity());
        dbAdapter.open();
        // Deletes the category by its "_id" value, then reloads the data before the database is
        // closed.
        dbAdapter.deleteCategory(map.get("_id"));
        categoryList = dbAdapter.getCategoryDatas();
        child = dbAdapter.getFullSubCategoryDatas();
        // A new adapter is built from the reloaded lists so that the positions used by the child
        // click handler match the data shown.
        ExpandableListAdapter adapter = new ExpandableListAdapter(getActivity(), categoryList, child);
        listView.setAdapter(adapter);
        dbAdapter.close();
    }
}
