/*
 * Callback that receives a response string together with a request string.
 */
package com.renberia.notestodolist.InterfaceUtil;

public interface ResponseCallback {
    void onResponse(String response, String request);
}
