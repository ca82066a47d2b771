/*
 * Checks the home sections and the recommend tab that MainActivity builds from BackendServer's
 * data, and the screens their taps open. Setup points the base URL at a fresh server port and runs
 * RxJava's io scheduler on the calling thread, so loads finish in place and idle() only drains
 * main-looper posts. Tests reach the view models through ViewModelProvider and read started
 * intents from the shadow activity, one at a time in launch order.
 */
package com.ys.resemble.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.gson.Gson;
import com.refert.R;
import com.ys.resemble.entity.HomeMultipleEntry;
import com.ys.resemble.stub.BackendServer;
import com.ys.resemble.ui.MainActivity;
import com.ys.resemble.ui.channelcontent.SpecialDetailNewActivity;
import com.ys.resemble.ui.homecontent.CategorySectionViewModel;
import com.ys.resemble.ui.homecontent.HomeContentListViewModel;
import com.ys.resemble.ui.homecontent.HomeContentMultipleListViewModel;
import com.ys.resemble.ui.homecontent.HomeViewAdapter;
import com.ys.resemble.ui.homecontent.HotSectionViewModel;
import com.ys.resemble.ui.homecontent.NewVideoSectionViewModel;
import com.ys.resemble.ui.homecontent.SpecialListSectionViewModel;
import com.ys.resemble.ui.homecontent.VideoEventViewModel;
import com.ys.resemble.ui.homecontent.more.VideoMoreListActivity;
import com.ys.resemble.ui.homecontent.recommend.HomeRecommendMultipleListViewModel;
import com.ys.resemble.ui.homecontent.recommend.RecommendBlockItem;
import com.ys.resemble.ui.homecontent.recommend.RecommendVideoDetailItem;
import com.ys.resemble.ui.homecontent.recommend.RecommendVideoItem;
import com.ys.resemble.ui.homecontent.recommend.RecommendVideoPosterItem;
import com.ys.resemble.ui.homecontent.videodetail.VideoPlayDetailActivity;
import com.ys.resemble.util.AppPrefs;
import com.ys.resemble.widgets.cardbanner.CardBanner;
import com.ys.resemble.widgets.cardbanner.view.CardView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    private MainActivity activity;
    private HomeContentMultipleListViewModel home;
    private HomeRecommendMultipleListViewModel recommend;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which start returns; the trailing slash
        // completes the base URL.
        AppPrefs.setBaseUrl("http://127.0.0.1:" + BackendServer.start(0) + "/");
        // Trampoline runs every io-scheduled request synchronously where it is subscribed.
        // tearDown must reset the plugins, or later tests would keep this setting.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = model(activity, HomeContentMultipleListViewModel.class);
        recommend = model(activity, HomeRecommendMultipleListViewModel.class);
        // The first idle lets main-thread posts from loading settle before any test reads the
        // lists.
        idle();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        BackendServer.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Activity from, Class<?> to) {
        // getNextStartedActivity removes the intent it returns, so the next call sees the
        // following launch. The class check fails the test if the destination is wrong.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T> T model(ViewModelStoreOwner owner, Class<T> cls) {
        // The raw Class cast lets one helper serve any view model type; the cast back to T is
        // unchecked.
        return (T) new ViewModelProvider(owner).get((Class) cls);
    }

    @Test
    public void homeShowsSectionsWithScoreEpisodesCollectionTitleAndBadge() {
        // Five sections are expected in a fixed order: new videos at 0, hot at 1, category at 2,
        // specials at 3 and events at 4, which is how the other tests index them.
        assertEquals(5, home.items.size());
        NewVideoSectionViewModel news = (NewVideoSectionViewModel) home.items.get(0);
        assertEquals("7.9", news.videoItems.get(0).scoreText.get().toString());
        // Subtitles differ by item: a finished series shows its total, an ongoing one its latest
        // episode, and the hot section's third item an issue number.
        assertEquals("24集全", news.videoItems.get(1).subtitle.get());
        assertEquals("更新至8集", news.videoItems.get(2).subtitle.get());
        assertNotNull(news.videoItems.get(0).icon);
        assertEquals("第12期", ((HotSectionViewModel) home.items.get(1)).hotItems.get(2).subtitle.get());
    }

    @Test
    public void tappingCardOpensDetailWithSectionModuleId() {
        ((HotSectionViewModel) home.items.get(1)).hotItems.get(1).itemClick.execute();
        Intent intent = next(activity, VideoPlayDetailActivity.class);
        assertEquals(2, intent.getIntExtra("id", 0));
        // The section's module id travels with the video id, here 12 for the hot section.
        assertEquals(12, intent.getIntExtra("module_id", 0));
    }

    @Test
    public void moreOpensTopicListWhoseRowsOpenDetail() {
        ((NewVideoSectionViewModel) home.items.get(0)).moreCommand.execute();
        idle();
        Intent intent = next(activity, VideoMoreListActivity.class);
        assertEquals("最新上线", intent.getStringExtra("videoTitle"));
        VideoMoreListActivity more = Robolectric.buildActivity(VideoMoreListActivity.class, intent).setup().get();
        idle();
        HomeContentListViewModel list = model(more, HomeContentListViewModel.class);
        assertEquals("最新上线", list.title.get());
        // The more list holds six videos, and the last one, index 5, opens video 66.
        assertEquals(6, list.items.size());
        list.items.get(5).itemClick.execute();
        assertEquals(66, next(more, VideoPlayDetailActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void changeBatchShowsNextBatch() {
        NewVideoSectionViewModel news = (NewVideoSectionViewModel) home.items.get(0);
        // videoIds joins the ids of the batch on show with commas. A change shows the next three,
        // and a second change wraps back to the first batch.
        assertEquals("61,63,64", news.videoIds);
        news.loadCommand.execute();
        idle();
        assertEquals("62,65,66", news.videoIds);
        assertEquals(65, news.videoItems.get(1).entity.getId());
        news.loadCommand.execute();
        idle();
        assertEquals("61,63,64", news.videoIds);
    }

    @Test
    public void specialCardAndCategoryOpenTopicPage() {
        ((SpecialListSectionViewModel) home.items.get(3)).specialItems.get(1).itemClick.execute();
        idle();
        Intent intent = next(activity, SpecialDetailNewActivity.class);
        assertEquals(5, intent.getIntExtra("id", 0));
        SpecialDetailNewActivity special = Robolectric.buildActivity(SpecialDetailNewActivity.class, intent).setup().get();
        idle();
        HomeContentListViewModel list = model(special, HomeContentListViewModel.class);
        assertEquals("综艺专题", list.title.get());
        // The topic page's own list view model holds the title and two items. The category tile on
        // the still-running home activity then opens topic 3.
        assertEquals(2, list.items.size());
        ((CategorySectionViewModel) home.items.get(2)).itemClick.execute();
        idle();
        assertEquals(3, next(activity, SpecialDetailNewActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void eventSectionOpensTheTappedVideo() {
        LinearLayout videos = new LinearLayout(activity);
        // blockVideos fills the given LinearLayout with one child per event video, here three, and
        // a click on child 1 opens video 61.
        HomeViewAdapter.blockVideos(videos, (VideoEventViewModel) home.items.get(4));
        assertEquals(3, videos.getChildCount());
        videos.getChildAt(1).performClick();
        assertEquals(61, next(activity, VideoPlayDetailActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void bannerShowsAndMovesReportingCardIndexes() {
        CardBanner banner = activity.findViewById(R.id.banner);
        CardView cards = banner.findViewById(R.id.card_view);
        List<Integer> seen = new ArrayList<>();
        banner.setScrollToPosition(seen::add);
        int first = cards.getCurrentItem();
        // The banner starts on a position whose remainder by 3 is 0, and after 5000 ms of looper
        // time it moves on by one. seen records the listener's calls: two of them, both with index
        // 1.
        assertEquals(0, first % 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(first + 1, cards.getCurrentItem());
        assertEquals(Arrays.asList(1, 1), seen);
    }

    @Test
    public void recommendShowsRowsAndEmptyItemCallsOnEmptyItemClick() {
        // Thirteen recommend rows are expected, with an empty placeholder at 5, a poster at 8 and
        // a detail row at 12.
        assertEquals(13, recommend.items.size());
        assertEquals("9.1", ((RecommendVideoPosterItem) recommend.items.get(8)).icon.get().toString());
        RecommendVideoDetailItem detail = (RecommendVideoDetailItem) recommend.items.get(12);
        // The actor label starts with two spaces before the comma-joined names.
        assertEquals("  许安,白露", detail.actorLabel.get().toString());
        assertEquals(false, detail.hasRemarks.get());
        RecommendVideoItem empty = (RecommendVideoItem) recommend.items.get(5);
        assertEquals(true, empty.emptyFlag.get());
        empty.clickCommand.execute();
        assertEquals("更多内容敬请期待", ShadowToast.getTextOfLatestToast());
        // The empty item only shows a toast; no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void recommendBlockChangeBatchShowsNextBatch() {
        RecommendBlockItem block = (RecommendBlockItem) recommend.items.get(0);
        assertEquals("61,63,64", block.videoIds);
        block.requestCommand.execute();
        idle();
        assertEquals("62,65,66", block.videoIds);
        block.videos.get(0).clickCommand.execute();
        // Videos in a recommend block carry the block's module id, 21, into the detail intent.
        assertEquals(21, next(activity, VideoPlayDetailActivity.class).getIntExtra("module_id", 0));
    }

    private static int color(Drawable drawable) {
        // Reads the top-left pixel, which requires the drawable to be a BitmapDrawable; any other
        // type fails with ClassCastException.
        return ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0);
    }

    @Test
    public void specialBackgroundsCycleByIndexModFour() {
        SpecialListSectionViewModel specials = (SpecialListSectionViewModel) home.items.get(3);
        int[] backgrounds = {R.drawable.bg_home_special_list_item1, R.drawable.bg_home_special_list_item2,
                R.drawable.bg_home_special_list_item3, R.drawable.bg_home_special_list_item4};
        for (int i = 0; i < 4; i++) {
            // Item i must carry the i-th background, compared by pixel colour because the drawable
            // instances differ.
            assertEquals(color(ContextCompat.getDrawable(activity, backgrounds[i])), color(specials.specialItems.get(i).background));
        }
    }

    @Test
    public void blockWithoutVideosLeavesSectionEmpty() {
        // A block with an empty vod_list yields no items. The new-video section gets an empty id
        // string, while a recommend block's ids stay null, and a module without blocks gives the
        // hot section no items.
        HomeMultipleEntry entry = new Gson().fromJson("{\"module_id\":1,\"block_list\":[{\"topic_id\":2,\"vod_list\":[]}]}", HomeMultipleEntry.class);
        NewVideoSectionViewModel news = new NewVideoSectionViewModel(home, entry, "new");
        assertEquals(0, news.videoItems.size());
        assertEquals("", news.videoIds);
        assertNull(new RecommendBlockItem(recommend, entry, "block").videoIds);
        HomeMultipleEntry noBlocks = new Gson().fromJson("{\"module_id\":1,\"block_list\":[]}", HomeMultipleEntry.class);
        assertEquals(0, new HotSectionViewModel(home, noBlocks, "hot").hotItems.size());
    }
}
