/*
 * Carries one int position, fixed at construction; the detail page treats any instance as a
 * rewarded close.
 */
package com.ys.resemble.event;

public class AdCloseEvent {

    private int position;

    public AdCloseEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
