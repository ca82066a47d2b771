/*
 * One collection row for a checkable list. id, name and position are read-only, and check is the
 * only mutable field, flipped through setCheck to mark the selected row.
 */
package com.ys.resemble.entity;

import com.ys.resemble.widgets.dialog.CheckedRowAdapter;

public class ExtraListEntry implements CheckedRowAdapter.Row {

    private int id;
    private String extra_name;
    private int position;
    private boolean check;

    public int getId() {
        return id;
    }

    public String getExtra_name() {
        return extra_name;
    }

    public int getPosition() {
        return position;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
