/*
 * A page sets title and itemClickListener first, then calls loadTopic, which fetches the topic's
 * videos and rebuilds items. Each row view model gets this model, so a tap on a row can reach the
 * listener. topicVideos and videoIds are static, so the home and recommend pages reuse the same
 * request and the same id joining for their batch-swapping sections.
 */
package com.ys.resemble.ui.homecontent;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.od.rx.SingleSchedulerUtil;
import com.refert.BR;
import com.refert.R;
import com.ys.resemble.app.ApiClient;
import com.ys.resemble.entity.BlockListEntry;
import com.ys.resemble.entity.RecommandVideosEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * A topic's videos, one row each; the page registers what a tapped row does.
 */
public class HomeContentListViewModel extends BaseViewModel<Object> {
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableList<HomeContentListItemViewModel> items = new ObservableArrayList<>();
    public final ItemBinding<HomeContentListItemViewModel> itemBinding = ItemBinding.of(BR.viewModel, R.layout.item_home_content_list);
    /**
     * A plain field that stays null until the owning page assigns it; VideoMoreListActivity
     * assigns it before loading.
     */
    public OnItemClickListener itemClickListener;

    public HomeContentListViewModel(@NonNull Application application) {
        super(application, null);
    }

    /**
     * Shows all the topic's videos; the title falls back to the topic's name.
     */
    public void loadTopic(int topicId) {
        // Errors are swallowed, so a failed load leaves the title and the rows as they were.
        addSubscribe(topicVideos(topicId, null).subscribe(response -> {
            if (response.isOk()) {
                // A title the page set first wins; only a null title takes the topic name from the
                // response.
                if (title.get() == null) {
                    title.set(response.getResult().getTopic_name());
                }
                // Clearing first makes a repeated load replace the rows instead of appending to
                // them.
                items.clear();
                for (RecommandVideosEntity video : response.getResult().getVod_list()) {
                    items.add(new HomeContentListItemViewModel(this, video));
                }
            }
        }, e -> { }));
    }

    /**
     * A topic's videos on the main thread: all of them when skipIds is null, else the next batch
     * without those comma-joined ids.
     */
    public static Single<BaseResponse<BlockListEntry>> topicVideos(int topicId, String skipIds) {
        Map<String, Object> map = new HashMap<>();
        map.put("topic_id", topicId);
        // The key is put even when skipIds is null, so the map always holds both keys.
        map.put("vod_ids", skipIds);
        return ApiClient.getApiService().getTopicVideoList(map).compose(SingleSchedulerUtil::ioToMain);
    }

    /**
     * The videos' ids joined with commas, e.g. "5,8,13".
     */
    public static String videoIds(List<RecommandVideosEntity> videos) {
        StringBuilder ids = new StringBuilder();
        for (RecommandVideosEntity video : videos) {
            // The separator is skipped while the builder is still empty, so there is no leading
            // comma; an empty list returns an empty string, never null.
            ids.append(ids.length() == 0 ? "" : ",").append(video.getId());
        }
        return ids.toString();
    }

    public interface OnItemClickListener {
        void onItemClick(HomeContentListItemViewModel item);
    }
}
