/*
 * Adds an inflated no-internet layout to a parent ViewGroup on show and removes it on hide.
 */
package br.com.sellara.standardlibrary.views.customs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.sellara.standardlibrary.R;

public class NoInternetViewManager {
    private View noInternetView;
    private ViewGroup parent;
    private boolean isShown = false;

    public NoInternetViewManager(Context context, ViewGroup viewGroup) {
        this.noInternetView = LayoutInflater.from(context).inflate(R.layout.no_internet, viewGroup, false);
        this.parent = viewGroup;
    }

    public void show() {
        // isShown stops a second addView of the same view, which Android rejects with an
        // IllegalStateException because the view already has a parent.
        if (!this.isShown) {
            this.parent.addView(this.noInternetView);
        }
        this.isShown = true;
    }

    public void hide() {
        if (this.isShown) {
            this.parent.removeView(this.noInternetView);
        }
        this.isShown = false;
    }
}
