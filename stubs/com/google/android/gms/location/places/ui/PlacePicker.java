/*
 * Stand-in for com.google.android.gms.location.places.ui.PlacePicker (Google Places' map picker
 * UI): builds an implicit intent with ACTION_PICK_PLACE for whatever activity handles it, and
 * reads the answer back from EXTRA_LATITUDE / EXTRA_LONGITUDE (doubles).
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlacePicker {

    public static final String ACTION_PICK_PLACE = "com.renberia.notestodolist.stub.PICK_PLACE";
    public static final String EXTRA_LATITUDE = "place_picker.latitude";
    public static final String EXTRA_LONGITUDE = "place_picker.longitude";

    /** ConnectionResult.SERVICE_MISSING. */
    private static final int SERVICE_MISSING = 1;

    private PlacePicker() {}

    /**
     * The picked place in an answer intent, or null when the intent lacks the latitude or
     * longitude extra.
     */
    public static Place getPlace(Context context, Intent data) {
        if (data == null || !data.hasExtra(EXTRA_LATITUDE) || !data.hasExtra(EXTRA_LONGITUDE)) return null;
        LatLng latLng = new LatLng(data.getDoubleExtra(EXTRA_LATITUDE, 0), data.getDoubleExtra(EXTRA_LONGITUDE, 0));
        return new Place(latLng);
    }

    public static class IntentBuilder {

        public IntentBuilder() {}

        /**
         * The intent to start for a result. Throws GooglePlayServicesNotAvailableException when no
         * installed activity handles ACTION_PICK_PLACE, so the caller's catch runs instead of
         * startActivityForResult failing with ActivityNotFoundException.
         */
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            Intent intent = new Intent(ACTION_PICK_PLACE);
            if (activity == null || intent.resolveActivity(activity.getPackageManager()) == null) {
                throw new GooglePlayServicesNotAvailableException(SERVICE_MISSING);
            }
            return intent;
        }
    }
}
