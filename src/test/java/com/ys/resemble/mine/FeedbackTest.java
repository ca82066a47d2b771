/*
 * Covers sending feedback and browsing the sent records. FeedbackActivity submits a chosen type
 * and text, and FeedbackRecordActivity lists records from BackendServer and links a record's title
 * to the search page. Results arrive asynchronously, so waitFor alternates short sleeps with
 * draining the main looper. View models are reached through each layout's data binding, and the
 * type rows follow the tags set in AppPrefs before each test.
 */
package com.ys.resemble.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.style.ClickableSpan;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.refert.R;
import com.refert.databinding.ActivityFeedbackBinding;
import com.refert.databinding.ActivityFeedbackRecordBinding;
import com.ys.resemble.stub.BackendServer;
import com.ys.resemble.ui.homecontent.videosearch.SearchContentVideoActivity;
import com.ys.resemble.ui.mine.feedback.FeedbackActivity;
import com.ys.resemble.ui.mine.feedback.FeedbackRecordActivity;
import com.ys.resemble.ui.mine.feedback.FeedbackRecordItemViewModel;
import com.ys.resemble.ui.mine.feedback.FeedbackRecordViewModel;
import com.ys.resemble.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Before
    public void setUp() throws Exception {
        // Four comma-separated tags give four type rows, indexes 0 to 3. Index 1 is the type sent
        // in the first test.
        AppPrefs.setFeedbackTags("播放卡顿,无法播放,画面不清晰,其他");
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 200 rounds of 10 ms, about two seconds of real time, and drains the main
        // looper after each. The final assert fails the test if done never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static RecyclerView types(Activity feedback) {
        RecyclerView types = feedback.findViewById(R.id.rv_feedback_type);
        // Idling after the lookup lets the adapter lay out its rows before callers use getChildAt.
        shadowOf(Looper.getMainLooper()).idle();
        return types;
    }

    private static ActivityFeedbackBinding binding(RecyclerView types) {
        // The RecyclerView only serves to locate the activity's binding.
        return DataBindingUtil.findBinding(types);
    }

    private static FeedbackRecordViewModel records(Activity page) {
        return DataBindingUtil.<ActivityFeedbackRecordBinding>findBinding(page.findViewById(R.id.rv_feedback_record)).getViewModel();
    }

    /** Sends a feedback of the type at index with the text; returns the page it opens, if any. */
    private static Intent send(int index, String text) throws InterruptedException {
        // The flag of 2 given to the page later shows up in the server's record, as the first test
        // checks.
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class, new Intent().putExtra("flag", 2)).setup().get();
        types(feedback).getChildAt(index).performClick();
        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText(text);
        feedback.findViewById(R.id.tv_feedback_submit).performClick();
        // A toast marks the end of the submit, whether it succeeded or not. The returned intent is
        // null when no page was opened.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(feedback).getNextStartedActivity();
    }

    @Test
    public void sentFeedbackShowsAmongTheRecordsWithItsTopicLink() throws Exception {
        Intent next = send(1, "第3集打不开");
        assertEquals(FeedbackRecordActivity.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(FeedbackRecordActivity.class, next).setup().get();
        FeedbackRecordViewModel vm = records(page);
        // listVisible is cleared by hand before the refresh, so the second wait proves that the
        // refresh itself finished.
        waitFor(() -> vm.listVisible.get());
        vm.listVisible.set(false);
        vm.refreshCommand.execute();
        waitFor(() -> vm.listVisible.get());
        // Two records are listed, and the one just sent is at index 1.
        assertEquals(2, vm.items.size());
        FeedbackRecordItemViewModel row = (FeedbackRecordItemViewModel) vm.items.get(1);
        assertEquals("无法播放", row.entry.getType());
        assertEquals("第3集打不开", row.entry.getContent());
        assertEquals(2, BackendServer.data().getAsJsonArray("feedback_records").get(0).getAsJsonObject().get("flag").getAsInt());
        // The record's content holds a clickable span, and clicking the first one opens search
        // with the title as the keyword.
        ClickableSpan[] link = row.content.get().getSpans(0, row.content.get().length(), ClickableSpan.class);
        link[0].onClick(page.findViewById(R.id.rv_feedback_record));
        shadowOf(Looper.getMainLooper()).idle();
        Intent search = shadowOf(page).getNextStartedActivity();
        assertEquals(SearchContentVideoActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("长街灯火", search.getStringExtra("keyword"));
    }

    @Test
    public void aFailedLoadShowsTheErrorStateAndRetriesIntoTheEmptyState() throws Exception {
        // With the server stopped, the first load fails. A server on a new port plus a refresh
        // then gives the empty state, with both the list and the error hidden.
        BackendServer.stop();
        Activity page = Robolectric.buildActivity(FeedbackRecordActivity.class).setup().get();
        FeedbackRecordViewModel vm = records(page);
        waitFor(() -> vm.errorVisible.get());
        AppPrefs.setBaseUrl("http://127.0.0.1:" + BackendServer.start(0) + "/");
        vm.refreshCommand.execute();
        waitFor(() -> vm.emptyVisible.get());
        assertFalse(vm.listVisible.get() || vm.errorVisible.get());
    }

    @Test
    public void oneTypeIsChosenAtATime() {
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        RecyclerView types = types(feedback);
        assertTrue(binding(types).getViewModel().typeItems.get(0).selected.get());
        types.getChildAt(2).performClick();
        // Tapping the same type twice leaves it chosen rather than switching it off, and no other
        // type remains selected.
        types.getChildAt(2).performClick();
        int chosen = 0;
        for (int i = 0; i < 4; i++) {
            chosen += binding(types).getViewModel().typeItems.get(i).selected.get() ? 1 : 0;
        }
        assertEquals(1, chosen);
        assertTrue(binding(types).getViewModel().typeItems.get(2).selected.get());
    }

    @Test
    public void anEmptyTextIsNotSent() throws Exception {
        // A text of a single space counts as empty: no page opens and the server receives no
        // record.
        assertEquals(null, send(0, " "));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, BackendServer.data().getAsJsonArray("feedback_records").size());
    }

    @Test
    public void addFeedbackReplacesTheRecordsWithTheFeedbackPage() {
        Activity page = Robolectric.buildActivity(FeedbackRecordActivity.class).setup().get();
        records(page).addFeedbackCommand.execute();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Adding feedback starts the feedback page and finishes the records page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aTopicOpensTheSearchPageOnItsResults() throws Exception {
        Activity search = Robolectric.buildActivity(SearchContentVideoActivity.class,
                new Intent().putExtra("keyword", "长街灯火")).setup().get();
        RecyclerView results = search.findViewById(R.id.rv_search_result);
        // Waiting on the adapter covers a search that is still running after setup; two results
        // are expected for this keyword.
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 2);
    }
}
