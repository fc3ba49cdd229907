/*
 * Screen for creating a new category: the user enters a category name, a first sub-category title
 * and a list of field names, then saves. onCreateView inflates the layout and creates newFields,
 * and onResume then finds the views through the activity, wires the listeners and starts a
 * three-step showcase tour. The add button appends a removable row and its name to newFields. The
 * save row writes the category, a sub-category and one field row per name through DBAdapter, calls
 * addNewDatas and returns to MainActivity. Sub-category names and field values pass through
 * Security.encrypt with a fixed key string before storage.
 */
package com.telledor.passwordmanagerfree;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telledor.passwordmanagerfree.activity.MainActivity;

import java.util.ArrayList;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

@SuppressLint("NewApi")
public class CategoryEditorFragment extends Fragment {

    int index = 0;

    ScrollView scrollView;
    Button buttonAdd;
    EditText textIn, category_name_et, sub_category_name_et;
    /**
     * Field names in the order they were added, kept in step with the rows inside dynamiContainer.
     */
    ArrayList<String> newFields;
    LinearLayout dynamiContainer;
    /**
     * Id of the category written by the last save; addNewDatas reads it, so it must run after the
     * save has set it.
     */
    long cat_id;
    LinearLayout save_line, category_layout, sub_category_layout, field_names_layout;

    MaterialShowcaseSequence sequence;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Views are found through the activity, not the fragment's own view, and looked up again
        // on each resume, so the listeners are rebound every time the fragment comes back.
        save_line = (LinearLayout) getActivity().findViewById(R.id.save_line);
        sub_category_layout = (LinearLayout) getActivity().findViewById(R.id.sub_category_layout);
        category_layout = (LinearLayout) getActivity().findViewById(R.id.category_layout);
        field_names_layout = (LinearLayout) getActivity().findViewById(R.id.field_names_layout);

        category_name_et = (EditText) getActivity().findViewById(R.id.category_name_et);
        sub_category_name_et = (EditText) getActivity().findViewById(R.id.sub_category_name_et);
        textIn = (EditText) getActivity().findViewById(R.id.textin);
        buttonAdd = (Button) getActivity().findViewById(R.id.add);
        dynamiContainer = (LinearLayout) getActivity().findViewById(R.id.new_category_container);

        scrollView = (ScrollView) getActivity().findViewById(R.id.scrollView1);

