/*
 * A StyleSpan that forces fake bold on both the measuring paint and the drawing paint, colours
 * text with color_42BD56, and then lets StyleSpan apply the style it was built with.
 */
package com.ys.resemble.util;

import android.text.TextPaint;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import com.refert.R;

import me.goldze.mvvmhabit.base.BaseApplication;

public class BookSearchStyleSpan  extends StyleSpan {
    public BookSearchStyleSpan(int style) {
        super(style);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setFakeBoldText(true);
        ds.setColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.color_42BD56));  //设置字体颜色
        super.updateDrawState(ds);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // The measuring paint is made bold as well, so the widths used in layout match the wider
        // glyphs that are drawn.
        paint.setFakeBoldText(true);
        super.updateMeasureState(paint);
    }
}
