/*
 * Wraps one skip entry, fixed at construction; receivers must check getEntry() for null before
 * they read its progress values.
 */
package com.ys.resemble.event;

import com.ys.resemble.entity.table.VideoSkipEntry;

/**
 * The skip setting saved for a video, or null when it was removed.
 */
public class SkipSettingEvent {

    private VideoSkipEntry entry;

    public SkipSettingEvent(VideoSkipEntry entry) {
        this.entry = entry;
    }

    public VideoSkipEntry getEntry() {
        return entry;
    }
}
