/*
 * Keeps only the position; the viewShape argument is accepted and then dropped.
 */
package com.ys.resemble.event;

public class PlayEpisodeEvent {

    private int position;

    public PlayEpisodeEvent(int viewShape, int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
