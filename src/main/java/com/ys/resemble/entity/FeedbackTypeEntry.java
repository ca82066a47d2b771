package com.ys.resemble.entity;

public class FeedbackTypeEntry {

    private boolean flag;

    public boolean isFlag() {
        return flag;
    }
}
