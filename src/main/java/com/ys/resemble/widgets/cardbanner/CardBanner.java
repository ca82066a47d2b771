/*
 * Card-style banner built on a horizontal CardView that snaps one card to the center and can
 * advance on a timer. Callers set content, typically through setBannerAdapter, then call start(),
 * which attaches the layout manager, transformer, snap helper, click and scroll listeners and a
 * new CardAdapter, and begins autoplay. Autoplay runs through a CallbackScheduler: each tick
 * scrolls one item forward and reposts itself, a touch down cancels the pending tick, lifting the
 * finger schedules a new one, and stop() cancels it.
 */
package com.ys.resemble.widgets.cardbanner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.od.util.DisplayUtils;
import com.refert.R;
import com.ys.resemble.widgets.cardbanner.adapter.BannerAdapter;
import com.ys.resemble.widgets.cardbanner.adapter.CardAdapter;
import com.ys.resemble.widgets.cardbanner.imageloader.CardImageLoader;
import com.ys.resemble.widgets.cardbanner.mode.BaseTransformer;
import com.ys.resemble.widgets.cardbanner.mode.DefaultTransformer;
import com.ys.resemble.widgets.cardbanner.view.CardView;

import java.util.List;

public class CardBanner extends FrameLayout {

    private ScrollToPosition positionListener;
    private BannerAdapter bannerAdapter;
    private BaseTransformer transformer;
    private CardImageLoader imageLoader;
    private OnItemClickListener onItemClickListener;
    private CardView cardView;
    private CardAdapter cardAdapter;

    private List<BannerItem> data;

    private Context context;
    private CallbackScheduler scheduler;

    private int selectedColor;
    private int unselectedColor;
    private int cardWidth;
    private int cardHeight;
    private int itemPadding;
    private int itemSpacing;
    private int itemRadius;

    private int screenWidth;
    /**
     * Item count used to size CardView and CardAdapter and to wrap autoplay positions; 0 or 1
     * stops autoplay from advancing.
     */
    private int dataCount;
    /**
     * Last autoplay target, never wrapped: it keeps growing as the banner advances.
     */
    private int currentPosition;

    private boolean autoPlay;
    private int autoPlayInterval;

    private LinearLayoutManager layoutManager;
    private PagerSnapHelper pagerSnapHelper;
    
    public CardBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.scheduler = new CallbackScheduler();
        this.pagerSnapHelper = new PagerSnapHelper();

        this.selectedColor = Color.WHITE;
        this.unselectedColor = Color.WHITE;

        // Card size defaults, kept in sp rather than pixels; readAttributes converts any attribute
        // value back to sp.
        this.cardWidth = 15;
        this.cardHeight = 12;

        this.itemPadding = 0;
        this.itemSpacing = 0;
        this.itemRadius = 0;

        this.autoPlay = true;
        this.dataCount = 0;
        // Milliseconds, since the value goes straight to Handler.postDelayed through the
        // scheduler.
        this.autoPlayInterval = 4000;
        this.currentPosition = 0;

