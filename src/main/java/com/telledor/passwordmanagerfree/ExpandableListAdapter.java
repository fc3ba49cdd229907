/*
 * Feeds an animated expandable list in which each group is a category map and each child is a
 * subcategory map. Headers come in as a list of category maps, and children as a list of lists,
 * indexed by the header's position. Child names are stored encrypted and are decrypted only when a
 * row is drawn. Group rows show an icon chosen from the category name and a subcategory count.
 */
package com.telledor.passwordmanagerfree;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telledor.passwordmanagerfree.Utils.ImageUtils;
import com.telledor.passwordmanagerfree.slidingmenuadapter.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;

public class ExpandableListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private Context _context;
    /**
     * The outer index must match _listDataHeader position for position, as getFullSubCategoryDatas
     * builds it with one inner list per category.
     */
    ArrayList<ArrayList<HashMap<String, String>>> _listDataChild;
    private ArrayList<HashMap<String, String>> _listDataHeader;
    String SHOWCASE_ID = "TourCategory";

    public ExpandableListAdapter(Context context, ArrayList<HashMap<String, String>> listDataHeader,
                                 ArrayList<ArrayList<HashMap<String, String>>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        _listDataChild = listChildData;
        Log.d("z", "c data " + _listDataChild);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this._listDataChild.get(groupPosition).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is consistent with hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getRealChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final String childText = _listDataChild.get(groupPosition).get(childPosition).get("SUBCATEGORY_NAME");

        // Inflates only when the list provides no recycled view. Otherwise the old view is reused
        // and only its text is replaced.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.category_child_list, null);
        }

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem);

        Log.d("z", childText);
        // The stored name is decrypted with the same key string that
        // DBAdapter.insertNewSubCategory used to encrypt it.
        txtListChild.setText(Security.decrypt(childText, "0709199011822307"));
        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {

        Log.d("z", "group position " + String.valueOf(_listDataChild.get(groupPosition)));
        return this._listDataChild.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * The count shown is one less than the number of subcategories, so a group with 4 shows 3.
     */
    int dummyCount = 1;

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        String headerTitle = _listDataHeader.get(groupPosition).get("CATEGORY_NAME");

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) _context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.category_list_item, null);
        }

        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.icon);
        TextView txtTitle = (TextView) convertView.findViewById(R.id.title);
        TextView txtCount = (TextView) convertView.findViewById(R.id.counter);

                /*
                 * Default image icons
                 */
        imgIcon.setImageResource(ImageUtils.getCategoryImage(headerTitle));
        txtTitle.setText(headerTitle);
        txtCount.setText("" + (_listDataChild.get(groupPosition).size() - dummyCount));

        // Only the group at position 1, the second one, passes its title view to setTourGuide.
        if (groupPosition == 1) setTourGuide(txtTitle);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setTourGuide(View view) {

    }
}
