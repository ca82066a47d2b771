/*
 * A View that draws a row of square progress marks, where the current index is a mark twice as
 * wide. setProgress stores the index and the count, works out a starting x so the row ends 70 px
 * before the screen's right edge, and requests a redraw; onDraw then paints the marks.
 */
package com.ys.resemble.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.refert.R;

public class DotView extends View {

    private Paint paint;
    private int dotCount;
    private float dotSpacing; // 点之间的间距
    private float dotSize; // 点的大小
    private int currentIndex;
    private int activeColor;
    private int inactiveColor;

    private int screenWidth;
    private float startX;
    private float density;


    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        density = getResources().getDisplayMetrics().density;
        // dotSize is in raw pixels, while dotSpacing is scaled by density; with density 3 the
        // marks are 10 px wide and the gaps 15 px.
        dotSize = 10f;
        dotSpacing = 5f * density;
        paint = new Paint();
        activeColor = getResources().getColor(R.color.color_42BD56);
        inactiveColor = getResources().getColor(R.color.color_e7e7e7);
    }

    public void setProgress(int index, int total) {
        this.currentIndex = index;
        this.dotCount = total;
        // The row is placed from the screen width, not the view width. For example, 1080 px wide,
        // density 3 and total 3 give 30 + 30 + 70 = 130, so startX is 950. postInvalidate can be
        // called from any thread.
        startX = screenWidth - (total * dotSize + (total - 1) * dotSpacing + 70);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < dotCount; i++) {
            if (currentIndex == i) {
                paint.setColor(activeColor);
            } else {
                paint.setColor(inactiveColor);
            }
            // The active mark spans its own slot plus the next dotSize, and marks after it are
            // moved right by dotSize. For example, with startX 950 and index 1 of 3, the marks are
            // 950–960, 975–995 and 1010–1020.
            if (currentIndex == i) {
                canvas.drawRect(startX + i * dotSpacing + i * dotSize, 0,
                        startX + i * dotSpacing + i * dotSize + dotSize * 2, 0 + dotSize, paint);
            }else if (currentIndex > i) {
                canvas.drawRect(startX + i * dotSpacing + i * dotSize, 0,
                        startX + i * dotSpacing + i * dotSize + dotSize, 0 + dotSize, paint);
            } else if (currentIndex < i) {
                canvas.drawRect(startX + i * dotSpacing + i * dotSize + dotSize, 0,
                        startX + i * dotSpacing + i * dotSize + dotSize * 2, 0 + dotSize, paint);
            }
        }
    }

}
