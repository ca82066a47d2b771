/*
 * The constructor fetches the recommend-channel module list, and addRows turns each module into
 * one or more rows. The item binding then chooses each row's layout by the row's class rather than
 * by a type string. Rows get this model so their taps can post videoClickEvent, a block row can
 * ask loadTopic for its next batch, and a placeholder can call onEmptyItemClick. A failed request
 * is ignored and leaves the list unchanged.
 */
package com.ys.resemble.ui.homecontent.recommend;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.od.rx.SingleSchedulerUtil;
import com.refert.BR;
import com.refert.R;
import com.ys.resemble.app.ApiClient;
import com.ys.resemble.entity.HomeMultipleEntry;
import com.ys.resemble.entity.RecommandVideosEntity;
import com.ys.resemble.ui.homecontent.HomeContentListViewModel;

import java.util.Collections;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * The recommend page: a block or topic row per module of that type, else one row per video of the
 * module's first topic, shown as a card, video, poster or detail row.
 */
public class HomeRecommendMultipleListViewModel extends BaseViewModel<Object> {
    public final SingleLiveEvent<RecommandVideosEntity> videoClickEvent = new SingleLiveEvent<>();
    public final ObservableList<ItemViewModel<HomeRecommendMultipleListViewModel>> items = new ObservableArrayList<>();
    /**
     * The first instanceof that matches wins, so the order matters if any row class extends
     * another; anything unmatched, RecommendVideoDetailItem included, uses the detail layout.
     */
    public final ItemBinding<ItemViewModel<HomeRecommendMultipleListViewModel>> itemBinding = ItemBinding.of((itemBinding, position, item) ->
            itemBinding.set(BR.viewModel, item instanceof RecommendBlockItem ? R.layout.item_home_recommend_block
                    : item instanceof RecommendTopicItem ? R.layout.item_home_recommend_topic
                    : item instanceof RecommendVideoCardItem ? R.layout.item_home_recommend_card
                    : item instanceof RecommendVideoItem ? R.layout.item_home_recommend_video
                    : item instanceof RecommendVideoPosterItem ? R.layout.item_home_recommend_poster
                    : R.layout.item_home_recommend_detail));

    public HomeRecommendMultipleListViewModel(@NonNull Application application) {
        super(application, null);
        // Starts in the constructor, so the rows load once per view model and survive rotation.
        addSubscribe(ApiClient.getApiService().getHomeModuleList(Collections.singletonMap("channel", "recommend"))
                .compose(SingleSchedulerUtil::ioToMain).subscribe(response -> {
                    if (response.isOk()) {
                        // Cleared just before refilling, so only a successful response replaces
                        // the rows.
                        items.clear();
                        for (HomeMultipleEntry entry : response.getResult()) {
                            addRows(entry, entry.getType());
                        }
                    }
                }, e -> { }));
    }

    private void addRows(HomeMultipleEntry entry, String type) {
        // The "block" and "topic" types yield one row for the whole module; every other type
        // yields one row per video.
        if (type.equals("block")) {
            items.add(new RecommendBlockItem(this, entry, type));
        } else if (type.equals("topic")) {
            items.add(new RecommendTopicItem(this, entry.getBlock_list(), entry.getModule_id(), true, type));
        } else {
            // Takes only the first block's videos and expects at least one block, since get(0) on
            // an empty list throws.
            for (RecommandVideosEntity video : entry.getBlock_list().get(0).getVod_list()) {
                switch (type) {
                    case "card":
                        items.add(new RecommendVideoCardItem(this, video, entry.getModule_id()));
                        break;
                    case "video":
                        items.add(new RecommendVideoItem(this, video, entry.getModule_id()));
                        break;
                    case "poster":
                        items.add(new RecommendVideoPosterItem(this, video, entry.getModule_id()));
                        break;
                    default:
                        // Unlike the three cases above, the detail row receives the type string
                        // instead of the module id.
                        items.add(new RecommendVideoDetailItem(this, video, type));
                }
            }
        }
    }

    /**
     * Replaces the block's videos with the topic's next batch, keeping the module id on each.
     */
    public void loadTopic(RecommendBlockItem block, int topicId, ObservableList<RecommendVideoSimpleItem> items, String videoIds, int moduleId) {
        // The block passes its own list and its current ids, and the server leaves those ids out
        // of the batch.
        addSubscribe(HomeContentListViewModel.topicVideos(topicId, videoIds).subscribe(response -> {
            if (response.isOk()) {
                items.clear();
                for (RecommandVideosEntity video : response.getResult().getVod_list()) {
                    items.add(new RecommendVideoSimpleItem(this, video, moduleId));
                }
                // Stores the new batch's ids so the next swap skips them too; for example, after
                // showing "5,8" and getting 21 and 34 back, the block holds "21,34".
                block.videoIds = HomeContentListViewModel.videoIds(response.getResult().getVod_list());
            }
        }, e -> { }));
    }

    /**
     * A placeholder card without a video was tapped.
     */
    public void onEmptyItemClick() {
        // Shows a fixed toast text from resources; nothing is loaded or changed.
        ToastUtils.showShort(getApplication().getString(R.string.home_empty_toast));
    }
}
