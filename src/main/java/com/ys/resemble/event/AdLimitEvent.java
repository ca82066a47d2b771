package com.ys.resemble.event;

public class AdLimitEvent {

    private boolean playCenter;

    public AdLimitEvent(boolean playCenter) {
        this.playCenter = playCenter;
    }

    public boolean isPlayCenter() {
        return playCenter;
    }
}
