/*
 * Tests that DotView draws one rectangle per dot, capturing every drawRect call on an overriding
 * Canvas; the active dot must be twice as wide and in a different colour.
 */
package com.ys.resemble.widgets;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.ys.resemble.util.DotView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Test
    public void dotViewDrawsTheActiveDotWideAndGreen() {
        DotView dots = new DotView(RuntimeEnvironment.getApplication(), null);
        // Dot 1 of 3 is active, counting from 0, so the middle rectangle is the wide one.
        dots.setProgress(1, 3);
        List<String> drawn = new ArrayList<>();
        dots.draw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                // Records each rectangle's width and ARGB colour in hex, in draw order.
                drawn.add((right - left) + ":" + Integer.toHexString(paint.getColor()));
            }
        });
        assertEquals(Arrays.asList("10.0:ffe7e7e7", "20.0:ff42bd56", "10.0:ffe7e7e7"), drawn);
    }
}
