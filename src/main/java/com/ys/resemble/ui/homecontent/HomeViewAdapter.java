/*
 * Two binding adapters share the "blockVideos" attribute, and data binding picks one by the type
 * of the bound value; both feed showVideos. showVideos rebuilds the group from scratch each time
 * the binding runs, adding one styled TextView per video across all blocks in block-then-video
 * order.
 */
package com.ys.resemble.ui.homecontent;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.refert.R;
import com.ys.resemble.entity.BlockListEntry;
import com.ys.resemble.entity.RecommandVideosEntity;
import com.ys.resemble.ui.homecontent.recommend.RecommendTopicItem;

import java.util.List;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * Shows the videos of an event section's or topic row's blocks; a tapped video becomes the
 * selected one before the section's command forwards it.
 */
public class HomeViewAdapter {

    /**
     * The event-section variant forwards taps through refreshCommand, while the topic-row variant
     * uses clickCommand.
     */
    @BindingAdapter("blockVideos")
    public static void blockVideos(ViewGroup group, VideoEventViewModel section) {
        showVideos(group, section.blockList, section.selectedVideo, section.refreshCommand);
    }

    @BindingAdapter("blockVideos")
    public static void blockVideos(ViewGroup group, RecommendTopicItem item) {
        showVideos(group, item.blockList, item.selectedVideo, item.clickCommand);
    }

    private static void showVideos(ViewGroup group, List<BlockListEntry> blockList, MutableLiveData<RecommandVideosEntity> selectedVideo, BindingCommand command) {
        // Clearing first stops a rebind from stacking duplicate views.
        group.removeAllViews();
        for (BlockListEntry block : blockList) {
            for (RecommandVideosEntity video : block.getVod_list()) {
                TextView view = new TextView(group.getContext(), null, 0, R.style.HomeCardName);
                // These are raw pixels, not dp, so the padding's visual size varies with screen
                // density.
                view.setPadding(16, 12, 16, 12);
                view.setText(video.getVod_name());
                view.setOnClickListener(v -> {
                    selectedVideo.setValue(video);
                    command.execute();
                });
                group.addView(view);
            }
        }
    }
}
