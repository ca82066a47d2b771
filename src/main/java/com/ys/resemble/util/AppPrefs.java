/*
 * Keeps the app's settings in persistent storage. Each KEY_PREF_* constant is the key for one
 * stored entry, and static accessors read or write that entry through PrefsHelper. They use the
 * application object from BaseApplication.getInstance(), so callers never pass a Context. Each
 * accessor fixes the stored type of its key (int, long, String or boolean) and the default
 * returned when nothing has been written yet, so the reader and writer of a key must use the same
 * type. The class holds no state of its own, and every call goes straight to the preference store.
 * The string value of each constant is what identifies the stored entry, so changing it leaves
 * earlier data under the old key.
 */
package com.ys.resemble.util;

import me.goldze.mvvmhabit.base.BaseApplication;

/**
 * preference介绍
 */
public class AppPrefs {


    //首页缓存时间
    public static final String KEY_PREF_HOME_CACHE_TIME = "KEY_PREF_HOME_CACHE_TIME";
    /**
     * Held as a String rather than a number; getCreateTime returns "" until setCreateTime has
     * stored something, so callers must parse it before comparing times.
     */
    public static final String KEY_PREF_CREATE_TIME = "KEY_PREF_CREATE_TIME";
    //视频播放的次数
    public static final String KEY_PREF_PLAYVIEWNUM = "KEY_PREF_PLAYVIEWNUM";
    //基础url
    public static final String KEY_PREF_BASE_URL33600 = "KEY_PREF_BASE_URL33600";
    /**
     * Held as a long through getDayNoLogin and setDayNoLogin, with default 0L, so an unset value
     * reads as zero.
     */
    public static final String KEY_PREF_DAY_NO_LOGIN = "KEY_PREF_DAY_NO_LOGIN";
    /**
     * Held as a String; an empty result from getDayTime means either it was never written or ""
     * was written.
     */
    public static final String KEY_PREF_DAY_TIME = "KEY_PREF_DAY_TIME";
    /**
     * Holds an int rather than a collection; getAllUrlSet reads it with default 0.
     */
    public static final String KEY_PREF_ALL_URL_SET = "KEY_PREF_ALL_URL_SET";
    //公告
    public static final String KEY_PREF_APP_NOTICE = "KEY_PREF_APP_NOTICE";
    /**
     * Int id read by getAppNoticeId, 0 when unset, kept apart from KEY_PREF_APP_NOTICE, which is
     * also an int.
     */
    public static final String KEY_PREF_APP_NOTICE_ID = "KEY_PREF_APP_NOTICE_ID";
    /**
     * Boolean that isShowPushOpen reads as false until setShowPushOpen(true) is stored.
     */
    public static final String KEY_PREF_SHOW_PUSH_OPEN = "KEY_PREF_SHOW_PUSH_OPEN";
    /**
     * Int read by getShowShareOnce with default 0; setShowShareOnce replaces the whole value
     * rather than adding to it.
     */
    public static final String KEY_PREF_SHOW_SHARE_ONCE = "KEY_PREF_SHOW_SHARE_ONCE";
    /**
     * Held as a String; getShareDayTime returns "" when unset.
     */
    public static final String KEY_PREF_SHARE_DAY_TIME = "KEY_PREF_SHARE_DAY_TIME";

