/*
 * Plain holder for a subcategory's name, id and parent category id.
 */
package com.telledor.passwordmanagerfree.model;

public class SubCategory {
    public String subCategoryName = "";
    public String id;
    public String category_id;
}
