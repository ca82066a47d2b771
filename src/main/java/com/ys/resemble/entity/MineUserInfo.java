/*
 * Carries only the is_vip number for the user, read-only.
 */
package com.ys.resemble.entity;

public class MineUserInfo {

    private int is_vip;

    public int getIs_vip() {
        return is_vip;
    }
}
