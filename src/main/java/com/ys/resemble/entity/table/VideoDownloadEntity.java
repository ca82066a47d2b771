/*
 * A plain bean of ten fields with matching getters and setters and no logic of its own, so nothing
 * is checked or derived and every value is whatever the caller or the table row put there. Because
 * it is Serializable, an instance can travel whole inside a Bundle or Intent extra, which means
 * any field added later must also be serializable.
 */
package com.ys.resemble.entity.table;

import java.io.Serializable;

/**
 * One downloaded (or downloading) episode, a row of the video_download table. streamid is the
 * local download engine's resource id.
 */
public class VideoDownloadEntity implements Serializable {

    /**
     * The int fields start at 0 and the String fields at null until a setter runs.
     */
    private int id;
    private int collection_id;
    private String streamid;
    private String name;
    private String complete_name;
    private String coverUrl;
    /**
     * A long, so values past Integer.MAX_VALUE still fit.
     */
    private long size;
    /**
     * An int read and written as is; no value range is enforced here.
     */
    private int complete;
    private String vod_token;
    /**
     * Kept as a String and never parsed, so its format is whatever the writer stored.
     */
    private String cur_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCollection_id() {
        return collection_id;
    }

    public void setCollection_id(int collection_id) {
        this.collection_id = collection_id;
    }

    public String getStreamid() {
        return streamid;
    }

    public void setStreamid(String streamid) {
        this.streamid = streamid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComplete_name() {
        return complete_name;
    }

    public void setComplete_name(String complete_name) {
        this.complete_name = complete_name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public String getVod_token() {
        return vod_token;
    }

    public void setVod_token(String vod_token) {
        this.vod_token = vod_token;
    }

    public String getCur_time() {
        return cur_time;
    }

    public void setCur_time(String cur_time) {
        this.cur_time = cur_time;
    }
}
