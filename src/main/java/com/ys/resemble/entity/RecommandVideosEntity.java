/*
 * Describes a video through its metadata, episodes, sibling collections, related videos and
 * specials, held as lists of other entry types. The type nests itself: recommend_list holds more
 * RecommandVideosEntity objects, each of which can carry its own lists. Getters return the stored
 * lists themselves, so flags that popups set on episodes change this entity's episode list in
 * place.
 */
package com.ys.resemble.entity;

import java.util.List;

/**
 * A video as the list, detail and search calls return it. module_id is set by the item that
 * opens it.
 */
public class RecommandVideosEntity {

    private int id;
    private int type_pid;
    private String vod_name;
    /**
     * The score is kept as a String, so any parsing to a number is left to the reader.
     */
    private String vod_douban_score;
    private int vod_isend;
    private int vod_total;
    private int vod_serial;
    private String collection_new_title;
    private int icon_type;
    private String vod_actor;
    private String vod_director;
    private String vod_area;
    private String vod_year;
    private String vod_blurb;
    private String remarks;
    private String coverUrl;
    /**
     * Episodes as VideoBean objects, which are mutable, so this list carries list state on top of
     * the server data.
     */
    private List<VideoBean> vod_collection;
    private int module_id;
    private List<ExtraListEntry> extra_list;
    /**
     * Same type as this class, so each recommended video can hold its own nested lists.
     */
    private List<RecommandVideosEntity> recommend_list;
    private List<SpecialListEnntry> special_list;

    public int getId() {
        return id;
    }

    public int getType_pid() {
        return type_pid;
    }

    public String getVod_name() {
        return vod_name;
    }

    public String getVod_douban_score() {
        return vod_douban_score;
    }

    public int getVod_isend() {
        return vod_isend;
    }

    public int getVod_total() {
        return vod_total;
    }

    public int getVod_serial() {
        return vod_serial;
    }

    public String getCollection_new_title() {
        return collection_new_title;
    }

    public int getIcon_type() {
        return icon_type;
    }

    public String getVod_actor() {
        return vod_actor;
    }

    public String getVod_director() {
        return vod_director;
    }

    public String getVod_area() {
        return vod_area;
    }

    public String getVod_year() {
        return vod_year;
    }

    public String getVod_blurb() {
        return vod_blurb;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public List<VideoBean> getVod_collection() {
        return vod_collection;
    }

    public int getModule_id() {
        return module_id;
    }

    public void setModule_id(int module_id) {
        this.module_id = module_id;
    }

    /** The collections (seasons) of the series, this video among them. */
    public List<ExtraListEntry> getExtra_list() {
        return extra_list;
    }

    public List<RecommandVideosEntity> getRecommend_list() {
        return recommend_list;
    }

    public List<SpecialListEnntry> getSpecial_list() {
        return special_list;
    }
}
