/*
 * Holds a play line's name and url, plus a check flag, the only mutable state, set through
 * setCheck so a list can mark the chosen line.
 */
package com.ys.resemble.entity;

import com.ys.resemble.widgets.dialog.CheckedRowAdapter;

/**
 * One play line of an episode.
 */
public class M3U8JsonEntry implements CheckedRowAdapter.Row {

    private String name;
    private String url;
    private boolean check;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
