/*
 * Exercises the detail page's player settings: the skip dialog stored through VideoSkipDao, the
 * line picker that switches the stream and the cast device list. Skip values are checked in three
 * places: the stored row, the summary text and the player's position. Setting the head back to
 * zero removes the stored row instead of storing zeros.
 */
package com.ys.resemble.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.SeekBar;

import com.refert.R;
import com.ys.resemble.data.local.VideoSkipDao;
import com.ys.resemble.widgets.dialog.ClingDevicePopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

@RunWith(RobolectricTestRunner.class)
public class PlayerSettingTest extends DetailPage {

    @Test
    public void skipSettingIsSavedAndAppliedThenCleared() {
        open(2, 0);
        // The dialog is found through its initial value label, and the root view leads to the head
        // seek bar. A setting of 30 seconds later shows as a player position of 30000 ms.
        tap("跳过片头片尾");
        ((SeekBar) find("0").getRootView().findViewById(R.id.seekBarHead)).setProgress(30);
        tap("确定");
        assertEquals(30, VideoSkipDao.getInstance().queryItemSkipVideo(2).get(0).getProgress_head());
        assertEquals("跳过片头30秒，片尾0秒", viewModel.skipText.get());
        assertEquals(30000, ((VideoPlayerView) activity.findViewById(R.id.player_view)).getCurrentPosition());
        // The dialog now opens showing the saved 30, so the lookup text changes with it.
        tap("跳过片头片尾");
        ((SeekBar) find("30").getRootView().findViewById(R.id.seekBarHead)).setProgress(0);
        tap("确定");
        assertFalse(VideoSkipDao.getInstance().isExist(2));
        assertEquals("", viewModel.skipText.get());
    }

    @Test
    public void linePickerPlaysTheEpisodeOnTheChosenLine() {
        open(2, 1);
        tap("线路");
        tap("线路二");
        // open's second argument of 1 started the second episode, the 2_22 file. The chosen line
        // only adds a query parameter to that same file, so the episode is kept across the line
        // change.
        assertTrue(playing().endsWith("/files/2_22.mp4?line=2"));
    }

    @Test
    public void castPickerListsTheRendererAndHandsItBack() {
        ConnectivityManager manager = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is set to a connected Wi-Fi network before open, so the page sees it
        // from the start.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        open(2, 0);
        tap("投屏");
        tap("客厅电视");
        assertEquals("投屏：客厅电视", viewModel.castText.get());
    }

    /** A cast list closed without a device tap, as by a touch outside, hands its listener back. */
    @Test
    public void castPickerClosedWithoutAChoiceHandsItsListenerBack() {
        open(2, 0);
        ClingDevicePopup popup = new ClingDevicePopup(activity, activity);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.END, 0, 0);
        idle();
        popup.dismiss();
        // deviceRegistryListener is read straight from the field; null after dismiss shows that
        // the popup released it.
        assertNull(popup.deviceRegistryListener);
    }
}
