package com.ys.resemble.ui.mine;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.od.reflect.JsonTypeToken;
import com.refert.BR;
import com.refert.R;
import com.ys.resemble.app.AppApplication;
import com.ys.resemble.data.local.VideoDownloadDao;
import com.ys.resemble.entity.DownloadInfoEntry;
import com.ys.resemble.entity.table.VideoDownloadEntity;
import com.ys.resemble.util.JsonUtil;
import com.ys.resemble.util.OkHttp3Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import okhttp3.Response;

/**
 * The download manager's unfinished downloads: the engine's tasks that have a stored row.
 */
public class DownloadVideoViewModel extends BaseViewModel {
    public ObservableBoolean editMode = new ObservableBoolean(false);
    public List<DownloadVideoItemViewModel> selectedItems = new ArrayList<>();
    public ObservableList<DownloadVideoItemViewModel> itemList = new ObservableArrayList<>();
    public ObservableField<String> selectAllText = new ObservableField<>("全选");
    public ItemBinding<DownloadVideoItemViewModel> itemBinding = ItemBinding.of(BR.viewModel, R.layout.item_download_video);
    public BindingCommand editCommand = new BindingCommand(() -> editMode.set(!editMode.get()));
    public BindingCommand selectAllCommand = new BindingCommand(this::selectAll);
    /**
     * The HTTP callbacks arrive off the main thread, so show() is posted through this handler. The
     * observable lists feed the UI and must change on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DownloadVideoViewModel(@NonNull Application application) {
        super(application, null);
    }

    /** Asks the engine for its tasks, marks the finished ones' rows complete, lists the others, then runs done. */
    public void load(Runnable done) {
        // The engine listens on AppApplication.localPort on the device itself. The request asks it
        // for download_info.
        OkHttp3Util.get("http://127.0.0.1:" + AppApplication.localPort + "/control?msg=download_info", new OkHttp3Util.OkHttpCallBack() {
            @Override
            public void onFailure(IOException e) {
                // A failed request is handled like an empty task list. The screen still empties
                // and done still runs, so the finished list reloads as well.
                handler.post(() -> show("[]", done));
            }

            @Override
            public void onSuccess(Response response) {
                try {
                    // The body is read on the callback's thread, and only the finished string
                    // crosses to the main thread. A read error falls back to the failure path.
                    String json = response.body().string();
                    handler.post(() -> show(json, done));
                } catch (IOException e) {
                    onFailure(e);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void show(String json, Runnable done) {
        List<VideoDownloadEntity> rows = VideoDownloadDao.getInstance().queryHistory();
        // Text that cannot be parsed as DownloadInfoEntry is handled like an empty task list, so
        // bad JSON never reaches fromJson.
        List<DownloadInfoEntry> entries = JsonUtil.canParse(json, DownloadInfoEntry.class)
                ? (List<DownloadInfoEntry>) JsonUtil.fromJson(json, new JsonTypeToken<List<DownloadInfoEntry>>() {
        }.getType()) : new ArrayList<>();
        // The old rows' timers are cancelled before the rows are dropped. Otherwise they would
        // keep running for items that are no longer listed.
        stopPolling();
        itemList.clear();
        selectedItems.clear();
        selectAllText.set("全选");
        // The work is tasks times rows. A task with no matching row is skipped, and a task that
        // matches two rows adds two items.
        for (DownloadInfoEntry entry : entries) {
            for (VideoDownloadEntity row : rows) {
                if (row.getStreamid().equals(entry.getResource()) && entry.getDownload_status() == 4) {
                    // The row is marked complete with the size the engine reports. It then drops
                    // out of this list and appears in DownloadCompleteViewModel when that model
                    // loads next.
                    VideoDownloadDao.getInstance().updateComplete(row.getStreamid(), entry.getDownload_size());
                } else if (row.getStreamid().equals(entry.getResource())) {
                    itemList.add(new DownloadVideoItemViewModel(this, entry, rows, false));
                }
            }
        }
        // done runs after the database updates, so a caller that reads the complete rows sees the
        // ones marked here.
        done.run();
    }

    /** Selects every row, or none when all are selected. */
    private void selectAll() {
        // "all" is true while any row is unselected. With 1 of 2 selected both rows become
        // selected, and with 2 of 2 both are cleared.
        boolean all = selectedItems.size() < itemList.size();
        selectedItems.clear();
        for (DownloadVideoItemViewModel item : itemList) {
            item.selected.set(all);
            if (all) {
                selectedItems.add(item);
            }
        }
        selectAllText.set(all ? "取消全选" : "全选");
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stopping the timers here ends the polling once the owning activity is finished for good.
        stopPolling();
    }

    private void stopPolling() {
        for (DownloadVideoItemViewModel item : itemList) {
            item.refreshTimer.cancel();
        }
    }
}
