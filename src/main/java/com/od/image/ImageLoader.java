/*
 * Starts Glide requests that fill an ImageView from a URL or a drawable resource, switching to an
 * animated-GIF request when asGif is set.
 */
package com.od.image;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Loads images into ImageViews through Glide; asGif plays an animated GIF.
 */
public class ImageLoader {

    public static void loadImage(Context context, String url, @DrawableRes int placeholder, @DrawableRes int error,
                                 ImageView imageView, boolean asGif) {
        RequestManager manager = Glide.with(context);
        // asGif() must come before load so that the request decodes a GifDrawable; a source that
        // is not a GIF then fails and shows the error drawable.
        RequestBuilder<?> builder = asGif ? manager.asGif().load(url) : manager.load(url);
        // into() starts the request and replaces any earlier request bound to the same view.
        builder.placeholder(placeholder).error(error).into(imageView);
    }

    public static void loadDrawable(Context context, @DrawableRes int drawable, ImageView imageView, boolean asGif) {
        RequestManager manager = Glide.with(context);
        RequestBuilder<?> builder = asGif ? manager.asGif().load(drawable) : manager.load(drawable);
        builder.into(imageView);
    }
}
