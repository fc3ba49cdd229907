/*
 * Stores a password vault in a local SQLite database of four tables: MASTER, CATEGORY, SUBCATEGORY
 * and FIELDS. DatabaseHelper builds the schema, and open() must be called before any other method
 * because every query goes through the db handle it sets. Rows are linked by _id values stored as
 * text in CATEGORY_ID and SUBCATEGORY_ID columns. Because the schema has no foreign keys, the
 * delete methods remove child rows themselves. Read methods return rows either as HashMaps keyed
 * by column name or as Category and SubCategory objects, while writers take ContentValues.
 */
package com.telledor.passwordmanagerfree;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;
import android.util.Log;

import com.telledor.passwordmanagerfree.model.Category;
import com.telledor.passwordmanagerfree.model.SubCategory;

import java.util.ArrayList;
import java.util.HashMap;

public class DBAdapter {

    private static final String DATABASE_NAME = "passwordmanager.db";
    /**
     * Raising this value makes SQLiteOpenHelper run onUpgrade, which drops every table.
     */
    private static final int DATABASE_VERSION = 1;
    private final Context context;
    private static final String TAG = "DBAdapter";
    /**
     * Stays null until open() runs, so calling any query or write method before open() fails.
     */
    private SQLiteDatabase db;
    private DatabaseHelper DBHelper;

