/*
 * Builds text labels whose first character is drawn as an icon.
 */
package com.ys.resemble.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.annotation.DrawableRes;

/**
 * Card labels that start with a video-type icon.
 */
public class VideoLabelUtil {

    /**
     * The icon followed by the text, e.g. the movie icon before the actor names.
     */
    public static SpannableString createLabel(Context context, String text, @DrawableRes int icon) {
        // Two spaces are put in front and the ImageSpan covers only the first, so the second
        // leaves a gap between the icon and the text; null text gives just the icon.
        SpannableString label = new SpannableString("  " + (text == null ? "" : text));
        label.setSpan(new ImageSpan(context, icon, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return label;
    }
}
