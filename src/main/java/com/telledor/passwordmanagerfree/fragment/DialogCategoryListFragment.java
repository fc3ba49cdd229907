/*
 * Shows the category picker list with a search box in the options menu and swaps the list for an
 * empty view when a search finds nothing. Each change in the search box runs the adapter's filter,
 * whose empty or non-empty result comes back through the EmptyInterface registered here. Tapping
 * the empty view replaces the picker container with a category editor.
 */
package com.telledor.passwordmanagerfree.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.telledor.passwordmanagerfree.CategoryEditorFragment;
import com.telledor.passwordmanagerfree.R;
import com.telledor.passwordmanagerfree.adapter.NewCategoryListAdapter;
import com.telledor.passwordmanagerfree.interfaces.EmptyInterface;

public class DialogCategoryListFragment extends Fragment {

    /**
     * Kept as a field so the search listener built later in onCreateOptionsMenu reaches the same
     * adapter that the list shows.
     */
    NewCategoryListAdapter newCategoryListAdapter;


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.dialog_category_list_fragment, container, false);

        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.dialog_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        newCategoryListAdapter = new NewCategoryListAdapter(getActivity());
        recyclerView.setAdapter(newCategoryListAdapter);

        // Must be registered before a search result is published, since the adapter calls this
        // listener without checking for null.
        newCategoryListAdapter.setEmptyListener(new EmptyInterface() {
            @Override
            public void searchNotAvailable(boolean visible) {
                if (visible) {
                    view.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    // Each empty result sets the click handler again, replacing the earlier one;
                    // the tap swaps category_list_container to a new CategoryEditorFragment.
                    view.findViewById(R.id.empty_view).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getFragmentManager().beginTransaction().replace(R.id.category_list_container,
                                    new CategoryEditorFragment()).commit();


                        }
                    });
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    view.findViewById(R.id.empty_view).setVisibility(View.GONE);
                }
            }
        });

        // Without this, onCreateOptionsMenu is not called and the search box is never wired to the
        // adapter.
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.category_activity, menu);
        super.onCreateOptionsMenu(menu, inflater);
        // The search item's action view is cast to the support SearchView, so the menu must
        // declare that class for R.id.search.
        search(MenuItemCompat.getActionView(menu.findItem(R.id.search)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void search(View searchView) {
        ((SearchView) searchView).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // has already happened as the text changed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filters on every change, including clearing the box, which brings back all
                // categories.
                newCategoryListAdapter.getFilter().filter(s);
                return true;
            }
        });
    }
}
