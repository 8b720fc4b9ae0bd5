/*
 * Builds the category spinner's drop-down rows: ArrayAdapter fills each row's text from the list,
 * then getDropDownView picks the icon by comparing that label with the localized names of the
 * fixed categories.
 */
package com.sellara.sonswhatsapp.views.customs;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.sellara.sonswhatsapp.R;

import java.util.List;

/**
 * Class responsible to manage the list of sound categories.
 * 
 *
 */
public class CategoriesArrayAdapter extends ArrayAdapter<String> {

	private Context myContext = null;
	private List<String> categories = null;
	
	public CategoriesArrayAdapter(Context context, List<String> categories) {
		// ArrayAdapter inflates this row layout and writes each label into its text view; the same
		// list is kept for the label lookups below.
		super(context, R.layout.action_bar_spinner_item, R.id.category_text, categories);
		this.myContext = context;
		this.categories = categories;
	}

	@TargetApi(16)
	@Override   
	public View getDropDownView (int position, View convertView, ViewGroup parent) {
		View superView = super.getDropDownView(position, convertView, parent);
		
		ImageView categoryIcon = (ImageView)superView.findViewById(R.id.category_icon);
		
		// Matching is by exact string, so an icon appears only if the list holds these same
		// localized names.
		if (this.categories.get(position).equals(this.myContext.getString(R.string.activ_sound_listing_all))) {
			categoryIcon.setBackgroundResource(R.drawable.all);
			
		} else if (this.categories.get(position).equals(this.myContext.getString(R.string.activ_sound_listing_favorites))) {
			categoryIcon.setBackgroundResource(R.drawable.star);
			
		} else if (this.categories.get(position).equals(this.myContext.getString(R.string.activ_sound_listing_most_used))) {
			categoryIcon.setBackgroundResource(R.drawable.most_used);
			
		} else if (this.categories.get(position).equals(this.myContext.getString(R.string.activ_sound_listing_new_sounds))) {
			categoryIcon.setBackgroundResource(R.drawable.new_flag);
			
		} else if (this.categories.get(position).equals(this.myContext.getString(R.string.activ_sound_listing_my_sounds))) {
			categoryIcon.setBackgroundResource(R.drawable.my_sounds);
			  
		} else {  
			// A recycled row may still carry an earlier icon, so it is cleared; setBackground
			// exists only from API 16.
			if (Build.VERSION.SDK_INT < 16) {
				categoryIcon.setBackgroundDrawable(null);
			} else {
				categoryIcon.setBackground(null);
			}
		}
		return superView;
	}
}
