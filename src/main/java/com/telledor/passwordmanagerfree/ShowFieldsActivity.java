/*
 * Shows one record of a category as a list of labelled value rows and lets the user view, edit,
 * save, copy or delete them. Rows are loaded from DBAdapter into `fields`, and
 * `updateUIwithFields` turns them into views in `container` in the same order. Later steps match
 * each child view to its map by position. The string `status` ("show" or "edit") decides which
 * rows can take focus and which icon and label the toolbar and header show. `save_click` either
 * switches to edit mode or writes the encrypted values back. Saving or deleting a record that was
 * opened blank can insert a new placeholder record with empty fields through `addNewDatas`.
 */
package com.telledor.passwordmanagerfree;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.shashank.sony.fancygifdialoglib.FancyGifDialog;
import com.shashank.sony.fancygifdialoglib.FancyGifDialogListener;
import com.telledor.passwordmanagerfree.activity.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class ShowFieldsActivity extends AppCompatActivity {
    LinearLayout container;
    ArrayList<String> field_values;
    TextInputLayout textInputLayout, header_layout;
    /**
     * `status` is "show" or "edit". `notDummyCategory` is "yes", "no" or "alreadyAddedData": "no"
     * makes the next save from edit mode insert one placeholder record, after which it becomes
     * "alreadyAddedData" so later saves do not repeat it.
     */
    String su_id, ca_id, status = "show", categoryName, notDummyCategory = "yes", subcategory_name = "";
    /**
     * Each map is one stored field row, and index i matches the i-th child of `container`. Saving
     * and field deletion rely on this order.
     */
    ArrayList<HashMap<String, String>> fields;
    TextView subcategory_edit_tv;
    EditText subcategory_name_et;
    ImageView subcategory_edit_iv;
    /**
     * Comes from the intent and is cleared by a successful save. While it is true, pressing back
     * removes the record (or its whole category) instead of just leaving.
     */
    boolean deleteIfNotSaved = false;
    /**
     * After `updateUIwithFields` this holds the last row's EditText, or stays as it was when there
     * are no fields.
     */
    EditText valueEditText = null;
    /**
     * Set in `onCreateOptionsMenu`. `save_click` calls `findItem` on it, so the menu must exist
     * before either mode switch runs.
     */
    Menu menu;
    /**
     * Set by edits to any value row and reset only by a save. `onBackPressed` uses it to decide
     * whether to ask for confirmation.
     */
    boolean isTextChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_fields);
        Toolbar toolbar = (Toolbar) findViewById(R.id.showfields_toolbar);
        setSupportActionBar(toolbar);
        subcategory_edit_tv = (TextView) findViewById(R.id.subcategory_edit_tv);
        subcategory_edit_iv = (ImageView) findViewById(R.id.subcategory_edit_iv);
        header_layout = (TextInputLayout) findViewById(R.id.header_layout);

        DBAdapter db = new DBAdapter(getBaseContext());
        db.open();
        su_id = getIntent().getStringExtra("_id");
        ca_id = getIntent().getStringExtra("category_id");
        status = getIntent().getStringExtra("status");
        subcategory_name = getIntent().getStringExtra("subcategory_name");
        deleteIfNotSaved = getIntent().getBooleanExtra("deleteIfNotSaved", false);
        // The title arrives encrypted. Concatenating "" turns a missing extra into the text "null"
        // before it is decrypted.
        subcategory_name = Security.decrypt(subcategory_name + "", "0709199011822307");
        String dummyCategoryName = db.getDummyCategoryName(ca_id + "");
        // A title equal to the category's placeholder name or to "Add Data" marks a blank new
        // entry. The header is emptied and the first save will create another placeholder.
        if (subcategory_name.equals(dummyCategoryName) || subcategory_name.equals("Add Data")) {
            notDummyCategory = "no";
            subcategory_name = "";
        }
        // A record opened for first-time creation gets the same placeholder handling, even if it
        // has a real title.
        if (deleteIfNotSaved) {
            notDummyCategory = "no";
        }
        subcategory_name_et = (EditText) findViewById(R.id.subcategory_name_et);
        field_values = new ArrayList<String>();
        fields = db.getFields(ca_id, su_id);
        categoryName = db.getCategoryById(ca_id).category_name;
        container = (LinearLayout) findViewById(R.id.container);
        // Counts rows whose stored value is null or "". If every row is empty the record opens in
        // edit mode. With zero fields, 0 == 0 also selects edit mode.
        int empty_field = 0;
        for (int i = 0; i < fields.size(); i++) {
            HashMap<String, String> fieldsmap = fields.get(i);
            if (fieldsmap.get("FIELD_VALUE") == null || fieldsmap.get("FIELD_VALUE").equals("")) {
                empty_field = empty_field + 1;
            }
        }
        Log.d("z", "empty_field " + empty_field);
        // A record with no filled-in values opens directly in edit mode
        if (empty_field == fields.size()) {
            status = "edit";
        }
        Log.d("z", "stuts+ " + status + notDummyCategory);
        // Rows are built only after `status` is final, so their focusability matches the chosen
        // mode.
        updateUIwithFields();
        if (status.equals("edit")) {
            subcategory_edit_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.save_bt));
            subcategory_edit_tv.setText("Save");
            subcategory_name_et.setFocusableInTouchMode(true);
            subcategory_name_et.setFocusable(true);
            header_layout.setHint("Enter " + categoryName + " Name");

            // Runs after a delay so the keyboard that focus may have opened gets hidden.
            hideKeyboard(subcategory_name_et);

        } else {
            subcategory_edit_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_edit));
            subcategory_edit_tv.setText("Edit");
            subcategory_name_et.setFocusable(false);
            header_layout.setHint(null);
        }
        subcategory_name_et.setText(subcategory_name);
        db.close();
    }

    private void updateUIwithFields() {
        // Clears old rows so that adding or deleting a field can rebuild the whole list from a
        // fresh `fields`.
        container.removeAllViews();
        for (int i = 0; i < fields.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View addView = inflater.inflate(R.layout.field_row, null);
            HashMap<String, String> fieldsmap = fields.get(i);
            // The hint is the value under the second key of the HashMap's key set. HashMap
            // iteration follows hashing, not insertion, so the label depends on which keys
            // `getFields` puts in the map. A map with fewer than two keys throws here.
            Set keySet = fieldsmap.keySet();
            ArrayList<String> fieldsList = new ArrayList<String>(keySet);
            valueEditText = ((EditText) addView.findViewById(R.id.textout));
            textInputLayout = ((TextInputLayout) addView.findViewById(R.id.input_layout));
            // Same view as `valueEditText`. This final local is what the listener captures,
            // because the field is overwritten on every loop pass.
            final EditText et_fieldValue = (EditText) addView.findViewById(R.id.textout);
            textInputLayout.setHint(fieldsmap.get(fieldsList.get(1)));
            // Stored values are encrypted. A null value is decrypted as the text "null".
            valueEditText.setText(Security.decrypt(fields.get(i).get("FIELD_VALUE") + "", "0709199011822307"));
            valueEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_copy, 0);
            et_fieldValue.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final int DRAWABLE_RIGHT = 2;

                    // Tapping the right-hand drawable copies the value to the clipboard
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // The raw screen X of the touch is compared with the view's right edge
                        // minus the width of the drawable at index 2, which is the right one in
                        // (left, top, right, bottom) order. Returning true consumes the tap so it
                        // does not also place the cursor.
                        if (event.getRawX() >= (et_fieldValue.getRight() - et_fieldValue.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("password manager", et_fieldValue.getText().toString());
                            clipboard.setPrimaryClip(clipData);
                            Toast.makeText(getBaseContext(), "Copied your info with clipboard", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                    }
                    return false;
                }
            });

            // The watcher is attached after `setText`, so filling in the stored value does not
            // count as a change. Only later typing sets the flag.
            valueEditText.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    isTextChanged = true;
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            if (status.equals("edit")) {
                valueEditText.setFocusable(true);
            } else {
                valueEditText.setFocusable(false);
            }
            Log.d("z", "arraylist is " + i);
            container.addView(addView);
        }
        // Passing a null view (no rows) makes `hideKeyboard` do nothing.
        hideKeyboard(valueEditText);
    }

    /**
     * Called by the on-screen button and, with a null view, by the toolbar's edit item. The header
     * label, not `status`, decides the branch: "Edit" enters edit mode and "Save" persists.
     */
    public void save_click(View view) {
        Log.d("z", "clic is ");
        // A blank title blocks both branches, so even switching to edit mode needs a non-empty
        // title.
        if (subcategory_name_et.getText().toString().trim().length() == 0) {
            subcategory_name_et.setError("Please enter your title");
        } else if (subcategory_edit_tv.getText().toString().equals("Edit")) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View childView = container.getChildAt(i);
                EditText et_value = ((EditText) childView.findViewById(R.id.textout));
                et_value.setFocusableInTouchMode(true);
                et_value.setFocusable(true);
                Log.d("z", "newly inserted  fields ");
            }
            header_layout.setHint("Enter " + categoryName + " name");
            subcategory_name_et.setFocusableInTouchMode(true);
            subcategory_name_et.setFocusable(true);
            subcategory_edit_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.save_bt));
            subcategory_edit_tv.setText("Save");
            // Must run before `status` changes, because the helper reads the old value to pick the
            // new icon.
            setSaveOrEditIcon(menu.findItem(R.id.action_edit));
            status = "edit";
        } else {
            // Saving makes the record permanent, so a later back press only leaves the screen.
            deleteIfNotSaved = false;
            DBAdapter db = new DBAdapter(this);
            db.open();
            ContentValues values = new ContentValues();
            values.put("SUBCATEGORY_NAME", Security.encrypt(subcategory_name_et.getText().toString().trim(), "0709199011822307"));
            values.put("CATEGORY_ID", ca_id);
            Log.d("z", "insert added category id and sub id is" + ca_id + "- " + su_id);
            String updatedRows = db.updateSubCetegory(values, su_id) + "";
            Log.d("z", "insert new sub category " + updatedRows);
            header_layout.setHint(null);

            // Child i is written to the row whose `_id` is in `fields.get(i)`. Field names come
            // from the row hints, so names are never changed here.
            for (int i = 0; i < container.getChildCount(); i++) {
                ContentValues fieldsValues = new ContentValues();
                View childView = container.getChildAt(i);
                TextInputLayout input_layout = ((TextInputLayout) childView.findViewById(R.id.input_layout));
                EditText et_value = ((EditText) childView.findViewById(R.id.textout));
                et_value.setFocusableInTouchMode(false);
                et_value.setFocusable(false);
                field_values.add(et_value.getText().toString());
                fieldsValues.put("FIELD_VALUE", Security.encrypt(et_value.getText().toString(), "0709199011822307"));
                fieldsValues.put("FIELD_NAME", input_layout.getHint().toString());
                fieldsValues.put("SUBCATEGORY_ID", su_id);
                fieldsValues.put("CATEGORY_ID", ca_id);
                Log.d("z", "new inserted or updated fields " + db.updateFields(fieldsValues, fields.get(i).get("_id")));
            }
            db.close();
            // `status` is still "edit" at this point because it is reset below. For a record
            // opened blank, this inserts exactly one fresh placeholder record.
            if (status.equals("edit") && notDummyCategory.equals("no")) {
                addNewDatas();
                notDummyCategory = "alreadyAddedData";
            }

            subcategory_name_et.setFocusableInTouchMode(false);
            subcategory_name_et.setFocusable(false);
            subcategory_edit_iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_edit));
            subcategory_edit_tv.setText("Edit");
            // Called while `status` is still "edit", so the item switches back to the Edit icon.
            setSaveOrEditIcon(menu.findItem(R.id.action_edit));
            status = "show";
            hideKeyboard(subcategory_name_et);
            isTextChanged = false;
        }
        // A watcher is attached on every call. It clears the title error as soon as the user
        // types.
        subcategory_name_et.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                subcategory_name_et.setError(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Asks for confirmation first. "Yes" deletes this record and returns to MainActivity, clearing
     * the activities above it. "Cancel" does nothing.
     */
    public void delete_click(View view) {
        new FancyGifDialog.Builder(this)
                .setTitle("Confirm Delete...")
                .setMessage("Are you sure you want to delete")
                .setNegativeBtnText("Cancel")
                .setPositiveBtnBackground("#FF4081")
                .setPositiveBtnText("Yes")
                .setNegativeBtnBackground("#FFA9A7A8")
                .setGifResource(R.drawable.delete_category_girl)
                .isCancellable(true)
                .OnPositiveClicked(new FancyGifDialogListener() {
                    @Override
                    public void OnClick() {
                        DBAdapter db = new DBAdapter(getApplicationContext());
                        db.open();
                        String sub_cat = db.deletesubCategory(su_id) + "";
                        Log.d("z", "sub deleting" + sub_cat);
                        db.close();
                        // `subcategory_name` is the title from the intent, which `onCreate`
                        // empties for placeholder records. Deleting a blank record while editing
                        // therefore still leaves a fresh placeholder for the category.
                        if (status.equals("edit") && subcategory_name.equals("")) {
                            addNewDatas();
                        }
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void OnClick(String news) {

                    }
                })
                .OnNegativeClicked(new FancyGifDialogListener() {
                    @Override
                    public void OnClick() {

                    }

                    @Override
                    public void OnClick(String msg) {

                    }

                })
                .build();
    }


    /**
     * Inserts a record titled with the category's placeholder name, then one empty-valued field
     * per row now on screen, copying each row's hint as its name. Building from `container`
     * includes fields added during this visit.
     */
    public void addNewDatas() {
        DBAdapter db = new DBAdapter(this);
        db.open();
        Long dummySubCategoryId;
        ContentValues values = new ContentValues();
        values.put("CATEGORY_ID", ca_id);
        values.put("SUBCATEGORY_NAME", Security.encrypt(db.getDummyCategoryName(ca_id), "0709199011822307"));
        dummySubCategoryId = db.insertSubCetegory(values);
        Log.d("z", "Inserted" + dummySubCategoryId);

        for (int i = 0; i < container.getChildCount(); i++) {
            ContentValues fieldsValues = new ContentValues();
            View childView = container.getChildAt(i);
            TextInputLayout input_layout = ((TextInputLayout) childView.findViewById(R.id.input_layout));
            fieldsValues.put("FIELD_VALUE", Security.encrypt("", "0709199011822307"));
            fieldsValues.put("FIELD_NAME", input_layout.getHint().toString());
            fieldsValues.put("SUBCATEGORY_ID", dummySubCategoryId);
            fieldsValues.put("CATEGORY_ID", ca_id);
            Log.d("z", "newly inserted  fields " + db.insertFields(fieldsValues));
        }
        db.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {

        // An unsaved new record is removed on exit. For example, with 2 records in the category
        // the whole category is deleted. With 3 records only this record is deleted.
        if (deleteIfNotSaved) {
            DBAdapter db = new DBAdapter(this);
            db.open();
            int subCategoryCount = db.getSubCategoryList(ca_id).size();
            if (subCategoryCount <= 2) {
                db.deleteCategory(ca_id);
            } else {
                db.deletesubCategory(su_id);
            }
            db.close();
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (isTextChanged) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle("Alert!");
            alertDialogBuilder.setMessage("You have changed field value. Do you want exit with out save?");
            alertDialogBuilder.setIcon(R.drawable.ic_launcher);
            alertDialogBuilder.setPositiveButton("Ok, No problem!",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    });

            alertDialogBuilder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int id) {

                            dialog.cancel();
                        }
                    });
            alertDialogBuilder.setCancelable(true);

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } else {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Hides the soft keyboard 500 ms later through the view's message queue. A null view is
     * ignored.
     */
    public void hideKeyboard(final View view) {
        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (view != null) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }, 500);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so `save_click` can later update the edit/save item.
        this.menu = menu;
        Toolbar tb = (Toolbar) findViewById(R.id.showfields_toolbar);
        // The menu is inflated into the toolbar itself, and its clicks are sent through
        // `onOptionsItemSelected` so both entry points behave alike.
        tb.inflateMenu(R.menu.show_fields_menu);
        tb.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return onOptionsItemSelected(item);
            }
        });
        MenuItem menuItem = menu.findItem(R.id.action_edit);
        // The icon matches `status` at creation time, so a record that opens in edit mode shows
        // Save straight away.
        if (status.equals("edit")) {
            menuItem.setIcon(getResources().getDrawable(android.R.drawable.ic_menu_save));
            menuItem.setTitle("Save");
        } else {
            menu.findItem(R.id.action_edit).setIcon(getResources().getDrawable(android.R.drawable.ic_menu_edit));
            menu.findItem(R.id.action_edit).setTitle("Edit");
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_add_field:
                addNewFieldClick();
                break;
            case R.id.action_delete_field:
                deleteFieldClick();
                break;
            // Takes the same path as the header button, so it can also refuse a blank title.
            case R.id.action_edit:
                save_click(null);
                break;
        }
        return true;
    }

    // Called before status is switched, so it shows the icon for the upcoming state
    private void setSaveOrEditIcon(MenuItem menuItem) {
        if (!status.equals("edit")) {
            menuItem.setIcon(getResources().getDrawable(android.R.drawable.ic_menu_save));
            menuItem.setTitle("Save");
        } else {
            menuItem.setIcon(getResources().getDrawable(android.R.drawable.ic_menu_edit));
            menuItem.setTitle("Edit");
        }
    }

    /**
     * The dialog shows a text input in place of its message. The positive callback receives the
     * typed name through `OnClick(String)`.
     */
    private void addNewFieldClick() {
        FancyGifDialog.Builder builder = new FancyGifDialog.Builder(this);
        builder.setTitle("Add Field");
        builder.setMessage("Enter new field for " + categoryName);
        builder.setNegativeBtnText("Cancel");
        builder.setPositiveBtnBackground("#FF4081");
        builder.setPositiveBtnText("Add");
        builder.setNegativeBtnBackground("#FFA9A7A8");
        builder.setGifResource(R.drawable.backup_girl);
        builder.setet_visibility(View.VISIBLE);
        builder.setmessage_tv_visibility(View.INVISIBLE);
        builder.isCancellable(true);
        builder.OnPositiveClicked(new FancyGifDialogListener() {
            @Override
            public void OnClick(String fieldName) {
                // A blank name is refused. A non-blank name is stored exactly as typed, without
                // trimming.
                if (fieldName.trim().length() == 0) {
                    Toast.makeText(ShowFieldsActivity.this, "Field title is empty!", Toast.LENGTH_SHORT).show();
                    return;
                }
                ContentValues fieldsValues = new ContentValues();
                fieldsValues.put("FIELD_VALUE", Security.encrypt("", "0709199011822307"));
                fieldsValues.put("FIELD_NAME", fieldName);
                fieldsValues.put("SUBCATEGORY_ID", su_id);
                fieldsValues.put("CATEGORY_ID", ca_id);
                DBAdapter db = new DBAdapter(ShowFieldsActivity.this);
                db.open();
                db.insertFields(fieldsValues);
                // Reloading from the database and rebuilding the rows replaces the on-screen
                // views. Text typed but not yet saved is not carried over.
                fields = db.getFields(ca_id, su_id);
                db.close();
                updateUIwithFields();
                final ScrollView fields_scrollview = (ScrollView) findViewById(R.id.fields_scrollview);
                // After a 1000 ms delay the list scrolls to the bottom, where the new row was
                // added.
                fields_scrollview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fields_scrollview.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                }, 1000);
            }

            @Override
            public void OnClick() {

            }
        });
        builder.OnNegativeClicked(new FancyGifDialogListener() {
            @Override
            public void OnClick() {

            }

            @Override
            public void OnClick(String msg) {

            }
        });
        builder.build();
    }


    private void deleteFieldClick() {
        // In edit mode the pending values are saved first, which also returns the screen to show
        // mode.
        if (status.equals("edit")) {
            save_click(null);
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            View childView = container.getChildAt(i);
            TextInputLayout input_layout = ((TextInputLayout) childView.findViewById(R.id.input_layout));
            EditText et_filedValue = (EditText) childView.findViewById(R.id.textout);
            // Each row's copy icon is swapped for a delete icon, and its copy listener is replaced
            // by the delete listener below.
            et_filedValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.ic_delete, 0);
            final int pos = i;
            // Tapping the right-hand delete drawable removes the field
            et_filedValue.setOnTouchListener((v, event) -> {
                final int DRAWABLE_RIGHT = 2;
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    if(event.getRawX() >= (et_filedValue.getRight() - et_filedValue.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        // `pos` is the row index at the time the listener was set, and it indexes
                        // the same `fields` list the rows were built from.
                        HashMap<String, String> fieldsmap = fields.get(pos);
                        DBAdapter db = new DBAdapter(ShowFieldsActivity.this);
                        db.open();
                        db.deleteField(fieldsmap.get("_id"));
                        fields = db.getFields(ca_id, su_id);
                        db.close();
                        // The rebuild restores the copy icons and listeners, so delete mode ends
                        // after one deletion.
                        updateUIwithFields();
                        return true;
                    }
                }
                return false;
            });
        }
    }
}
