/*
 * initViewObservable wires the whole page: it builds a second view model for the recommend tab and
 * routes video taps from both tabs and from the banner into openDetail. It also hooks up the
 * search, mine and tab buttons. Switching tabs only swaps the visibility of two layouts, so both
 * tabs keep their loaded data. The page's ads come from the app-wide ad info, and onDestroy stops
 * the banner before the base class tears the page down.
 */
package com.ys.resemble.ui;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.od.banner.VideoBannerAdapter;
import com.refert.BR;
import com.refert.R;
import com.refert.databinding.ActivityMainBinding;
import com.ys.resemble.app.AppApplication;
import com.ys.resemble.entity.AdInfoDetailEntry;
import com.ys.resemble.entity.RecommandVideosEntity;
import com.ys.resemble.ui.homecontent.HomeContentMultipleListViewModel;
import com.ys.resemble.ui.homecontent.recommend.HomeRecommendMultipleListViewModel;
import com.ys.resemble.ui.homecontent.videodetail.VideoPlayDetailActivity;
import com.ys.resemble.ui.homecontent.videosearch.SearchContentVideoActivity;
import com.ys.resemble.ui.mine.MineActivity;
import com.ys.resemble.util.AdDisplayHelper;
import com.ys.resemble.widgets.BannerView;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * The main page: the home tab (banner and sections) and the recommend tab; a tapped video opens
 * its detail.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding, HomeContentMultipleListViewModel> {
    private HomeRecommendMultipleListViewModel recommendViewModel;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        // Scoped to this activity's ViewModelStore through the application factory, so it lives
        // across rotation together with the page.
        recommendViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(HomeRecommendMultipleListViewModel.class);
        binding.setRecommendViewModel(recommendViewModel);
        // Lets the recommend model open pages by posting an Intent, which this activity then
        // starts.
        recommendViewModel.getUC().startActivityEvent.observe(this, intent -> startActivity(intent));
        recommendViewModel.videoClickEvent.observe(this, this::openDetail);
        viewModel.videoClickEvent.observe(this, this::openDetail);
        // Each new banner list replaces both the click listener and the adapter, so a tapped
        // position always indexes the latest list.
        viewModel.bannerList.observe(this, videos -> {
            binding.banner.setOnItemClickListener(position -> openDetail(videos.get(position)));
            binding.banner.setBannerAdapter(new VideoBannerAdapter(this, videos)).start();
        });
        binding.tvSearch.setOnClickListener(v -> startActivity(SearchContentVideoActivity.class));
        binding.tvMine.setOnClickListener(v -> startActivity(MineActivity.class));
        binding.tvTabHome.setOnClickListener(v -> showTab(true));
        binding.tvTabRecommend.setOnClickListener(v -> showTab(false));
        // The page's ads as it opens: the next rotation-banner slide and the home interstitial.
        List<AdInfoDetailEntry> ads = AppApplication.adInfo.getAd_position_2();
        // The helper gets an empty list and the position 2 ads, and whatever it leaves in the list
        // becomes the banner view's slides; nothing runs when the list is null or empty.
        if (ads != null && !ads.isEmpty()) {
            ArrayList<BannerView.Banner> slides = new ArrayList<>();
            AdDisplayHelper.showNextRotationBanner(this, slides, ads);
            binding.bannerAd.setBanners(slides);
        }
        // Position 9 ads go to the interstitial helper under the same null-or-empty check.
        ads = AppApplication.adInfo.getAd_position_9();
        if (ads != null && !ads.isEmpty()) {
            AdDisplayHelper.showNextHomeInterstitial(this, ads, true);
        }
    }

    /**
     * Exactly one of the two layouts is visible at a time; GONE also frees the hidden layout's
     * space.
     */
    private void showTab(boolean home) {
        binding.layoutHome.setVisibility(home ? View.VISIBLE : View.GONE);
        binding.layoutRecommend.setVisibility(home ? View.GONE : View.VISIBLE);
    }

    /**
     * Banner, home and recommend taps all end here, so the detail page always receives the same
     * extras.
     */
    private void openDetail(RecommandVideosEntity video) {
        startActivity(VideoPlayDetailActivity.class, detailBundle(video));
    }

    /**
     * The detail page's extras for a video: its id and the module id its card stamped.
     */
    public static Bundle detailBundle(RecommandVideosEntity video) {
        // The detail page reads "id" back with 0 as its default, and the more-list page reuses
        // this same bundle for its taps.
        Bundle bundle = new Bundle();
        bundle.putInt("id", video.getId());
        bundle.putInt("module_id", video.getModule_id());
        return bundle;
    }

    @Override
    protected void onDestroy() {
        // Stops what start() began on the banner before the base class tears the page down.
        binding.banner.stop();
        super.onDestroy();
    }
}