    /**
     * Int read by getLoginType; a fresh install returns 0.
     */
    public static final String KEY_PREF_LOGIN_TYPE = "KEY_PREF_LOGIN_TYPE";
    /**
     * Int read by getShareState with default 0 and replaced by setShareState.
     */
    public static final String KEY_PREF_SHARE_STATE = "KEY_PREF_SHARE_STATE";
    /**
     * String read by getWebsite, default "".
     */
    public static final String KEY_PREF_WEBSITE = "KEY_PREF_WEBSITE";
    public static final String KEY_PREF_RELOAD_COUNT = "KEY_PREF_RELOAD_COUNT";
    public static final String KEY_PREF_ISPROJECTION = "KEY_PREF_ISPROJECTION";
    //进入应用的第几天
    public static final String KEY_PREF_FIRST_ENNER_DAY = "KEY_PREF_FIRST_ENNER_DAY";
    //是否第一次进入闪屏页
    public static final String KEY_PREF_FIRST_SPLASH_ENNER = "KEY_PREF_FIRST_SPLASH_ENNER";
    //进入后台的广告时间戳
    public static final String KEY_PREF_BACKGROUND_AD_TIME = "KEY_PREF_BACKGROUND_AD_TIME";
    /**
     * Long value shared by getAdViewTime and setAdViewTime; both sides use the long accessors, so
     * the stored type stays the same.
     */
    public static final String KEY_PREF_AD_VIEW_TIME = "KEY_PREF_AD_VIEW_TIME";
    /**
     * A separate long entry from KEY_PREF_AD_VIEW_TIME, so the two values are read and written
     * independently.
     */
    public static final String KEY_PREF_AD_VIEW_TIME_CENTER = "KEY_PREF_AD_VIEW_TIME_CENTER";
    //广告下载完成数
    public static final String KEY_PREF_AD_DOWNLOAD_NUM = "KEY_PREF_AD_DOWNLOAD_NUM";
    /**
     * Int count with default 0, kept apart from KEY_PREF_AD_DOWNLOAD_NUM and from the _FAIL entry
     * below.
     */
    public static final String KEY_PREF_AD_MY_DOWNLOAD_NUM = "KEY_PREF_AD_MY_DOWNLOAD_NUM";
    /**
     * Int with default 0, written by setAdMyDownloadNumFail.
     */
    public static final String KEY_PREF_AD_MY_DOWNLOAD_NUM_FAIL = "KEY_PREF_AD_MY_DOWNLOAD_NUM_FAIL";
    /**
     * Int read by getAdDownloadSecondView, default 0.
     */
    public static final String KEY_PREF_AD_DOWNLOAD_SECOND_VIEW = "KEY_PREF_AD_DOWNLOAD_SECOND_VIEW";
    public static final String KEY_PREF_LOAD_AD_SHOW = "KEY_PREF_LOAD_AD_SHOW";
    /**
     * Held as a String; getUserSex returns "" when unset.
     */
    public static final String KEY_PREF_IS_USER_SEX = "KEY_PREF_IS_USER_SEX";
    /**
     * Also a String, so an age is stored as text, and getUserAge returns "" when unset.
     */
    public static final String KEY_PREF_IS_USER_AGE = "KEY_PREF_IS_USER_AGE";

    /**
     * Int read by getAdTop, default 0.
     */
    public static final String KEY_PREF_AD_TOP = "KEY_PREF_AD_TOP";
    /**
     * String read by getAdAppId1, default "".
     */
    public static final String KEY_PREF_AD_APPID1 = "KEY_PREF_AD_APPID1";
    /**
     * Int read by getAdPermission, default 0.
     */
    public static final String KEY_PREF_AD_PERMISSION = "KEY_PREF_AD_PERMISSION";

    /**
     * Int read by getAdErrorCode, default 0; each setAdErrorCode call replaces the previous code
     * instead of accumulating.
     */
    public static final String KEY_PREF_AD_ERROR_CODE = "KEY_PREF_AD_ERROR_CODE";

    /**
     * Int read by getAdReward, default 0.
     */
    public static final String KEY_PREF_AD_REWARD = "KEY_PREF_AD_REWARD";
    public static final String KEY_PREF_SAVE_ALBUM_URL = "KEY_PREF_SAVE_ALBUM_URL";


    /**
     * Held as a String through getCacheTime and setCacheTime, separate from
     * KEY_PREF_HOME_CACHE_TIME.
     */
    public static final String KEY_PREF_CACHE_TIME = "KEY_PREF_CACHE_TIME";

