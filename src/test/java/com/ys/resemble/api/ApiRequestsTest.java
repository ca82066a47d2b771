/*
 * Checks the calls in ApiRequests against BackendServer. A call's results land in
 * SharedPreferences, AppApplication statics, SQLite tables and the server's recorded calls. Tests
 * change BackendServer.data() before a call and run settle() after each batch of calls, so the
 * asserts see the state those calls leave. The private helpers edit prefs, build one-item
 * collection lists and query the local engine's control port.
 */
package com.ys.resemble.api;

import static com.ys.resemble.app.TestAppApplication.ids;
import static com.ys.resemble.app.TestAppApplication.settle;
import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ys.resemble.app.AppApplication;
import com.ys.resemble.app.TestAppApplication;
import com.ys.resemble.data.local.AppDatabase;
import com.ys.resemble.data.local.SpecialCollectionDao;
import com.ys.resemble.data.local.VideoCollectionDao;
import com.ys.resemble.entity.AdInfoEntry;
import com.ys.resemble.entity.table.SpecialCollectionEntry;
import com.ys.resemble.entity.table.VideoCollectionEntry;
import com.ys.resemble.stub.BackendServer;
import com.ys.resemble.util.ApiRequests;
import com.ys.resemble.util.AppPrefs;
import com.ys.resemble.util.OkHttp3Util;
import com.ys.resemble.util.PrefsHelper;
import com.ys.resemble.util.PrefsJsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/** ApiRequests against the backend replacement; each test starts once the start-up calls have ended. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The prefs file that remove() edits and that contains() checks read directly.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);

    @Before
    public void startUpCallsEnded() {
        settle();
    }

    @Test
    public void adInfoLandsInPrefsAndApp() {
        AppApplication.adInfo = null;
        // Both the in-memory adInfo and the default_sp file are cleared, so the values asserted
        // below must come from this load.
        app.getSharedPreferences("default_sp", Context.MODE_PRIVATE).edit().clear().commit();
        ApiRequests.loadAdInfo();
        settle();
        assertEquals("705001", AppApplication.adInfo.getAd_position_5().get(1).getSdk_ad_id());
        assertEquals(121, PrefsJsonUtils.getObject(app, AdInfoEntry.class).getAd_position_12().get(0).getAd_id());
    }

    @Test
    public void userDeviceInitStoresUserAndSysConf() {
        // These keys are removed so the init call has to write them afresh.
        remove(AppPrefs.KEY_PREF_USER_ID, AppPrefs.KEY_PREF_USER_TOKEN, AppPrefs.KEY_PREF_LOGIN_TYPE, AppPrefs.KEY_PREF_CREATE_TIME,
                AppPrefs.KEY_PREF_INITIAL_OLD_USER, AppPrefs.KEY_PREF_AD_VIEW_TIME, AppPrefs.KEY_PREF_TODAY_VIEW_AD);
        // Sets reload_count 2000 in sys_conf; the assert reads it back through AppPrefs.
        data().getAsJsonObject("sys_conf").addProperty("reload_count", 2000);
        AppApplication.apiConf = null;
        // Adds a watch-history row with id 5, which the init call is expected to clear.
        AppDatabase.getInstance().getWritableDatabase().execSQL("INSERT INTO " + AppDatabase.TABLE_VIDEO_LOOK_HISTORY + " (id) VALUES (?)", new Object[]{5});
        ApiRequests.initUserDevice("");
        settle();
        JsonObject user = data().getAsJsonArray("users").get(0).getAsJsonObject();
        assertEquals(user.get("user_id").getAsInt(), AppPrefs.getUserId());
        assertEquals(user.get("token").getAsString(), AppPrefs.getUserToken());
        assertEquals(1, AppPrefs.getLoginType());
        assertEquals(user.get("create_time").getAsString(), AppPrefs.getCreateTime());
        // A fresh create time leaves initial old user at 0 and never writes old user.
        assertEquals(0, PrefsHelper.getInt(app, AppPrefs.KEY_PREF_INITIAL_OLD_USER, -1));
        assertFalse(prefs.contains(AppPrefs.KEY_PREF_OLD_USER));
        assertTrue(ids(AppDatabase.TABLE_VIDEO_LOOK_HISTORY).isEmpty());
        assertEquals(2000, AppPrefs.getReloadCount());
        assertEquals(30000L, AppPrefs.getAdViewTime());
        assertEquals(15000L, PrefsHelper.getLong(app, AppPrefs.KEY_PREF_SHOW_AD_TIME, 0));
        assertEquals(3, AppPrefs.getTodayViewAd());
        assertEquals("片源错误,缺少剧集,字幕问题,其他", AppPrefs.getVodFeedbackTags());
        // The domain list, both in memory and cached in prefs, is just the backend's base URL.
        List<String> domains = singletonList("http://127.0.0.1:" + TestAppApplication.backendPort + "/");
        assertEquals(domains, AppApplication.apiConf);
        assertEquals(domains, PrefsJsonUtils.getList(app, "CACHE_DOMAIN_LIST", String.class));
    }

    @Test
    public void userOlderThanADayIsOldUserAndCreateTimeIsKeptOnce() {
        // The create time stored at start-up is kept, and a server date more than a day old sets
        // old user to 1.
        String created = AppPrefs.getCreateTime();
        data().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("create_time", "2020-01-01 08:00:00");
        ApiRequests.initUserDevice("");
        settle();
        assertEquals(created, AppPrefs.getCreateTime());
        assertEquals(0, PrefsHelper.getInt(app, AppPrefs.KEY_PREF_INITIAL_OLD_USER, -1));
        assertEquals(1, PrefsHelper.getInt(app, AppPrefs.KEY_PREF_OLD_USER, 0));
        // With the key gone, the next init stores the server date and sets initial old user to 1.
        remove(AppPrefs.KEY_PREF_CREATE_TIME);
        ApiRequests.initUserDevice("");
        settle();
        assertEquals("2020-01-01 08:00:00", AppPrefs.getCreateTime());
        assertEquals(1, PrefsHelper.getInt(app, AppPrefs.KEY_PREF_INITIAL_OLD_USER, -1));
    }

    @Test
    public void collectionSyncReplacesTableOnlyForItsType() {
        // The server lists for video type 2 and special type 1 hold ids 7 and 8, while both local
        // tables hold only id 5.
        data().getAsJsonObject("video_collections").add("2", list(7));
        data().getAsJsonObject("special_collections").add("1", list(8));
        VideoCollectionDao.getInstance().clearHistory();
        SpecialCollectionDao.getInstance().clearHistory();
        VideoCollectionEntry video = new VideoCollectionEntry();
        video.setId(5);
        VideoCollectionDao.getInstance().insert(video);
        SpecialCollectionEntry special = new SpecialCollectionEntry();
        special.setId(5);
        SpecialCollectionDao.getInstance().insert(special);
        ApiRequests.syncVideoCollection(2);
        ApiRequests.syncSpecialCollection(1);
        settle();
        // Syncing those two types left id 5 in place; video type 1 and special type 2 then replace
        // the tables with the server's lists, ids 1, 2 and 1.
        assertEquals(singletonList(5), ids(AppDatabase.TABLE_VIDEO_COLLECTION));
        assertEquals(singletonList(5), ids(AppDatabase.TABLE_SPECIAL_COLLECTION));
        ApiRequests.syncVideoCollection(1);
        ApiRequests.syncSpecialCollection(2);
        settle();
        assertEquals(asList(1, 2), ids(AppDatabase.TABLE_VIDEO_COLLECTION));
        assertEquals(singletonList(1), ids(AppDatabase.TABLE_SPECIAL_COLLECTION));
    }

    @Test
    public void emptyServerCollectionKeepsLocalTable() {
        // Empty lists are set for the two types that replaced the tables above; the tables keep
        // ids 1, 2 and 1.
        data().getAsJsonObject("video_collections").add("1", new JsonArray());
        data().getAsJsonObject("special_collections").add("2", new JsonArray());
        ApiRequests.syncVideoCollection(1);
        ApiRequests.syncSpecialCollection(2);
        settle();
        assertEquals(asList(1, 2), ids(AppDatabase.TABLE_VIDEO_COLLECTION));
        assertEquals(singletonList(1), ids(AppDatabase.TABLE_SPECIAL_COLLECTION));
    }

    @Test
    public void adSdkConfigLeavesStateItsBranchesSay() {
        // Starting from state 2 with a full ad_appid, the call leaves state 1 and logs the three
        // ids under the tag wangyi.
        AppPrefs.setAdSdkInitState(2);
        ShadowLog.clear();
        ApiRequests.loadAdSdkConfig(false, false);
        settle();
        assertEquals(1, AppPrefs.getAdSdkInitState());
        assertTrue(ShadowLog.getLogsForTag("wangyi").stream().anyMatch(log -> log.msg.equals("初始化id：5001001,1101001,3001001")));
        JsonObject conf = data().getAsJsonObject("public_sys_conf");
        // An empty sdk_4 appid gives state 0, and no ad_appid at all gives state 2.
        conf.getAsJsonObject("ad_appid").addProperty("sdk_4", "");
        ApiRequests.loadAdSdkConfig(true, false);
        settle();
        assertEquals(0, AppPrefs.getAdSdkInitState());
        conf.remove("ad_appid");
        ApiRequests.loadAdSdkConfig(true, false);
        settle();
        assertEquals(2, AppPrefs.getAdSdkInitState());
    }

    @Test
    public void statsReachServer() {
        // Fields are matched by value: the third argument (2) is recorded as ad_source_id, the
        // fifth (52) as ad_id, and the last (4) as collection.
        ApiRequests.reportAdStatis(1, 3, 2, 5, 52, 1, 10, 4);
        // The first argument is recorded as tj_code and the last (7) as user_id.
        ApiRequests.reportStatis("play", 1, 5, 10, 52, 7);
        ApiRequests.reportShortVideoAdStatis(2, 10, 99);
        ApiRequests.requestThreeUrlInfo(1, "m3u8", "http://v/1.m3u8", "", 10, 21);
        settle();
        JsonObject ad = BackendServer.calls("/api/stat/ad").get(0);
        assertEquals(2, ad.get("ad_source_id").getAsInt());
        assertEquals(52, ad.get("ad_id").getAsInt());
        assertEquals(4, ad.get("collection").getAsInt());
        JsonObject event = BackendServer.calls("/api/stat/event").get(0);
        assertEquals("play", event.get("tj_code").getAsString());
        assertEquals(7, event.get("user_id").getAsInt());
        assertEquals(99, BackendServer.calls("/api/stat/short_video_ad").get(0).get("vod_short_id").getAsInt());
        assertEquals("http://v/1.m3u8", BackendServer.calls("/api/stat/three_url").get(0).get("analysis_url").getAsString());
    }

    @Test
    public void mineUserInfoStoresNotVip() {
        remove(AppPrefs.KEY_PREF_VIP);
        ApiRequests.loadMineUserInfo();
        settle();
        assertTrue(prefs.contains(AppPrefs.KEY_PREF_VIP));
        assertFalse(PrefsHelper.getBoolean(app, AppPrefs.KEY_PREF_VIP, true));
    }

    @Test
    public void netTypeReachesEngine() {
        ApiRequests.notifyNetType(4);
        // The engine at AppApplication.localPort answers net_info with the last net type it was
        // given; await waits until it reads {"nettype":4}.
        TestAppApplication.await(() -> engineNetInfo().equals("{\"nettype\":4}"));
    }

    @Test
    public void nonOkReplyChangesNothing() {
        AdInfoEntry adInfo = AppApplication.adInfo;
        String storedAdInfo = PrefsJsonUtils.getString(app, PrefsJsonUtils.getClassKey(AdInfoEntry.class), null);
        // Snapshots of the state that a reply without ad_info or p2p_config must leave untouched;
        // none of the three calls may show a toast.
        String p2pConfig = PrefsHelper.getString(app, AppPrefs.KEY_PREF_P2P_CONFIG, null);
        data().remove("ad_info");
        data().getAsJsonObject("public_sys_conf").remove("p2p_config");
        ShadowToast.reset();
        ApiRequests.loadAdInfo();
        ApiRequests.loadP2pConfig(false);
        ApiRequests.loadUrgeMore(99);
        settle();
        assertSame(adInfo, AppApplication.adInfo);
        assertEquals(storedAdInfo, PrefsJsonUtils.getString(app, PrefsJsonUtils.getClassKey(AdInfoEntry.class), null));
        assertEquals(p2pConfig, PrefsHelper.getString(app, AppPrefs.KEY_PREF_P2P_CONFIG, null));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorKeepsStoredStateButMarksAdSdkFailed() {
        int userId = AppPrefs.getUserId();
        String token = AppPrefs.getUserToken();
        AdInfoEntry adInfo = AppApplication.adInfo;
        // With the server stopped, every call fails: the stored user, adInfo and tables stay as
        // they were, while the SDK init state becomes 2.
        BackendServer.stop();
        ApiRequests.initUserDevice("");
        ApiRequests.loadAdInfo();
        ApiRequests.syncVideoCollection(1);
        ApiRequests.loadMineUserInfo();
        ApiRequests.loadAdSdkConfig(true, false);
        settle();
        assertEquals(userId, AppPrefs.getUserId());
        assertEquals(token, AppPrefs.getUserToken());
        assertSame(adInfo, AppApplication.adInfo);
        assertEquals(asList(1, 2), ids(AppDatabase.TABLE_VIDEO_COLLECTION));
        assertEquals(2, AppPrefs.getAdSdkInitState());
    }

    private static JsonObject data() {
        return BackendServer.data();
    }

    private void remove(String... keys) {
        // One editor and one synchronous commit cover all keys before the next call runs.
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }

    private static JsonArray list(int id) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        JsonArray list = new JsonArray();
        list.add(item);
        return list;
    }

    private static String engineNetInfo() {
        // Queries the control URL over the app's OkHttp client; any IOException gives an empty
        // string, which never equals the expected reply.
        Request request = new Request.Builder().url("http://127.0.0.1:" + AppApplication.localPort + "/control?msg=net_info").build();
        try (Response response = OkHttp3Util.getClient().newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            return "";
        }
    }
}
