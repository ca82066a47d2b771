/*
 * Hosts the download manager page. The page's own view model lists finished downloads, and a
 * second DownloadVideoViewModel lists unfinished ones. refresh() always reloads the unfinished
 * list first and the finished list after it, both on open and on every DownloadRefreshEvent. The
 * bus subscription lives exactly as long as the activity.
 */
package com.ys.resemble.ui.mine;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.refert.BR;
import com.refert.R;
import com.refert.databinding.ActivityDownloadBinding;
import com.ys.resemble.event.DownloadRefreshEvent;

import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.bus.RxBus;

/**
 * The download manager: unfinished downloads with their progress, and the finished ones by video;
 * rebuilt on DownloadRefreshEvent.
 */
public class DownloadActivity extends BaseActivity<ActivityDownloadBinding, DownloadCompleteViewModel> {
    /**
     * This view model is created through ViewModelProvider, so its onCleared runs and stops the
     * rows' timers when the activity goes away.
     */
    private DownloadVideoViewModel videoViewModel;
    private Disposable refreshSubscription;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_download;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        videoViewModel = new ViewModelProvider(this).get(DownloadVideoViewModel.class);
        binding.setVideoViewModel(videoViewModel);
        // Each DownloadRefreshEvent on the bus rebuilds both lists.
        refreshSubscription = RxBus.getDefault().toObservable(DownloadRefreshEvent.class).subscribe(e -> refresh());
        refresh();
    }

    private void refresh() {
        // The finished list loads only after the unfinished list's show() has run. That step marks
        // finished tasks complete in the database, so a download that has just finished moves to
        // the finished list in the same refresh.
        videoViewModel.load(viewModel::load);
    }

    @Override
    protected void onDestroy() {
        // Disposing stops later bus events from calling refresh on a destroyed page.
        refreshSubscription.dispose();
        super.onDestroy();
    }
}