    /**
     * Int read by getCopyCode, default 0.
     */
    public static final String KEY_PREF_COPY_CODE = "KEY_PREF_COPY_CODE";
    public static final String KEY_PREF_IS_UPDATE_USER = "KEY_PREF_IS_UPDATE_USER";
    public static final String KEY_PREF_IS_LOAD_RANK_CACHE = "KEY_PREF_IS_LOAD_RANK_CACHE";
    /**
     * Boolean read by isFreeAd, false until setFreeAd(true) is stored.
     */
    public static final String KEY_PREF_FREE_AD = "KEY_PREF_FREE_AD";
    public static final String KEY_PREF_AD_LOOK_TIME = "KEY_PREF_AD_LOOK_TIME";
    /**
     * Tags are stored as one String; getFeedbackTags returns "" when unset.
     */
    public static final String KEY_PREF_FEEDBACK_TAGS = "KEY_PREF_FEEDBACK_TAGS";
    /**
     * A single-String entry separate from KEY_PREF_FEEDBACK_TAGS, read by getVodFeedbackTags.
     */
    public static final String KEY_PREF_VOD_FEEDBACK_TAGS = "KEY_PREF_VOD_FEEDBACK_TAGS";
    /**
     * Holds a whole configuration as one String; getPublicSysConf returns "" when unset.
     */
    public static final String KEY_PREF_PUBLICSYSCONF_STRING = "KEY_PREF_PUBLICSYSCONF_STRING";
    /**
     * Int read by getMaxViewNum, default 0, stored separately from KEY_PREF_PLAYVIEWNUM.
     */
    public static final String KEY_PREF_MAXVIEWNUM = "KEY_PREF_MAXVIEWNUM";
    /**
     * String read by getUserToken; an empty result means no token has been stored, or "" was
     * stored.
     */
    public static final String KEY_PREF_USER_TOKEN = "KEY_PREF_USER_TOKEN";
    /**
     * Int read by getUserId, 0 when unset.
     */
    public static final String KEY_PREF_USER_ID = "KEY_PREF_USER_ID";
    public static final String KEY_PREF_USER_NAME = "KEY_PREF_USER_NAME";
    /**
     * String read by getUserHeadUrl, default "".
     */
    public static final String KEY_PREF_USER_HEAD_URL = "KEY_PREF_USER_HEAD_URL";
    public static final String KEY_PREF_TODAY_VIEW_AD = "KEY_PREF_TODAY_VIEW_AD";
    /**
     * String read by getUserNickName, default "".
     */
    public static final String KEY_PREF_USER_NICK_NAME = "KEY_PREF_USER_NICK_NAME";
    public static final String KEY_PREF_INITIAL_OLD_USER = "KEY_PREF_INITIAL_OLD_USER";
    public static final String KEY_PREF_OLD_USER = "KEY_PREF_OLD_USER";
    /**
     * String read by getApiUrl2, default "", separate from the KEY_PREF_BASE_URL33600 entry.
     */
    public static final String KEY_PREF_API_URL2 = "KEY_PREF_API_URL2";
    public static final String KEY_PREF_SHOW_AD_TIME = "KEY_PREF_SHOW_AD_TIME";
    public static final String KEY_PREF_HIDE_AD = "KEY_PREF_HIDE_AD";
    public static final String KEY_PREF_SHOW_OPEN_SCREEN_AD_TIME = "KEY_PREF_SHOW_OPEN_SCREEN_AD_TIME";
    public static final String KEY_PREF_P2P_CONFIG = "KEY_PREF_P2P_CONFIG";
    /**
     * Int read by getAdSdkInitState, 0 when unset.
     */
    public static final String KEY_PREF_AD_SDK_INIT_STATE = "KEY_PREF_AD_SDK_INIT_STATE";
    public static final String KEY_PREF_VIP = "KEY_PREF_VIP";


    public static long getAdViewTime() {
        return PrefsHelper.getLong(BaseApplication.getInstance(), KEY_PREF_AD_VIEW_TIME, 0L);
    }

    public static String getAdAppId1() {
        return PrefsHelper.getString(BaseApplication.getInstance(), KEY_PREF_AD_APPID1, "");
    }

    public static long getAdViewTimeCenter() {
        return PrefsHelper.getLong(BaseApplication.getInstance(), KEY_PREF_AD_VIEW_TIME_CENTER, 0L);
    }

    public static int getAdDownloadNum() {
        return PrefsHelper.getInt(BaseApplication.getInstance(), KEY_PREF_AD_DOWNLOAD_NUM, 0);
    }

