/*
 * Plays a downloaded episode from the app's private "download" folder and shows its name as the
 * title. The "更多" button opens VideoMorePopup for the same player view.
 */
package com.ys.resemble.ui.mine;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.refert.R;
import com.ys.resemble.entity.table.VideoDownloadEntity;
import com.ys.resemble.widgets.dialog.VideoMorePopup;

import java.io.File;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

/**
 * The offline player: plays a downloaded episode's file (extra "videoDownloadEntry") from the
 * engine's download folder; "更多" opens the aspect, volume and brightness panel.
 */
public class DownloadVideoPlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_video_play);
        // The extra must be present, because its name and stream id are read without a null check.
        VideoDownloadEntity entity = (VideoDownloadEntity) getIntent().getSerializableExtra("videoDownloadEntry");
        VideoPlayerView playerView = findViewById(R.id.player_view);
        ((TextView) findViewById(R.id.tv_title)).setText(entity.getComplete_name());
        // The local file is named after the last path segment of the stream id. A stream id ending
        // in "/ep1.mp4" plays filesDir/download/ep1.mp4, whatever host or folder it came from.
        playerView.setPlayUri(new File(new File(getFilesDir(), "download"), Uri.parse(entity.getStreamid()).getLastPathSegment()).getPath());
        // The popup gets the activity and the player, and it is anchored to the player view's end
        // edge with no offset.
        findViewById(R.id.tv_more).setOnClickListener(v -> new VideoMorePopup(this, this, playerView).showAtLocation(playerView, Gravity.END, 0, 0));
    }
}
