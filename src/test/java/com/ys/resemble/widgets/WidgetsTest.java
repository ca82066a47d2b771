package com.ys.resemble.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.TextPaint;

import com.ys.resemble.app.AppApplication;
import com.ys.resemble.util.AppUtil;
import com.ys.resemble.util.BookSearchStyleSpan;
import com.ys.resemble.util.DotView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Test
    public void dotViewDrawsTheActiveDotWideAndGreen() {
        DotView dots = new DotView(RuntimeEnvironment.getApplication(), null);
        dots.setProgress(1, 3);
        List<String> drawn = new ArrayList<>();
        dots.draw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                drawn.add((right - left) + ":" + Integer.toHexString(paint.getColor()));
            }
        });
        assertEquals(Arrays.asList("10.0:ffe7e7e7", "20.0:ff42bd56", "10.0:ffe7e7e7"), drawn);
    }

    @Test
    public void searchKeywordIsDrawnBoldAndGreen() {
        SpannableString text = AppUtil.highlight("Big Bang", "bang");
        BookSearchStyleSpan[] spans = text.getSpans(0, text.length(), BookSearchStyleSpan.class);
        assertEquals(4, text.getSpanStart(spans[0]));
        TextPaint paint = new TextPaint();
        spans[0].updateDrawState(paint);
        assertEquals(0xff42bd56, paint.getColor());
    }

    @Test
    public void adSdkInitLogsTheIds() {
        AppApplication.initAdSdk(true, "5001001", "1101001", "3001001");
        assertTrue(ShadowLog.getLogsForTag("wangyi").stream().anyMatch(log -> log.msg.equals("初始化id：5001001,1101001,3001001")));
    }
}
