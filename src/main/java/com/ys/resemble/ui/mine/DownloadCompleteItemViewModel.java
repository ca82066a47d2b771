/*
 * Builds one row of the completed-downloads list from a group of VideoDownloadEntity records. The
 * constructor derives the name, count and total-size labels once. The commands handle selection in
 * the parent's edit mode and opening the group. Selection is shared with DownloadCompleteViewModel
 * through its selectedItems, itemList and selectAllText fields.
 */
package com.ys.resemble.ui.mine;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.ys.resemble.entity.table.VideoDownloadEntity;
import com.ys.resemble.util.StorageUtils;

import java.io.Serializable;
import java.util.List;

import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class DownloadCompleteItemViewModel extends ItemViewModel<DownloadCompleteViewModel> {

    public DownloadCompleteViewModel viewModel;
    public ObservableField<Boolean> checked = new ObservableField<>(false);
    public ObservableField<String> sizeText = new ObservableField<>("");
    public ObservableField<String> nameText = new ObservableField<>("");
    public ObservableField<String> countText = new ObservableField<>("");
    public BindingCommand countCommand = new BindingCommand<>(this::countEntries);
    public BindingCommand selectCommand = new BindingCommand<>(this::toggleSelect);
    public BindingCommand detailCommand = new BindingCommand<>(this::openDetail);
    /**
     * The group shown by this row; openDetail passes it on as it is.
     */
    public List<VideoDownloadEntity> entries;

    public DownloadCompleteItemViewModel(@NonNull DownloadCompleteViewModel viewModel, List<VideoDownloadEntity> entities) {
        super(viewModel);
        this.viewModel = viewModel;
        entries =  entities;
        // With no entities, name and count stay empty and only the size label is set, to the
        // formatted 0.
        if (entities.size() > 0){
            // One entity shows its full episode name and no count. Several show the series name of
            // the first entity plus a count, so 3 entities give "共3集".
            if (entities.size() == 1){
                countText.set("");
                nameText.set(entities.get(0).getComplete_name());
            }else {
                countText.set("共" + entities.size() + "集");
                nameText.set(entities.get(0).getName());
            }
        }
        // Sizes are summed in a long before formatting, so entities of 300 and 500 show the
        // formatted 800.
        long sizeTotal = 0L;
        for (int i = 0;i < entities.size();i++){
            sizeTotal += entities.get(i).getSize();
        }
        sizeText.set(StorageUtils.formatSize(sizeTotal));
    }

    private void countEntries() {
        entries.size();
    }

    /**
     * 切换选择
     */
    private void toggleSelect() {
        // Clicks outside edit mode are ignored. Checking adds this row to the selection, and once
        // the selection is as large as the list (4 of 4) the label becomes "取消全选". Unchecking
        // always resets the label to "全选".
        if (viewModel.editMode.get()) {
            checked.set(!checked.get());
            if (checked.get()) {
                viewModel.selectedItems.add(this);
                if (viewModel.itemList.size() == viewModel.selectedItems.size()) {
                    viewModel.selectAllText.set("取消全选");
                }
            } else {
                viewModel.selectedItems.remove(this);
                viewModel.selectAllText.set("全选");
            }
        }
    }

    /**
     * 多集打开剧集列表，单集直接播放
     */
    private void openDetail() {
        // Several entries open the episode list with the whole list as a Serializable extra.
        // Otherwise the first entry goes straight to playback with flag false.
        if (entries.size() > 1){
            Bundle bundle = new Bundle();
            bundle.putSerializable("entityList", (Serializable) entries);
            viewModel.startActivity(DownloadCompleteSecondActivity.class,bundle);
        }else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("videoDownloadEntry", entries.get(0));
            bundle.putBoolean("flag", false);
            viewModel.startActivity(DownloadVideoPlayActivity.class,bundle);
        }
    }
}
