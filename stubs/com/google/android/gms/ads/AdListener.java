/*
 * Stand-in for the ad SDK, which is an ad service and not rebuilt here: just the members this app
 * calls, so the app runs without ads. It shows nothing and makes no network call.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
