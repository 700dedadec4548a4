/*
 * Stand-in for com.google.android.gms.location.places.Place (Google Places): a picked point and
 * an optional name.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public class Place {
    private final LatLng latLng;
    private final CharSequence name;

    public Place(LatLng latLng, CharSequence name) {
        this.latLng = latLng;
        this.name = name;
    }

    public LatLng getLatLng() { return latLng; }

    /** The name given in the answer, or "" when none. */
    public CharSequence getName() { return name == null ? "" : name; }
}
