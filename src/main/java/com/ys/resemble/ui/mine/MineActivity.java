/*
 * Builds the "mine" page from plain clicks that open the feedback, feedback record, avatar,
 * download and test pages. When the page opens it may show the mine interstitial. On every resume
 * it shows the stored avatar key.
 */
package com.ys.resemble.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.refert.R;
import com.ys.resemble.app.AppApplication;
import com.ys.resemble.entity.AdInfoDetailEntry;
import com.ys.resemble.ui.mine.feedback.FeedbackActivity;
import com.ys.resemble.ui.mine.feedback.FeedbackRecordActivity;
import com.ys.resemble.util.AdDisplayHelper;
import com.ys.resemble.util.AppPrefs;

import java.util.List;

/**
 * The "mine" page: the user's avatar and the ways in to feedback, its records, the avatar choice and
 * the test page.
 */
public class MineActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        // Feedback opened from here carries flag 1, which FeedbackActivity can tell apart from its
        // other openings.
        findViewById(R.id.tv_mine_feedback).setOnClickListener(v -> startActivity(new Intent(this, FeedbackActivity.class).putExtra("flag", 1)));
        findViewById(R.id.tv_mine_feedback_record).setOnClickListener(v -> startActivity(new Intent(this, FeedbackRecordActivity.class)));
        findViewById(R.id.tv_mine_head).setOnClickListener(v -> startActivity(new Intent(this, UpdateHeadActivity.class)));
        findViewById(R.id.tv_mine_download).setOnClickListener(v -> startActivity(new Intent(this, DownloadActivity.class)));
        findViewById(R.id.tv_mine_test).setOnClickListener(v -> startActivity(new Intent(this, TestActivity.class)));
        // The interstitial shows only when position 16 has ads. AppApplication.adInfo itself must
        // already be set, because it is read without a null check.
        List<AdInfoDetailEntry> ads = AppApplication.adInfo.getAd_position_16();
        if (ads != null && !ads.isEmpty()) {
            AdDisplayHelper.showNextMineInterstitial(this, ads, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((TextView) findViewById(R.id.tv_mine_head_key)).setText(AppPrefs.getUserHeadUrl());
    }
}
