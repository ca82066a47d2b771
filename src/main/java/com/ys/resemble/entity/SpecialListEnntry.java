package com.ys.resemble.entity;

public class SpecialListEnntry {

    private int vod_num;

    public int getVod_num() {
        return vod_num;
    }
}
