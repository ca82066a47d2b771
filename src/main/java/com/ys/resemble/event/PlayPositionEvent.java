/*
 * Carries one int position, set once in the constructor and read-only after that.
 */
package com.ys.resemble.event;

public class PlayPositionEvent {

    private int position;

    public PlayPositionEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
