/*
 * Stand-in for com.akexorcist.googledirection.model.Leg (GoogleDirection library model): one leg
 * of a route with its distance and duration.
 */
package com.akexorcist.googledirection.model;

public class Leg {
    private final Info distance, duration;

    public Leg(Info distance, Info duration) {
        this.distance = distance;
        this.duration = duration;
    }

    public Info getDistance() { return distance; }

    public Info getDuration() { return duration; }
}
