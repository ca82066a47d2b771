/*
 * Row for one episode from a VideoBean. It shows the bean's collection value and a title, taking
 * title_desc when present and title otherwise, and on tap asks the parent view model to select the
 * episode by the bean's own position.
 */
package com.ys.resemble.ui.homecontent.videodetail;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.ys.resemble.entity.VideoBean;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.StringUtils;

public class VarietyItemViewModel extends ItemViewModel<VideoPlayDetailViewModel> {
    /**
     * Starts false, and nothing in this class changes it.
     */
    public ObservableField<Boolean> selected = new ObservableField<>(false);
    public ObservableField<String> titleText = new ObservableField<>("");
    public ObservableField<String> collectionText = new ObservableField<>("");
    public VideoBean bean;

    public VarietyItemViewModel(@NonNull VideoPlayDetailViewModel viewModel, VideoBean videoBean, int position, String collection) {
        super(viewModel);
        this.bean = videoBean;
        // Appending the empty string turns a null collection into the text null.
        collectionText.set(videoBean.getCollection()+"");
        // When StringUtils.isEmpty accepts title_desc, the plain title is used instead.
        if (StringUtils.isEmpty(videoBean.getTitle_desc())) {
            titleText.set(videoBean.getTitle());
        } else {
            titleText.set(videoBean.getTitle_desc());
        }
    }

    public BindingCommand clickCommand = new BindingCommand<>(() -> {
        viewModel.selectVarietyEpisode(bean.getPosition());
    });
}
