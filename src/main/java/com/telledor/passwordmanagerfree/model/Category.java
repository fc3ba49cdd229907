/*
 * Holds a category's name, id and subcategories. getImage derives the icon from category_name
 * through ImageUtils and does not read the stored image field.
 */
package com.telledor.passwordmanagerfree.model;

import com.telledor.passwordmanagerfree.Utils.ImageUtils;

import java.util.List;

public class Category {
    public int getImage() {
        return ImageUtils.getCategoryImage(category_name);
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String category_name = "";
    public String id;
    private int image;

    public List<SubCategory> subCategoryList;


}
