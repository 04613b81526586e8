/*
 * Stand-in for the ad SDK, which is an ad service and not rebuilt here: just the members this app
 * calls, so the app runs without ads. It shows nothing and makes no network call.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** An empty banner view for layouts. */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
