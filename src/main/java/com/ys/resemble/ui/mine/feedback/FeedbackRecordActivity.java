/*
 * Hosts the feedback record list. Once the view model is built, it asks FeedbackRecordViewModel to
 * load the records. It also listens to the view model's topicEvent and turns each emitted topic
 * into a video search page opened with that topic as the "keyword" extra.
 */
package com.ys.resemble.ui.mine.feedback;

import android.os.Bundle;

import com.refert.BR;
import com.refert.R;
import com.refert.databinding.ActivityFeedbackRecordBinding;
import com.ys.resemble.data.AppRepository;
import com.ys.resemble.ui.homecontent.videosearch.SearchContentVideoActivity;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * The user's feedback records with the replies; a reply's #topic# searches for the topic.
 */
public class FeedbackRecordActivity extends BaseActivity<ActivityFeedbackRecordBinding, FeedbackRecordViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_feedback_record;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public FeedbackRecordViewModel initViewModel() {
        return new FeedbackRecordViewModel(getApplication(), new AppRepository());
    }

    @Override
    public void initData() {
        // Loading starts from initData, so every new instance of the page fetches the records
        // afresh.
        viewModel.loadFeedbackRecords();
    }

    @Override
    public void initViewObservable() {
        // Observing with this activity as owner ties the listener to the page's lifecycle.
        viewModel.topicEvent.observe(this, topic -> {
            Bundle bundle = new Bundle();
            bundle.putString("keyword", topic);
            startActivity(SearchContentVideoActivity.class, bundle);
        });
    }
}
