/*
 * Carries one video name for extended search, read-only.
 */
package com.ys.resemble.entity;

public class SearchExtendEntry {

    private String vod_name;

    public String getVod_name() {
        return vod_name;
    }
}
