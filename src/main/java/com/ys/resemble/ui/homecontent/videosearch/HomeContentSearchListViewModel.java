/*
 * Runs a keyword search and shows the result as typed rows. search sends kw through the
 * repository, switches threads with SingleSchedulerUtil and, on success, rebuilds items through
 * createRow. createRow picks the row class and its type string from type_pid, and itemBinding maps
 * that string back to a layout, so both must use the same strings. stateText switches between the
 * not-found text, the retry text and empty.
 */
package com.ys.resemble.ui.homecontent.videosearch;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.od.rx.SingleSchedulerUtil;
import com.refert.BR;
import com.refert.R;
import com.ys.resemble.data.AppRepository;
import com.ys.resemble.entity.RecommandVideosEntity;
import com.ys.resemble.entity.VideoBean;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * The results of a search, one row per video by type_pid: 1 movie, 3 variety, 2 series and 4 anime
 * (with their episode chips). The page acts on the rows' play, detail and favorite events.
 */
public class HomeContentSearchListViewModel extends BaseViewModel<AppRepository> {
    /**
     * Events for the page, each carrying a row's video.
     */
    public SingleLiveEvent<RecommandVideosEntity> playEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<RecommandVideosEntity> detailEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<RecommandVideosEntity> favoriteEvent = new SingleLiveEvent<>();
    /** Shown instead of the rows when nothing was found or the search failed; empty otherwise. */
    public ObservableField<String> stateText = new ObservableField<>("");

    public ObservableList<MultiItemViewModel> items = new ObservableArrayList<>();
    /**
     * The row's item type string picks the layout: TYPE_MOVIE and TYPE_VARIETY get their own
     * layouts, and any other string, TYPE_ANIME included, gets the anime layout.
     */
    public ItemBinding<MultiItemViewModel> itemBinding = ItemBinding.of((itemBinding, position, item) -> {
        String type = String.valueOf(item.getItemType());
        itemBinding.set(BR.viewModel, type.equals("TYPE_MOVIE") ? R.layout.item_search_movie
                : type.equals("TYPE_VARIETY") ? R.layout.item_search_variety : R.layout.item_search_anime);
    });

    public HomeContentSearchListViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
    }

    /** Replaces the rows with the videos the server finds for the keyword. */
    public void search(String keyword) {
        Map<String, Object> map = new HashMap<>();
        map.put("kw", keyword);
        model.getSearchVideoList(map)
                .compose(SingleSchedulerUtil::ioToMain)
                .compose(SingleSchedulerUtil::mapErrors)
                .subscribe(new SingleObserver<BaseResponse<List<RecommandVideosEntity>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The subscription joins the ViewModel's, so it is disposed with it.
                        addSubscribe(d);
                    }

                    @Override
                    public void onSuccess(@NonNull BaseResponse<List<RecommandVideosEntity>> response) {
                        // Rows are cleared first so the results replace the last search; a non-OK
                        // response or a null result leaves the list empty and shows the not-found
                        // text.
                        items.clear();
                        if (response.isOk() && response.getResult() != null) {
                            for (RecommandVideosEntity entity : response.getResult()) {
                                items.add(createRow(entity, keyword));
                            }
                        }
                        stateText.set(items.isEmpty() ? "没有找到相关视频" : "");
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed request also empties the rows and shows the retry text.
                        items.clear();
                        stateText.set("搜索失败，点击重试");
                    }
                });
    }

    private MultiItemViewModel createRow(RecommandVideosEntity entity, String keyword) {
        // type_pid 1 gives a movie row and 3 a variety row; every other value, 2 and 4 included,
        // gives an anime row.
        if (entity.getType_pid() == 1) {
            return new MovieVideoItemViewModel(this, entity, "TYPE_MOVIE", keyword);
        } else if (entity.getType_pid() == 3) {
            return new VarietyVideoItemViewModel(this, entity, "TYPE_VARIETY", keyword);
        }
        AnimeVideoItemViewModel row = new AnimeVideoItemViewModel(this, entity, "TYPE_ANIME", keyword);
        // Only type_pid 2 sets the category text here; other anime rows leave category unset.
        if (entity.getType_pid() == 2) {
            row.category.set("电视剧");
        }
        // One chip per episode title: a series with 12 episodes gets 12 chips, and a null
        // vod_collection gets none.
        if (entity.getVod_collection() != null) {
            for (VideoBean bean : entity.getVod_collection()) {
                SetNumItemViewModel chip = new SetNumItemViewModel();
                chip.title = bean.getTitle();
                row.setNumItems.add(chip);
            }
        }
        return row;
    }
}
