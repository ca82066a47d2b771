package com.ys.resemble.event;

public class PlayEpisodeEvent {

    private int viewShape;
    private int position;

    public PlayEpisodeEvent(int viewShape, int position) {
        this.viewShape = viewShape;
        this.position = position;
    }

    public int getViewShape() {
        return viewShape;
    }

    public int getPosition() {
        return position;
    }
}
