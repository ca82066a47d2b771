package com.ys.resemble.ui.homecontent;

import androidx.annotation.NonNull;

import com.ys.resemble.entity.BlockListEntry;
import com.ys.resemble.entity.RecommandVideosEntity;

import java.util.List;

import me.goldze.mvvmhabit.base.OooO;
import me.goldze.mvvmhabit.binding.command.OooO00o;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

/**
 * Holds a block list, a position and a pending video selection for one section.
 */
public class VideoEventViewModel extends OooO<HomeContentMultipleListViewModel> {


    public int position;
    public boolean enabled;
    public List<BlockListEntry> blockList;
    public SingleLiveEvent<RecommandVideosEntity> selectedVideo = new SingleLiveEvent<>();

    public VideoEventViewModel(@NonNull HomeContentMultipleListViewModel viewModel, List<BlockListEntry> blockList, int position, boolean recommand, String title) {
        super(viewModel);
        this.blockList = blockList;
        this.position = position;
        OooO0O0_3 = title;
        this.enabled = recommand;
    }

    public OooO00o refreshCommand = new OooO00o(this::postSelectedVideo);

    /**
     * Forwards whatever selectedVideo currently holds, which is null if nothing was set, to
     * videoClickEvent of OooO00o.
     */
    private void postSelectedVideo() {
        ((HomeContentMultipleListViewModel) OooO00o).videoClickEvent.setValue(selectedVideo.getValue());
    }
}
