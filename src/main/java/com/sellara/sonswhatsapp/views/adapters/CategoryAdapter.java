/*
 * Spinner adapter over category names that adds an icon to each drop-down row. Rows reuse
 * ArrayAdapter's text binding with the action_bar_spinner_item layout, and getDropDownView picks
 * the icon by comparing the row's name with five localized built-in category labels; any other
 * name gets no icon.
 */
package com.sellara.sonswhatsapp.views.adapters;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.sellara.sonswhatsapp.R;

import java.util.List;

public class CategoryAdapter extends ArrayAdapter {

    /**
     * Kept to resolve the localized category labels each time a drop-down row is drawn.
     */
    private Context context = null;
    /**
     * The same list handed to the superclass, so a position indexes both identically.
     */
    private List<String> categories = null;

    public CategoryAdapter(Context context, List<String> categories) {
        super(context, R.layout.action_bar_spinner_item, R.id.category_text, categories);
        this.context = context;
        this.categories = categories;
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        ImageView v = (ImageView) view.findViewById(R.id.category_icon);

        // Matching is exact String.equals against the current locale's strings; for example, a
        // name equal to the favorites label falls to the second branch and gets the favorite
        // drawable.
        if (categories.get(position).equals(context.getString(R.string.activ_sound_listing_all))) {
            v.setBackgroundResource(R.drawable.all);
        } else if (categories.get(position).equals(context.getString(R.string.activ_sound_listing_favorites))) {
            v.setBackgroundResource(R.drawable.favorite);
        } else if (categories.get(position).equals(context.getString(R.string.activ_sound_listing_most_used))) {
            v.setBackgroundResource(R.drawable.most_used);
        } else if (categories.get(position).equals(context.getString(R.string.activ_sound_listing_new_sounds))) {
            v.setBackgroundResource(R.drawable.new_flag);
        } else if (categories.get(position).equals(context.getString(R.string.activ_sound_listing_my_sounds))) {
            v.setBackgroundResource(R.drawable.my_sounds);
        } else {
            // An unmatched name clears the background so a reused convertView does not keep an
            // earlier category's icon; below Jelly Bean only setBackgroundDrawable is available
            // for this.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                v.setBackgroundDrawable(null);
            } else {
                v.setBackground(null);
            }
        }

        return view;
    }
}