    public static int getAdDownloadSecondView() {
        return PrefsHelper.getInt(BaseApplication.getInstance(), KEY_PREF_AD_DOWNLOAD_SECOND_VIEW, 0);
    }

    public static int getAdPermission() {
        return PrefsHelper.getInt(BaseApplication.getInstance(), KEY_PREF_AD_PERMISSION, 0);
    }

    public static int getAdErrorCode() {
        return PrefsHelper.getInt(BaseApplication.getInstance(), KEY_PREF_AD_ERROR_CODE, 0);
    }

    public static int getAdReward() {
        return PrefsHelper.getInt(BaseApplication.getInstance(), KEY_PREF_AD_REWARD, 0);
    }

    public static int getAdTop() {
        return PrefsHelper.getInt(BaseApplication.getInstance(), KEY_PREF_AD_TOP, 0);
    }

    public static String getUserAge() {
        return PrefsHelper.getString(BaseApplication.getInstance(), KEY_PREF_IS_USER_AGE, "");
    }

    public static int getAllUrlSet() {
        return PrefsHelper.getInt(BaseApplication.getInstance(), KEY_PREF_ALL_URL_SET, 0);
    }

    public static int getAppNotice() {
        return PrefsHelper.getInt(BaseApplication.getInstance(), KEY_PREF_APP_NOTICE, 0);
    }

    /**
     * Reads the entry under KEY_PREF_BASE_URL33600 and returns "" until setBaseUrl has run, so an
     * empty string means no base URL is stored.
     */
    public static String getBaseUrl() {
        return PrefsHelper.getString(BaseApplication.getInstance(), KEY_PREF_BASE_URL33600, "");
    }

    public static int getAppNoticeId() {
        return PrefsHelper.getInt(BaseApplication.getInstance(), KEY_PREF_APP_NOTICE_ID, 0);
    }

    public static String getCacheTime() {
        return PrefsHelper.getString(BaseApplication.getInstance(), KEY_PREF_CACHE_TIME, "");
    }

    public static int getCopyCode() {
        return PrefsHelper.getInt(BaseApplication.getInstance(), KEY_PREF_COPY_CODE, 0);
    }

    public static long getDayNoLogin() {
        return PrefsHelper.getLong(BaseApplication.getInstance(), KEY_PREF_DAY_NO_LOGIN, 0L);
    }

    public static String getCreateTime() {
        return PrefsHelper.getString(BaseApplication.getInstance(), KEY_PREF_CREATE_TIME, "");
    }

    public static String getDayTime() {
        return PrefsHelper.getString(BaseApplication.getInstance(), KEY_PREF_DAY_TIME, "");
    }

    public static String getHomeCacheTime() {
        return PrefsHelper.getString(BaseApplication.getInstance(), KEY_PREF_HOME_CACHE_TIME, "");
    }

    public static int getFirstEnterDay() {
        return PrefsHelper.getInt(BaseApplication.getInstance(), KEY_PREF_FIRST_ENNER_DAY, 0);
    }

    public static String getFeedbackTags() {
        return PrefsHelper.getString(BaseApplication.getInstance(), KEY_PREF_FEEDBACK_TAGS, "");
    }

    public static int getFirstSplashEnter() {
        return PrefsHelper.getInt(BaseApplication.getInstance(), KEY_PREF_FIRST_SPLASH_ENNER, 0);
    }

    public static boolean isFreeAd() {
        return PrefsHelper.getBoolean(BaseApplication.getInstance(), KEY_PREF_FREE_AD, false);
    }

    /**
     * Defaults to 1, not 0, so a fresh install reads this flag as 1 until setIsProjection stores
     * another value.
     */
    public static int getIsProjection() {
        return PrefsHelper.getInt(BaseApplication.getInstance(), KEY_PREF_ISPROJECTION, 1);
    }

    /**
     * Defaults to true, so isLoadRankCache() is true on a fresh install and becomes false only
     * after setLoadRankCache(false).
     */
    public static boolean isLoadRankCache() {
        return PrefsHelper.getBoolean(BaseApplication.getInstance(), KEY_PREF_IS_LOAD_RANK_CACHE, true);
    }

