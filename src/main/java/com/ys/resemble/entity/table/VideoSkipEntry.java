/*
 * A plain bean of the video id and two int positions, with no checks between them.
 */
package com.ys.resemble.entity.table;

/**
 * Skip-intro / skip-outro setting of one video, a row of the video_skip table.
 */
public class VideoSkipEntry {

    private int id;
    /**
     * The detail page multiplies this by 1000L and seeks there each time it starts a URL, so
     * playback starts past the head.
     */
    private int progress_head;
    private int progress_end;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProgress_head() {
        return progress_head;
    }

    public void setProgress_head(int progress_head) {
        this.progress_head = progress_head;
    }

    public int getProgress_end() {
        return progress_end;
    }

    public void setProgress_end(int progress_end) {
        this.progress_end = progress_end;
    }
}
