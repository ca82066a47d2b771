/*
 * Mixes an episode's server fields (ids, titles, url, token, time and play lines) with state kept
 * on the client: position and three booleans. Those four have setters while the server fields do
 * not, and the booleans start false until a caller sets them. Because these objects are the same
 * ones a video entity returns from its episode list, setting a flag changes that shared list in
 * place.
 */
package com.ys.resemble.entity;

import com.ys.resemble.widgets.dialog.CheckedRowAdapter;

import java.util.List;

/**
 * One episode of a video. check, download and completeDownload are list states the popups set.
 */
public class VideoBean implements CheckedRowAdapter.Row {

    private int id;
    private int collection;
    private String title;
    private String title_desc;
    private String vod_url;
    /**
     * vod_token and cur_time share their names with the video_download table's columns.
     */
    private String vod_token;
    private String cur_time;
    private String ck;
    /**
     * Has a setter, unlike the server fields, so callers can number the episode within a list.
     */
    private int position;
    private boolean check;
    private boolean download;
    /**
     * Kept apart from download, so a row can be marked as downloading and as fully downloaded
     * separately.
     */
    private boolean completeDownload;
    private List<M3U8JsonEntry> play_list;

    public int getId() {
        return id;
    }

    public int getCollection() {
        return collection;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_desc() {
        return title_desc;
    }

    public String getVod_url() {
        return vod_url;
    }

    public String getVod_token() {
        return vod_token;
    }

    public String getCur_time() {
        return cur_time;
    }

    public String getCk() {
        return ck;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** The play lines of this episode. */
    public List<M3U8JsonEntry> getPlay_list() {
        return play_list;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public boolean isCompleteDownload() {
        return completeDownload;
    }

    public void setCompleteDownload(boolean completeDownload) {
        this.completeDownload = completeDownload;
    }
}
