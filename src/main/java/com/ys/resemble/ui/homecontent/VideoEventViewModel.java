/*
 * Holds the state for an event row: the blocks, a position, an enabled flag and the title as its
 * multiType. It also holds a selectedVideo slot that refreshCommand forwards to the parent's
 * videoClickEvent.
 */
package com.ys.resemble.ui.homecontent;

import androidx.annotation.NonNull;

import com.ys.resemble.entity.BlockListEntry;
import com.ys.resemble.entity.RecommandVideosEntity;

import java.util.List;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

public class VideoEventViewModel extends MultiItemViewModel<HomeContentMultipleListViewModel> {


    public int position;
    public boolean enabled;
    public List<BlockListEntry> blockList;
    /**
     * This class only reads selectedVideo. Other code must set it through this public field before
     * refreshCommand runs.
     */
    public SingleLiveEvent<RecommandVideosEntity> selectedVideo = new SingleLiveEvent<>();

    public VideoEventViewModel(@NonNull HomeContentMultipleListViewModel viewModel, List<BlockListEntry> blockList, int position, boolean enabled, String title) {
        super(viewModel);
        // blockList, position and enabled are stored as given, without any checks.
        this.blockList = blockList;
        this.position = position;
        multiType = title;
        this.enabled = enabled;
    }

    public BindingCommand refreshCommand = new BindingCommand(this::postSelectedVideo);

    /**
     * Forwards whatever selectedVideo currently holds, which is null if nothing was set, to
     * videoClickEvent of viewModel.
     */
    private void postSelectedVideo() {
        viewModel.videoClickEvent.setValue(selectedVideo.getValue());
    }
}
