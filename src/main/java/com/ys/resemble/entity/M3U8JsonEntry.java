package com.ys.resemble.entity;

public class M3U8JsonEntry {

    private boolean check;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
