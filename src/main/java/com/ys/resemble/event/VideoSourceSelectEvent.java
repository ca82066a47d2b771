/*
 * Carries the chosen source's int index, fixed at construction and read-only afterwards.
 */
package com.ys.resemble.event;

public class VideoSourceSelectEvent {

    private int index;

    public VideoSourceSelectEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
