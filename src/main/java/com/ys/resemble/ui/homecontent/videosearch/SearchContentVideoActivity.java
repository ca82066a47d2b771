/*
 * Runs the search page, which shows hot searches, then suggestions while the user types, then
 * results. The activity owns the edit box and the ads. SearchContentVideoViewModel holds the
 * keyword, the visibility flags and the button text, and sends events back to the activity.
 * HomeContentSearchListViewModel fetches and lists results, and the activity feeds it keywords
 * from the search and refresh events. What is on screen depends only on showSearchHint and
 * showSearchList: hint on means hot searches, list on means suggestions, and both off means
 * results.
 */
package com.ys.resemble.ui.homecontent.videosearch;

import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.od.cache.CacheProvider;
import com.od.rx.SingleSchedulerUtil;
import com.refert.BR;
import com.refert.R;
import com.refert.databinding.ActivitySearchContentVideoBinding;
import com.ys.resemble.app.ApiClient;
import com.ys.resemble.app.AppApplication;
import com.ys.resemble.data.AppRepository;
import com.ys.resemble.data.local.VideoCollectionDao;
import com.ys.resemble.entity.AdInfoDetailEntry;
import com.ys.resemble.entity.RecommandVideosEntity;
import com.ys.resemble.entity.table.VideoCollectionEntry;
import com.ys.resemble.ui.homecontent.videodetail.VideoPlayDetailActivity;
import com.ys.resemble.util.AdDisplayHelper;

import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.ViewAdapter;
import me.goldze.mvvmhabit.utils.StringUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * The search page: the hot searches, suggestions while typing, and the results of a search. Its
 * button reads "取消" (close the page) while the box is empty and "搜索" once text is typed.
 */
public class SearchContentVideoActivity extends BaseActivity<ActivitySearchContentVideoBinding, SearchContentVideoViewModel> {
    /**
     * This view model serves the results list. It is built in initData, so it must exist before
     * initViewObservable subscribes to its events and routes searches to it.
     */
    private HomeContentSearchListViewModel listViewModel;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_search_content_video;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public SearchContentVideoViewModel initViewModel() {
        return new SearchContentVideoViewModel(getApplication(), new AppRepository());
    }

