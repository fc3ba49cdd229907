/*
 * Robolectric tests that drive the home screen, the category catalogue and the entry screen
 * through their views, then check the database directly. Helpers either write rows through
 * DBAdapter the way the app does (seed) or start activities with the intents the app sends
 * (showFields, pick, openCategoryEditor). Read-back helpers open and close their own DBAdapter on
 * every call and decrypt titles with KEY. idle drains the main looper after each step, because
 * lists, dialogs and filter results arrive through posted messages.
 */
package com.telledor.passwordmanagerfree;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telledor.passwordmanagerfree.activity.CategoryListActivity;
import com.telledor.passwordmanagerfree.activity.MainActivity;
import com.telledor.passwordmanagerfree.model.Category;
import com.telledor.passwordmanagerfree.model.SubCategory;
import com.telledor.passwordmanagerfree.slidingmenu.model.NavDrawerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Jobs 6 to 12 and 21: browse, add, edit and delete entries, fields and categories.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryJobsTest {

    /**
     * The assertions encrypt and decrypt stored titles and values with this key, so they only
     * match if the activities store data under the same key.
     */
    private static final String KEY = "0709199011822307";
    /**
     * Field names for the seeded Login entries; with two fields, rows 0 and 1 of the entry screen
     * are User Name and Password.
     */
    private static final String[] LOGIN = {"User Name", "Password"};
    /**
     * Every DBAdapter helper opens the database through this context, and the tests rely on it
     * holding no categories when a test starts.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void browseListsCategoriesAndEntriesAndOpensATappedEntry() {
        List<SubCategory> login = seed("Login", LOGIN, "My mail", "My shop");
        seed("Bank Account", new String[]{"Account Number"}, "My bank");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle();

        ExpandableListView categories = main.findViewById(R.id.list_category);
        assertEquals("Login\n2\nBank Account\n1\n", Screens.text(categories));
        categories.performItemClick(categories.getChildAt(0), 0, categories.getItemIdAtPosition(0));
        idle();
        assertEquals("Login\n2\nMy mail\nMy shop\nadd Login information\nBank Account\n1\n", Screens.text(categories));
        categories.performItemClick(categories.getChildAt(2), 2, categories.getItemIdAtPosition(2));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowFieldsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(login.get(1).id, opened.getStringExtra("_id"));

        fabMenu(main, "All entries");
        assertEquals("My mail\nMy shop\nMy bank\n", Screens.text(main.findViewById(R.id.recycler_view)));

        ListView drawer = main.findViewById(R.id.list_slidermenu);
        // Searches the drawer adapter for the Login item by title, so the test does not depend on
        // the order of the other drawer items.
        int position = 0;
        while (!((NavDrawerItem) drawer.getAdapter().getItem(position)).getTitle().equals("Login")) {
            position++;
        }
        // The position is also passed as the id, which is enough for the drawer's click handling
        // here.
        drawer.performItemClick(drawer.getChildAt(position), position, position);
        idle();
        RecyclerView entries = main.findViewById(R.id.recycler_view);
        assertEquals("My mail\nMy shop\n", Screens.text(entries));
        Screens.click(entries, "My mail");
        opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowFieldsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(login.get(0).id, opened.getStringExtra("_id"));
    }

    @Test
    public void allEntriesShowAnEntryAddedWhileTheListWasEmpty() {
        // The controller is kept so the test can pause and resume the same activity later.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        fabMenu(main.get(), "All entries");
        assertEquals("No entries yet. Tap here to add one from Home\n", Screens.text(main.get().findViewById(R.id.empty_view_layout)));

        seed("Login", LOGIN, "My mail");
        // The entry is written straight to the database after the empty list was shown. It can
        // only appear if resuming reloads the list.
        main.pause().resume();
        idle();
        assertEquals(View.GONE, main.get().findViewById(R.id.empty_view_layout).getVisibility());
        assertEquals("My mail\n", Screens.text(main.get().findViewById(R.id.recycler_view)));
    }

    @Test
    public void addAnEntryFromTheCatalogue() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle();
        fabMenu(main, "Add category");
        Intent catalogue = shadowOf(main).getNextStartedActivity();
        // The catalogue is built from the intent home actually sent, and pick opens the unsaved
        // new Login entry from it.
        ShowFieldsActivity entry = pick(Robolectric.buildActivity(CategoryListActivity.class, catalogue).setup().get(), "Login");

        ((EditText) entry.findViewById(R.id.subcategory_name_et)).setText("Gmail");
        // Rows follow the Login template order checked below, so row 0 is User Name and row 2 is
        // Password, while row 1 (Email) stays empty.
        value(entry, 0).setText("me@example.com");
        value(entry, 2).setText("s3cret");
        tap(entry, "Save");

        String categoryId = entry.getIntent().getStringExtra("category_id");
        assertEquals(asList("Login"), categoryNames());
        assertEquals(asList("Gmail", "add Login information"), titles(categoryId));
        SubCategory gmail = entries(categoryId).get(0);
        assertEquals(asList("User Name", "Email", "Password", "Phone", "URL", "Security Questions",
                "Security Answers", "Add Note"), fieldNames(gmail));
        List<HashMap<String, String>> stored = fields(gmail);
        // Comparing ciphertexts directly requires Security.encrypt to give the same output for the
        // same text and key.
        assertEquals(Security.encrypt("me@example.com", KEY), stored.get(0).get("FIELD_VALUE"));
        assertEquals("s3cret", Security.decrypt(stored.get(2).get("FIELD_VALUE"), KEY));
        // A field left blank is still stored, as the encryption of the empty string.
        assertEquals("", Security.decrypt(stored.get(1).get("FIELD_VALUE"), KEY));
        // After a successful save the action label changes from Save to Edit.
        assertEquals("Edit", ((TextView) entry.findViewById(R.id.subcategory_edit_tv)).getText().toString());
    }

    @Test
    public void backWithoutSavingRemovesTheNewEntryAndAnEmptyCategory() {
        // This entry was opened with deleteIfNotSaved, and there is no other entry in Login.
        // Leaving without saving returns to home and removes the whole category.
        ShowFieldsActivity entry = pick(Robolectric.setupActivity(CategoryListActivity.class), "Login");
        entry.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(categoryNames().isEmpty());

        // Once the category already holds a saved entry, backing out of a new one removes only
        // that entry, so My mail and the placeholder stay.
        SubCategory mail = seed("Login", LOGIN, "My mail").get(0);
        entry = pick(Robolectric.setupActivity(CategoryListActivity.class), "Login");
        entry.onBackPressed();
        assertEquals(asList("Login"), categoryNames());
        assertEquals(asList("My mail", "add Login information"), titles(mail.category_id));
    }

    @Test
    public void createAnOwnCategoryFromTheCatalogueSearch() {
        ActivityController<CategoryListActivity> editor = openCategoryEditor();
        CategoryListActivity catalogue = editor.get();
        View save = catalogue.findViewById(R.id.save_line);
        EditText name = catalogue.findViewById(R.id.category_name_et);
        EditText title = catalogue.findViewById(R.id.sub_category_name_et);
        EditText field = catalogue.findViewById(R.id.textin);

        // Saving with every box empty sets an error on each of the three inputs and writes
        // nothing.
        save.performClick();
        assertEquals("Please enter your category", name.getError().toString());
        assertEquals("Please enter your title", title.getError().toString());
        assertEquals("Please add your field names", field.getError().toString());
        assertTrue(categoryNames().isEmpty());

        name.setText("Websites");
        title.setText("Forum");
        field.setText("User");
        // Add field moves the typed name into the field list, so the same input box can take the
        // next name.
        Screens.click(catalogue.findViewById(R.id.field_names_layout), "Add field");
        // the fields added before a pause stay
        editor.pause().resume();
        field.setText("Pass");
        Screens.click(catalogue.findViewById(R.id.field_names_layout), "Add field");
        save.performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(catalogue).getNextStartedActivity().getComponent().getClassName());
        assertEquals(asList("Websites"), categoryNames());
        // The stored list holds the new entry and the placeholder, in that order. Both get the
        // same field names, which is why get(1) is checked too.
        List<SubCategory> stored = entries(categoryId("Websites"));
        assertEquals(asList("Forum", "add Websites information"), titles(categoryId("Websites")));
        assertEquals(asList("User", "Pass"), fieldNames(stored.get(0)));
        assertEquals(asList("User", "Pass"), fieldNames(stored.get(1)));
    }

    @Test
    public void editSaveAndCopyAnEntry() {
        // The seeded entry starts with empty values, so the saved values below can only have come
        // from this edit.
        SubCategory mail = seed("Login", LOGIN, "My mail").get(0);
        ShowFieldsActivity entry = showFields(mail);
        EditText title = entry.findViewById(R.id.subcategory_name_et);
        assertEquals("My mail", title.getText().toString());

        // The entry opens read-only, and tapping Edit makes the title and values editable before
        // they are typed.
        tap(entry, "Edit");
        title.setText("Work mail");
        value(entry, 0).setText("me@example.com");
        value(entry, 1).setText("s3cret");
        tap(entry, "Save");

        assertEquals(asList("Work mail", "add Login information"), titles(mail.category_id));
        List<HashMap<String, String>> stored = fields(mail);
        assertEquals(Security.encrypt("me@example.com", KEY), stored.get(0).get("FIELD_VALUE"));
        assertEquals(Security.encrypt("s3cret", KEY), stored.get(1).get("FIELD_VALUE"));
        assertEquals(asList("User Name", "Password"), fieldNames(mail));

        // The entry is reread from the database instead of reusing mail, so the screen shows the
        // saved title and values.
        entry = showFields(entries(mail.category_id).get(0));
        assertEquals("Work mail", ((EditText) entry.findViewById(R.id.subcategory_name_et)).getText().toString());
        assertEquals("me@example.com", value(entry, 0).getText().toString());
        assertEquals("s3cret", value(entry, 1).getText().toString());
        // Releasing a touch on the right edge of the password value copies its decrypted text to
        // the clipboard.
        tapRightEdge(value(entry, 1));
        ClipboardManager clipboard = (ClipboardManager) entry.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("s3cret", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void emptyTitleIsRefusedAndBackWithUnsavedChangesAsks() {
        SubCategory mail = seed("Login", LOGIN, "My mail").get(0);
        ShowFieldsActivity entry = showFields(mail);
        EditText title = entry.findViewById(R.id.subcategory_name_et);
        tap(entry, "Edit");
        value(entry, 0).setText("me@example.com");
        title.setText("");
        // With an empty title, the save is refused before anything is written, including the User
        // Name value typed above.
        tap(entry, "Save");

        assertEquals("Please enter your title", title.getError().toString());
        assertEquals(asList("My mail", "add Login information"), titles(mail.category_id));
        assertEquals("", Security.decrypt(fields(mail).get(0).get("FIELD_VALUE"), KEY));

        // With an unsaved change pending, back shows a confirmation dialog instead of leaving, so
        // no activity is started.
        entry.onBackPressed();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals("You have changed field value. Do you want exit with out save?",
                shadowOf(prompt).getMessage().toString());
        assertNull(shadowOf(entry).getNextStartedActivity());
    }

    @Test
    public void addAndDeleteFields() {
        SubCategory mail = seed("Login", LOGIN, "My mail").get(0);
        ShowFieldsActivity entry = showFields(mail);
        LinearLayout rows = entry.findViewById(R.id.container);

        // Add field opens a dialog whose single EditText takes the new field name, and Add stores
        // the field and appends a row.
        menu(entry, R.id.action_add_field);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(dialog, EditText.class).setText("PIN");
        Screens.click(dialog, "Add");
        assertEquals(asList("User Name", "Password", "PIN"), fieldNames(mail));
        assertEquals("PIN", ((TextInputLayout) rows.getChildAt(2)).getHint().toString());

        // Pressing Add with an empty name only shows a toast, and the entry keeps its three
        // fields.
        menu(entry, R.id.action_add_field);
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Add");
        assertEquals("Field title is empty!", ShadowToast.getTextOfLatestToast());
        assertEquals(3, fieldNames(mail).size());

        // Delete-field mode turns the right-edge tap on a value into removal of that field. Here
        // that is row 0, User Name, which leaves two rows.
        menu(entry, R.id.action_delete_field);
        tapRightEdge(value(entry, 0));
        assertEquals(asList("Password", "PIN"), fieldNames(mail));
        assertEquals(2, rows.getChildCount());
    }

    @Test
    public void deleteAnEntryAfterConfirming() {
        List<SubCategory> login = seed("Login", LOGIN, "My mail", "My shop");
        ShowFieldsActivity entry = showFields(login.get(0));

        // Cancel in the delete dialog leaves every title, including the placeholder, in place.
        tap(entry, "Delete");
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Cancel");
        assertEquals(asList("My mail", "My shop", "add Login information"), titles(login.get(0).category_id));

        tap(entry, "Delete");
        // Yes removes the entry's row and all its fields, then returns to home. My shop and the
        // placeholder remain.
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes");
        assertEquals(asList("My shop", "add Login information"), titles(login.get(0).category_id));
        assertTrue(fields(login.get(0)).isEmpty());
        assertEquals(MainActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteACategoryByLongPressInHome() {
        SubCategory mail = seed("Login", LOGIN, "My mail").get(0);
        seed("Bank Account", new String[]{"Account Number"}, "My bank");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle();
        ExpandableListView categories = main.findViewById(R.id.list_category);

        longPress(categories, 1);
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Cancel");
        assertEquals(asList("Login", "Bank Account"), categoryNames());

        // Confirming with Ok deletes the category together with its entries and their fields, and
        // the home list then shows only Bank Account.
        longPress(categories, 0);
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ok");
        idle();
        assertEquals(asList("Bank Account"), categoryNames());
        assertTrue(entries(mail.category_id).isEmpty());
        assertTrue(fields(mail).isEmpty());
        assertEquals("Bank Account\n1\n", Screens.text(categories));

        // Edit category opens nothing; it only shows a hint toast and leaves the list unchanged.
        fabMenu(main, "Edit category");
        assertEquals("Long press a category to delete it", ShadowToast.getTextOfLatestToast());
        assertEquals("Bank Account\n1\n", Screens.text(main.findViewById(R.id.list_category)));
    }

    @Test
    public void categoryEditorTourShowsOnTheFirstVisitOnly() {
        // The first tour tip appears only after a delay, so it is absent right after opening and
        // visible after the clock advances two seconds.
        String firstTip = "\"You can add own category like Website Lists, My Bank List Logins etc.. ";
        CategoryListActivity catalogue = openCategoryEditor().get();
        View content = catalogue.findViewById(android.R.id.content);
        assertNull(Screens.find(content, firstTip));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(Screens.find(content, firstTip));
        // GOT IT advances the tour to the next tip, the one about sub category items.
        Screens.click(content, "GOT IT");
        assertTrue(Screens.text(content).contains("Give sub category item like Amazon webite login"));

        // On the second visit, three idle seconds pass without any tip button showing.
        catalogue = openCategoryEditor().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(Screens.text(catalogue.findViewById(android.R.id.content)).contains("GOT IT"));
    }

    /**
     * Stores the entries in the category as the catalogue does, then its placeholder entry as
     * ShowFieldsActivity.addNewDatas makes it
     */
    private List<SubCategory> seed(String category, String[] fieldNames, String... titles) {
        // Titles must not be empty, because the category id is taken from the first created entry.
        // The placeholder entry and its fields are written last, so titles() lists it after the
        // real entries.
        DBAdapter db = new DBAdapter(context).open();
        List<SubCategory> entries = new ArrayList<>();
        for (String title : titles) {
            // The id of the first created entry's category is used below for the placeholder's row
            // and fields.
            entries.add(db.addNewCategoryOrSubCategoryFields(category, title, fieldNames));
        }
        String categoryId = entries.get(0).category_id;
        ContentValues placeholder = new ContentValues();
        placeholder.put("CATEGORY_ID", categoryId);
        // The placeholder title comes from getDummyCategoryName and is stored encrypted, like real
        // titles. It is the "add Login information" seen in the lists.
        placeholder.put("SUBCATEGORY_NAME", Security.encrypt(db.getDummyCategoryName(categoryId), KEY));
        long placeholderId = db.insertSubCetegory(placeholder);
        for (String fieldName : fieldNames) {
            ContentValues field = new ContentValues();
            // Placeholder values are the encryption of the empty string, matching what a fresh
            // entry stores.
            field.put("FIELD_VALUE", Security.encrypt("", KEY));
            field.put("FIELD_NAME", fieldName);
            field.put("SUBCATEGORY_ID", placeholderId);
            field.put("CATEGORY_ID", categoryId);
            db.insertFields(field);
        }
        db.close();
        return entries;
    }

    /**
     * Opens a stored entry as HomeFragment does
     */
    private ShowFieldsActivity showFields(SubCategory entry) {
        // These extras mirror what home sends for an existing entry. The "show" status opens it
        // read-only with the given title and ids.
        Intent intent = new Intent(context, ShowFieldsActivity.class)
                .putExtra("status", "show")
                .putExtra("subcategory_name", entry.subCategoryName)
                .putExtra("_id", entry.id)
                .putExtra("category_id", entry.category_id);
        // setup runs the activity through create, start and resume. idle then lets posted work
        // fill the rows.
        ShowFieldsActivity activity = Robolectric.buildActivity(ShowFieldsActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Taps the catalogue row showing {@code category} and opens the new entry it starts
     */
    private ShowFieldsActivity pick(CategoryListActivity catalogue, String category) {
        idle();
        RecyclerView rows = catalogue.findViewById(R.id.dialog_recycler_view);
        ((View) Screens.find(rows, category).getParent()).performClick();
        Intent intent = shadowOf(catalogue).getNextStartedActivity();
        // The catalogue must mark a new entry for removal if it is not saved; the back test
        // depends on this.
        assertTrue(intent.getBooleanExtra("deleteIfNotSaved", false));
        ShowFieldsActivity activity = Robolectric.buildActivity(ShowFieldsActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Searches the catalogue for a name it lacks and taps the empty view
     */
    private ActivityController<CategoryListActivity> openCategoryEditor() {
        ActivityController<CategoryListActivity> editor = Robolectric.buildActivity(CategoryListActivity.class).setup();
        CategoryListActivity catalogue = editor.get();
        idle();
        // The query is set without submitting, which starts the filter. "Websites" is not in the
        // catalogue, so the empty view should appear.
        find(catalogue.getWindow().getDecorView(), SearchView.class).setQuery("Websites", false);
        View empty = catalogue.findViewById(R.id.empty_view);
        // the filter runs on its own thread and posts the result to the main looper
        for (int i = 0; i < 200 && empty.getVisibility() != View.VISIBLE; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure rather than being ignored.
                throw new AssertionError(e);
            }
            idle();
        }
        assertEquals(View.VISIBLE, empty.getVisibility());
        empty.performClick();
        idle();
        // Tapping the empty view swaps in the own-category form, whose name box must now exist.
        assertNotNull(catalogue.findViewById(R.id.category_name_et));
        return editor;
    }

    private static void fabMenu(MainActivity main, String item) {
        // Opens the floating menu first; its items can only be found by label after that.
        main.findViewById(R.id.fab).performClick();
        Screens.click(main.findViewById(R.id.fabMenu), item);
        idle();
    }

    private static void menu(ShowFieldsActivity activity, int itemId) {
        Toolbar toolbar = activity.findViewById(R.id.showfields_toolbar);
        // The assertion fails if the toolbar menu has no item with this id or the item does not
        // handle the action.
        assertTrue(toolbar.getMenu().performIdentifierAction(itemId, 0));
    }

    private static void longPress(ExpandableListView list, int position) {
        // The listener is called directly with the visible child at that position, instead of
        // simulating a touch.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position,
                list.getItemIdAtPosition(position));
    }

    /**
     * Taps the clickable row holding the label
     */
    private static void tap(Activity activity, String label) {
        // The label is looked up among visible views of the content, and the assert message names
        // the missing label.
        TextView found = Screens.find(activity.findViewById(android.R.id.content), label);
        assertNotNull(label, found);
        ((View) found.getParent()).performClick();
    }

    /**
     * Lifts a finger off the icon at the right end of a field's value
     */
    private static void tapRightEdge(EditText value) {
        idle();
        // idle lets pending layout work run first so getRight and getHeight have real sizes. The
        // ACTION_UP lands 1 pixel inside the right bound at half the height, where the value's
        // icon sits.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, value.getRight() - 1, value.getHeight() / 2f, 0);
        value.dispatchTouchEvent(up);
    }

    private static EditText value(ShowFieldsActivity activity, int row) {
        LinearLayout rows = activity.findViewById(R.id.container);
        // Each row under the container holds its value EditText with id textout. Row indexes
        // follow the stored field order.
        return rows.getChildAt(row).findViewById(R.id.textout);
    }

    /**
     * Depth-first search that tests the view itself before its children. It returns the first
     * match found, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle() {
        // Runs every message already queued on the main looper, without advancing the clock for
        // delayed ones.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> categoryNames() {
        // Category names come back in the order getAllCategory returns, and the tests compare that
        // order.
        DBAdapter db = new DBAdapter(context).open();
        List<String> names = new ArrayList<>();
        for (Category category : db.getAllCategory()) {
            names.add(category.category_name);
        }
        db.close();
        return names;
    }

    private String categoryId(String name) {
        DBAdapter db = new DBAdapter(context).open();
        // Called only for a name known to exist; the lookup's result is dereferenced without a
        // check.
        String id = db.getCategoryByName(name).id;
        db.close();
        return id;
    }

    private List<SubCategory> entries(String categoryId) {
        DBAdapter db = new DBAdapter(context).open();
        // The list includes the placeholder entry, which the assertions show last.
        List<SubCategory> entries = db.getSubCategoryList(categoryId);
        db.close();
        return entries;
    }

    private List<String> titles(String categoryId) {
        List<String> titles = new ArrayList<>();
        for (SubCategory entry : entries(categoryId)) {
            // Titles are stored encrypted, so they are decrypted with KEY before being compared.
            titles.add(Security.decrypt(entry.subCategoryName, KEY));
        }
        return titles;
    }

    private List<HashMap<String, String>> fields(SubCategory entry) {
        DBAdapter db = new DBAdapter(context).open();
        // Fields are looked up by both the category id and the entry id. A deleted entry yields an
        // empty list.
        List<HashMap<String, String>> fields = db.getFields(entry.category_id, entry.id);
        db.close();
        return fields;
    }

    private List<String> fieldNames(SubCategory entry) {
        List<String> names = new ArrayList<>();
        for (HashMap<String, String> field : fields(entry)) {
            // Names are collected in stored order, so the assertions also check the order in which
            // fields were added.
            names.add(field.get("FIELD_NAME"));
        }
        return names;
    }
}
