/*
 * Stand-in for com.akexorcist.googledirection.DirectionCallback (the GoogleDirection library's
 * result callback): receives the computed Direction or the failure.
 */
package com.akexorcist.googledirection;

import com.akexorcist.googledirection.model.Direction;

public interface DirectionCallback {
    void onDirectionSuccess(Direction direction, String rawBody);

    void onDirectionFailure(Throwable t);
}
