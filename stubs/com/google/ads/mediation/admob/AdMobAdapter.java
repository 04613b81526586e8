/*
 * Stand-in for the ad SDK, which is an ad service and not rebuilt here: just the members this app
 * calls, so the app runs without ads. It shows nothing and makes no network call.
 */
package com.google.ads.mediation.admob;

/** Names the network whose extras an ad request carries. */
public class AdMobAdapter {
}
