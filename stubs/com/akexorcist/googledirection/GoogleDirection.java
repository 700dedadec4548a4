/*
 * Stand-in for com.akexorcist.googledirection.GoogleDirection (a client of the Google Directions
 * web service): no server is asked. execute() works out the great-circle distance between the two
 * points and a duration at an assumed average driving speed, and calls back
 * synchronously with one route of one leg.
 */
package com.akexorcist.googledirection;

import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Info;
import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Route;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.Locale;

public final class GoogleDirection {

    /** Mean Earth radius used for the great-circle distance. */
    public static final double EARTH_RADIUS_M = 6371008.8;
    /** Assumed average driving speed, the app's only transport mode. */
    public static final double DRIVING_SPEED_KMH = 50.0;

    private GoogleDirection() {}

    /** The key is kept only for the request's shape; nothing is sent anywhere. */
    public static Request withServerKey(String serverKey) { return new Request(serverKey); }

    public static final class Request {
        private final String serverKey;
        private LatLng origin, destination;

        private Request(String serverKey) { this.serverKey = serverKey; }

        public Request from(LatLng origin) { this.origin = origin; return this; }

        public Request to(LatLng destination) { this.destination = destination; return this; }

        /** Driving is assumed, the mode the app asks for. */
        public Request transportMode(String mode) { return this; }

        /** Only one route is ever computed, so this changes nothing. */
        public Request alternativeRoute(boolean alternative) { return this; }

        public void execute(DirectionCallback callback) {
            if (callback == null) return;
            if (origin == null || destination == null) {
                callback.onDirectionFailure(new IllegalArgumentException("origin and destination are required"));
                return;
            }
            long meters = Math.round(distanceMeters(origin, destination));
            long seconds = Math.round(meters / (DRIVING_SPEED_KMH / 3.6));
            Leg leg = new Leg(new Info(distanceText(meters)), new Info(durationText(seconds)));
            Direction direction = new Direction(Direction.STATUS_OK,
                    Collections.singletonList(new Route(Collections.singletonList(leg))));
            callback.onDirectionSuccess(direction, new Gson().toJson(direction));
        }
    }

    /** Haversine great-circle distance in metres. */
    public static double distanceMeters(LatLng a, LatLng b) {
        double p1 = Math.toRadians(a.latitude), p2 = Math.toRadians(b.latitude);
        double dp = p2 - p1, dl = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    /** "850 m" under a kilometre, else "12.3 km". */
    public static String distanceText(long meters) {
        if (meters < 1000) return meters + " m";
        return String.format(Locale.US, "%.1f km", meters / 1000.0);
    }

    /** "1 min", "15 mins", "1 hour 5 mins", "2 hours" (at least one minute). */
    public static String durationText(long seconds) {
        long minutes = Math.max(1, Math.round(seconds / 60.0));
        long hours = minutes / 60, mins = minutes % 60;
        String m = mins + (mins == 1 ? " min" : " mins");
        if (hours == 0) return m;
        String h = hours + (hours == 1 ? " hour" : " hours");
        return mins == 0 ? h : h + " " + m;
    }
}
