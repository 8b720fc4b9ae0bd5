/*
 * Shows a tutorial balloon over an activity's content view and removes it when the balloon or its
 * background view is tapped. showTutorialBalloon sets the balloon's text and background, then adds
 * the view to the window's content frame unless it is already there.
 */
package com.sellara.sonswhatsapp.views.customs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellara.sonswhatsapp.R;

public class TutorialViewManager {

	private View tutorialView;
	private LinearLayout ballonView;
	private View backgroundView;
	private ViewGroup parent;
	private Context context;
	
	public TutorialViewManager(Context incomingContext, Window window) {
		LayoutInflater inflater = LayoutInflater.from(incomingContext);
		this.tutorialView = inflater.inflate(R.layout.tutorial, this.parent, true);
		// The view gets a known id so show and hide can test whether it is currently attached to
		// parent.
		this.tutorialView.setId(R.layout.tutorial);
		this.ballonView = (LinearLayout)this.tutorialView.findViewById(R.id.tutorial_balloon);
		this.ballonView.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View view) {
				hide();
			}
		});
		
		this.backgroundView = this.tutorialView.findViewById(R.id.tutorial_background);
		this.backgroundView.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View view) {
				hide();
			}
		});
		
		// parent is the window's content frame, the container the tutorial view is added to and
		// removed from.
		this.parent = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
		this.context = incomingContext;
	}
	
	private void show() {
		if (this.parent.findViewById(this.tutorialView.getId()) == null) {
			this.ballonView.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.grow_from_topleft_to_bottomright));
			this.parent.addView(this.tutorialView);
		}
	}
	
	public void hide() {
		if (this.parent.findViewById(this.tutorialView.getId()) != null) {
			this.parent.removeView(this.tutorialView);
			this.ballonView.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.shrink_from_bottomright_to_topleft));
		}
	}
	
	public void showTutorialBalloon(int balloonMessageResource, int backgroundResource) {
		this.ballonView.setBackgroundResource(backgroundResource);
		TextView balloonText = (TextView)this.ballonView.findViewById(R.id.tutorial_balloon_text);
		balloonText.setText(balloonMessageResource);
		// Padding is set after the background because setting a background resource can replace
		// the view's padding with the drawable's own.
		this.ballonView.setPadding(15, 15, 15, 15);
		this.show();
	}
}
