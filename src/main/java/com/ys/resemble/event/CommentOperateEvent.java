/*
 * Immutable pairing of a comment row's view model with its list position, both fixed at
 * construction, so a receiver can find the row it has to change.
 */
package com.ys.resemble.event;

import com.ys.resemble.ui.homecontent.videodetail.VideoCommentItemViewModel;

public class CommentOperateEvent {

    private VideoCommentItemViewModel entry;
    private int position;

    public CommentOperateEvent(VideoCommentItemViewModel entry, int position) {
        this.entry = entry;
        this.position = position;
    }

    public VideoCommentItemViewModel getEntry() {
        return entry;
    }

    public int getPosition() {
        return position;
    }
}