    /**
     * Defaults to 1, so getIsUpdateUser() returns 1 until setIsUpdateUser writes something else.
     */
    public static int getIsUpdateUser() {
        return PrefsHelper.getInt(BaseApplication.getInstance(), KEY_PREF_IS_UPDATE_USER, 1);
    }

    public static int getLoginType() {
        return PrefsHelper.getInt(BaseApplication.getInstance(), KEY_PREF_LOGIN_TYPE, 0);
    }

    /**
     * Defaults to -1 rather than 0, so a result of -1 separates an unset entry from a stored 0,
     * unless -1 itself was stored.
     */
    public static int getLoadAdShow() {
        return PrefsHelper.getInt(BaseApplication.getInstance(), KEY_PREF_LOAD_AD_SHOW, -1);
    }

    public static int getAdMyDownloadNum() {
        return PrefsHelper.getInt(BaseApplication.getInstance(), KEY_PREF_AD_MY_DOWNLOAD_NUM, 0);
    }

    public static String getUserToken() {
        return PrefsHelper.getString(BaseApplication.getInstance(), KEY_PREF_USER_TOKEN, "");
    }

    /**
     * Defaults to 3000 rather than 0, so getReloadCount() returns 3000 until setReloadCount stores
     * another value.
     */
    public static int getReloadCount() {
        return PrefsHelper.getInt(BaseApplication.getInstance(), KEY_PREF_RELOAD_COUNT, 3000);
    }

    public static int getAdMyDownloadNumFail() {
        return PrefsHelper.getInt(BaseApplication.getInstance(), KEY_PREF_AD_MY_DOWNLOAD_NUM_FAIL, 0);
    }

    public static int getPlayViewNum() {
        return PrefsHelper.getInt(BaseApplication.getInstance(), KEY_PREF_PLAYVIEWNUM, 0);
    }

    public static int getMaxViewNum() {
        return PrefsHelper.getInt(BaseApplication.getInstance(), KEY_PREF_MAXVIEWNUM, 0);
    }

    public static String getPublicSysConf() {
        return PrefsHelper.getString(BaseApplication.getInstance(), KEY_PREF_PUBLICSYSCONF_STRING, "");
    }

    public static String getUserSex() {
        return PrefsHelper.getString(BaseApplication.getInstance(), KEY_PREF_IS_USER_SEX, "");
    }

    public static String getShareDayTime() {
        return PrefsHelper.getString(BaseApplication.getInstance(), KEY_PREF_SHARE_DAY_TIME, "");
    }

    public static int getShowShareOnce() {
        return PrefsHelper.getInt(BaseApplication.getInstance(), KEY_PREF_SHOW_SHARE_ONCE, 0);
    }

    public static int getShareState() {
        return PrefsHelper.getInt(BaseApplication.getInstance(), KEY_PREF_SHARE_STATE, 0);
    }

    public static boolean isShowPushOpen() {
        return PrefsHelper.getBoolean(BaseApplication.getInstance(), KEY_PREF_SHOW_PUSH_OPEN, false);
    }

    /**
     * Defaults to 1, so getTodayViewAd() returns 1 on a fresh install.
     */
    public static int getTodayViewAd() {
        return PrefsHelper.getInt(BaseApplication.getInstance(), KEY_PREF_TODAY_VIEW_AD, 1);
    }

    public static int getUserId() {
        return PrefsHelper.getInt(BaseApplication.getInstance(), KEY_PREF_USER_ID, 0);
    }

    public static String getUserHeadUrl() {
        return PrefsHelper.getString(BaseApplication.getInstance(), KEY_PREF_USER_HEAD_URL, "");
    }

    public static String getUserNickName() {
        return PrefsHelper.getString(BaseApplication.getInstance(), KEY_PREF_USER_NICK_NAME, "");
    }

    public static String getVodFeedbackTags() {
        return PrefsHelper.getString(BaseApplication.getInstance(), KEY_PREF_VOD_FEEDBACK_TAGS, "");
    }

