/*
 * Feeds CardView its cards. Every card is screenWidth minus twice itemPadding wide, has that
 * padding as its side margins, and is clipped to a rounded rectangle of radius itemRadius. Content
 * comes from a BannerAdapter when one is set; otherwise an ImageView is filled by the
 * CardImageLoader with the matching BannerItem's data. setData or setDataCount must run before
 * binding, because the count drives both the item count and the modulo.
 */
package com.ys.resemble.widgets.cardbanner.adapter;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.refert.R;
import com.ys.resemble.widgets.cardbanner.BannerItem;
import com.ys.resemble.widgets.cardbanner.imageloader.CardImageLoader;

import java.util.List;

/**
 * The banner's cards, repeated without end when there are several: adapter position p shows card
 * p % count, whose index each card view carries under the tag R.id.key_position.
 */
public class CardAdapter extends RecyclerView.Adapter<BannerViewHolder> {
    private final Context context;
    private final int screenWidth;
    private final int itemPadding;
    private final int itemRadius;
    private CardImageLoader imageLoader;
    private List<BannerItem> data;
    private BannerAdapter bannerAdapter;
    private int dataCount;

    public CardAdapter(Context context, int screenWidth, int itemPadding, int itemRadius) {
        this.context = context;
        this.screenWidth = screenWidth;
        this.itemPadding = itemPadding;
        this.itemRadius = itemRadius;
    }

    public void setImageLoader(CardImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setData(List<BannerItem> data) {
        this.data = data;
        this.dataCount = data.size();
    }

    /**
     * For use with a BannerAdapter, which supplies cards without a BannerItem list.
     */
    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public void setBannerAdapter(BannerAdapter bannerAdapter) {
        this.bannerAdapter = bannerAdapter;
    }

    /**
     * The cards take their size from the screen width and padding; their content sizes itself.
     */
    public void setCardSize(int cardWidth, int cardHeight) {
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BannerViewHolder holder = bannerAdapter != null ? bannerAdapter.onCreateViewHolder(parent, viewType) : new BannerViewHolder(new ImageView(context));
        // With screenWidth 1080 and itemPadding 40 a card is 1000 wide, and its two 40 margins
        // make up the full 1080; the height fills the parent.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(screenWidth - 2 * itemPadding, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(itemPadding, 0, itemPadding, 0);
        holder.itemView.setLayoutParams(params);
        holder.itemView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Recomputed from the view's current size on each outline update, so the corners
                // still fit after a resize.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), itemRadius);
            }
        });
        holder.itemView.setClipToOutline(true);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        // With 3 cards, position 1073741824 gives index 1; the tag lets a listener find the card
        // index from the view alone.
        int index = position % dataCount;
        holder.itemView.setTag(R.id.key_position, index);
        if (bannerAdapter != null) {
            bannerAdapter.onBindViewHolder(holder, index);
        } else {
            // This path needs imageLoader and data; the cast holds because onCreateViewHolder made
            // a bare ImageView when no BannerAdapter was set.
            imageLoader.load(context, (ImageView) holder.itemView, data.get(index).getData());
        }
    }

    @Override
    public int getItemCount() {
        // Several cards repeat almost without end. One card or none give a plain count, and with
        // none no row is bound, so the modulo never divides by zero.
        return dataCount > 1 ? Integer.MAX_VALUE : dataCount;
    }
}
