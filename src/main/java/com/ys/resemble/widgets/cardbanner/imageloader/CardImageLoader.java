/*
 * CardAdapter calls it only when no BannerAdapter is set, passing the BannerItem's data unchanged
 * as path.
 */
package com.ys.resemble.widgets.cardbanner.imageloader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads a BannerItem's data into its card.
 */
public interface CardImageLoader {

    void load(Context context, ImageView imageView, Object path);
}
