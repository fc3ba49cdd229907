/*
 * Main screen with a navigation drawer. The drawer lists Home, the sub-category view, each stored
 * category with a count, and the app's actions; picking a row swaps the fragment in
 * frame_container or starts another activity. onResume rebuilds the list from the database, so
 * changes made on other screens show up. The first two rows and the category rows are matched by
 * position, the action rows by title. The activity also answers BaseActivity's cloud callbacks,
 * chaining sign-in, a check for an existing cloud database, and then sync or creation, and it
 * shows the account and the last update time.
 */
package com.telledor.passwordmanagerfree.activity;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telledor.passwordmanagerfree.CategoryAdapter;
import com.telledor.passwordmanagerfree.ChangePasswordFragment;
import com.telledor.passwordmanagerfree.DBAdapter;
import com.telledor.passwordmanagerfree.FeedbackDialogActivity;
import com.telledor.passwordmanagerfree.LogoutDialogActivity;
import com.telledor.passwordmanagerfree.R;
import com.telledor.passwordmanagerfree.fragment.HomeFragment;
import com.telledor.passwordmanagerfree.fragment.HomeSubCategoryFragment;
import com.telledor.passwordmanagerfree.model.Category;
import com.telledor.passwordmanagerfree.model.CloudInformation;
import com.telledor.passwordmanagerfree.slidingmenu.model.NavDrawerItem;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MainActivity extends BaseActivity {

    /**
     * These titles are both the keys displayView tests and the action bar titles.
     */
    private static final String HOME = "Home";
    private static final String SUB_CATEGORY = "Sub Category / Sub Folder";

    private DrawerLayout mDrawerLayout;
    private View mDrawer;
    private ListView mDrawerList;
    /**
     * Ties the drawer to the action bar home button. It needs syncState after restore and needs
     * configuration changes forwarded, both done below.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    private TextView cloudUserName, cloudUserEmail, cloudUpdatedTime;
    private ArrayList<NavDrawerItem> navDrawerItems;
    /**
     * Kept from the last setNavDrawerItems, so a clicked position can be mapped back to a category
     * id.
     */
    private ArrayList<Category> categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawer = findViewById(R.id.drawer);
        mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
        cloudUserName = (TextView) findViewById(R.id.cloud_user_name);
        cloudUserEmail = (TextView) findViewById(R.id.cloud_user_email);
        cloudUpdatedTime = (TextView) findViewById(R.id.cloud_updated_time);

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name, R.string.app_name);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Shows the home button that the toggle turns into the drawer indicator.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The drawer is closed first so the new content is not left behind it.
                mDrawerLayout.closeDrawer(mDrawer);
                onDrawerItemClick(position);
            }
        });

        cloudSyncListener(this);
        // On recreation the fragment manager restores the last fragment, so Home is forced only on
        // a fresh start.
        if (savedInstanceState == null) {
            displayView(HOME);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after state restore, so the indicator matches whether the drawer was left open.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the home button by opening or closing the drawer; other items go to
        // the base class.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume, so categories and counts changed on other screens appear.
        setNavDrawerItems();
        // Cloud details are refreshed only while an account is signed in.
        if (signInAccount != null) {
            retrieveCloudInformationIfSignIn();
        }
    }

    /**
     * Home and all entries, each stored category with its entry count, then the app's actions
     */
    private void setNavDrawerItems() {
        // The database stays open for all the counting queries below and is closed before the
        // static action rows are added.
        DBAdapter dbAdapter = new DBAdapter(this);
        dbAdapter.open();
        categories = dbAdapter.getAllCategory();
        navDrawerItems = new ArrayList<NavDrawerItem>();
        // Home's counter is the number of categories: with 3 categories it shows "3".
        navDrawerItems.add(new NavDrawerItem(HOME, android.R.drawable.ic_menu_view, true, "" + categories.size()));
        navDrawerItems.add(new NavDrawerItem(SUB_CATEGORY, android.R.drawable.ic_menu_agenda, true,
                "" + dbAdapter.getAllSubCategoryListWithoutDummy(null).size()));
        // Category rows start at index 2, in the same order as the categories list;
        // onDrawerItemClick depends on this.
        for (Category category : categories) {
            navDrawerItems.add(new NavDrawerItem(category.category_name, category.getImage(), true,
                    "" + dbAdapter.getAllSubCategoryListWithoutDummy(category.id).size()));
        }
        dbAdapter.close();
        // Action rows follow the categories and are recognised only by these exact titles.
        navDrawerItems.add(new NavDrawerItem("Change Password", android.R.drawable.ic_lock_lock));
        navDrawerItems.add(new NavDrawerItem("Backup", android.R.drawable.ic_menu_save));
        navDrawerItems.add(new NavDrawerItem("Restore", android.R.drawable.ic_menu_revert));
        navDrawerItems.add(new NavDrawerItem("Google Sync", android.R.drawable.ic_menu_upload));
        navDrawerItems.add(new NavDrawerItem("Feedback", android.R.drawable.ic_dialog_email));
        navDrawerItems.add(new NavDrawerItem("Logout", android.R.drawable.ic_lock_power_off));
        mDrawerList.setAdapter(new CategoryAdapter(this, navDrawerItems));
    }

    private void onDrawerItemClick(int position) {
        String title = navDrawerItems.get(position).getTitle();
        // With 3 categories, positions 2 to 4 map to categories 0 to 2. Position 5 gives
        // categoryIndex 3, which is not below 3, so it falls through to the title checks and
        // matches "Change Password".
        int categoryIndex = position - 2;
        // Positions 0 and 1 are Home and the sub-category view, and their titles pick the fragment
        // in displayView.
        if (position < 2) {
            displayView(title);
        } else if (categoryIndex < categories.size()) {
            Bundle arguments = new Bundle();
            // The chosen category's id reaches HomeSubCategoryFragment under "ca_id".
            arguments.putString("ca_id", categories.get(categoryIndex).id);
            Fragment fragment = new HomeSubCategoryFragment();
            fragment.setArguments(arguments);
            showFragment(fragment, title);
        } else if (title.equals("Change Password")) {
            showFragment(new ChangePasswordFragment(), title);
        } else if (title.equals("Backup")) {
            backupClick();
        } else if (title.equals("Restore")) {
            restoreClick();
        } else if (title.equals("Google Sync")) {
            // Sign-in results come back through cloudSignInSuccess below.
            signIn();
        } else if (title.equals("Feedback")) {
            startActivity(new Intent(this, FeedbackDialogActivity.class));
        } else if (title.equals("Logout")) {
            startActivity(new Intent(this, LogoutDialogActivity.class));
        }
    }

    public void displayView(String title) {
        // Any title other than Home shows HomeSubCategoryFragment with no "ca_id" argument.
        showFragment(title.equals(HOME) ? new HomeFragment() : new HomeSubCategoryFragment(), title);
    }

    private void showFragment(Fragment fragment, String title) {
        // replace drops the old fragment and nothing is added to the back stack, so Back leaves
        // the activity instead of returning to the previous fragment.
        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
        setTitle(title);
    }

    /**
     * Categories are deleted by a long press on them in Home
     */
    public void showDeleteCategory() {
        displayView(HOME);
        Toast.makeText(this, "Long press a category to delete it", Toast.LENGTH_LONG).show();
    }

    @Override
    public void cloudSignInSuccess() {
        // First link of the cloud chain. If a database is found in the cloud, hasOldDB starts sync
        // or creation; if the download fails, new data is created in the cloud.
        checkCloudhasOldDB();
    }

    @Override
    public void hasOldDB() {
        startSyncOrCreate();
    }

    @Override
    public void failedToDownload() {
        createNewDataToCloud();
    }

    @Override
    public void cloudUpdated(CloudInformation cloudInformation) {
        cloudUserName.setText(cloudInformation.userName);
        cloudUserEmail.setText(cloudInformation.userEmail);
        // A missing update time shows as the current moment, formatted in the device locale's
        // date-time style.
        Date updatedTime = cloudInformation.updatedTime != null ? cloudInformation.updatedTime : new Date();
        cloudUpdatedTime.setText("Last update: " + DateFormat.getDateTimeInstance().format(updatedTime));
    }
}