    /**
     * Reads with the int accessor, matching setBackgroundAdTime(int), while KEY_PREF_AD_VIEW_TIME
     * uses the long accessors.
     */
    public static int getBackgroundAdTime() {
        return PrefsHelper.getInt(BaseApplication.getInstance(), KEY_PREF_BACKGROUND_AD_TIME, 0);
    }



    public static void setAdViewTimeCenter(long adViewTimeCenter) {
        PrefsHelper.putLong(BaseApplication.getInstance(), KEY_PREF_AD_VIEW_TIME_CENTER, adViewTimeCenter);
    }

    public static void setAdDownloadNum(int adDownloadNum) {
        PrefsHelper.putInt(BaseApplication.getInstance(), KEY_PREF_AD_DOWNLOAD_NUM, adDownloadNum);
    }

    public static void setAdDownloadSecondView(int adDownloadSecondView) {
        PrefsHelper.putInt(BaseApplication.getInstance(), KEY_PREF_AD_DOWNLOAD_SECOND_VIEW, adDownloadSecondView);
    }

    public static void setAdErrorCode(int adErrorCode) {
        PrefsHelper.putInt(BaseApplication.getInstance(), KEY_PREF_AD_ERROR_CODE, adErrorCode);
    }

    public static void setAdPermission(int adPermission) {
        PrefsHelper.putInt(BaseApplication.getInstance(), KEY_PREF_AD_PERMISSION, adPermission);
    }

    public static void setAdReward(int adReward) {
        PrefsHelper.putInt(BaseApplication.getInstance(), KEY_PREF_AD_REWARD, adReward);
    }

    public static void setAdTop(int adTop) {
        PrefsHelper.putInt(BaseApplication.getInstance(), KEY_PREF_AD_TOP, adTop);
    }

    public static void setAdViewTime(long adViewTime) {
        PrefsHelper.putLong(BaseApplication.getInstance(), KEY_PREF_AD_VIEW_TIME, adViewTime);
    }

    public static void setUserAge(String userAge) {
        PrefsHelper.putString(BaseApplication.getInstance(), KEY_PREF_IS_USER_AGE, userAge);
    }

    public static void setAppNotice(int appNotice) {
        PrefsHelper.putInt(BaseApplication.getInstance(), KEY_PREF_APP_NOTICE, appNotice);
    }

    public static void setAllUrlSet(int allUrlSet) {
        PrefsHelper.putInt(BaseApplication.getInstance(), KEY_PREF_ALL_URL_SET, allUrlSet);
    }

    public static void setAppNoticeId(int appNoticeId) {
        PrefsHelper.putInt(BaseApplication.getInstance(), KEY_PREF_APP_NOTICE_ID, appNoticeId);
    }

    /**
     * Replaces any earlier base URL; getBaseUrl reads it back from the same key.
     */
    public static void setBaseUrl(String url) {
        PrefsHelper.putString(BaseApplication.getInstance(), KEY_PREF_BASE_URL33600, url);
    }

    public static void setUserNickName(String userNickName) {
        PrefsHelper.putString(BaseApplication.getInstance(), KEY_PREF_USER_NICK_NAME, userNickName);
    }

    public static void setUserSex(String userSex) {
        PrefsHelper.putString(BaseApplication.getInstance(), KEY_PREF_IS_USER_SEX, userSex);
    }

    public static void setPublicSysConf(String publicSysConf) {
        PrefsHelper.putString(BaseApplication.getInstance(), KEY_PREF_PUBLICSYSCONF_STRING, publicSysConf);
    }

    /**
     * Once called, the stored value replaces the 3000 default that getReloadCount would otherwise
     * return.
     */
    public static void setReloadCount(int reloadCount) {
        PrefsHelper.putInt(BaseApplication.getInstance(), KEY_PREF_RELOAD_COUNT, reloadCount);
    }

    public static void setSaveAlbumUrl(String saveAlbumUrl) {
        PrefsHelper.putString(BaseApplication.getInstance(), KEY_PREF_SAVE_ALBUM_URL, saveAlbumUrl);
    }

