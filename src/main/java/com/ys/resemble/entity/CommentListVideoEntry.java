/*
 * A comment on a video, with its text, creation time, reply count and the replies themselves, plus
 * a nested UserInfo holding the commenter's nickname and avatar image. discuss_count is stored
 * apart from discuss_list and is not derived from the list's size. Every field is read only
 * through getters.
 */
package com.ys.resemble.entity;

import java.util.List;

public class CommentListVideoEntry {

    private int id;
    private String content;
    private String create_at;
    private int discuss_count;
    private List<DiscussListEntry> discuss_list;
    private UserInfo user_info;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_at() {
        return create_at;
    }

    public int getDiscuss_count() {
        return discuss_count;
    }

    public List<DiscussListEntry> getDiscuss_list() {
        return discuss_list;
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    /**
     * The commenter.
     */
    public static class UserInfo {

        private String nickname;
        private String head_img;

        public String getNickname() {
            return nickname;
        }

        public String getHead_img() {
            return head_img;
        }
    }
}