        initView(attrs);
    }

    public CardBanner setBannerAdapter(BannerAdapter bannerAdapter) {
        this.data = null;
        // The count is read only here; a later change in the adapter's count is not seen until
        // this is called again.
        this.dataCount = bannerAdapter.getCount();
        this.bannerAdapter = bannerAdapter;
        return this;
    }

    /**
     * Each call builds a new CardAdapter; the previous tick is removed before a new one is posted,
     * so repeated starts leave one pending tick.
     */
    public void start() {
        bindAdapter();
        if (autoPlay) resumeAutoPlay();
    }

    public void stop() {
        scheduler.removeCallbacks(autoPlayRunnable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Pausing on down and rescheduling on up, cancel or outside restarts the full interval
        // after each touch; the event is still passed on.
        if (autoPlay) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pauseAutoPlay();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE:
                    resumeAutoPlay();
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setScrollToPosition(ScrollToPosition listener) {
        this.positionListener = listener;
    }

    private void resumeAutoPlay() {
        if (autoPlay) {
            // Removing first keeps at most one tick queued, since removeCallbacks drops only the
            // newest post.
            scheduler.removeCallbacks(autoPlayRunnable);
            scheduler.postDelayed(autoPlayRunnable, autoPlayInterval);
        }
    }

    private void pauseAutoPlay() {
        if (autoPlay) {
            scheduler.removeCallbacks(autoPlayRunnable);
        }
    }

    private void initView(AttributeSet attrs) {
        readAttributes(context, attrs);
        View contentView = LayoutInflater.from(context).inflate(R.layout.card_banner, this, true);

        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.cardView = contentView.findViewById(R.id.card_view);

        this.transformer = new DefaultTransformer();
        this.layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray ta = context.obtainStyledAttributes(attrs, com.refert.R.styleable.card_banner);
        // The styleable is read by index; when an attribute is absent the default is the current
        // field converted from dp, which is 0 px here.
        itemPadding = ta.getDimensionPixelSize(0, DisplayUtils.dp2px(context, itemPadding));
        itemSpacing = ta.getDimensionPixelSize(4, DisplayUtils.dp2px(context, itemSpacing));
        selectedColor = ta.getColor(2, selectedColor);
        unselectedColor = ta.getColor(5, unselectedColor);
        // Half the attribute's pixel size, truncated: 21 px gives 10.
        itemRadius = ta.getDimensionPixelSize(1, DisplayUtils.dp2px(context, itemRadius)) / 2;
        // Round-trips through pixels, so with a scale of 2 a 30 px attribute becomes 15 and the
        // default 15 stays 15.
        cardWidth = DisplayUtils.px2sp(context, ta.getDimensionPixelSize(3, DisplayUtils.sp2px(context, cardWidth)));
        cardHeight = DisplayUtils.px2sp(context, ta.getDimensionPixelSize(6, DisplayUtils.sp2px(context, cardHeight)));
        ta.recycle();
    }

    private void bindAdapter() {
        cardView.setLayoutManager(layoutManager);
        cardView.setViewMode(transformer);
        // 调整RecycleView的布局，使表现效果是一个图片居中，然后允许左右滑动
        pagerSnapHelper.attachToRecyclerView(cardView);
        // 监听RecycleView中Item的一些交互信息及滑动过程中的事件
        cardView.setOnCenterItemClickListener(new CardView.OnCenterItemClickListener() {

            @Override
            public void onCenterItemClick(View v) {
                if (onItemClickListener != null) {
                    // Requires the clicked view to carry an Integer under key_position; a missing
                    // tag fails on unboxing.
                    onItemClickListener.onItem((Integer) v.getTag(R.id.key_position));
                }
            }

        });
        cardView.setOnScrollPosition(new CardView.OnScrollPosition() {

            @Override
            public void onScrollItemPosition(View v) {
                if (v == null || positionListener == null) return;
                // Unlike the click path, a view without a position tag is skipped.
                if (v.getTag(R.id.key_position) != null) {
                    positionListener.seekToPosition((Integer) v.getTag(R.id.key_position));
                }
            }

        });
        // 设置适配器
        cardAdapter = new CardAdapter(context, screenWidth, itemPadding, itemRadius);
        // An item list takes precedence and requires an image loader; setBannerAdapter nulls the
        // list, so after it the adapter path is used.
        if (data != null) {
            if (imageLoader == null) {
                throw new RuntimeException("[CardBanner] --> please set CardImageLoader");
            }
            cardAdapter.setImageLoader(imageLoader);
            cardView.setDataCount(data.size());
            cardAdapter.setData(data);
        } else if (bannerAdapter != null) {
            cardView.setDataCount(dataCount);
            cardAdapter.setDataCount(dataCount);
            cardAdapter.setBannerAdapter(bannerAdapter);
        } else {
            // start() with neither a list nor an adapter always throws.
            throw new RuntimeException("[CardBanner] --> please set BannerAdapter");
        }
        // Sizes are still in sp here, as readAttributes left them.
        cardAdapter.setCardSize(cardWidth, cardHeight);
        cardView.setAdapter(cardAdapter);
    }

    /**
     * Kept in one field so the scheduler's identity match in removeCallbacks finds the same
     * instance that was posted.
     */
    private final Runnable autoPlayRunnable = new Runnable() {

        @Override
        public void run() {
            // Runs only with more than one card. The target is always the current item plus one;
            // the position listener gets it wrapped to the data count. It reposts itself, so one
            // start keeps it going until stop() or a touch.
            if (dataCount > 1 && autoPlay) {
                currentPosition = cardView.getCurrentItem() + 1;
                if (positionListener != null) {
                    // With 3 items and the current item at 5, the target is 6 and the listener
                    // receives 6 % 3 = 0.
                    positionListener.seekToPosition(currentPosition % dataCount);
                }
                // The unwrapped position is passed to the view, so the view must hold more than
                // dataCount items for autoplay to keep moving.
                cardView.smoothScrollToPosition(currentPosition);
                scheduler.postDelayed(autoPlayRunnable, autoPlayInterval);
            }
        }

    };

    /**
     * BannerView的Item点击事件回调
     */
    public interface OnItemClickListener {

        /**
         * Receives the position stored in the tapped card's key_position tag.
         */
        void onItem(int position);

    }

    /**
     * 实现了 SmoothScrollToPosition的滑动接口，实现监听RecycleView滑动时Item的位置信息变化
     */
    public interface ScrollToPosition {

        /**
         * Receives a position wrapped to the item count from autoplay, or a card's key_position
         * tag while scrolling.
         */
        void seekToPosition(int position);

    }

}
