/*
 * Builds a newest-videos row whose items come from the first block of the entry. The row offers
 * two actions: opening a full list screen for that block's topic, and handing the section's state
 * to the parent's loadSectionVideos. Next to the items it keeps videoIds, the comma-joined ids of
 * the videos it built.
 */
package com.ys.resemble.ui.homecontent;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.refert.BR;
import com.refert.R;
import com.ys.resemble.entity.HomeMultipleEntry;
import com.ys.resemble.ui.homecontent.more.VideoMoreListActivity;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class NewVideoSectionViewModel extends MultiItemViewModel<HomeContentMultipleListViewModel> {

    public HomeMultipleEntry entry;
    public ObservableList<NewVideoItemViewModel> videoItems = new ObservableArrayList();
    /**
     * Every item uses the same new-video layout.
     */
    public ItemBinding<NewVideoItemViewModel> itemBinding = ItemBinding.of((itemBinding, position, item) -> {
        itemBinding.set(BR.viewModel, R.layout.item_home_content_multiple_list_item_new);
    });

    public BindingCommand moreCommand = new BindingCommand(this::openMoreList);
    public BindingCommand loadCommand = new BindingCommand(this::loadVideos);
    /**
     * Stays empty unless the constructor finds at least one video.
     */
    public String videoIds = "";

    public NewVideoSectionViewModel(@NonNull HomeContentMultipleListViewModel viewModel, HomeMultipleEntry entry, String title) {
        super(viewModel);
        this.entry = entry;
        multiType = title;
        if (entry.getBlock_list() != null && entry.getBlock_list().size() > 0 && entry.getBlock_list().get(0).getVod_list() != null && entry.getBlock_list().get(0).getVod_list().size() > 0) {
            videoItems.clear();
            videoIds = "";
            for (int i = 0; i < entry.getBlock_list().get(0).getVod_list().size(); i++) {
                // The last id gets no trailing comma, so ids 5, 9 and 12 produce 5,9,12.
                if (i == entry.getBlock_list().get(0).getVod_list().size() - 1) {
                    videoIds = videoIds + entry.getBlock_list().get(0).getVod_list().get(i).getId();
                } else {
                    videoIds = videoIds + entry.getBlock_list().get(0).getVod_list().get(i).getId() + ",";
                }
                videoItems.add(new NewVideoItemViewModel(viewModel, entry.getBlock_list().get(0).getVod_list().get(i), entry.getModule_id()));
            }
        }
    }

    //打开列表
    private void openMoreList() {
        Bundle bundle = new Bundle();
        bundle.putString("videoTitle", entry.getModule_name());
        // The extra named videoModuleId carries the first block's topic id, not the entry's module
        // id.
        bundle.putInt("videoModuleId", entry.getBlock_list().get(0).getTopic_id());
        viewModel.startActivity(VideoMoreListActivity.class, bundle);
    }

    //加载视频
    private void loadVideos() {
        // Passes this section, the topic id of block 0, the live videoItems list, videoIds and the
        // module id. videoIds is not rebuilt here, so it holds the constructor's ids unless other
        // code reassigns the public field.
        viewModel.loadSectionVideos(this, entry.getBlock_list().get(0).getTopic_id(), videoItems, videoIds, entry.getModule_id());
    }
}
