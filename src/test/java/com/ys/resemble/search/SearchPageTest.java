/*
 * Robolectric tests of the video search page. They type into its EditText and read the outcome
 * from the two view models its binding holds: the page model holds hot searches, suggestions and
 * the visibility flags, and the list model holds result rows and the state text. Hot searches,
 * suggestions and results arrive asynchronously from BackendServer. Each check therefore waits
 * with waitFor, which sleeps and drains the main looper until a condition holds. open runs before
 * every test and leaves the page showing its three hot searches.
 */
package com.ys.resemble.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.text.Spanned;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.refert.R;
import com.refert.databinding.ActivitySearchContentVideoBinding;
import com.ys.resemble.data.local.AppDatabase;
import com.ys.resemble.stub.BackendServer;
import com.ys.resemble.ui.homecontent.videodetail.VideoPlayDetailActivity;
import com.ys.resemble.ui.homecontent.videosearch.AnimeVideoItemViewModel;
import com.ys.resemble.ui.homecontent.videosearch.HomeContentSearchListViewModel;
import com.ys.resemble.ui.homecontent.videosearch.MovieVideoItemViewModel;
import com.ys.resemble.ui.homecontent.videosearch.SearchContentVideoActivity;
import com.ys.resemble.ui.homecontent.videosearch.SearchContentVideoViewModel;
import com.ys.resemble.ui.homecontent.videosearch.VarietyVideoItemViewModel;
import com.ys.resemble.util.AppPrefs;
import com.ys.resemble.util.BookSearchStyleSpan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SearchPageTest {
    private SearchContentVideoActivity activity;
    private SearchContentVideoViewModel vm;
    private HomeContentSearchListViewModel list;
    private EditText box;

    /**
     * Each test starts from a fresh activity whose three hot searches have already loaded, so
     * later counts are not affected by a load that is still pending.
     */
    @Before
    public void open() throws Exception {
        activity = Robolectric.buildActivity(SearchContentVideoActivity.class).setup().get();
        box = activity.findViewById(R.id.et_search);
        ActivitySearchContentVideoBinding binding = DataBindingUtil.findBinding(box);
        vm = binding.getViewModel();
        list = binding.getListViewModel();
        waitFor(() -> vm.hotSearchItems.size() == 3);
    }

    /**
     * Polls up to 200 times with 10 ms sleeps, about two seconds in total. Sleeping lets
     * background work finish, and idling runs the results it posted to the main thread. A final
     * idle and assert fail the test if the condition never came true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Fires the IME search action the way the keyboard would. It returns once there are rows or a
     * state text, so it serves for found, empty and failed searches alike.
     */
    private void search(String keyword) throws InterruptedException {
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !list.items.isEmpty() || !list.stateText.get().isEmpty());
    }

    /**
     * True when at least one BookSearchStyleSpan lies over the text; a text that is not a Spanned
     * throws ClassCastException on the cast.
     */
    private static boolean highlighted(CharSequence text) {
        return ((Spanned) text).getSpans(0, text.length(), BookSearchStyleSpan.class).length > 0;
    }

    @Test
    public void hotSearchesShowAndSearchWhenTapped() throws Exception {
        RecyclerView hot = activity.findViewById(R.id.rv_hot_search);
        assertEquals(3, hot.getChildCount());
        assertTrue(vm.showHotSearch.get());
        assertEquals("山河旧梦", vm.hotSearchItems.get(0).hotSearchEntry.getName());
        // Tapping the third hot entry must copy its name into the box and run a search that yields
        // two rows.
        hot.getChildAt(2).performClick();
        waitFor(() -> list.items.size() == 2);
        assertEquals("长街灯火", box.getText().toString());
    }

    @Test
    public void typingShowsSuggestions() throws Exception {
        // Only setText, with no search action: suggestions must come from typing alone.
        box.setText("山");
        waitFor(() -> vm.searchExtendItems.size() == 3);
        assertTrue(vm.showSearchList.get());
        assertFalse(vm.showSearchHint.get());
        // With text in the box the button reads 搜索; once the box is empty it reads 取消 (see
        // clearingTheTextResetsThePage).
        assertEquals("搜索", ((TextView) activity.findViewById(R.id.tv_search_button)).getText().toString());
        assertTrue(highlighted(vm.searchExtendItems.get(0).titleText.get()));
    }

    @Test
    public void submittingShowsRowsOfEachKindHighlighted() throws Exception {
        search("山");
        // One row of each kind in the order movie, variety, anime; the anime row carries three
        // setNumItems entries.
        assertEquals(3, list.items.size());
        assertTrue(list.items.get(0) instanceof MovieVideoItemViewModel);
        assertTrue(list.items.get(1) instanceof VarietyVideoItemViewModel);
        AnimeVideoItemViewModel anime = (AnimeVideoItemViewModel) list.items.get(2);
        assertEquals(3, anime.setNumItems.size());
        assertTrue(highlighted(anime.titleSpan.get()));
        assertTrue(highlighted(((MovieVideoItemViewModel) list.items.get(0)).actorSpan.get()));
        // After a submit, both the hint and the suggestion list are hidden so that only the
        // results show.
        assertFalse(vm.showSearchHint.get() || vm.showSearchList.get());
    }

    @Test
    public void clearingTheTextResetsThePage() throws Exception {
        search("山");
        box.setText("");
        // A single idle is enough here because the reset needs no server round trip.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(vm.showSearchHint.get());
        assertFalse(vm.showSearchList.get());
        assertEquals("", vm.lastSearchKeyword.get());
        assertEquals("取消", vm.searchButtonText.get());
    }

    @Test
    public void tappingAResultOpensItsDetail() throws Exception {
        search("山");
        ((RecyclerView) activity.findViewById(R.id.rv_search_result)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayDetailActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra gives 0 when the extra is missing, so 91 proves the row's id was passed on.
        assertEquals(91, next.getIntExtra("id", 0));
    }

    @Test
    public void cancelClosesThePage() {
        // With the box empty the button is 取消, and a tap finishes the page.
        activity.findViewById(R.id.tv_search_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyKeywordIsIgnored() {
        // A search action on an empty box does nothing: the hint stays, no keyword is recorded and
        // the page stays open, unlike a tap on 取消.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(vm.showSearchHint.get());
        assertEquals("", vm.lastSearchKeyword.get());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void favoriteStoresTheVideoInTheCollectionTable() throws Exception {
        // The first row for 欢歌 is a variety row with id 91, the same id the query below looks for.
        search("欢歌");
        ((VarietyVideoItemViewModel) list.items.get(0)).favoriteCommand.execute();
        // The query must find exactly one row, so favoriting adds one entry and no duplicate;
        // try-with-resources closes the cursor.
        try (Cursor c = AppDatabase.getInstance().getReadableDatabase().query(AppDatabase.TABLE_VIDEO_COLLECTION,
                null, "id = 91", null, null, null, null)) {
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void aSeriesRowIsLabelledAsSeries() throws Exception {
        search("长街");
        // A series result comes back as an AnimeVideoItemViewModel whose category label is 电视剧.
        assertEquals("电视剧", ((AnimeVideoItemViewModel) list.items.get(0)).category.get());
    }

    @Test
    public void noMatchShowsTheEmptyTextAndNoSuggestions() throws Exception {
        box.setText("无此片");
        // Typing alone must mark noResult through the suggestion lookup before the full search is
        // run.
        waitFor(() -> vm.noResult.get());
        search("无此片");
        assertEquals("没有找到相关视频", list.stateText.get());
    }

    @Test
    public void aFailedSearchOffersARetry() throws Exception {
        // With the server stopped, search still returns because the state text turns into the
        // retry message.
        BackendServer.stop();
        search("山");
        assertEquals("搜索失败，点击重试", list.stateText.get());
        // The server is restarted and the port it returns is written to the base URL, so the retry
        // reaches the new server.
        AppPrefs.setBaseUrl("http://127.0.0.1:" + BackendServer.start(0) + "/");
        // Tapping the state text retries the last keyword and must bring back the same three rows
        // as a normal search.
        activity.findViewById(R.id.tv_search_state).performClick();
        waitFor(() -> list.items.size() == 3);
    }

    @Test
    public void backFromTheResultsShowsTheHotSearches() throws Exception {
        search("山");
        // Back from the results returns to the hot-search hint rather than finishing the page.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(vm.showSearchHint.get());
        assertFalse(activity.isFinishing());
    }
}
