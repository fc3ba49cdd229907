/*
 * Supplies the rows of a list view from a list of NavDrawerItem entries, each row showing an icon,
 * a title and an optional counter. The list passed to the constructor is kept by reference, so
 * getCount, getItem and getView read its current contents on every call. getView reuses the
 * recycled row the list view offers and inflates category_list_item only when none is given.
 */
package com.telledor.passwordmanagerfree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telledor.passwordmanagerfree.slidingmenu.model.NavDrawerItem;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<NavDrawerItem> navDrawerItems;

	public CategoryAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems) {
		this.context = context;
		this.navDrawerItems = navDrawerItems;
	}

	@Override
	public int getCount() {
		return navDrawerItems.size();
	}

	@Override
	public Object getItem(int position) {
		return navDrawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only inflate when no recycled row is offered; a recycled row still shows the previous
		// item, so every view below is set again.
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.category_list_item, null);
		}

		ImageView imgIcon = (ImageView) convertView.findViewById(R.id.icon);
		TextView txtTitle = (TextView) convertView.findViewById(R.id.title);
		TextView txtCount = (TextView) convertView.findViewById(R.id.counter);

		imgIcon.setImageResource(navDrawerItems.get(position).getIcon());        
		txtTitle.setText(navDrawerItems.get(position).getTitle());


		// Both branches set visibility because a recycled row keeps whatever state its last item
		// left; GONE takes the counter out of the layout so it leaves no gap.
		if(navDrawerItems.get(position).getCounterVisibility()){
			txtCount.setVisibility(View.VISIBLE);
			txtCount.setText(navDrawerItems.get(position).getCount());
		}else{
			txtCount.setVisibility(View.GONE);
		}

		return convertView;
	}

}
