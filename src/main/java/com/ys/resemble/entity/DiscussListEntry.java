/*
 * One reply under a comment: its id, the replying user's id and nickname, and the reply text, read
 * only through getters.
 */
package com.ys.resemble.entity;

public class DiscussListEntry {

    private int id;
    private int user_id;
    private String nickname;
    private String content;

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }
}
