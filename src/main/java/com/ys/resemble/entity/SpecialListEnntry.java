/*
 * One special: its id, name and vod_num count, all read-only through getters.
 */
package com.ys.resemble.entity;

public class SpecialListEnntry {

    private int id;
    private String name;
    private int vod_num;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getVod_num() {
        return vod_num;
    }
}
