/*
 * Groups finished downloads by video for the download manager's second list. DownloadActivity
 * calls load() after the unfinished list has marked newly finished rows complete. Selection state
 * lives in selectedItems and on each row's checked flag, and selectAll keeps the two in step.
 */
package com.ys.resemble.ui.mine;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.refert.BR;
import com.refert.R;
import com.ys.resemble.data.local.VideoDownloadDao;
import com.ys.resemble.entity.table.VideoDownloadEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * The download manager's finished downloads, one row per video.
 */
public class DownloadCompleteViewModel extends BaseViewModel {
    /**
     * Edit mode is toggled by editCommand, and the layout reads it to show the check boxes.
     */
    public ObservableBoolean editMode = new ObservableBoolean(false);
    /**
     * selectedItems must match the rows whose checked flag is set. selectAll rebuilds it from
     * itemList, and load clears it along with the rows.
     */
    public List<DownloadCompleteItemViewModel> selectedItems = new ArrayList<>();
    public ObservableList<DownloadCompleteItemViewModel> itemList = new ObservableArrayList<>();
    public ObservableField<String> selectAllText = new ObservableField<>("全选");
    public ItemBinding<DownloadCompleteItemViewModel> itemBinding = ItemBinding.of(BR.viewModel, R.layout.item_download_complete);
    public BindingCommand editCommand = new BindingCommand(() -> editMode.set(!editMode.get()));
    public BindingCommand selectAllCommand = new BindingCommand(this::selectAll);

    public DownloadCompleteViewModel(@NonNull Application application) {
        // No repository is passed, so this model reads data only through VideoDownloadDao.
        super(application, null);
    }

    /** Groups the complete rows by video. */
    public void load() {
        // LinkedHashMap keeps videos in the order their first row appears in queryHistory. Rows
        // with the same id share a group, so three finished episodes of video 7 become one item
        // holding three rows.
        Map<Integer, List<VideoDownloadEntity>> groups = new LinkedHashMap<>();
        for (VideoDownloadEntity row : VideoDownloadDao.getInstance().queryHistory()) {
            // Only rows flagged complete (value 1) are listed, and any other value is left out.
            if (row.getComplete() == 1) {
                groups.computeIfAbsent(row.getId(), id -> new ArrayList<>()).add(row);
            }
        }
        // Selection is reset along with the rows, so no stale item can stay selected after a
        // reload.
        itemList.clear();
        selectedItems.clear();
        selectAllText.set("全选");
        for (List<VideoDownloadEntity> group : groups.values()) {
            itemList.add(new DownloadCompleteItemViewModel(this, group));
        }
    }

    /** Selects every row, or none when all are selected. */
    private void selectAll() {
        // "all" is true while any row is unselected. With 2 of 3 selected every row becomes
        // checked, and with 3 of 3 every row is cleared. An empty list gives false, leaving
        // nothing selected and the text at "全选".
        boolean all = selectedItems.size() < itemList.size();
        selectedItems.clear();
        for (DownloadCompleteItemViewModel item : itemList) {
            item.checked.set(all);
            if (all) {
                selectedItems.add(item);
            }
        }
        selectAllText.set(all ? "取消全选" : "全选");
    }
}
