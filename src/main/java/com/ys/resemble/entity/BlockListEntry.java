/*
 * One block of a home module: a topic id and name with the videos listed under it; the getter
 * hands out the stored list itself.
 */
package com.ys.resemble.entity;

import java.util.List;

public class BlockListEntry {

    private int topic_id;
    private String topic_name;
    private List<RecommandVideosEntity> vod_list;

    public int getTopic_id() {
        return topic_id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public List<RecommandVideosEntity> getVod_list() {
        return vod_list;
    }
}
