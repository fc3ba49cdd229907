/*
 * Caches the row's icon, label and clickable layout once per inflated row, so binding sets them
 * without repeating findViewById lookups.
 */
package com.telledor.passwordmanagerfree.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telledor.passwordmanagerfree.R;

class ViewHolderCategory extends RecyclerView.ViewHolder {
    TextView category__dialog_textView;
    LinearLayout category__dialog_layout;
    ImageView category_imageview;

    /**
     * The view ids must exist in the inflated row layout, or the fields stay null.
     */
    public ViewHolderCategory(View itemView) {
        super(itemView);
        category_imageview = (ImageView) itemView.findViewById(R.id.category_imageview);
        category__dialog_textView = (TextView) itemView.findViewById(R.id.category__dialog_textView);
        category__dialog_layout = (LinearLayout) itemView.findViewById(R.id.category__dialog_layout);
    }
}
