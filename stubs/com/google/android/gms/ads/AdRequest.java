/*
 * Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads): an ad request; nothing
 * is sent.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {}

    public static final class Builder {

        /** Test devices matter only to the real ad service. */
        public Builder addTestDevice(String deviceId) { return this; }

        public AdRequest build() { return new AdRequest(); }
    }
}
