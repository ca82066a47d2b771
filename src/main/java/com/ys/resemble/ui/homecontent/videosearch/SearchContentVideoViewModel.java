/*
 * Drives the video search screen: the typed keyword, which panels show, the hot-search and
 * suggestion lists, and one-shot events the view observes. A search copies searchKeyword into
 * lastSearchKeyword, then fires events in a fixed order so the view shows results, runs the
 * search, reacts to the keyword and hides the keyboard. Hot-search items come from a local cache
 * and suggestion items from the repository; both item types call back into this view model to set
 * searchKeyword and run submitSearchCommand.
 */
package com.ys.resemble.ui.homecontent.videosearch;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.od.rx.SingleSchedulerUtil;
import com.refert.BR;
import com.refert.R;
import com.ys.resemble.data.AppRepository;
import com.ys.resemble.entity.HotNewSearchEntry;
import com.ys.resemble.entity.SearchExtendEntry;
import com.ys.resemble.util.CacheUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.utils.StringUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class SearchContentVideoViewModel extends BaseViewModel<AppRepository> {
    /**
     * Starts as "取消", which makes search() close the screen; nothing in this class changes it.
     */
    public ObservableField<String> searchButtonText = new ObservableField<>("取消");
    public ObservableField<String> searchKeyword = new ObservableField<>("");
    /**
     * Visibility flags for the view's panels: hot search and the search hint start shown and the
     * result list hidden, and onKeywordChanged returns to that hint state.
     */
    public ObservableBoolean showHotSearch = new ObservableBoolean(true);
    public ObservableBoolean showEmptyView = new ObservableBoolean();
    public ObservableBoolean showSearchHint = new ObservableBoolean(true);
    public ObservableBoolean showSearchList = new ObservableBoolean(false);
    public ObservableField<Boolean> searchLoading = new ObservableField<>(false);
    public ObservableField<Boolean> noResult = new ObservableField<>(false);
    public ObservableField<String> lastSearchKeyword = new ObservableField<>("");

    /**
     * SingleLiveEvent delivers each value to observers once, so a re-attached view does not replay
     * a past event.
     */
    public SingleLiveEvent<Void> hideKeyboardEvent= new SingleLiveEvent<>();
    public SingleLiveEvent<String> keywordChangedEvent= new SingleLiveEvent<>();
    public SingleLiveEvent<Void> showSearchResultEvent= new SingleLiveEvent<>();

    public SingleLiveEvent<String> searchEvent= new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> videoVisibilityEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> refreshEvent = new SingleLiveEvent<>();

    public ObservableField<Boolean> cancelFlag = new ObservableField<>(false);
    public SingleLiveEvent<Void> hotSearchLoadedEvent = new SingleLiveEvent<>();

    /**
     * Each command runs the method it references. For example, closeVideoCommand runs search() and
     * submitSearchCommand runs submitSearch(), so check the target before wiring a view to one.
     */
    public BindingCommand showVideoCommand = new BindingCommand<>(this::showVideo);
    public BindingCommand backCommand = new BindingCommand<>(this::hideVideo);
    public BindingCommand searchCommand = new BindingCommand<>(this::refreshVideo);
    public BindingCommand closeVideoCommand = new BindingCommand<>(this::search);
    public BindingCommand submitSearchCommand = new BindingCommand<>(this::submitSearch);
    public BindingCommand<String> itemTextCommand = new BindingCommand<>(this::onKeywordChanged);
    public BindingCommand refreshCommand = new BindingCommand<>(this::showSearchResultList);

    public ObservableList<HotSearchItemViewModel> hotSearchItems = new ObservableArrayList<>();
    /**
     * Each list uses one layout for every item, bound to the item's view model through
     * BR.viewModel.
     */
    public ItemBinding<HotSearchItemViewModel> hotSearchItemBinding = ItemBinding.of(BR.viewModel, R.layout.item_home_search_hot_search);

    public ObservableList<SearchExtendItemViewModel> searchExtendItems = new ObservableArrayList<>();
    public ItemBinding<SearchExtendItemViewModel> searchExtendItemBinding = ItemBinding.of(BR.viewModel, R.layout.item_search_extend_list);

    public SearchContentVideoViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
        // ObservableBoolean() starts false, so the empty view is switched on here before any
        // results load.
        showEmptyView.set(true);
    }

    private void showVideo() {
        // postValue queues the value for the main thread, unlike the setValue calls in search();
        // if two posts land before delivery, only the later one reaches observers.
        videoVisibilityEvent.postValue(true);
    }
    private void hideVideo() {
        videoVisibilityEvent.postValue(false);
    }

    private void refreshVideo(){
        refreshEvent.postValue(true);
    }

    private void search(){
        // When the button reads "取消", the tap goes to finish() and no search runs. A null
        // searchButtonText would throw here.
        if (searchButtonText.get().equals("取消")){
            finish();
        }else {
            // For a keyword where StringUtils.isEmpty is true nothing happens: no event fires and
            // the keyboard stays up.
            if (!StringUtils.isEmpty(searchKeyword.get())){
                // lastSearchKeyword is updated first because setValue notifies observers
                // synchronously, so searchEvent and keywordChangedEvent observers already see the
                // new value.
                lastSearchKeyword.set(searchKeyword.get());
                showSearchResultEvent.call();
                searchEvent.setValue(searchKeyword.get());
                keywordChangedEvent.setValue(searchKeyword.get());
                hideKeyboardEvent.call();
            }
        }
    }

    /**
     * Runs the same steps as the non-"取消" branch of search(), without the button check; the item
     * view models reach this path through submitSearchCommand.
     */
    private void submitSearch() {
        if (!StringUtils.isEmpty(searchKeyword.get())){
            lastSearchKeyword.set(searchKeyword.get());
            showSearchResultEvent.call();
            searchEvent.setValue(searchKeyword.get());
            keywordChangedEvent.setValue(searchKeyword.get());
            hideKeyboardEvent.call();
        }
    }

    /**
     * This acts only when StringUtils.isEmpty(content) is true. Any other text leaves all state as it
     * is.
     */
    private void onKeywordChanged(String content){
        if (StringUtils.isEmpty(content)){
            showSearchList.set(false);
            showSearchHint.set(true);
            lastSearchKeyword.set("");
        }
    }

    private void showSearchResultList() {
        showSearchResultEvent.call();
    }

    /**
     * Requests suggestion words for keyword, sent under the map key "kw", and fills
     * searchExtendItems from the reply.
     */
    public void searchExtendWords(String keyword){
        Map<String, Object> map = new HashMap<>();
        map.put("kw", keyword);
        model.getSearchExtendWord(map)
                .compose(SingleSchedulerUtil::ioToMain)
                .compose(SingleSchedulerUtil::mapErrors)
                .subscribe(new SingleObserver<BaseResponse<List<SearchExtendEntry>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The disposable goes to BaseViewModel.addSubscribe so the request is
                        // tracked by this view model.
                        addSubscribe(d);

                    }

                    @Override
                    public void onSuccess(@NonNull BaseResponse<List<SearchExtendEntry>> response) {
                        // A null or empty result sets noResult and adds nothing. Otherwise each
                        // entry's vod_name is appended after any items already in the list,
                        // highlighted with the requested keyword rather than the current
                        // searchKeyword.
                        if (response.getResult() != null && response.getResult().size() > 0){
                            noResult.set(false);
                            for (int i = 0; i < response.getResult().size(); i++) {
                                searchExtendItems.add(new SearchExtendItemViewModel(SearchContentVideoViewModel.this,response.getResult().get(i).getVod_name(),keyword));
                            }
                        }else {
                            noResult.set(true);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }
                });
    }

    /**
     * Rebuilds hotSearchItems from the list cached under "CACHE_HOT_SEARCH"; a null or empty cache
     * leaves the current items and fires no event.
     */
    public void loadHotSearch(){
        List<HotNewSearchEntry> hotNewSearchData = new ArrayList<>();
        List<HotNewSearchEntry> cacheHotData = CacheUtils.getList("CACHE_HOT_SEARCH", HotNewSearchEntry.class);
        if (cacheHotData != null && cacheHotData.size() > 0){
            // The list is cleared only when cached data exists, then refilled in cache order with
            // one item per entry, whether or not that entry's pic is empty.
            hotSearchItems.clear();
            for (HotNewSearchEntry entity : cacheHotData) {
                if (!StringUtils.isEmpty(entity.getPic())){
                    hotNewSearchData.add(entity);
                }

                hotSearchItems.add(new HotSearchItemViewModel(this,entity));
            }
            // Fired after the list is rebuilt, so observers see the full list.
            hotSearchLoadedEvent.call();
        }

    }
}
