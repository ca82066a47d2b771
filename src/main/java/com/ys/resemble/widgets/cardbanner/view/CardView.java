/*
 * Adds to RecyclerView the state the card banner needs: a transformer, two listeners and the card
 * count. The count must be set before setAdapter, which uses it once to jump to a position whose
 * index modulo the count is 0. That jump only works with CardAdapter's near-endless item count.
 * Scrolling passes every visible child through the transformer, attaching a child gives it the
 * click forwarding, and coming to rest hands the centred view to OnScrollPosition.
 */
package com.ys.resemble.widgets.cardbanner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ys.resemble.widgets.cardbanner.mode.BaseTransformer;

/**
 * The banner's list of cards: starts in the middle of the endless adapter, restyles the cards as
 * they scroll, reports a tapped card and the card it settles on.
 */
public class CardView extends RecyclerView {
    private BaseTransformer transformer;
    private OnCenterItemClickListener centerItemClickListener;
    private OnScrollPosition scrollPosition;
    private int dataCount;

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewMode(BaseTransformer transformer) {
        this.transformer = transformer;
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.centerItemClickListener = listener;
    }

    public void setOnScrollPosition(OnScrollPosition listener) {
        this.scrollPosition = listener;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (dataCount > 1) {
            // With 3 cards: 2147483647 / 2 = 1073741823, then / 3 = 357913941, then × 3 =
            // 1073741823. That is card 0, with about a billion positions on either side. One card
            // or none skip the jump.
            scrollToPosition(Integer.MAX_VALUE / 2 / dataCount * dataCount);
        }
    }

    /**
     * The adapter position of the card under the centre, 0 before the cards are laid out.
     */
    public int getCurrentItem() {
        View center = findChildViewUnder(getWidth() / 2f, getHeight() / 2f);
        // A null means no child covers the centre point, and gives 0. The result is an adapter
        // position such as 1073741823, so take it modulo the card count or read the
        // R.id.key_position tag to get the card index.
        return center == null ? 0 : getChildAdapterPosition(center);
    }

    @Override
    public void onChildAttachedToWindow(@NonNull View child) {
        // Set on every attach, so a recycled card gets a fresh listener that replaces any listener
        // a BannerAdapter put on the item view; the tapped card need not be the centred one.
        child.setOnClickListener(v -> {
            if (centerItemClickListener != null) {
                centerItemClickListener.onCenterItemClick(v);
            }
        });
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // The null check sits in the loop condition, so without a transformer nothing runs; cards
        // are restyled only from onScrolled.
        for (int i = 0; transformer != null && i < getChildCount(); i++) {
            transformer.applyToView(getChildAt(i), this);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == SCROLL_STATE_IDLE && scrollPosition != null) {
            // The view is null when no card covers the centre, and listeners must allow for that.
            scrollPosition.onScrollItemPosition(findChildViewUnder(getWidth() / 2f, getHeight() / 2f));
        }
    }

    public interface OnCenterItemClickListener {

        void onCenterItemClick(View view);
    }

    public interface OnScrollPosition {

        void onScrollItemPosition(View view);
    }
}
