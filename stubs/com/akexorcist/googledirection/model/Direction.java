/*
 * Stand-in for com.akexorcist.googledirection.model.Direction (the GoogleDirection library's
 * answer model): a status and the list of routes.
 */
package com.akexorcist.googledirection.model;

import java.util.List;

public class Direction {
    public static final String STATUS_OK = "OK";

    private final String status;
    private final List<Route> routes;

    public Direction(String status, List<Route> routes) {
        this.status = status;
        this.routes = routes;
    }

    public boolean isOK() { return STATUS_OK.equals(status); }

    public List<Route> getRouteList() { return routes; }
}
