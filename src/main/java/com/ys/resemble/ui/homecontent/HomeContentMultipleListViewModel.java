/*
 * The constructor starts two requests at once: the home-channel module list, whose entries each
 * become a section view model, and the banner list, which is posted to bannerList for the page to
 * observe. Sections receive this model so their taps can post videoClickEvent, and so a new-video
 * section can ask loadSectionVideos for its topic's next batch. That method also records the
 * batch's ids on the section for the next swap. The item binding keys off the same type strings
 * that addSection switches on.
 */
package com.ys.resemble.ui.homecontent;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.lifecycle.MutableLiveData;

import com.od.rx.SingleSchedulerUtil;
import com.refert.BR;
import com.refert.R;
import com.ys.resemble.app.ApiClient;
import com.ys.resemble.entity.HomeMultipleEntry;
import com.ys.resemble.entity.RecommandVideosEntity;

import java.util.Collections;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * The home page: the banner's videos and one section per home module, the module's type picking
 * the section and, as its multi-item type, the section's layout.
 */
public class HomeContentMultipleListViewModel extends BaseViewModel<Object> {
    public final SingleLiveEvent<RecommandVideosEntity> videoClickEvent = new SingleLiveEvent<>();
    public final MutableLiveData<List<RecommandVideosEntity>> bannerList = new MutableLiveData<>();
    public final ObservableList<MultiItemViewModel<HomeContentMultipleListViewModel>> items = new ObservableArrayList<>();
    /**
     * The cast expects every section's item type to be a String; any type not listed here, "event"
     * among them, gets the event layout.
     */
    public final ItemBinding<MultiItemViewModel<HomeContentMultipleListViewModel>> itemBinding = ItemBinding.of((itemBinding, position, item) -> {
        switch ((String) item.getItemType()) {
            case "new":
                itemBinding.set(BR.viewModel, R.layout.item_home_content_section_new);
                break;
            case "hot":
                itemBinding.set(BR.viewModel, R.layout.item_home_content_section_hot);
                break;
            case "category":
                itemBinding.set(BR.viewModel, R.layout.item_home_content_section_category);
                break;
            case "special":
                itemBinding.set(BR.viewModel, R.layout.item_home_content_section_special);
                break;
            default:
                itemBinding.set(BR.viewModel, R.layout.item_home_content_section_event);
        }
    });

    public HomeContentMultipleListViewModel(@NonNull Application application) {
        super(application, null);
        // Runs in the constructor, so the data loads once when the view model is first created and
        // not again on rotation.
        addSubscribe(ApiClient.getApiService().getHomeModuleList(Collections.singletonMap("channel", "home"))
                .compose(SingleSchedulerUtil::ioToMain).subscribe(response -> {
                    if (response.isOk()) {
                        // Cleared just before refilling, so only a successful response replaces
                        // the sections, and they keep the server's order.
                        items.clear();
                        for (HomeMultipleEntry entry : response.getResult()) {
                            addSection(entry, entry.getType());
                        }
                    }
                }, e -> { }));
        // Runs in parallel with the module request; neither waits for the other.
        addSubscribe(ApiClient.getApiService().getHomeBannerList().compose(SingleSchedulerUtil::ioToMain).subscribe(response -> {
            if (response.isOk()) {
                // setValue is used because ioToMain delivers the result on the main thread.
                bannerList.setValue(response.getResult());
            }
        }, e -> { }));
    }

    private void addSection(HomeMultipleEntry entry, String type) {
        // A type matching no case adds no section and is skipped without notice.
        switch (type) {
            case "new":
                items.add(new NewVideoSectionViewModel(this, entry, type));
                break;
            case "hot":
                items.add(new HotSectionViewModel(this, entry, type));
                break;
            case "category":
                items.add(new CategorySectionViewModel(this, entry, type));
                break;
            case "special":
                // Special and event sections receive the block list and the module id instead of
                // the whole entry.
                items.add(new SpecialListSectionViewModel(this, entry.getBlock_list(), type, entry.getModule_id()));
                break;
            case "event":
                items.add(new VideoEventViewModel(this, entry.getBlock_list(), entry.getModule_id(), true, type));
                break;
        }
    }

    /**
     * Replaces the section's videos with the topic's next batch, keeping the module id on each.
     */
    public void loadSectionVideos(NewVideoSectionViewModel section, int topicId, ObservableList<NewVideoItemViewModel> items, String videoIds, int moduleId) {
        // videoIds holds the ids currently shown, so the server leaves those out and returns fresh
        // ones.
        addSubscribe(HomeContentListViewModel.topicVideos(topicId, videoIds).subscribe(response -> {
            if (response.isOk()) {
                // items is the section's own list, passed in, so only that section's rows change.
                items.clear();
                for (RecommandVideosEntity video : response.getResult().getVod_list()) {
                    items.add(new NewVideoItemViewModel(this, video, moduleId));
                }
                // Records the new batch's ids so the next call excludes them; for example, a reply
                // of videos 21 and 34 sets "21,34". On failure the old ids stay, so the same
                // request can simply run again.
                section.videoIds = HomeContentListViewModel.videoIds(response.getResult().getVod_list());
            }
        }, e -> { }));
    }
}
