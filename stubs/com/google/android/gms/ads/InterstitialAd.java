/*
 * Stand-in for com.google.android.gms.ads.InterstitialAd (Google Mobile Ads full-screen ad):
 * loadAd() marks it loaded at once without any network; show() only logs.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private boolean loaded;

    public InterstitialAd(Context context) {}

    public void loadAd(AdRequest request) { loaded = true; }

    public boolean isLoaded() { return loaded; }

    public void show() {
        Log.d("InterstitialAd", loaded ? "show: placeholder interstitial" : "show: not loaded");
    }
}
