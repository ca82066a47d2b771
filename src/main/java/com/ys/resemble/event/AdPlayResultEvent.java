/*
 * Immutable pair of flags; the detail page lifts its play gate on success and picks a gate ad
 * again on failure.
 */
package com.ys.resemble.event;

public class AdPlayResultEvent {

    private boolean playCenter;
    private boolean success;

    public AdPlayResultEvent(boolean playCenter, boolean success) {
        this.playCenter = playCenter;
        this.success = success;
    }

    public boolean isPlayCenter() {
        return playCenter;
    }

    public boolean isSuccess() {
        return success;
    }
}
