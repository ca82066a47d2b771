/*
 * Holds a topic row's block list, position and enabled flag for the multi-type list, and on click
 * forwards the video held in selectedVideo to the parent view model's videoClickEvent.
 */
package com.ys.resemble.ui.homecontent.recommend;

import androidx.annotation.NonNull;

import com.ys.resemble.entity.BlockListEntry;
import com.ys.resemble.entity.RecommandVideosEntity;

import java.util.List;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

/**
 * 推荐专题项
 */
public class RecommendTopicItem extends MultiItemViewModel<HomeRecommendMultipleListViewModel> {
    //视频选择事件
    public SingleLiveEvent<RecommandVideosEntity> selectedVideo = new SingleLiveEvent<>();
    public boolean enabled;
    public int position;
    public List<BlockListEntry> blockList;
    //点击命令
    public BindingCommand clickCommand = new BindingCommand(() -> {
        publishSelection();
    });

    public RecommendTopicItem(@NonNull HomeRecommendMultipleListViewModel viewModel, List<BlockListEntry> blockList, int position, boolean enabled, String type) {
        super(viewModel);
        this.blockList = blockList;
        multiType = type;
        this.position = position;
        this.enabled = enabled;
    }

    private void publishSelection() {
        // Posts whatever selectedVideo currently holds; it starts empty, so until some caller sets
        // it, the posted value is null.
        viewModel.videoClickEvent.setValue(selectedVideo.getValue());
    }
}