        /*This is for save*/
        save_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("z","ok s");
                // Saving needs all three: a category name that is not blank after trimming, at
                // least one field name, and a non-blank sub-category title.
                if (category_name_et.getText().toString().trim().length() != 0 && newFields.size() != 0 && sub_category_name_et.getText().toString().trim().length() != 0) {
                    Log.d("z","ok  o");
                    DBAdapter db = new DBAdapter(getActivity());

                    db.open();
                    ContentValues insertCategory = new ContentValues();

                    /*Inserting main category and get id*/
                    insertCategory.put("CATEGORY_NAME", category_name_et.getText().toString());
                    // The returned row id becomes the foreign key for the sub-category and field
                    // rows below.
                    cat_id = db.insertCetegory(insertCategory);

                    /*Create new sub category for insert main category*/
                    ContentValues insertSubCategory = new ContentValues();
                    insertSubCategory.put("CATEGORY_ID", cat_id);
                    // The sub-category title is stored encrypted; the category name above is
                    // stored as typed.
                    insertSubCategory.put("SUBCATEGORY_NAME",Security.encrypt(sub_category_name_et.getText().toString(),"0709199011822307"));
                    long lastInsertedId = db.insertSubCetegory(insertSubCategory);
                    Log.d("z", "Inserted"+ lastInsertedId);

                    // One field row per entered name, linked to both the category and the new
                    // sub-category; its value starts as the encryption of an empty string.
                    for (int i = 0; i < newFields.size(); i++) {
                        ContentValues insertFileds = new ContentValues();
                        insertFileds.put("CATEGORY_ID", cat_id + "");
                        insertFileds.put("SUBCATEGORY_ID", lastInsertedId + "");
                        insertFileds.put("FIELD_NAME", newFields.get(i));
                        insertFileds.put("FIELD_VALUE", Security.encrypt("", "0709199011822307"));
                        long id = db.insertFields(insertFileds);
                        Log.d("z", "Inserted fields" + id);
                    }

                    // Closed here because addNewDatas opens its own DBAdapter.
                    db.close();

                    /*New fields add for new sub categories*/
                    addNewDatas();

                    Intent parentIntent = new Intent(getActivity(), MainActivity.class);
                    // With CLEAR_TOP, if MainActivity is already on the back stack, the activities
                    // above it, including this editor's host, are removed.
                    parentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(parentIntent);
                } else {
                    // Each check runs on its own, so every missing input shows its error in the
                    // same tap.
                    if (category_name_et.getText().toString().length() == 0) {
                        category_name_et.setError("Please enter your category");
                        Log.d("z","ok so");
                    }
                    if (sub_category_name_et.getText().toString().length() == 0) {
                        sub_category_name_et.setError("Please enter your title");
                        Log.d("z","ok soo");
                    }
                    if (newFields.size() == 0) {
                        textIn.setError("Please add your field names");
                    }
                }
            }
        });

        buttonAdd.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                        .getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                final View addView = layoutInflater.inflate(R.layout.dynamic_row, null);
                final TextView textOut = (TextView) addView.findViewById(R.id.textout);

                // A name that is empty or only spaces is refused and no row is added.
                if (textIn.getText().toString().trim().equals("")) {
                    textIn.setError("Please enter your field name");
                } else {
                    textOut.setText(textIn.getText().toString());
                    Button buttonRemove = (Button) addView.findViewById(R.id.remove);
                    // The name is added to the list in the same step the row is built, which keeps
                    // list order and row order matched.
                    newFields.add(textIn.getText().toString());
                    textIn.setText(" ");
                    buttonRemove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((ViewGroup) addView.getParent()).removeView(addView);
                            newFields.remove(textOut.getText().toString());
                            Log.d("z", "" + newFields);
                        }
                    });
                    dynamiContainer.addView(addView);
                    // The 100 ms delay lets the new row be laid out before scrolling to the
                    // bottom, and scrollRunnable then restores focus to the input.
                    scrollView.postDelayed(scrollRunnable, 100);

                }
            }
        });

        // Each of these watchers clears its field's error as soon as its text changes, so a
        // message from a failed save does not linger.
        textIn.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textIn.setError(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        category_name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                category_name_et.setError(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        sub_category_name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                sub_category_name_et.setError(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        setTourGuide(category_name_et);

    }

    /**
     * Adds a second sub-category under cat_id, named by db.getDummyCategoryName for that category
     * and stored encrypted, then adds one field row with an encrypted empty value per row in
     * dynamiContainer. Field names are read from newFields by row index, so the list must hold at
     * least as many entries as the container has children. Example: after saving with fields
     * "user" and "pass", it writes one more sub-category with two empty fields under the same
     * category.
     */
    public void addNewDatas() {
        DBAdapter db = new DBAdapter(getActivity());
        db.open();

        /*Create new sub category for insert main category*/
        ContentValues insertSubCategory = new ContentValues();
        insertSubCategory.put("CATEGORY_ID", cat_id);
        insertSubCategory.put("SUBCATEGORY_NAME", Security.encrypt(db.getDummyCategoryName(cat_id + ""),"0709199011822307"));
        long lastInsertedId = db.insertSubCetegory(insertSubCategory);
        Log.d("z", "Inserted" + lastInsertedId);

        for (int i = 0; i < dynamiContainer.getChildCount(); i++) {
            ContentValues insertFileds = new ContentValues();
            insertFileds.put("FIELD_VALUE", Security.encrypt("","0709199011822307"));
            insertFileds.put("FIELD_NAME", newFields.get(i));
            insertFileds.put("SUBCATEGORY_ID", lastInsertedId);
            insertFileds.put("CATEGORY_ID", cat_id);
            long id = db.insertFields(insertFileds);
            Log.d("z", "newly inserted  fields " + id);
        }
        db.close();
    }

    /**
     * First step of a two-step chain: scroll to the bottom, then 100 ms later make the input
     * focusable again through focusRunnable.
     */
    public Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            textIn.postDelayed(focusRunnable, 100);
        }
    };

    public Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            // Making the input focusable in touch mode again lets the user type the next field
            // name without tapping it first.
            textIn.setFocusableInTouchMode(true);
            textIn.setFocusable(true);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh empty list per created view; the onResume listeners use it, and the fragment
        // lifecycle runs onCreateView before onResume.
        newFields = new ArrayList<String>();
        return inflater.inflate(R.layout.fragment_category_editor, container, false);
    }


    /**
     * Builds a tour of three steps, in screen order: category, sub-category, field names; each
     * highlights its section with a rectangle, and 1500 ms of delay are set between steps.
     */
    private void presentShowcaseSequence() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(1500);

        sequence = new MaterialShowcaseSequence(getActivity(), "Add category");
        sequence.setConfig(config);

        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(getActivity())
                        .setTarget(category_layout)
                        .setDismissText("GOT IT")
                        .setContentText("\"You can add own category like Website Lists, My Bank List Logins etc.. ")
                        .withRectangleShape(true)
                        .build()
        );
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(getActivity())
                        .setTarget(sub_category_layout)
                        .setDismissText("GOT IT")
                        .setContentText("Give sub category item like Amazon webite login, American express card card etc.,")
                        .withRectangleShape()
                        .build()
        );
        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(getActivity())
                        .setTarget(field_names_layout)
                        .setDismissText("GOT IT")
                        .setContentText("Give fileds value like webite user name, password, card number etc.,")
                        .withRectangleShape()
                        .build()
        );
        sequence.start();
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    /**
     * Starts the showcase tour for the three input sections.
     */
    public void setTourGuide(View view) {
        presentShowcaseSequence();
    }
}
