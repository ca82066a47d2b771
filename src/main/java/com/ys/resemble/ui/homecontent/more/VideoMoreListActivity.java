/*
 * The view model comes from a ViewModelProvider with the application factory, and initData wires
 * it up. A tap opens the detail page with the shared detail bundle, and the title extra is set
 * before loading so it wins over the topic name; loadTopic then fetches the list.
 */
package com.ys.resemble.ui.homecontent.more;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.refert.BR;
import com.refert.R;
import com.refert.databinding.ActivityVideoMoreListBinding;
import com.ys.resemble.ui.MainActivity;
import com.ys.resemble.ui.homecontent.HomeContentListViewModel;
import com.ys.resemble.ui.homecontent.videodetail.VideoPlayDetailActivity;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * A topic's videos (extra "videoModuleId", a topic id) under the title of extra "videoTitle"; a
 * tapped video opens its detail.
 */
public class VideoMoreListActivity extends BaseActivity<ActivityVideoMoreListBinding, HomeContentListViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_video_more_list;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public HomeContentListViewModel initViewModel() {
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(HomeContentListViewModel.class);
    }

    @Override
    public void initData() {
        // Assigned before loadTopic, so the listener is in place by the time rows exist.
        viewModel.itemClickListener = item -> startActivity(VideoPlayDetailActivity.class, MainActivity.detailBundle(item.entity));
        viewModel.title.set(getIntent().getStringExtra("videoTitle"));
        // Reads "videoModuleId" first and falls back to "id", which is how
        // SpecialDetailNewActivity's extra reaches this page; with neither extra present, topic 0
        // is requested.
        viewModel.loadTopic(getIntent().getIntExtra("videoModuleId", getIntent().getIntExtra("id", 0)));
    }
}
