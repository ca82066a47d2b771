/*
 * The constructor's flag is dropped, so every instance is alike; the detail page answers one by
 * opening the free-ad popup.
 */
package com.ys.resemble.event;

public class AdLimitEvent {

    public AdLimitEvent(boolean playCenter) {
    }
}
