/*
 * Callback that delivers a distance and a duration together as strings.
 */
package com.renberia.notestodolist.InterfaceUtil;

public interface DistanceAndDuration {
    void onSuccess(String distance, String duration);
}
