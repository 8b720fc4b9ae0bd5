/*
 * Wraps another BaseAdapter and, for each newly shown position, builds a d from the getAnimators
 * results plus an "alpha" entry, with a delay that grows per item. When adapters of this type are
 * nested, inner ones are marked delegating and skip this work, while the outermost merges the
 * wrapped adapter's getAnimators into its own. Started objects are stored by view hash code so a
 * recycled view's entry can be stopped first.
 */
package com.b.adapter.animation;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.b.adapter.AdapterWrapper;
import com.c.a.a;
import com.c.a.d;
import com.c.a.r;

public abstract class AnimationAdapter extends AdapterWrapper {

	private boolean animationEnabled = true;
	private long initialDelay = 150;
	private long itemDelay = 100;
	private long animationDuration = 300;
	private boolean delegating;
	private final SparseArray animators = new SparseArray();
	private long startTime = -1;
	private int firstAnimatedPosition = -1;
	private int lastAnimatedPosition = -1;

	public AnimationAdapter(BaseAdapter dbaBaseAdapter) {
		super(dbaBaseAdapter);
		// Marking the inner adapter delegating makes its getView skip the cancel and animate
		// steps, leaving them to this one.
		if (dbaBaseAdapter instanceof AnimationAdapter) {
			((AnimationAdapter) dbaBaseAdapter).setDelegating(true);
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// getListView is used here and again in getTotalDelay, so it must be non-null before any
		// view is requested.
		if (!delegating) {
			if (getListView() == null)
				throw new IllegalStateException(
						"Call setListView() on this AnimationAdapter before setAdapter()!");
			if (convertView != null)
				cancelAnimation(convertView);
		}

		View itemView = super.getView(position, convertView, parent);
		if (!delegating) {
			animateItem(position, itemView, parent);
		}
		return itemView;
	}

	private void cancelAnimation(View itemView) {
		// Entries are keyed by the view's hashCode, so a recycled convertView finds the entry
		// stored when it last showed another position.
		int id = itemView.hashCode();

		a animator = (a) this.animators.get(id);

		if (animator != null) {
			animator.c();
			this.animators.remove(id);
		}
	}

	private void animateItem(int position, View itemView, ViewGroup parent) {
		// a grid measured with zero height may hand out views that are reused
		boolean couldBeReusedView = ((getListView() instanceof GridView))
				&& (parent.getHeight() == 0);
		// Positions at or below lastAnimatedPosition are skipped, so each position animates once
		// per adapter instance; firstAnimatedPosition marks where the run began.
		if ((position > this.lastAnimatedPosition) && (this.animationEnabled)
				&& (!couldBeReusedView)) {
			if (this.firstAnimatedPosition == -1) {
				this.firstAnimatedPosition = position;
			}
			startAnimation(parent, itemView);
			this.lastAnimatedPosition = position;
		}
	}

	private void startAnimation(ViewGroup parent, View itemView) {
		if (this.startTime == -1) {
			this.startTime = System.currentTimeMillis();
		}

		com.c.c.a_2.a(itemView, 0.0F);
		a[] childAnimators;
		if ((this.wrappedAdapter instanceof AnimationAdapter)) {
			childAnimators = ((AnimationAdapter) this.wrappedAdapter).getAnimators(parent,
					itemView);
		} else {
			childAnimators = new a[0];
		}
		a[] ownAnimators = getAnimators(parent, itemView);
		r alphaAnimationAdapter = r.a(itemView, "alpha",
				new float[] { 0.0F, 1.0F });

		d animatorSet = new d();
		animatorSet.a(concatAnimators(childAnimators, ownAnimators,
				alphaAnimationAdapter));
		animatorSet.b(getTotalDelay());
		animatorSet.c(getAnimationDuration());
		animatorSet.a();
		this.animators.put(itemView.hashCode(), animatorSet);
	}

	private a[] concatAnimators(a[] animatorsA, a[] animatorsB,
			a alpha) {
		// The length is both lengths plus one: own results come first, then the wrapped adapter's,
		// and the "alpha" entry is always last.
		a[] animators = new a[animatorsA.length
				+ animatorsB.length + 1];
		int i = 0;
		for (a animator : animatorsB) {
			animators[i++] = animator;
		}
		for (a animator : animatorsA) {
			animators[i++] = animator;
		}
		animators[(animators.length - 1)] = alpha;
		return animators;
	}

	@SuppressLint("NewApi")
	private long getTotalDelay() {
		long totalDelay;
		// Taken when the animated span exceeds the visible count, e.g. 10 visible and positions 0
		// to 14 animated (10 < 14): each new item then waits one itemDelay.
		if (this.getListView().getLastVisiblePosition() - getListView().getFirstVisiblePosition()
				+ 1 < this.lastAnimatedPosition - this.firstAnimatedPosition) {
			totalDelay = getItemDelay();
			if ((this.getListView() instanceof GridView)
					&& (Build.VERSION.SDK_INT >= 11)) {
				GridView listView = (GridView) this.getListView();
				// Example: 3 columns and lastAnimatedPosition 4 give (5 % 3) * 100 = 200, plus
				// 100, so 300 ms.
				totalDelay += (this.lastAnimatedPosition + 1)
						% listView.getNumColumns() * getItemDelay();
			}
		} else {
			// Example: defaults, positions 0 to 2 animated and 50 ms since start give 150 - 50 + 3
			// * 100 = 400 ms.
			long delayFromNow = this.startTime + getInitialDelay()
					- System.currentTimeMillis();
			long totalDelayToLastPosition = (this.lastAnimatedPosition
					- this.firstAnimatedPosition + 1)
					* getItemDelay();
			totalDelay = delayFromNow + totalDelayToLastPosition;
		}
		// Negative sums, once the start is long past, become zero.
		return Math.max(0L, totalDelay);
	}

	public abstract a[] getAnimators(ViewGroup paramViewGroup,
			View paramView);

	protected long getInitialDelay() {
		return this.initialDelay;
	}

	protected long getItemDelay() {
		return this.itemDelay;
	}

	protected long getAnimationDuration() {
		return this.animationDuration;
	}

	public void setDelegating(boolean delegating) {
		this.delegating = delegating;
	}
}
