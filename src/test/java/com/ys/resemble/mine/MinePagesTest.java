/*
 * Robolectric tests of the mine pages. MineActivity's four entries must each start their own page,
 * and an avatar picked on UpdateHeadActivity must be saved to AppPrefs and shown on a later
 * MineActivity. TestActivity must list AppApplication.apiConf, and ExtensionShareActivity must
 * show the stored website. Shared static state (AppPrefs, apiConf) is written before each activity
 * is built, so it is in place when the page is set up. Lists are read only after the main looper
 * is idled, so their rows are bound.
 */
package com.ys.resemble.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.refert.R;
import com.refert.databinding.ActivityUpdateHeadBinding;
import com.ys.resemble.app.AppApplication;
import com.ys.resemble.ui.mine.MineActivity;
import com.ys.resemble.ui.mine.SelectableHeadItemViewModel;
import com.ys.resemble.ui.mine.TestActivity;
import com.ys.resemble.ui.mine.UpdateHeadActivity;
import com.ys.resemble.ui.mine.feedback.FeedbackActivity;
import com.ys.resemble.ui.mine.feedback.FeedbackRecordActivity;
import com.ys.resemble.ui.mine.share.ExtensionShareActivity;
import com.ys.resemble.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MinePagesTest {

    @Test
    public void theMinePageLeadsToFeedbackRecordsAvatarAndTest() {
        Activity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // entries[i] is expected to start pages[i], so the two arrays must stay equal in length
        // and in order.
        int[] entries = {R.id.tv_mine_feedback, R.id.tv_mine_feedback_record, R.id.tv_mine_head, R.id.tv_mine_test};
        Class<?>[] pages = {FeedbackActivity.class, FeedbackRecordActivity.class, UpdateHeadActivity.class, TestActivity.class};
        for (int i = 0; i < entries.length; i++) {
            mine.findViewById(entries[i]).performClick();
            // Each click queues one intent on the shadow, and getNextStartedActivity removes the
            // oldest one, so every entry is matched with its own intent; a click that starts
            // nothing yields null and fails on getComponent.
            Intent next = shadowOf(mine).getNextStartedActivity();
            assertEquals(pages[i].getName(), next.getComponent().getClassName());
        }
        // The loop already took the feedback intent off the queue, so a second click is needed to
        // read its flag; getIntExtra gives 0 when the extra is absent, which fails the check.
        mine.findViewById(R.id.tv_mine_feedback).performClick();
        assertEquals(1, shadowOf(mine).getNextStartedActivity().getIntExtra("flag", 0));
    }

    @Test
    public void choosingAnAvatarChecksExactlyOneAndStoresIt() {
        Activity page = Robolectric.buildActivity(UpdateHeadActivity.class).setup().get();
        RecyclerView heads = page.findViewById(R.id.rv_head);
        // Rows are bound by work posted to the main looper; before idling, getChildAt(2) may have
        // no row to return.
        shadowOf(Looper.getMainLooper()).idle();
        ActivityUpdateHeadBinding binding = DataBindingUtil.findBinding(heads);
        assertTrue(binding.getViewModel().headItems.get(0).checked.get());
        // Two taps on the same third row: a repeated tap must leave it chosen rather than uncheck
        // it, because the save below expects its value to be stored.
        heads.getChildAt(2).performClick();
        heads.getChildAt(2).performClick();
        int checked = 0;
        for (SelectableHeadItemViewModel item : binding.getViewModel().headItems) {
            checked += item.checked.get() ? 1 : 0;
        }
        assertEquals(1, checked);
        page.findViewById(R.id.tv_head_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("头像3", AppPrefs.getUserHeadUrl());
        assertTrue(page.isFinishing());
        // A new MineActivity can only learn the choice from AppPrefs, so this shows the avatar was
        // stored, not just handed over in memory.
        Activity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        assertEquals("头像3", ((TextView) mine.findViewById(R.id.tv_mine_head_key)).getText().toString());
    }

    @Test
    public void theTestPageListsTheApiDomains() {
        // Written before the activity is built, so the list is already filled when the page is
        // created; two entries give two rows.
        AppApplication.apiConf = Arrays.asList("http://a.example/", "http://b.example/");
        Activity page = Robolectric.buildActivity(TestActivity.class).setup().get();
        RecyclerView rows = page.findViewById(R.id.rv_test);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows.getChildCount());
        // Row 1 must be the second domain, so rows keep the order of apiConf, and each row view is
        // expected to be a TextView.
        assertEquals("http://b.example/", ((TextView) rows.getChildAt(1)).getText().toString());
    }

    @Test
    public void theSharePageShowsTheWebsite() {
        AppPrefs.setWebsite("http://share.example/");
        Activity page = Robolectric.buildActivity(ExtensionShareActivity.class).setup().get();
        assertEquals("http://share.example/", ((TextView) page.findViewById(R.id.tv_share_website)).getText().toString());
    }
}
