/*
 * One hot-search item with a type number, a name and a picture string, all read-only.
 */
package com.ys.resemble.entity;

public class HotNewSearchEntry {

    private int hot_type;
    private String name;
    private String pic;

    public int getHot_type() {
        return hot_type;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
