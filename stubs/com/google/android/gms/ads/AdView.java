/*
 * Stand-in for Google Play services (not rebuilt here): a banner view that a layout can hold. It
 * shows nothing; loading a request reports onAdLoaded to its listener at once. a() resumes, b()
 * pauses and c() destroys, which only change its state.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private a_2 adListener;
    private boolean loaded = false;
    private boolean paused = false;
    private boolean destroyed = false;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(a_2 adListener) {
        this.adListener = adListener;
    }

    public void a(d_2 request) {
        loaded = true;
        if (adListener != null)
            adListener.onAdLoaded();
    }

    public void a() {
        paused = false;
    }

    public void b() {
        paused = true;
    }

    public void c() {
        destroyed = true;
    }
}
