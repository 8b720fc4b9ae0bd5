/*
 * Turns a list of Sound objects into list rows, each with a label, a play or stop button, a send
 * button, a favorite star, a config icon and a new-sound flag. The context must be an Activity
 * implementing SoundContainer: every click is forwarded to it, and each row's flags and play state
 * are read from it when the row is bound. Each button is tagged with the sound's name, which is
 * how the container learns which sound a click belongs to.
 */
package com.sellara.sonswhatsapp.views.customs;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellara.sonswhatsapp.R;
import com.sellara.sonswhatsapp.models.beans.Sound;

import java.util.List;

/**
 * Adapts the layout and actions that should be present in each
 * sound box of the sound listing activity.
 * 
 *
 */
public class SoundListAdapter extends BaseAdapter {
	
	private List<Sound> sounds = null;
	private Context context = null;
	private boolean whatsAppIcon = false;
	
	/**
	 * whatsAppIcon only picks the send button's icon; context is cast to SoundContainer and
	 * Activity when rows are bound or clicked, so any other kind of context fails there with a
	 * ClassCastException.
	 */
	public SoundListAdapter(List<Sound> sounds, Context context, boolean whatsAppIcon) {
		this.context = context;
		this.sounds = sounds;
		this.whatsAppIcon = whatsAppIcon;
	}
	
	public List<Sound> getSounds() {
		return sounds;
	}

	public int getCount() {
		return this.sounds.size();
	}

	public Object getItem(int position) {
		return this.sounds.get(position);
	}

	public long getItemId(int position) {
		// Ids are positions, so they do not follow a sound if the list is reordered.
		return position;
	}
	
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		
		// A new row is inflated and its child views cached in a holder stored as the view's tag; a
		// recycled row reuses that holder, which is why every field below is reset on each bind.
		SoundBoxViewHolder soundBoxViewHolder = null;
		
		// check if is not trying to recycle the contentView
		//if this is not null, this means that is being recicled
		if (contentView == null) {
			//inflate the content view
			contentView = (LinearLayout) View.inflate(this.context, R.layout.sound_item, null);
			
			//create the holder
			TextView itemText = (TextView)contentView.findViewById(R.id.sound_item_label);
			Button menuBtn = (Button)contentView.findViewById(R.id.sound_item_btn);
			Button sendBtn = (Button)contentView.findViewById(R.id.send_item_btn);
			View favoriteBtn = contentView.findViewById(R.id.star_btn);
			View soundConfigIcon = contentView.findViewById(R.id.sound_config_icon);
			View newFlag = contentView.findViewById(R.id.new_flag);
			View starIcon = contentView.findViewById(R.id.star_icon);
			soundBoxViewHolder = new SoundBoxViewHolder(itemText, menuBtn, sendBtn, 
														favoriteBtn, soundConfigIcon,
														newFlag, starIcon);
		
			//link the holder with the view
			contentView.setTag(soundBoxViewHolder);
		
		} else {
			//retrive the holder from the view
			soundBoxViewHolder = (SoundBoxViewHolder)contentView.getTag();
		}
	
		final Sound sound = (Sound)this.getItem(position);
		
		setStatusFlags(sound, soundBoxViewHolder);
		
		//set sound label and play button
		soundBoxViewHolder.soundLabel.setText(sound.getName());
		// configSoundButton reads this tag, so it must be set first.
		soundBoxViewHolder.soundBtn.setTag(sound.getName());
		this.configSoundButton(soundBoxViewHolder.soundBtn);
		
		//set send button and tag
		if (this.whatsAppIcon) {
			soundBoxViewHolder.sendBtn.setBackgroundResource(R.drawable.whatsapp);
		} else {
			soundBoxViewHolder.sendBtn.setBackgroundResource(R.drawable.send);
		}
		soundBoxViewHolder.sendBtn.setTag(sound.getName());
		// Listeners are reattached on every bind; the container is called with true for
		// showAppsList.
		soundBoxViewHolder.sendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((SoundContainer) context).onShareSound(view, true);
			}
		});
		
		//configure the favorite icon
		soundBoxViewHolder.favoriteStar.setTag(sound.getName());
		soundBoxViewHolder.favoriteStar.setOnClickListener(
			new View.OnClickListener() {	
				@Override
				public void onClick(View view) {
					//favorite a sound
					((SoundContainer)context).onFavoriteSound(view);
				}
			}
		);
		
		View btnSoundConfig = soundBoxViewHolder.soundConfigIcon; 
		btnSoundConfig.setTag(sound.getName());
		btnSoundConfig.setOnClickListener(
			new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					((SoundContainer)SoundListAdapter.this.context).onConfigSound(view);
				}
			}
		); 
		
		//associate contextual menu to the button
		((Activity)this.context).registerForContextMenu(btnSoundConfig);
		
		return contentView;
	}
	
	/**
	 * Shows the new flag or hides it with GONE so it takes no space, and swaps the star image,
	 * both from the container's current answers for this sound.
	 */
	private void setStatusFlags(Sound sound, SoundBoxViewHolder soundBoxViewHolder) {
		boolean isNewSound = ((SoundContainer)this.context).isNewSound(sound);
		if (isNewSound) {
			soundBoxViewHolder.newFlag.setVisibility(View.VISIBLE);
		} else {
			soundBoxViewHolder.newFlag.setVisibility(View.GONE);
		}
		
		boolean isFavorite = ((SoundContainer)this.context).isSoundFavorite(sound);
		if (isFavorite) {
			soundBoxViewHolder.starIcon.setBackgroundResource(R.drawable.star);
		} else {
			soundBoxViewHolder.starIcon.setBackgroundResource(R.drawable.star_off);
		}
	}
	
	private void configSoundButton(Button button) {
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				((SoundContainer)SoundListAdapter.this.context).onPlayButton(view);
			}
		});
		
		// A row shows the stop image only when its name equals the container's playing sound name;
		// when nothing plays that name is null, equals returns false, and play is shown.
		if (((String)button.getTag()).equals(
				((SoundContainer)this.context).getPlayingSoundName())) {
			button.setBackgroundResource(R.drawable.stop);
		} else {
			button.setBackgroundResource(R.drawable.play);
		}
	}
	
    /** 
     * Holds the sound box elements to avoid findViewById 
     * to load the view dinamically
     * 
     */
    private static class SoundBoxViewHolder {
    	/**
    	 * Fields are final: each holder is built once per inflated row and keeps the same child
    	 * views while the row is recycled.
    	 */
    	public final TextView soundLabel;
    	public final Button soundBtn;
    	public final Button sendBtn;
    	public final View favoriteStar;
    	public final View soundConfigIcon;
    	public final View starIcon;
    	public final View newFlag;

    	public SoundBoxViewHolder(TextView soundLabel, Button soundBtn, Button sendBtn, 
    								View favoriteStar, View soundConfigIcon,
    								View newFlag, View starIcon) {
    		this.soundLabel = soundLabel;
    		this.soundBtn = soundBtn;
    		this.sendBtn = sendBtn;
    		this.favoriteStar = favoriteStar;
    		this.soundConfigIcon = soundConfigIcon;
    		this.newFlag = newFlag;
    		this.starIcon = starIcon;
    	}
    }
}