    /**
     * Only builds the helper; no database file is opened or created until open().
     */
    public DBAdapter(Context ctx) {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    /**
     * SQLiteOpenHelper calls onCreate when the file does not exist yet, and onUpgrade when the
     * stored version is lower than DATABASE_VERSION.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase DB) {
            // Question and Answer have no declared type, so SQLite stores whatever value is given.
            // Only MASTERPASSWORD is NOT NULL.
            DB.execSQL("CREATE TABLE " + Tables.MASTER + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    MasterColumns.MASTERPASSWORD + " TEXT NOT NULL" + "," + MasterColumns.Question + " ," + MasterColumns.Answer + " );");
            DB.execSQL("CREATE TABLE " + Tables.CATEGORY + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    CategoryColumns.CATEGORY_NAME + " TEXT NOT NULL);");
            // CATEGORY_ID is TEXT, so a parent's numeric _id is written and compared as a string,
            // such as "3".
            DB.execSQL("CREATE TABLE " + Tables.SUBCATEGORY + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    SupCategoryColumns.CATEGORY_ID + " TEXT," + SupCategoryColumns.SUBCATEGORY_NAME + " TEXT);");
            // Each FIELDS row points to both its category and its subcategory, so both ids are
            // needed to query it.
            DB.execSQL("CREATE TABLE " + Tables.FIELDS + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    FieldsColumns.FIELD_NAME + " TEXT" + "," + FieldsColumns.FIELD_VALUE + " TEXT," +
                    FieldsColumns.CATEGORY_ID + " TEXT," + FieldsColumns.SUBCATEGORY_ID + " TEXT);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The upgrade does not migrate data. It drops all four tables and rebuilds them empty
            // through onCreate.
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS " + Tables.MASTER);
            db.execSQL("DROP TABLE IF EXISTS " + Tables.CATEGORY);
            db.execSQL("DROP TABLE IF EXISTS " + Tables.SUBCATEGORY);
            db.execSQL("DROP TABLE IF EXISTS " + Tables.FIELDS);
            onCreate(db);
        }
    }

    //---opens the database---
    public DBAdapter open() throws SQLException {
        // getWritableDatabase creates or upgrades the file on first use, so onCreate or onUpgrade
        // may run inside this call.
        db = DBHelper.getWritableDatabase();
        return this;
    }

    //---closes the database---
    public void close() {
        // Closes the helper's database. Callers must call open() again before the next query.
        DBHelper.close();
    }

    //---insert a master into the database---
    public long insertMaster(ContentValues content) {
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
        return db.insert(Tables.MASTER, null, content);
    }

    /**
     * Update the master password row matching the old password
     */
    public int updateMaster(ContentValues content, String oldpassword) {
        // Matches on the current password value rather than _id, and returns the number of rows
        // changed. Zero means the old password was not found.
        return db.update(Tables.MASTER, content, MasterColumns.MASTERPASSWORD +
                " = ?", new String[]{oldpassword});
    }

    /**
     * Update the master password row matching the old password
     */
    public int updateMasterPassword(ContentValues content, String oldpassword) {
        // Runs the same update as updateMaster.
        return db.update(Tables.MASTER, content, MasterColumns.MASTERPASSWORD +
                " = ?", new String[]{oldpassword});
    }

    //---insert a category entry---
    public long insertCetegory(ContentValues content) {
        return db.insert(Tables.CATEGORY, null, content);
    }

    //---insert a SubCategory entry---
    public long insertSubCetegory(ContentValues content) {
        return db.insert(Tables.SUBCATEGORY, null, content);
    }

    //---update a SubCategory entry---
    public long updateSubCetegory(ContentValues content, String sub_category_Id) {
        // Returns the number of rows changed. Zero means no SUBCATEGORY row has that _id.
        return db.update(Tables.SUBCATEGORY, content, "_id = ?", new String[]{sub_category_Id});
    }

    //---update a subcategory fields entry---
    public long updateFields(ContentValues content, String field_id) {
        return db.update(Tables.FIELDS, content, "_id = ?", new String[]{field_id});
    }

    //---insert a Fields entry---
    public long insertFields(ContentValues content) {
        return db.insert(Tables.FIELDS, null, content);
    }

    //---loads all categories as maps---
    public ArrayList<HashMap<String, String>> getCategoryDatas() {
        // The query names the table literally, so it must stay in step with Tables.CATEGORY.
        Cursor c = db.rawQuery("SELECT * FROM CATEGORY", null);
        HashMap<String, String> category = new HashMap<String, String>();
        ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();
        String[] from = new String[]{BaseColumns._ID, CategoryColumns.CATEGORY_NAME};

        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    // A new map is made for each row; reusing one map would make every list entry
                    // point to the last row.
                    category = new HashMap<String, String>();
                    for (int i = 0; i < from.length; i++) {
                        category.put(from[i], c.getString(c.getColumnIndex(from[i])));
                        Log.d("z", "category value " + c.getString(c.getColumnIndex(from[i])));
                    }
                    wordList.add(category);
                } while (c.moveToNext());
            }
        } else Log.d("z", "category is null");

        c.close();
        return wordList;
    }

    /**
     * Load all subcategories grouped by
     * category id
     *
     * @return full subcategory based on their parent category
     */
    public ArrayList<ArrayList<HashMap<String, String>>> getFullSubCategoryDatas() {
        // Builds one inner list per category id, in the order getCategoryIDs returns them. A
        // category with no subcategories still adds an empty list, which keeps positions aligned
        // with the categories.
        ArrayList<ArrayList<HashMap<String, String>>> fullSubCategory = new ArrayList<ArrayList<HashMap<String, String>>>();
        ArrayList<String> categoryIDs = getCategoryIDs();
        for (int i = 0; i < categoryIDs.size(); i++) {
            Log.d("z", "sub category " + getSubCategoryDatas(categoryIDs.get(i)));
            fullSubCategory.add(getSubCategoryDatas(categoryIDs.get(i)));
        }
        return fullSubCategory;
    }

    /**
     * Load subcategory based on category
     *
     * @return subcategory based on category
     */
    public ArrayList<HashMap<String, String>> getSubCategoryDatas(String category_id) {
        // Each map has the keys _id, CATEGORY_ID and SUBCATEGORY_NAME. SUBCATEGORY_NAME holds the
        // value as written, which insertNewSubCategory encrypts.
        Cursor c = db.rawQuery("SELECT * FROM SUBCATEGORY where CATEGORY_ID = ? ",
                new String[]{String.valueOf(category_id)});
        HashMap<String, String> subCategory = new HashMap<String, String>();
        ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();
        String[] from = new String[]{BaseColumns._ID, SupCategoryColumns.CATEGORY_ID, SupCategoryColumns.SUBCATEGORY_NAME};

        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    subCategory = new HashMap<String, String>();
                    for (int i = 0; i < from.length; i++) {
                        subCategory.put(from[i], c.getString(c.getColumnIndex(from[i])));
                        Log.d("z", "map is " + c.getCount() + "s " + category_id);
                    }
                    wordList.add(subCategory);
                } while (c.moveToNext());
            }
        }

        c.close();
        return wordList;
    }

    /**
     * Load fields based on category id and subcategory id
     *
     * @return fields of the subcategory
     */
    public ArrayList<HashMap<String, String>> getFields(String category_id, String sub_category_id) {
        // Both ids must match. A field row is found only under the subcategory and category it was
        // inserted with.
        Cursor c = db.rawQuery("SELECT * FROM FIELDS where SUBCATEGORY_ID = ? and " +
                "CATEGORY_ID = ? ", new String[]{String.valueOf(sub_category_id), String.valueOf(category_id)});
        HashMap<String, String> fields = new HashMap<String, String>();
        ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();
        String[] from = new String[]{FieldsColumns.FIELD_NAME, FieldsColumns.FIELD_VALUE,
                BaseColumns._ID};

        if (c != null) {
            if (c.moveToFirst()) {
                do {

                    fields = new HashMap();
                    for (int i = 0; i < from.length; i++) {
                        fields.put(from[i], c.getString(c.getColumnIndex(from[i])));
                        Log.d("z", "map is " + fields.keySet());

                    }
                    wordList.add(fields);
                } while (c.moveToNext());
            }
        }

        c.close();
        Log.d("****db value *****", "" + wordList.size());
        return wordList;
    }

    /**
     * Get all category id
     *
     * @return category id as arraylist
     */
    public ArrayList<String> getCategoryIDs() {
        // Returns each CATEGORY _id as a string, or an empty list when the table has no rows.
        Cursor c = db.rawQuery("SELECT _id FROM CATEGORY", null);
        ArrayList<String> wordList = new ArrayList<String>();
        String[] from = new String[]{BaseColumns._ID};

        if (c != null) {
            if (c.moveToFirst()) {
                do {

                    for (int i = 0; i < from.length; i++) {
                        wordList.add(c.getString(c.getColumnIndex(from[i])));
                        Log.d("z", "category ID value " + c.getString(c.getColumnIndex(from[i])));
                    }

                } while (c.moveToNext());
            }
        } else Log.d("z", "category ID is null");

        c.close();
        return wordList;
    }

    public boolean deleteCategory(String categoryId) {
        // The same argument array serves all three deletes, because the children store the
        // category _id as text in their CATEGORY_ID columns.
        String[] args = new String[]{String.valueOf(categoryId)};
        // The result reflects only the CATEGORY delete. Child rows are removed whether or not the
        // category existed, and their counts are ignored.
        boolean deleted = db.delete(Tables.CATEGORY, "_id=?", args) > 0;
        db.delete(Tables.SUBCATEGORY, SupCategoryColumns.CATEGORY_ID + "=?", args);
        db.delete(Tables.FIELDS, FieldsColumns.CATEGORY_ID + "=?", args);
        return deleted;
    }

    //---deletes a subcategory and its fields---
    public boolean deletesubCategory(String subcategorycategoryId) {
        // Fields are matched by SUBCATEGORY_ID alone. The result is true only if the SUBCATEGORY
        // row itself was deleted.
        String[] args = new String[]{String.valueOf(subcategorycategoryId)};
        boolean deleted = db.delete(Tables.SUBCATEGORY, "_id=?", args) > 0;
        db.delete(Tables.FIELDS, FieldsColumns.SUBCATEGORY_ID + "=?", args);
        return deleted;
    }

    //---deletes a particular field---
    public boolean deleteField(String fieldId) {
        return db.delete(Tables.FIELDS, "_id=?", new String[]{String.valueOf(fieldId)}) > 0;
    }

    /**
     * Build the placeholder text for a category from its category id
     *
     * @return placeholder text, or empty if the category is not found
     */
    public String getDummyCategoryName(String category_id) {
        Cursor c = db.rawQuery("SELECT CATEGORY_NAME FROM CATEGORY where _id= ?",
                new String[]{String.valueOf(category_id)});

        if (c != null) {
            if (c.moveToFirst()) {
                // For a stored name "Bank", this returns "add Bank information".
                String category_name = "add " + c.getString(c.getColumnIndex(CategoryColumns.CATEGORY_NAME)) + " information";
                c.close();
                return category_name;
            }
        }
        c.close();
        return "";
    }

    public int countmaster() {
        int count = 0;
        // Counts every MASTER row, so 0 means no master password has been saved yet.
        Cursor c = db.rawQuery("select * from 'MASTER'", null);
        count = c.getCount();
        c.close();
        return count;
    }

    /**
     * Look up the given master password
     *
     * @return the password if it is stored, otherwise "empty"
     */
    public String getMasterPassword(String password) {
        // Returns the stored value equal to the argument, or the literal "empty" when there is no
        // match. A match therefore returns the argument itself.
        Cursor c = db.rawQuery("SELECT MASTERPASSWORD FROM MASTER where MASTERPASSWORD= ?",
                new String[]{String.valueOf(password)});
        String masterPassword = "empty";
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    masterPassword = c.getString(c.getColumnIndex(MasterColumns.MASTERPASSWORD));
                    Log.d("z", "MASTERPASSWORD value found");
                } while (c.moveToNext());
            }
        }

        c.close();
        return masterPassword;
    }

    /**
     * Get the stored master password
     *
     * @return the stored password, otherwise "empty"
     */
    public String getMasterPassword() {
        // Unlike the overload above, this reads every MASTER row without a filter.
        Cursor c = db.rawQuery("select * from 'MASTER'", null);
        String masterPassword = "empty";
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    // Each row overwrites the result, so with several rows the value from the last
                    // row the cursor visits is returned.
                    masterPassword = c.getString(c.getColumnIndex(MasterColumns.MASTERPASSWORD));
                    Log.d("z", "MASTERPASSWORD value found");
                } while (c.moveToNext());
            }
        }

        c.close();
        return masterPassword;
    }

    public String getForgotMasterPassword(String question, String answer) {
        // Both the question and the answer must match one MASTER row.
        Cursor c = db.rawQuery("SELECT MASTERPASSWORD FROM MASTER where Question= ? and " +
                "" + MasterColumns.Answer + "= ?", new String[]{String.valueOf(question), String.valueOf(answer)});
        String masterPassword = "empty";
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    masterPassword = c.getString(c.getColumnIndex(MasterColumns.MASTERPASSWORD));
                    Log.d("z", "MASTERPASSWORD value found");
                } while (c.moveToNext());
            }
        }

        c.close();
        // The result always passes through Security.decrypt with the same key string used for
        // subcategory names. When no row matches, the literal "empty" is what gets passed in.
        return Security.decrypt(masterPassword, "0709199011822307");
    }

    /**
     * Load all category
     *
     * @return category as arraylist
     */
    public ArrayList<Category> getAllCategory() {
        // Same query as getCategoryDatas, but each row becomes a Category with its id and
        // category_name set.
        Cursor c = db.rawQuery("SELECT * FROM CATEGORY", null);
        ArrayList<Category> categories = new ArrayList<Category>();
        Category category = new Category();
        String[] from = new String[]{BaseColumns._ID, CategoryColumns.CATEGORY_NAME};

        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    category = new Category();
                    category.category_name = c.getString(c.getColumnIndex(from[1]));
                    category.id = c.getString(c.getColumnIndex(from[0]));
                    categories.add(category);
                } while (c.moveToNext());
            }
        } else
            Log.d("z", "category is null");

        c.close();
        return categories;
    }

    /**
     * Load all subcategories
     *
     * @return subcategories as arraylist
     */
    public ArrayList<SubCategory> getAllSubCategoryList() {
        // Joins every category's subcategories into one flat list, category by category in
        // getCategoryIDs order.
        ArrayList<SubCategory> fullSubCategory = new ArrayList<SubCategory>();
        ArrayList<String> categoryIDs = getCategoryIDs();
        for (int i = 0; i < categoryIDs.size(); i++)
            fullSubCategory.addAll(getSubCategoryList(categoryIDs.get(i)));

        return fullSubCategory;
    }

    /**
     * @return subcategory based on category id without dummy
     */
    public ArrayList<SubCategory> getAllSubCategoryListWithoutDummy(String categoryId) {

        ArrayList<SubCategory> subCategory = new ArrayList<SubCategory>();
        ArrayList<SubCategory> fullSubCategory = new ArrayList<SubCategory>();
        // A null categoryId means all categories; otherwise only the given one is read.
        if (categoryId == null) {
            ArrayList<String> categoryIDs = getCategoryIDs();
            for (int i = 0; i < categoryIDs.size(); i++) {
                subCategory = getSubCategoryList(categoryIDs.get(i));
                // The last row the cursor returned for each category is dropped. A category with 3
                // subcategories contributes 2, and one with 0 or 1 contributes none.
                if (subCategory.size() > 1) {
                    subCategory.remove(subCategory.size() - 1);
                    fullSubCategory.addAll(subCategory);
                }
            }
        } else {
            subCategory = getSubCategoryList(categoryId);
            if (subCategory.size() > 1) {
                subCategory.remove(subCategory.size() - 1);
                fullSubCategory.addAll(subCategory);
            }
        }

        return fullSubCategory;
    }

    /**
     * Load subcategory based on category id
     *
     * @return subcategory based on category id
     */
    public ArrayList<SubCategory> getSubCategoryList(String category_id) {
        Cursor c = db.rawQuery("SELECT * FROM SUBCATEGORY where CATEGORY_ID = ? ",
                new String[]{String.valueOf(category_id)});
        ArrayList<SubCategory> subCategories = new ArrayList<SubCategory>();
        String[] from = new String[]{BaseColumns._ID, SupCategoryColumns.CATEGORY_ID, SupCategoryColumns.SUBCATEGORY_NAME};

        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    SubCategory subCategory = new SubCategory();
                    // Every pass of this loop assigns the same three fields from the current row,
                    // so the object ends up holding that row's values.
                    for (int i = 0; i < from.length; i++) {

                        subCategory.id = c.getString(c.getColumnIndex(from[0]));
                        subCategory.category_id = c.getString(c.getColumnIndex(from[1]));
                        subCategory.subCategoryName = c.getString(c.getColumnIndex(from[2]));

                        Log.d("z", "map is " + c.getCount() + "s " + category_id);
                    }
                    subCategories.add(subCategory);
                } while (c.moveToNext());
            }
        }

        c.close();
        return subCategories;
    }

    /**
     * Get category based on name
     *
     * @return category object
     */
    public Category getCategoryByName(String categoryName) {
        Log.d("z", "ok  o");
        Cursor c = db.rawQuery("SELECT * FROM CATEGORY where CATEGORY_NAME = ? ",
                new String[]{String.valueOf(categoryName)});
        // Stays null when no row has this name. With several matches, the last one visited is
        // returned.
        Category category = null;
        String[] from = new String[]{BaseColumns._ID, CategoryColumns.CATEGORY_NAME};

        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    category = new Category();
                    category.category_name = c.getString(c.getColumnIndex(from[1]));
                    category.id = c.getString(c.getColumnIndex(from[0]));
                } while (c.moveToNext());
            }
        }

        c.close();
        return category;
    }

    /**
     * Get category based on id
     *
     * @return category object
     */
    public Category getCategoryById(String id) {
        Log.d("z", "ok  o");
        // Returns null when no CATEGORY row has this _id.
        Cursor c = db.rawQuery("SELECT * FROM CATEGORY where _id = ? ",
                new String[]{String.valueOf(id)});
        Category category = null;
        String[] from = new String[]{BaseColumns._ID, CategoryColumns.CATEGORY_NAME};

        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    category = new Category();
                    category.category_name = c.getString(c.getColumnIndex(from[1]));
                    category.id = c.getString(c.getColumnIndex(from[0]));
                } while (c.moveToNext());
            }
        }

        c.close();
        return category;
    }

    /**
     * Add category to database if missing, save category id in sub category,
     * insert sub category and its fields
     */
    public SubCategory addNewCategoryOrSubCategoryFields(String categoryName, String subCategoryName,
                                                         String[] fieldsArray) {
        Log.d("z", "ok  o");
        // Reuses an existing category with the same name, so calling this twice with one name adds
        // subcategories under a single category.
        Category category = getCategoryByName(categoryName);
        if (category == null) {
            ContentValues values = new ContentValues();
            values.put(CategoryColumns.CATEGORY_NAME, categoryName);
            category = new Category();
            // Only id is set on a category created here; its category_name stays unset. A failed
            // insert yields the id "-1".
            category.id = "" + insertCetegory(values);
        }

        // The category id passed on as text becomes the parent link of the new subcategory and its
        // fields.
        return insertNewSubCategory(categoryName, subCategoryName, fieldsArray, "" + category.id);
    }

    @NonNull
    private SubCategory insertNewSubCategory(String categoryName, String subCategoryName, String[] fieldsArray,
                                             String category_id) {
        ContentValues subcat = new ContentValues();
        // The subcategory name is stored encrypted. ExpandableListAdapter decrypts it with the
        // same key string for display.
        String encryptedData = Security.encrypt(subCategoryName, "0709199011822307");

        subcat.put(SupCategoryColumns.CATEGORY_ID, category_id);
        subcat.put(SupCategoryColumns.SUBCATEGORY_NAME, encryptedData);

        // The subcategory is inserted before its fields because each field row needs this
        // generated id.
        long sub_category_id = insertSubCetegory(subcat);
        Log.d("z", "Inserted" + sub_category_id);

        // Adds one FIELDS row per entry in fieldsArray. An empty array leaves the subcategory with
        // no fields.
        for (int j = 0; j < fieldsArray.length; j++) {
            ContentValues fields = new ContentValues();
            fields.put(FieldsColumns.CATEGORY_ID, "" + category_id);
            fields.put(FieldsColumns.SUBCATEGORY_ID, "" + sub_category_id);
            fields.put(FieldsColumns.FIELD_NAME, fieldsArray[j]);
            // New fields start with an encrypted empty value, so stored FIELD_VALUEs keep the same
            // encrypted form as later edits through updateFields.
            fields.put(FieldsColumns.FIELD_VALUE,
                    Security.encrypt("", "0709199011822307"));

            long fields_id = insertFields(fields);
            Log.d("z", "Inserted fields" + fields_id);
        }
        // The returned object carries the encrypted name, matching what the read methods load from
        // the table.
        SubCategory subCategory = new SubCategory();
        subCategory.id = "" + sub_category_id;
        subCategory.category_id = "" + category_id;
        subCategory.subCategoryName = encryptedData;
        return subCategory;
    }

    /**
     * These names also appear literally inside the raw SQL strings above, so renaming one means
     * updating those queries too.
     */
    interface Tables {
        String MASTER = "MASTER";
        String CATEGORY = "CATEGORY";
        String SUBCATEGORY = "SUBCATEGORY";
        String FIELDS = "FIELDS";
    }

    public interface CategoryColumns {
        String CATEGORY_NAME = "CATEGORY_NAME";
    }

    public interface MasterColumns {

        String MASTERPASSWORD = "MASTERPASSWORD";
        String Question = "Question";
        String Answer = "Answer";
    }


    /**
     * CATEGORY_ID here has the same text as FieldsColumns.CATEGORY_ID, which lets deleteCategory
     * use one argument array for both tables.
     */
    public interface SupCategoryColumns {
        String CATEGORY_ID = "CATEGORY_ID";
        String SUBCATEGORY_NAME = "SUBCATEGORY_NAME";
    }

    public interface FieldsColumns {
        String FIELD_NAME = "FIELD_NAME";
        String FIELD_VALUE = "FIELD_VALUE";
        String CATEGORY_ID = "CATEGORY_ID";
        String SUBCATEGORY_ID = "SUBCATEGORY_ID";
    }
}
