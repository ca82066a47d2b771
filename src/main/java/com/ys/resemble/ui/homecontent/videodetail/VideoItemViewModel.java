/*
 * Row for one episode. It shows the bean's title, sets a flag when the episode has no play URL,
 * and on tap asks the parent view model to select the episode by the bean's own position.
 */
package com.ys.resemble.ui.homecontent.videodetail;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.ys.resemble.entity.VideoBean;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.StringUtils;

public class VideoItemViewModel extends ItemViewModel<VideoPlayDetailViewModel> {
    public ObservableField<String> title = new ObservableField<>();
    /**
     * Starts false, and nothing in this class changes it.
     */
    public ObservableField<Boolean> playing = new ObservableField<>(false);
    public ObservableField<Boolean> noUrl = new ObservableField<>();
    public VideoBean bean;

    public VideoItemViewModel(@NonNull VideoPlayDetailViewModel viewModel, VideoBean videoBean, int position) {
        super(viewModel);
        this.bean = videoBean;
        // noUrl becomes true exactly when StringUtils.isEmpty accepts the episode's vod_url.
        if (StringUtils.isEmpty(videoBean.getVod_url())) {
            noUrl.set(true);
        } else {
            noUrl.set(false);
        }
        // A null title leaves the field null.
        title.set(videoBean.getTitle());
    }

    public BindingCommand clickCommand = new BindingCommand<>(() -> {
        viewModel.selectEpisode(bean.getPosition());
    });
}
