/*
 * Fades a line segment's stroke opacity while an Android Animation runs, and draws it with the
 * same Paint. The constructor keeps the midpoint of a and b in center and stores both ends as
 * offsets from it, so draw reproduces the original segment only on a canvas already translated to
 * center. startFade sets the alpha endpoints and starts the run, and each frame
 * applyTransformation writes the interpolated alpha into the paint.
 */
package com.od.anim;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.Random;

public class LineAnimation extends Animation {
    protected final Paint paint = new Paint();
    protected PointF startOffset;
    protected PointF endOffset;
    public PointF center;
    protected float startAlpha = 1f, endAlpha = 0.4f;

    public float randomOffset;

    public LineAnimation(int index, PointF a, PointF b, int color, int strokeWidth) {
        center = new PointF(
                (a.x + b.x) / 2,
                (a.y + b.y) / 2);
        startOffset = new PointF(a.x - center.x, a.y - center.y);
        endOffset = new PointF(b.x - center.x, b.y - center.y);
        setColor(color);
        setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        setAlpha(startAlpha + (endAlpha - startAlpha) * interpolatedTime);
    }

    public void draw(Canvas canvas) {
        canvas.drawLine(startOffset.x, startOffset.y, endOffset.x, endOffset.y, paint);
    }

    public void randomizeOffset(int maxOffset) {
        // nextInt gives 0 to maxOffset-1, so the result runs from maxOffset down to 1, for example
        // 1 to 10 for maxOffset 10; a maxOffset of 0 or less makes nextInt throw.
        randomOffset = -(new Random()).nextInt(maxOffset) + maxOffset;
    }

    public void setAlpha(float alpha) {
        this.paint.setAlpha((int) (255 * alpha));
    }

    public void setColor(int color) {
        this.paint.setColor(color);
    }

    public void startFade(float a, float b) {
        startAlpha = a;
        endAlpha = b;
        super.start();
    }

    public void setStrokeWidth(int val) {
        this.paint.setStrokeWidth(val);
    }
}
