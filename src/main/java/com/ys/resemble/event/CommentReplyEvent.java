/*
 * Mutable pair filled through setters: position stays 0 and entry stays null until set, so a
 * sender must set both before posting.
 */
package com.ys.resemble.event;

import com.ys.resemble.entity.CommentListVideoEntry;

public class CommentReplyEvent {

    private int position;
    private CommentListVideoEntry entry;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public CommentListVideoEntry getEntry() {
        return entry;
    }

    public void setEntry(CommentListVideoEntry entry) {
        this.entry = entry;
    }
}