    @Override
    public void initData() {
        listViewModel = new HomeContentSearchListViewModel(getApplication(), new AppRepository());
        binding.setListViewModel(listViewModel);
        // The hot-search block stays hidden until hotSearchLoadedEvent fires. The first
        // loadHotSearch fills it from whatever is already cached, so a returning user sees old
        // terms at once.
        viewModel.showHotSearch.set(false);
        viewModel.loadHotSearch();
        // The page caches the server's hot searches when it opens, then shows them from the cache.
        ApiClient.getApiService().getHotNewSearch(new HashMap<>())
                .compose(SingleSchedulerUtil::ioToMain)
                .subscribe(response -> {
                    // The cache is overwritten only by a successful, non-empty response, and only
                    // then is the block reloaded. A failed request is ignored, so the cached terms
                    // stay.
                    if (response.isOk() && response.getResult() != null) {
                        CacheProvider.getCache(this).saveCache("CACHE_HOT_SEARCH", response.getResult());
                        viewModel.loadHotSearch();
                    }
                }, e -> {
                });
        // Every change to the box runs onTextChanged, including programmatic setText calls from
        // keywordChangedEvent.
        ViewAdapter.onTextChangeCommand(binding.etSearch, new BindingCommand<String>(this::onTextChanged));
        // Any editor action, whatever actionId it carries, submits the search. Returning true
        // consumes the action, so the keyboard's default handling does not also run.
        binding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            viewModel.submitSearchCommand.execute();
            return true;
        });
        // The page's ads as it opens: the search feed ad above the lists and the search interstitial.
        List<AdInfoDetailEntry> ads = AppApplication.adInfo.getAd_position_3();
        // Each ad slot is shown only when the config has a non-empty list for it. The feed ad
        // fills flSearchAd, and the interstitial comes from a separate position list.
        if (ads != null && !ads.isEmpty()) {
            AdDisplayHelper.showNextSearchFeedAd(this, ads, null, null, null, null, binding.flSearchAd);
        }
        ads = AppApplication.adInfo.getAd_position_15();
        if (ads != null && !ads.isEmpty()) {
            AdDisplayHelper.showNextSearchInterstitial(this, ads, true);
        }
    }

    @Override
    public void initViewObservable() {
        viewModel.hotSearchLoadedEvent.observe(this, v -> viewModel.showHotSearch.set(true));
        // A submitted search switches to results. videoVisibilityEvent can also switch back to hot
        // searches with false.
        viewModel.showSearchResultEvent.observe(this, v -> showResults(true));
        viewModel.videoVisibilityEvent.observe(this, this::showResults);
        viewModel.searchEvent.observe(this, listViewModel::search);
        // A refresh repeats the last submitted keyword, not what is in the box now. Text typed
        // since then is ignored until it is submitted.
        viewModel.refreshEvent.observe(this, refresh -> listViewModel.search(viewModel.lastSearchKeyword.get()));
        viewModel.keywordChangedEvent.observe(this, keyword -> {
            // The text is replaced only when it differs from the keyword. Setting it anyway would
            // run onTextChanged again for the same keyword and move the cursor. setSelection then
            // puts the cursor after the last character.
            if (!keyword.equals(binding.etSearch.getText().toString())) {
                binding.etSearch.setText(keyword);
                binding.etSearch.setSelection(keyword.length());
            }
        });
        viewModel.hideKeyboardEvent.observe(this, v -> ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(binding.etSearch.getWindowToken(), 0));
        // Play and detail taps both open the detail page with the video id alone.
        listViewModel.playEvent.observe(this, this::openDetail);
        listViewModel.detailEvent.observe(this, this::openDetail);
        listViewModel.favoriteEvent.observe(this, entity -> {
            // The saved favourite carries only the video id. The toast confirms the save without
            // any check of the result of the insert.
            VideoCollectionEntry entry = new VideoCollectionEntry();
            entry.setId(entity.getId());
            VideoCollectionDao.getInstance().insert(entry);
            ToastUtils.showShort("已收藏");
        });
        // Opened with a keyword (a feedback reply's topic), the page searches for it.
        String keyword = getIntent().getStringExtra("keyword");
        // Without a keyword extra the page waits for typing. With one, the keyword goes into the
        // model first, so the submit command has something to search.
        if (!StringUtils.isEmpty(keyword)) {
            viewModel.searchKeyword.set(keyword);
            viewModel.submitSearchCommand.execute();
        }
    }

    /** Typed text asks for suggestions, unless it is the keyword just searched. */
    private void onTextChanged(String text) {
        // The model keeps the live text, so the submit command always reads what is in the box.
        viewModel.searchKeyword.set(text);
        viewModel.searchButtonText.set(text.isEmpty() ? "取消" : "搜索");
        // Suggestions load only for new text. After searching "abc" the box still reads "abc", so
        // nothing loads, but typing "abcd" clears the old suggestions and shows the suggestion
        // list. Emptying the box changes only the button text, and the lists stay as they were.
        if (!text.isEmpty() && !text.equals(viewModel.lastSearchKeyword.get())) {
            viewModel.searchExtendItems.clear();
            viewModel.showSearchHint.set(false);
            viewModel.showSearchList.set(true);
            viewModel.searchExtendWords(text);
        }
    }

    /** Shows the results in place of the hot searches and suggestions, or the hot searches again. */
    private void showResults(boolean show) {
        // showResults(true) hides hot searches and suggestions, leaving the results.
        // showResults(false) brings back the hot searches. Either way the suggestion list is
        // hidden.
        viewModel.showSearchHint.set(!show);
        viewModel.showSearchList.set(false);
    }

    private void openDetail(RecommandVideosEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", entity.getId());
        startActivity(VideoPlayDetailActivity.class, bundle);
    }

    @Override
    public void onBackPressed() {
        // Back from the results goes back to the hot searches.
        if (!viewModel.showSearchHint.get() && !viewModel.showSearchList.get()) {
            viewModel.backCommand.execute();
        } else {
            super.onBackPressed();
        }
    }
}
