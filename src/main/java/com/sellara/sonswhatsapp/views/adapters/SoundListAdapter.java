/*
 * Grid adapter that draws one row per Sound using the sound_item layout. Each row's views are
 * found once and cached in an ItemHolder stored as the view's tag. On every bind the sound's title
 * is written into the tags of the row's buttons, so a tapped view tells the context which sound it
 * belongs to. The context must be an Activity implementing SoundActionListener, since it supplies
 * row state and receives every button action.
 */
package com.sellara.sonswhatsapp.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sellara.sonswhatsapp.R;
import com.sellara.sonswhatsapp.model.Sound;

import java.util.List;

public class SoundListAdapter extends BaseAdapter {

    /**
     * Raw list whose elements must all be Sound, because getView casts getItem's result.
     */
    private List sounds = null;
    Context context = null;
    /**
     * Picks the send button's icon: the whatsapp drawable when true, the send drawable otherwise.
     */
    private boolean whatsappMode = false;

    public SoundListAdapter(List sounds, Context context, boolean whatsappMode) {
        this.context = context;
        this.sounds = sounds;
        this.whatsappMode = whatsappMode;
    }

    @Override
    public int getCount() {
        return sounds.size();
    }

    @Override
    public Object getItem(int position) {
        return sounds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ItemHolder itemHolder = null;

        // A null view means a fresh row; a reused row already carries its ItemHolder as tag, so
        // findViewById runs only on inflation.
        if (view == null) {
            view = View.inflate(context, R.layout.sound_item, null);

            itemHolder = new ItemHolder(
                    (TextView) view.findViewById(R.id.sound_item_label),
                    (ImageButton) view.findViewById(R.id.sound_item_btn),
                    (ImageButton) view.findViewById(R.id.send_item_btn),
                    view.findViewById(R.id.star_btn),
                    view.findViewById(R.id.sound_config_btn),
                    view.findViewById(R.id.new_flag));

            view.setTag(itemHolder);
        } else {
            itemHolder = ((ItemHolder) view.getTag());
        }

        Sound sound = ((Sound) this.getItem(position));

        updateItemState(sound, itemHolder);

        itemHolder.label.setText(sound.getTitle());
        // The title tag is what updatePlayButton compares with getPlayingName to choose stop or
        // play.
        itemHolder.soundButton.setTag(sound.getTitle());
        updatePlayButton(itemHolder.soundButton);

        if (whatsappMode) {
            itemHolder.sendButton.setBackgroundResource(R.drawable.whatsapp);
        } else {
            itemHolder.sendButton.setBackgroundResource(R.drawable.send);
        }

        itemHolder.sendButton.setTag(sound.getTitle());
        // Listeners are created anew on each bind; each passes the tapped view, whose tag holds
        // the title, on to the context.
        itemHolder.sendButton.setOnClickListener(new SendButtonListener(this));

        itemHolder.favoriteButton.setTag(sound.getTitle());
        itemHolder.favoriteButton.setOnClickListener(new FavoriteButtonListener(this));

        itemHolder.configButton.setTag(sound.getTitle());
        itemHolder.configButton.setOnClickListener(new ConfigButtonListener(this));
        ((Activity) context).registerForContextMenu(itemHolder.configButton);

        return view;
    }

    private void updateItemState(Sound sound, ItemHolder itemHolder) {
        if (((SoundActionListener) context).isNewSound(sound)) {
            itemHolder.newFlag.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the flag's space reserved in the row.
            itemHolder.newFlag.setVisibility(View.INVISIBLE);
        }

        if (((SoundActionListener) context).isFavorite(sound)) {
            itemHolder.favoriteButton.setBackgroundResource(R.drawable.favorite);
        } else {
            itemHolder.favoriteButton.setBackgroundResource(R.drawable.unfavorite);
        }
    }

    private void updatePlayButton(ImageButton imageButton) {
        imageButton.setOnClickListener(new PlayButtonListener(this));

        // Example: if getPlayingName returns "Horn" and this row's tag is "Horn", the button shows
        // stop, while every other row shows play; the cast relies on the String tag set just
        // before the call.
        if (((String)imageButton.getTag()).equals(((SoundActionListener) context).getPlayingName())) {
            imageButton.setBackgroundResource(R.drawable.stop);
        } else {
            imageButton.setBackgroundResource(R.drawable.play);
        }
    }

}
