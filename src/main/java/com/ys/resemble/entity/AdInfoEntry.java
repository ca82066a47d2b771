/*
 * Groups ad entries into one list per ad position, each field name carrying its position number.
 * Each getter returns the stored list itself, not a copy, so changes a caller makes to it show up
 * in this object. A field that was never assigned stays null, so callers must check for null
 * before iterating a position.
 */
package com.ys.resemble.entity;

import java.util.List;

public class AdInfoEntry {

    /** splash */
    private List<AdInfoDetailEntry> ad_position_1;
    /** rotation banner */
    private List<AdInfoDetailEntry> ad_position_2;
    /** search feed */
    private List<AdInfoDetailEntry> ad_position_3;
    /** play gate */
    private List<AdInfoDetailEntry> ad_position_4;
    /** home interstitial */
    private List<AdInfoDetailEntry> ad_position_9;
    /** search interstitial */
    private List<AdInfoDetailEntry> ad_position_15;
    /** mine interstitial */
    private List<AdInfoDetailEntry> ad_position_16;
    private List<AdInfoDetailEntry> ad_position_5;
    private List<AdInfoDetailEntry> ad_position_10;
    private List<AdInfoDetailEntry> ad_position_12;

    public List<AdInfoDetailEntry> getAd_position_5() {
        return ad_position_5;
    }

    public List<AdInfoDetailEntry> getAd_position_10() {
        return ad_position_10;
    }

    public List<AdInfoDetailEntry> getAd_position_12() {
        return ad_position_12;
    }

    /**
     * Returns the live list, so removing an entry here removes it for every holder of this object.
     */
    public List<AdInfoDetailEntry> getAd_position_1() {
        return ad_position_1;
    }

    public List<AdInfoDetailEntry> getAd_position_2() {
        return ad_position_2;
    }

    public List<AdInfoDetailEntry> getAd_position_3() {
        return ad_position_3;
    }

    public List<AdInfoDetailEntry> getAd_position_4() {
        return ad_position_4;
    }

    public List<AdInfoDetailEntry> getAd_position_9() {
        return ad_position_9;
    }

    public List<AdInfoDetailEntry> getAd_position_15() {
        return ad_position_15;
    }

    public List<AdInfoDetailEntry> getAd_position_16() {
        return ad_position_16;
    }
}
