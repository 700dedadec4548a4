/*
 * Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads banner): a thin grey "Ad"
 * placeholder view, usable from layout XML or in code; loadAd() loads nothing and only logs.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context) { this(context, null); }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setTextSize(10f);
        setTextColor(Color.DKGRAY);
        setBackgroundColor(Color.LTGRAY);
        setGravity(Gravity.CENTER);
    }

    public void loadAd(AdRequest request) {
        Log.d("AdView", "loadAd: placeholder, no ad is fetched");
    }
}
