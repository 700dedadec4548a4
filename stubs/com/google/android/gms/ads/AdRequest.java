/*
 * Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads): an ad request that only
 * remembers its test device ids; nothing is sent.
 */
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class AdRequest {
    private final Set<String> testDevices;

    private AdRequest(Set<String> testDevices) { this.testDevices = Collections.unmodifiableSet(testDevices); }

    public Set<String> getTestDevices() { return testDevices; }

    public static final class Builder {
        private final Set<String> testDevices = new LinkedHashSet<>();

        public Builder addTestDevice(String deviceId) {
            if (deviceId != null) testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() { return new AdRequest(new LinkedHashSet<>(testDevices)); }
    }
}
