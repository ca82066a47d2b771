/*
 * The loading flag is not stored, so receivers can't tell a start from a stop.
 */
package com.ys.resemble.event;

public class LoadingEvent {

    public LoadingEvent(boolean loading) {
    }
}
