package com.ys.resemble.entity;

public class FeedbackRecordEntry {

    private String reply_content;

    public String getReply_content() {
        return reply_content;
    }
}
