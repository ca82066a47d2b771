/*
 * Builds one home-recommend block from a HomeMultipleEntry. The constructor turns the first
 * block's video list into RecommendVideoSimpleItem children and a comma-joined id string. Two
 * commands then hand the block to the shared HomeRecommendMultipleListViewModel: the "more"
 * command opens VideoMoreListActivity for the first block's topic, and the request command passes
 * that topic id, the videos list, videoIds and the module id to viewModel.loadTopic. Both commands
 * read getBlock_list().get(0), the same block the constructor reads.
 */
package com.ys.resemble.ui.homecontent.recommend;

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

/**
 * 推荐块项
 */
public class RecommendBlockItem extends MultiItemViewModel<HomeRecommendMultipleListViewModel> {
    //业务/数据实体
    public HomeMultipleEntry blockEntry;
    //以逗号分隔的视频 id
    public String videoIds;

    public ObservableList<RecommendVideoSimpleItem> videos = new ObservableArrayList<>();
    /**
     * Every child uses the same item layout, bound through BR.viewModel, whatever its position.
     */
    public ItemBinding<RecommendVideoSimpleItem> itemBinding = ItemBinding.of((itemBinding, position, item) -> {
        itemBinding.set(BR.viewModel, R.layout.item_home_recommend_multiple_list_item_new);
    });
    //点击命令
    public BindingCommand openMoreCommand = new BindingCommand(() -> {
        Bundle bundle = new Bundle();
        bundle.putString("videoTitle", blockEntry.getModule_name());
        bundle.putInt("videoModuleId", blockEntry.getBlock_list().get(0).getTopic_id());
        viewModel.startActivity(VideoMoreListActivity.class, bundle);
    });

    //点击命令
    public BindingCommand requestCommand = new BindingCommand(() -> {
        viewModel.loadTopic(this, blockEntry.getBlock_list().get(0).getTopic_id(), videos, videoIds,blockEntry.getModule_id());
    });

    public RecommendBlockItem(@NonNull HomeRecommendMultipleListViewModel viewModel, HomeMultipleEntry blockEntry, String type) {
        super(viewModel);
        this.blockEntry = blockEntry;
        multiType = type;
        // When the block list or its first block's video list is null or empty, nothing is built:
        // videos stays empty and videoIds stays null rather than "".
        if (blockEntry.getBlock_list() != null && blockEntry.getBlock_list().size() > 0
                && blockEntry.getBlock_list().get(0).getVod_list() != null && blockEntry.getBlock_list().get(0).getVod_list().size() > 0) {
            //封装视频数据
            videos.clear();
            this.videoIds = "";
            for (int i = 0; i < blockEntry.getBlock_list().get(0).getVod_list().size(); i++) {
                // The last id gets no trailing comma, so ids 8, 12 and 15 give "8,12,15", and a
                // single video gives just "8".
                if (i == blockEntry.getBlock_list().get(0).getVod_list().size() - 1) {
                    this.videoIds = this.videoIds + blockEntry.getBlock_list().get(0).getVod_list().get(i).getId();
                } else {
                    this.videoIds = this.videoIds + blockEntry.getBlock_list().get(0).getVod_list().get(i).getId() + ",";
                }
                // Each child receives the block's module id, not its index in the list.
                videos.add(new RecommendVideoSimpleItem(viewModel, blockEntry.getBlock_list().get(0).getVod_list().get(i),blockEntry.getModule_id()));
            }


        }
    }
}
