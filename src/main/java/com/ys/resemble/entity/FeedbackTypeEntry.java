/*
 * A feedback category name with a flag, both fixed at construction because the class has no
 * setters.
 */
package com.ys.resemble.entity;

public class FeedbackTypeEntry {

    private String name;
    private boolean flag;

    public FeedbackTypeEntry(String name, boolean flag) {
        this.name = name;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public boolean isFlag() {
        return flag;
    }
}
