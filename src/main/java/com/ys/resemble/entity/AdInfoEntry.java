package com.ys.resemble.entity;

import java.util.List;

public class AdInfoEntry {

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
}
