/*
 * Handles uncaught thread exceptions by only printing their stack trace.
 */
package com.renberia.notestodolist;

public class ThreadHandeling implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        e.printStackTrace();
    }
}