    public static void setShowShareOnce(int once) {
        PrefsHelper.putInt(BaseApplication.getInstance(), KEY_PREF_SHOW_SHARE_ONCE, once);
    }

    public static void setShareState(int state) {
        PrefsHelper.putInt(BaseApplication.getInstance(), KEY_PREF_SHARE_STATE, state);
    }

    public static void setShowPushOpen(boolean pushOpen) {
        PrefsHelper.putBoolean(BaseApplication.getInstance(), KEY_PREF_SHOW_PUSH_OPEN, pushOpen);
    }
    public static void setTodayViewAd(int TodayViewAd) {
        PrefsHelper.putInt(BaseApplication.getInstance(), KEY_PREF_TODAY_VIEW_AD, TodayViewAd);
    }
    /**
     * Replaces the stored token; storing "" makes getUserToken return the same result as having no
     * token at all.
     */
    public static void setUserToken(String token) {
        PrefsHelper.putString(BaseApplication.getInstance(), KEY_PREF_USER_TOKEN, token);
    }
    public static void setUserId(int uid) {
        PrefsHelper.putInt(BaseApplication.getInstance(), KEY_PREF_USER_ID, uid);
    }
    public static void setUserName(String userName) {
        PrefsHelper.putString(BaseApplication.getInstance(), KEY_PREF_USER_NAME, userName);
    }
    public static void setBackgroundAdTime(int currenttime) {
        PrefsHelper.putInt(BaseApplication.getInstance(), KEY_PREF_BACKGROUND_AD_TIME, currenttime);
    }
    public static void setAdLookTime(long time) {
        PrefsHelper.putLong(BaseApplication.getInstance(), KEY_PREF_AD_LOOK_TIME, time);
    }
    public static void setUserHeadUrl(String imgUrl) {
        PrefsHelper.putString(BaseApplication.getInstance(), KEY_PREF_USER_HEAD_URL, imgUrl);
    }
    public static void setWebsite(String website) {
        PrefsHelper.putString(BaseApplication.getInstance(), KEY_PREF_WEBSITE, website);
    }
    public static void setVodFeedbackTags(String vodFeedbackTags) {
        PrefsHelper.putString(BaseApplication.getInstance(), KEY_PREF_VOD_FEEDBACK_TAGS, vodFeedbackTags);
    }
    public static void setPlayViewNum(int num) {
        PrefsHelper.putInt(BaseApplication.getInstance(), KEY_PREF_PLAYVIEWNUM, num);
    }
    public static String getWebsite() {
        return PrefsHelper.getString(BaseApplication.getInstance(), KEY_PREF_WEBSITE, "");
    }


    public static void setCreateTime(String val) {
        PrefsHelper.putString(BaseApplication.getInstance(), KEY_PREF_CREATE_TIME, val);
    }

    public static void setDayNoLogin(long val) {
        PrefsHelper.putLong(BaseApplication.getInstance(), KEY_PREF_DAY_NO_LOGIN, val);
    }

    public static void setDayTime(String dayTime) {
        PrefsHelper.putString(BaseApplication.getInstance(), KEY_PREF_DAY_TIME, dayTime);
    }

    public static void setFeedbackTags(String tags) {
        PrefsHelper.putString(BaseApplication.getInstance(), KEY_PREF_FEEDBACK_TAGS, tags);
    }

    public static void setHomeCacheTime(String time) {
        PrefsHelper.putString(BaseApplication.getInstance(), KEY_PREF_HOME_CACHE_TIME, time);
    }

    public static void setFreeAd(boolean freeAd) {
        PrefsHelper.putBoolean(BaseApplication.getInstance(), KEY_PREF_FREE_AD, freeAd);
    }

    public static void setFirstEnterDay(int val) {
        PrefsHelper.putInt(BaseApplication.getInstance(), KEY_PREF_FIRST_ENNER_DAY, val);
    }

    public static void setAdMyDownloadNumFail(int val) {
        PrefsHelper.putInt(BaseApplication.getInstance(), KEY_PREF_AD_MY_DOWNLOAD_NUM_FAIL, val);
    }

