/*
 * Runs the download flow end to end against BackendServer and DownloadEngine: the detail page's
 * download sheets, the download manager screens and the offline player. Downloads spend credits
 * held in AppPrefs, and reward ads refill them; the tests set both the credits and the ad caps
 * kept in AdNumShowDao. Progress is watched in two places: the engine's task list, fetched over
 * HTTP from its local control port, and the rows in VideoDownloadDao. waitFor polls either one
 * while moving the main looper on. Each test starts the engine and loads the ad info before it
 * runs, and stops the engine after.
 */
package com.ys.resemble.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.refert.R;
import com.ys.resemble.app.ApiClient;
import com.ys.resemble.app.AppApplication;
import com.ys.resemble.app.TestAppApplication;
import com.ys.resemble.data.local.AdNumShowDao;
import com.ys.resemble.data.local.AppDatabase;
import com.ys.resemble.data.local.VideoDownloadDao;
import com.ys.resemble.detail.DetailPage;
import com.ys.resemble.entity.table.VideoDownloadEntity;
import com.ys.resemble.stub.BackendServer;
import com.ys.resemble.stub.DownloadEngine;
import com.ys.resemble.ui.mine.DownloadActivity;
import com.ys.resemble.ui.mine.DownloadCompleteItemViewModel;
import com.ys.resemble.ui.mine.DownloadCompleteSecondActivity;
import com.ys.resemble.ui.mine.DownloadCompleteViewModel;
import com.ys.resemble.ui.mine.DownloadVideoPlayActivity;
import com.ys.resemble.ui.mine.DownloadVideoViewModel;
import com.ys.resemble.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

