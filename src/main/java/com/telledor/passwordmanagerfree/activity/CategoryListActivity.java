/*
 * Hosts DialogCategoryListFragment in its container and turns Back into a return to MainActivity.
 */
package com.telledor.passwordmanagerfree.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.telledor.passwordmanagerfree.R;
import com.telledor.passwordmanagerfree.fragment.DialogCategoryListFragment;

public class CategoryListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        // Added only on first creation. After a configuration change the fragment manager restores
        // the existing fragment, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.category_list_container, new DialogCategoryListFragment()).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // CLEAR_TOP reuses a MainActivity already in the task and finishes the activities above
        // it, instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
