/*
 * Holds one ad entry of an ad position: its ids, type, source number, count and new-user field,
 * exposed only through getters. It implements Serializable and every field is a primitive or
 * String, so the whole entry can go through Java serialization.
 */
package com.ys.resemble.entity;

import java.io.Serializable;

/**
 * One ad of an ad position. ad_source_id: 1 CSJ, 2 GDT, 4 Moqi, 5 AdSet.
 */
public class AdInfoDetailEntry implements Serializable {

    private int ad_id;
    private int ad_type;
    private int ad_source_id;
    private String sdk_ad_id;
    private int num;
    private int new_user_has_ad;

    public int getAd_id() {
        return ad_id;
    }

    public int getAd_type() {
        return ad_type;
    }

    public int getAd_source_id() {
        return ad_source_id;
    }

    public String getSdk_ad_id() {
        return sdk_ad_id;
    }

    public int getNum() {
        return num;
    }

    public int getNew_user_has_ad() {
        return new_user_has_ad;
    }
}
