/*
 * Carries a single msg string, read-only.
 */
package com.ys.resemble.entity;

public class UrgeMoreEntry {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
