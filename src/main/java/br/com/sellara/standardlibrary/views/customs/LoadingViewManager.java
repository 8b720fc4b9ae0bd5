/*
 * Shows and hides an inflated loading layout inside a given ViewGroup, adding it to the parent on
 * show and removing it on hide. The constructor inflates it hidden and sets its text from a string
 * resource id.
 */
package br.com.sellara.standardlibrary.views.customs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.sellara.standardlibrary.R;

public class LoadingViewManager {

    private View loadingView;
    private ViewGroup parent;
    private TextView textView;

    public LoadingViewManager(Context context, ViewGroup viewGroup, int res) {
        // Inflated against the parent for layout params but not attached; show does the attaching.
        this.loadingView = LayoutInflater.from(context).inflate(R.layout.loading, viewGroup, false);
        this.loadingView.setVisibility(View.GONE);

        this.textView = (TextView) this.loadingView.findViewById(R.id.loading_text);
		this.textView.setText(res);
        this.parent = viewGroup;
    }

    public void show() {
        // Acts only when visibility would change, so repeated show or hide calls do nothing.
        if (this.loadingView.getVisibility() != View.VISIBLE) {
            if (this.parent.findViewById(R.id.loadginView) == null) {
                this.parent.addView(this.loadingView);
            }

            this.loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (this.loadingView.getVisibility() == View.VISIBLE) {
            if (this.parent.findViewById(R.id.loadginView) != null) {
                this.parent.removeView(this.loadingView);
            }

            this.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The value goes straight to TextView.setTextColor, which takes a color value rather than a
     * resource id.
     */
    public void setTextColor(int res) {
        ((TextView) this.loadingView.findViewById(R.id.loading_text)).setTextColor(res);
    }

    public void setBackgroundColor(int res) {
        this.loadingView.setBackgroundColor(res);
    }
	
	public void setText(int resID) {
		this.textView.setText(resID);
	}
}
