/*
 * One past feedback item: its type, the user's text and the reply text, all strings that can only
 * be read.
 */
package com.ys.resemble.entity;

public class FeedbackRecordEntry {

    private String type;
    private String content;
    private String reply_content;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getReply_content() {
        return reply_content;
    }
}
