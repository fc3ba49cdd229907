/*
 * Binds a list of SubCategory items to RecyclerView rows. Each row shows the decrypted name with
 * an icon chosen from its parent category's name. Tapping the name opens ShowFieldsActivity with
 * that item's ids. Each bind opens and closes its own DBAdapter to look up the category.
 */
package com.telledor.passwordmanagerfree.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telledor.passwordmanagerfree.DBAdapter;
import com.telledor.passwordmanagerfree.R;
import com.telledor.passwordmanagerfree.Security;
import com.telledor.passwordmanagerfree.ShowFieldsActivity;
import com.telledor.passwordmanagerfree.Utils.ImageUtils;
import com.telledor.passwordmanagerfree.model.SubCategory;

import java.util.List;

public class HomeSubCategoryAdapter extends RecyclerView.Adapter<HomeSubCategoryAdapter.MyViewHolder> {

    /**
     * Held by reference, so the caller must notify the adapter after changing the list.
     */
    List<SubCategory> subCategoryList;
    Context context;

    public HomeSubCategoryAdapter(List<SubCategory> subCategoryList, Context context) {
        this.context = context;
        this.subCategoryList = subCategoryList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sub_category_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final SubCategory subCategory = subCategoryList.get(position);
        // Names are stored encrypted and are decrypted only for display; the intent below passes
        // the encrypted form.
        holder.subCategory.setText(Security.decrypt(subCategory.subCategoryName, "0709199011822307"));

        DBAdapter dbAdapter = new DBAdapter(context);
        dbAdapter.open();

        // The icon follows the parent category's name, looked up with one database query per bound
        // row.
        int img = ImageUtils.getCategoryImage(dbAdapter.getCategoryById(subCategory.category_id).category_name);

        dbAdapter.close();

        holder.icon.setImageResource(img);

        // Only the title view is clickable. The listener is replaced on each rebind, so a recycled
        // row opens the item it currently shows.
        holder.subCategory.setOnClickListener((v) -> {
            Intent intent = new Intent(context, ShowFieldsActivity.class);
            intent.putExtra("status", "show");

            intent.putExtra("subcategory_name", subCategory.subCategoryName);
            intent.putExtra("_id", subCategory.id);
            intent.putExtra("category_id", subCategory.category_id);

            context.startActivity(intent);
        });


    }

    @Override
    public int getItemCount() {
        return subCategoryList.size();
    }

    /**
     * Caches the title and icon views, looked up once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView subCategory, subCategoryCount;
        ImageView icon;

        public MyViewHolder(View view) {
            super(view);
            subCategory = (TextView) view.findViewById(R.id.title);

            icon = (ImageView) view.findViewById(R.id.icon);

        }
    }
}
