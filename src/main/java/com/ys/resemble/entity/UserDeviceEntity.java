/*
 * Splits the device sign-in answer into UserInfo, holding the user id, token, login type and
 * creation time, and SysConf, holding the server settings such as API addresses, ad timings and
 * counters. Every field is read only through getters. A nested object that was never set stays
 * null, so callers must check user_info and sys_conf before reading from them.
 */
package com.ys.resemble.entity;

import java.util.List;

/**
 * Answer of the device sign-in call: the user and the server settings.
 */
public class UserDeviceEntity {

    private UserInfo user_info;
    private SysConf sys_conf;

    public UserInfo getUser_info() {
        return user_info;
    }

    public SysConf getSys_conf() {
        return sys_conf;
    }

    public static class UserInfo {

        private int user_id;
        private String token;
        private int login_type;
        /**
         * Kept as a String; nothing here parses it into a date.
         */
        private String create_time;

        public int getUser_id() {
            return user_id;
        }

        public String getToken() {
            return token;
        }

        public int getLogin_type() {
            return login_type;
        }

        public String getCreate_time() {
            return create_time;
        }
    }

    /**
     * Server settings; ad_view_time and show_ad_time are in seconds.
     */
    public static class SysConf {

        /**
         * A list of strings returned as the stored list itself; api_url2 below is a separate
         * single string.
         */
        private List<String> api_conf;
        private String api_url2;
        private int is_projection;
        private String website;
        private int max_view_num;
        private int ad_view_time;
        private int show_ad_time;
        private int today_view_ad;
        private int ad_download_num;
        /**
         * Kept as a String rather than a number or boolean, so its format is up to the reader.
         */
        private String hide_ad;
        /**
         * feedback_tags and vod_feedback_tags are each one string; any splitting into separate
         * tags happens outside this class.
         */
        private String feedback_tags;
        private String vod_feedback_tags;
        private int reload_count;
        private int show_open_screen_ad_time;

        public List<String> getApi_conf() {
            return api_conf;
        }

        public String getApi_url2() {
            return api_url2;
        }

        public int getIs_projection() {
            return is_projection;
        }

        public String getWebsite() {
            return website;
        }

        public int getMax_view_num() {
            return max_view_num;
        }

        public int getAd_view_time() {
            return ad_view_time;
        }

        public int getShow_ad_time() {
            return show_ad_time;
        }

        public int getToday_view_ad() {
            return today_view_ad;
        }

        public int getAd_download_num() {
            return ad_download_num;
        }

        public String getHide_ad() {
            return hide_ad;
        }

        public String getFeedback_tags() {
            return feedback_tags;
        }

        public String getVod_feedback_tags() {
            return vod_feedback_tags;
        }

        public int getReload_count() {
            return reload_count;
        }

        public int getShow_open_screen_ad_time() {
            return show_open_screen_ad_time;
        }
    }
}