    public static void setMaxViewNum(int MaxViewNum) {
        PrefsHelper.putInt(BaseApplication.getInstance(), KEY_PREF_MAXVIEWNUM, MaxViewNum);
    }

    /**
     * Any stored value, including 0, replaces the -1 default that getLoadAdShow returns.
     */
    public static void setLoadAdShow(int val) {
        PrefsHelper.putInt(BaseApplication.getInstance(), KEY_PREF_LOAD_AD_SHOW, val);
    }

    public static void setLoginType(int val) {
        PrefsHelper.putInt(BaseApplication.getInstance(), KEY_PREF_LOGIN_TYPE, val);
    }

    public static void setCacheTime(String val) {
        PrefsHelper.putString(BaseApplication.getInstance(), KEY_PREF_CACHE_TIME, val);
    }

    public static void setLoadRankCache(boolean val) {
        PrefsHelper.putBoolean(BaseApplication.getInstance(), KEY_PREF_IS_LOAD_RANK_CACHE, val);
    }

    /**
     * Any value written here replaces the default of 1 that getIsProjection returns.
     */
    public static void setIsProjection(int val) {
        PrefsHelper.putInt(BaseApplication.getInstance(), KEY_PREF_ISPROJECTION, val);
    }

    public static void setIsUpdateUser(int val) {
        PrefsHelper.putInt(BaseApplication.getInstance(), KEY_PREF_IS_UPDATE_USER, val);
    }

    public static void setFirstSplashEnter(int val) {
        PrefsHelper.putInt(BaseApplication.getInstance(), KEY_PREF_FIRST_SPLASH_ENNER, val);
    }

    public static void setAdMyDownloadNum(int val) {
        PrefsHelper.putInt(BaseApplication.getInstance(), KEY_PREF_AD_MY_DOWNLOAD_NUM, val);
    }

    public static void setCopyCode(int val) {
        PrefsHelper.putInt(BaseApplication.getInstance(), KEY_PREF_COPY_CODE, val);
    }

    public static void setInitialOldUser(int val) {
        PrefsHelper.putInt(BaseApplication.getInstance(), KEY_PREF_INITIAL_OLD_USER, val);
    }

    public static void setOldUser(int val) {
        PrefsHelper.putInt(BaseApplication.getInstance(), KEY_PREF_OLD_USER, val);
    }

    public static String getApiUrl2() {
        return PrefsHelper.getString(BaseApplication.getInstance(), KEY_PREF_API_URL2, "");
    }

    /**
     * Uses the same KEY_PREF_API_URL2 key as getApiUrl2, so the two stay paired.
     */
    public static void setApiUrl2(String url) {
        PrefsHelper.putString(BaseApplication.getInstance(), KEY_PREF_API_URL2, url);
    }

    public static void setShowAdTime(long time) {
        PrefsHelper.putLong(BaseApplication.getInstance(), KEY_PREF_SHOW_AD_TIME, time);
    }

    public static void setHideAd(int val) {
        PrefsHelper.putInt(BaseApplication.getInstance(), KEY_PREF_HIDE_AD, val);
    }

    public static void setShowOpenScreenAdTime(int val) {
        PrefsHelper.putInt(BaseApplication.getInstance(), KEY_PREF_SHOW_OPEN_SCREEN_AD_TIME, val);
    }

    public static void setP2pConfig(String config) {
        PrefsHelper.putString(BaseApplication.getInstance(), KEY_PREF_P2P_CONFIG, config);
    }

    public static int getAdSdkInitState() {
        return PrefsHelper.getInt(BaseApplication.getInstance(), KEY_PREF_AD_SDK_INIT_STATE, 0);
    }

    /**
     * The stored state overwrites the previous one, so getAdSdkInitState returns the most recent
     * value, or 0 if none was ever stored.
     */
    public static void setAdSdkInitState(int state) {
        PrefsHelper.putInt(BaseApplication.getInstance(), KEY_PREF_AD_SDK_INIT_STATE, state);
    }

    public static void setVip(boolean vip) {
        PrefsHelper.putBoolean(BaseApplication.getInstance(), KEY_PREF_VIP, vip);
    }
}
