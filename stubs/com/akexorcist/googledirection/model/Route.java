/*
 * Stand-in for com.akexorcist.googledirection.model.Route (GoogleDirection library model): the
 * legs of one route.
 */
package com.akexorcist.googledirection.model;

import java.util.List;

public class Route {
    private final List<Leg> legs;

    public Route(List<Leg> legs) { this.legs = legs; }

    public List<Leg> getLegList() { return legs; }
}
