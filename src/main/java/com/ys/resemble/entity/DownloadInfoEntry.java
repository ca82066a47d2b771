/*
 * Describes one download task by its resource name, status, percent, size and rate.
 * download_status is the only field with a setter, so callers can change the status locally while
 * percent, size and rate stay read-only.
 */
package com.ys.resemble.entity;

/**
 * One task of the local download engine (/control?msg=download_info).
 */
public class DownloadInfoEntry {

    private String resource;
    private int download_status;
    private int download_percent;
    private long download_size;
    private long download_rate;

    public String getResource() {
        return resource;
    }

    public int getDownload_status() {
        return download_status;
    }

    public void setDownload_status(int download_status) {
        this.download_status = download_status;
    }

    public int getDownload_percent() {
        return download_percent;
    }

    public long getDownload_size() {
        return download_size;
    }

    public long getDownload_rate() {
        return download_rate;
    }
}
