/*
 * Lists subcategories in a RecyclerView and rebuilds the list on every resume. With a "ca_id"
 * argument, only that category's subcategories are loaded. Without one, all subcategories are
 * loaded; if none exist, an empty view is shown instead of the list, and tapping it switches
 * MainActivity to "Home".
 */
package com.telledor.passwordmanagerfree.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hlab.fabrevealmenu.listeners.OnFABMenuSelectedListener;
import com.hlab.fabrevealmenu.view.FABRevealMenu;
import com.telledor.passwordmanagerfree.DBAdapter;
import com.telledor.passwordmanagerfree.R;
import com.telledor.passwordmanagerfree.activity.MainActivity;
import com.telledor.passwordmanagerfree.adapter.HomeSubCategoryAdapter;
import com.telledor.passwordmanagerfree.model.SubCategory;

import java.util.ArrayList;
import java.util.List;

public class HomeSubCategoryFragment extends HomeBaseFragment implements OnFABMenuSelectedListener {
    /**
     * Replaced from the database only when no "ca_id" is given; the "ca_id" branch passes its list
     * straight to the adapter.
     */
    private List<SubCategory> subCategoryList = new ArrayList<>();
    HomeSubCategoryAdapter homeSubCategoryAdapter;
    RecyclerView recyclerView;

    LinearLayout empty_view_layout;
    /**
     * Stays null when the fragment has no arguments or the argument is absent, which selects the
     * all-subcategories branch.
     */
    String ca_id = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subcategory_layout, container, false);
        fab = (FloatingActionButton)view.findViewById(R.id.fab);
        fabMenu = (FABRevealMenu)view.findViewById(R.id.fabMenu);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Views are looked up again on each resume from this fragment's current view.
        empty_view_layout = (LinearLayout) getView().findViewById(R.id.empty_view_layout);

        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);

        setSubCategoryList();
    }

    private void setSubCategoryList() {
        DBAdapter dbAdapter = new DBAdapter(getActivity());
        dbAdapter.open();
        if (getArguments() != null) {
            ca_id = getArguments().getString("ca_id");
        }
        if (ca_id == null) {
            // null is passed as the category id to request subcategories from every category.
            subCategoryList = dbAdapter.getAllSubCategoryListWithoutDummy(null);

            homeSubCategoryAdapter = new HomeSubCategoryAdapter(subCategoryList, getActivity());

            // A size of zero shows the empty view and hides the list.
            if (subCategoryList.size() != 0) {
                homeSubCategoryAdapter = new HomeSubCategoryAdapter(subCategoryList, getActivity());
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                empty_view_layout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                empty_view_layout.setVisibility(View.VISIBLE);
                empty_view_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((MainActivity) getActivity()).displayView("Home");
                    }
                });
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            // Neither view's visibility is changed in this branch; the list keeps whatever
            // visibility it already has.
            homeSubCategoryAdapter = new HomeSubCategoryAdapter(dbAdapter.getAllSubCategoryListWithoutDummy(ca_id), getActivity());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        // Runs for both branches; in the empty case the adapter wraps an empty list.
        recyclerView.setAdapter(homeSubCategoryAdapter);
        homeSubCategoryAdapter.notifyDataSetChanged();
        dbAdapter.close();

    }

}