/** The download sheets of the detail page, the download manager and the offline player, on the backend and engine stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends DetailPage {

    /**
     * Ad info is loaded synchronously with blockingGet so the sheets have it from the first tap,
     * and the download ad count is set to 2. Tests that edit the server's ad entries reload it
     * themselves after opening the page.
     */
    @Before
    public void startEngine() {
        AppApplication.initP2p();
        AppApplication.adInfo = ApiClient.getApiService().getAdInfo().blockingGet().getResult();
        AppPrefs.setAdDownloadNum(2);
    }

    @After
    public void stopEngine() {
        DownloadEngine.stop();
    }

    /** Lets the app's clock run with the real one until done holds. */
    private static void waitFor(BooleanSupplier done) {
        // Each poll moves the main looper on by 20 ms before checking done, so posted and delayed
        // main-thread work keeps pace with the engine's threads. The retry and time limit belong
        // to TestAppApplication.await.
        TestAppApplication.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return done.getAsBoolean();
        });
    }

    /** Taps a sheet row once the sheets' guard against double taps has passed. */
    private static void tapRow(String text) throws InterruptedException {
        // Half a second of real sleep covers the guard that a previous tap may have started;
        // without it, a quick second tap could be dropped.
        Thread.sleep(500);
        tap(text);
    }

    /** The engine's task list. */
    private static String engine() {
        // Asks the engine's control endpoint for download_info and returns the body as UTF-8 text.
        // Tests search that text for a file name followed by a download_status value.
        try (InputStream in = new URL("http://127.0.0.1:" + AppApplication.localPort + "/control?msg=download_info").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // An IO failure is rethrown unchecked so the helper can be called inside the
            // BooleanSupplier lambdas.
            throw new UncheckedIOException(e);
        }
    }

    /** The download states of the sheet's rows. */
    private static List<String> states() {
        List<String> states = new ArrayList<>();
        // The sheet is reached through its title text, and each row's tv_download label gives its
        // state. Only children currently laid out in rv_list are read, so the order follows the
        // visible rows.
        ViewGroup list = find("选择下载内容").getRootView().findViewById(R.id.rv_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            states.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_download)).getText().toString());
        }
        return states;
    }

    /**
     * Inserts a download row directly, without the sheet, with a stream address in the same
     * id_episode form that the engine downloads. complete is 1 for a finished row and 0 for one
     * still downloading, which is how sheetFlagsFollowTheStoredDownloads expects them to be shown.
     */
    private static void store(int id, int episode, int complete) {
        VideoDownloadEntity row = new VideoDownloadEntity();
        row.setStreamid("http://127.0.0.1/files/" + id + "_" + episode + ".mp4");
        row.setId(id);
        row.setCollection_id(episode);
        row.setName("v" + id);
        row.setComplete(complete);
        VideoDownloadDao.getInstance().insertHistory(row);
    }

    private static <T extends androidx.lifecycle.ViewModel> T manager(Intent intent, Class<T> model) {
        // Builds a DownloadActivity from the given intent, which may be null, and returns the
        // page's view model of the requested type.
        DownloadActivity page = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        return new ViewModelProvider(page).get(model);
    }

    /** With credits a tap downloads the episode for one credit; the manager lists it finished, and the sheet then says so. */
    @Test
    public void creditDownloadsTheEpisodeIntoTheManager() throws Exception {
        AppPrefs.setAdMyDownloadNum(2);
        open(2, 0);
        tap("下载");
        tapRow("第2集");
        // Status 4 next to the 2_22 file marks it finished, and the credits drop from 2 to 1 for
        // the single download.
        waitFor(() -> engine().contains("2_22.mp4\",\"download_status\":4"));
        assertEquals(1, AppPrefs.getAdMyDownloadNum());
        tap("查看下载");
        // The intent started by the view-downloads tap builds the manager, whose completed list
        // must then show the one episode.
        DownloadCompleteViewModel done = manager(started(), DownloadCompleteViewModel.class);
        waitFor(() -> done.itemList.size() == 1);
        assertEquals("长街灯火 第2集", done.itemList.get(0).nameText.get());
        // Reopening the sheet and tapping the finished episode gives the already-downloaded toast
        // instead of a second task.
        tap("下载");
        tapRow("第2集");
        assertEquals("你已经下载完该视频", ShadowToast.getTextOfLatestToast());
    }

    /** Without credits the movie sheet's reward ad grants them, and the next tap downloads the movie. */
    @Test
    public void rewardAdGrantsCreditsForTheMovie() throws Exception {
        open(1, 0);
        tap("下载");
        tapRow("山河旧梦");
        // With no credits the row tap offers the reward ad. Watching it grants 2 credits and
        // raises the shown count for ad position 10 to 1.
        tap("观看视频");
        waitFor(() -> AppPrefs.getAdMyDownloadNum() == 2);
        assertEquals(1, AdNumShowDao.getInstance().getNum(10));
        tap("下载");
        tapRow("山河旧梦");
        // The movie's file is 1_1, video 1 with episode 1. Afterwards only id 1 is in the download
        // table, and one of the two credits has been spent.
        waitFor(() -> engine().contains("1_1.mp4"));
        assertEquals(List.of(1), TestAppApplication.ids(AppDatabase.TABLE_VIDEO_DOWNLOAD));
        assertEquals(1, AppPrefs.getAdMyDownloadNum());
    }

    /** An unfinished episode is cancelled in the sheet it was started from: the engine's task and the row go. */
    @Test
    public void unfinishedDownloadIsCancelled() throws Exception {
        // A file of 1,048,576 bytes keeps the download running long enough for the second tap to
        // find it unfinished.
        BackendServer.data().addProperty("video_file_size", 1 << 20);
        AppPrefs.setAdMyDownloadNum(2);
        open(2, 0);
        tap("下载");
        tapRow("第1集");
        waitFor(() -> engine().contains("2_21.mp4"));
        // A second tap on the same row while it downloads opens the cancel confirmation instead of
        // starting another task.
        tapRow("第1集");
        waitFor(() -> find("确定") != null);
        assertTrue(((TextView) find("确定").getRootView().findViewById(R.id.tv_message)).getText().toString().startsWith("该视频已下载"));
        tap("确定");
        waitFor(() -> TestAppApplication.ids(AppDatabase.TABLE_VIDEO_DOWNLOAD).isEmpty());
        // Confirming removes both the database row and the engine task, leaving the task list as
        // an empty JSON array, and the row returns to the not-downloaded state.
        assertEquals("[]", engine());
        assertEquals("未下载", states().get(0));
    }

    /** An episode whose row went after an earlier cancel dialog deletes nothing of the other episode. */
    @Test
    public void cancelOfAnEpisodeWithoutARowKeepsTheOthers() throws Exception {
        BackendServer.data().addProperty("video_file_size", 1 << 20);
        open(2, 0);
        for (int i = 0; i < 2; i++) {
            // Both episodes, indexes 0 and 1, are started straight through the view model without
            // using the sheet.
            viewModel.startDownload(viewModel.videos.get(i).getVod_url(), viewModel.entity, i, viewModel.videos.get(i));
        }
        waitFor(() -> engine().contains("2_22.mp4"));
        tap("下载");
        tapRow("第1集");
        waitFor(() -> find("取消") != null);
        // Cancelling the first dialog keeps both rows. The history row at index 1 is then deleted
        // by hand, so the next tap finds an episode without a row.
        tap("取消");
        VideoDownloadDao.getInstance().deleteHistory(VideoDownloadDao.getInstance().queryHistory().get(1).getStreamid());
        tapRow("第2集");
        waitFor(() -> find("确定") != null);
        tap("确定");
        // A fixed real-time wait is used here because success means nothing changes; exactly one
        // row must remain.
        Thread.sleep(1000);
        assertEquals(1, VideoDownloadDao.getInstance().queryHistory().size());
    }

    /** With every download ad at its cap and no credits, neither sheet plays an ad or downloads. */
    @Test
    public void sheetsWithEveryAdCappedPlayNone() throws Exception {
        // Both ad_position_5 entries get a num of 1, and AdNumShowDao's counts for 9 and 10 are
        // each raised once. This puts every download ad at its cap before the ad info is reloaded.
        serverEntry(0).addProperty("num", 1);
        serverEntry(1).addProperty("num", 1);
        AdNumShowDao.getInstance().increase(9);
        AdNumShowDao.getInstance().increase(10);
        open(2, 0);
        // The reload replaces the copy that startEngine fetched before the server data was
        // changed.
        AppApplication.adInfo = ApiClient.getApiService().getAdInfo().blockingGet().getResult();
        tap("下载");
        tapRow("第1集");
        assertEquals("未下载", states().get(0));
        tap("关闭");
        open(1, 0);
        tap("下载");
        tapRow("山河旧梦");
        // The movie sheet still lists its one row as not downloaded and offers no watch-video
        // button.
        assertEquals(List.of("未下载"), states());
        assertNull(find("观看视频"));
    }

    /**
     * Returns the entry at index in the server's ad_position_5 array; callers edit it in place.
     */
    private static com.google.gson.JsonObject serverEntry(int index) {
        return BackendServer.data().getAsJsonObject("ad_info").getAsJsonArray("ad_position_5").get(index).getAsJsonObject();
    }

    /** The manager shows a download's progress, pauses it and resumes it through the engine. */
    @Test
    public void managerPausesAndResumes() {
        BackendServer.data().addProperty("video_file_size", 1 << 20);
        open(2, 0);
        viewModel.startDownload(viewModel.videos.get(0).getVod_url(), viewModel.entity, 0, viewModel.videos.get(0));
        DownloadVideoViewModel videos = manager(null, DownloadVideoViewModel.class);
        // The manager is opened without an intent. A percent above zero shows that the engine is
        // reporting into the list.
        waitFor(() -> videos.itemList.size() == 1 && videos.itemList.get(0).percent.get() > 0);
        tap("下载中");
        // The pause is confirmed on both sides: status 3 in the engine's list and in the row's
        // status, which also changes the row's label.
        waitFor(() -> engine().contains("\"download_status\":3") && videos.itemList.get(0).status.get() == 3);
        assertEquals("暂停中", videos.itemList.get(0).statusText.get());
        tap("暂停中");
        // Resuming shows as status 2 in both places.
        waitFor(() -> engine().contains("\"download_status\":2") && videos.itemList.get(0).status.get() == 2);
    }

    /** In edit mode the manager selects all its rows, then none. */
    @Test
    public void managerSelectsAllAndNone() {
        // Two finished rows of different videos give two list items.
        store(2, 21, 1);
        store(1, 1, 1);
        DownloadCompleteViewModel done = manager(null, DownloadCompleteViewModel.class);
        waitFor(() -> done.itemList.size() == 2);
        // Edit mode is entered through the command, and the select-all button is only tapped once
        // the view shows it.
        done.editCommand.execute();
        waitFor(() -> find("全选") != null);
        tap("全选");
        assertEquals(2, done.selectedItems.size());
        assertTrue(done.itemList.get(1).checked.get());
        // Once everything is selected, the same button changes to the deselect label, so the
        // lookup waits for that text.
        waitFor(() -> find("取消全选") != null);
        tap("取消全选");
        assertTrue(done.selectedItems.isEmpty());
        assertEquals("全选", done.selectAllText.get());
        for (DownloadCompleteItemViewModel item : done.itemList) {
            assertEquals(false, item.checked.get());
        }
    }

    /** A finished video opens its episodes, and an episode plays its downloaded file. */
    @Test
    public void finishedVideoOpensItsEpisodesAndPlaysAFile() {
        // A 4096-byte file finishes quickly, and its size is checked against the file on disk at
        // the end.
        BackendServer.data().addProperty("video_file_size", 4096);
        open(2, 0);
        for (int i = 0; i < 2; i++) {
            viewModel.startDownload(viewModel.videos.get(i).getVod_url(), viewModel.entity, i, viewModel.videos.get(i));
        }
        // Splitting on the finished status gives three parts only when that status occurs exactly
        // twice, once for each episode.
        waitFor(() -> engine().split("\"download_status\":4").length == 3);
        DownloadCompleteViewModel done = manager(null, DownloadCompleteViewModel.class);
        // Both episodes belong to one video, so the completed list groups them into a single item.
        waitFor(() -> done.itemList.size() == 1);
        tap("长街灯火");
        Robolectric.buildActivity(DownloadCompleteSecondActivity.class, started()).setup();
        tap("长街灯火 第2集");
        // Each tap's started intent builds the next screen by hand: first the episode list, then
        // the player.
        DownloadVideoPlayActivity player = Robolectric.buildActivity(DownloadVideoPlayActivity.class, started()).setup().get();
        String file = ((VideoPlayerView) player.findViewById(R.id.player_view)).getPlayUri();
        assertTrue(file.endsWith("2_22.mp4"));
        assertEquals(4096, new File(file).length());
    }

    /** The offline player's panel sets the resize mode, the music volume and the window brightness. */
    @Test
    public void offlinePlayerPanelTakesEffect() {
        VideoDownloadEntity row = new VideoDownloadEntity();
        row.setStreamid("http://127.0.0.1/files/2_21.mp4");
        // The offline player needs only a row with a stream address under the videoDownloadEntry
        // extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadVideoPlayActivity.class).putExtra("videoDownloadEntry", row);
        DownloadVideoPlayActivity player = Robolectric.buildActivity(DownloadVideoPlayActivity.class, intent).setup().get();
        tap("更多");
        tap("填充");
        // The fill option leaves the player view in resize mode 3.
        assertEquals(3, ((VideoPlayerView) player.findViewById(R.id.player_view)).getResizeMode());
        tap("更多");
        View panel = find("填充").getRootView();
        // When the panel is reopened, it shows the current choice in the highlight colour.
        assertEquals(player.getResources().getColor(R.color.color_42BD56), ((TextView) find("填充")).getCurrentTextColor());
        ((SeekBar) panel.findViewById(R.id.seekBarVolume)).setProgress(50);
        ((SeekBar) panel.findViewById(R.id.seekBarBright)).setProgress(255);
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // A volume progress of 50 maps to half the stream maximum by integer division, so a
        // maximum of 15 gives 7. A brightness of 255 maps to a window brightness of 1.0. Both take
        // effect straight from setProgress.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(1f, player.getWindow().getAttributes().screenBrightness, 0f);
    }

    /** The sheet flags the episodes from the video's stored downloads, and clears the flags when none are stored. */
    @Test
    public void sheetFlagsFollowTheStoredDownloads() {
        store(2, 21, 1);
        store(2, 22, 0);
        open(2, 0);
        tap("下载");
        // One finished and one unfinished stored row give the first two of three episodes their
        // finished and downloading labels; the third episode has no row.
        assertEquals(List.of("已下载", "下载中", "未下载"), states());
        tap("关闭");
        // All download rows are deleted behind the page's back, and reopening the sheet must reset
        // every label.
        AppDatabase.getInstance().getWritableDatabase().delete(AppDatabase.TABLE_VIDEO_DOWNLOAD, null, null);
        tap("下载");
        assertEquals(List.of("未下载", "未下载", "未下载"), states());
        // Adds another entry to the first vod's collection on the server. The later sheet for
        // video 1 then shows two rows, both matched to unfinished stored rows.
        BackendServer.data().getAsJsonArray("vods").get(0).getAsJsonObject().getAsJsonArray("vod_collection")
                .add(new com.google.gson.Gson().fromJson("{id:2,collection:2,title:'花絮'}", com.google.gson.JsonObject.class));
        tap("关闭");
        store(1, 1, 0);
        store(1, 2, 0);
        open(1, 0);
        tap("下载");
        assertEquals(List.of("下载中", "下载中"), states());
    }
}
