/*
 * Robolectric tests for small view and window helpers: the pull-to-refresh and load-more checks
 * and the interpolators of ScrollUtils, the AppBarLayout hook of CoordinatorHelper, cutout
 * handling in NotchScreenUtil, LineAnimation's fade, and DialogClickWrapper. Views are measured
 * and laid out by hand with exact sizes before each check, because the helpers read positions and
 * scroll state that exist only after layout.
 */
package com.od;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Transformation;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.od.anim.LineAnimation;
import com.od.dialog.DialogClickWrapper;
import com.od.player2.NotchScreenUtil;
import com.od.scroll.CoordinatorHelper;
import com.od.scroll.ScrollUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OdUtilsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Both specs are EXACTLY, so the view takes width by height whatever its content, and layout
     * places it at the origin.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void scrollChecksOnAListAtTopAndBottom() {
        ListView list = new ListView(activity);
        // Fifty rows are more than the 800-pixel list shows at once, so it can scroll once moved
        // away from the top.
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Collections.nCopies(50, "row")));
        layout(list, 480, 800);
        PointF touch = new PointF(20, 20);
        assertTrue(ScrollUtils.canRefreshAtPoint(list, touch));
        assertFalse(ScrollUtils.canLoadMoreAtPoint(list, touch, false));
        // Jumping to the last row only takes effect after another layout pass, hence the second
        // call to layout.
        list.setSelection(49);
        layout(list, 480, 800);
        assertFalse(ScrollUtils.canRefreshAtPoint(list, touch));
        assertTrue(ScrollUtils.canLoadMoreAtPoint(list, touch, false));
        // The checks must leave the caller's touch point as they found it.
        assertEquals(20f, touch.x, 0f);
    }

    @Test
    public void childTaggedFixedStopsTheScrollChecks() {
        FrameLayout frame = new FrameLayout(activity);
        View header = new View(activity);
        frame.addView(header, new ViewGroup.LayoutParams(480, 100));
        layout(frame, 480, 800);
        assertTrue(ScrollUtils.canRefreshAtPoint(frame, new PointF(10, 10)));
        // With the header tagged fixed-bottom, a touch inside it at (10,10) blocks refresh. A
        // touch at (10,300) lies below the 100-pixel header and still passes.
        header.setTag("fixed-bottom");
        assertFalse(ScrollUtils.canRefreshAtPoint(frame, new PointF(10, 10)));
        assertTrue(ScrollUtils.canRefreshAtPoint(frame, new PointF(10, 300)));
    }

    @Test
    public void interpolatorsStartAtZeroAndEndAtOne() {
        ScrollUtils decelerate = new ScrollUtils(ScrollUtils.decelerateType);
        ScrollUtils fluid = new ScrollUtils(0);
        // The decelerate type is expected to give 0.75 halfway, and type 0 must map the ends 0 and
        // 1 to themselves.
        assertEquals(0.75f, decelerate.getInterpolation(0.5f), 1e-6f);
        assertEquals(0f, fluid.getInterpolation(0f), 0f);
        assertEquals(1f, fluid.getInterpolation(1f), 1e-6f);
    }

    @Test
    public void appBarOffsetsDriveTheRefreshListener() {
        CoordinatorLayout coordinator = new CoordinatorLayout(activity);
        AppBarLayout bar = new AppBarLayout(activity);
        AppBarLayout.LayoutParams params = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200);
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        bar.addView(new View(activity), params);
        coordinator.addView(bar, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        List<Boolean> nestedScroll = new ArrayList<>();
        List<String> updates = new ArrayList<>();
        // The refresh layout records every boolean it receives; the setup is expected to pass
        // false exactly once, before any layout.
        RefreshLayout refreshLayout = enabled -> {
            nestedScroll.add(enabled);
            return null;
        };
        CoordinatorHelper.setupCoordinatorListener(coordinator, () -> refreshLayout, (refresh, loadMore) -> updates.add(refresh + "," + loadMore));
        assertEquals(Collections.singletonList(false), nestedScroll);
        layout(coordinator, 480, 800);
        // An expanded bar reports refresh allowed and load-more not. After the bar collapses
        // without animation, the latest update flips to false,true.
        assertEquals("true,false", updates.get(updates.size() - 1));
        bar.setExpanded(false, false);
        layout(coordinator, 480, 800);
        assertEquals("false,true", updates.get(updates.size() - 1));
    }

    @Test
    public void notchCheckAndCutoutMode() {
        // A ContextWrapper around the activity must still reach the activity's window. true
        // selects SHORT_EDGES and false restores DEFAULT.
        NotchScreenUtil.setLayoutInDisplayCutout(new ContextWrapper(activity), true);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        // The Robolectric device reports no notch.
        assertFalse(NotchScreenUtil.hasNotch(activity));
        NotchScreenUtil.setLayoutInDisplayCutout(activity, false);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
    }

    @Test
    public void lineFadesItsAlphaAroundItsCenter() {
        // The line runs from (0,0) to (10,4) in red with width 2. Its center is the midpoint
        // (5,2), and drawLine receives the ends relative to that center.
        LineAnimation line = new LineAnimation(0, new PointF(0, 0), new PointF(10, 4), Color.RED, 2);
        line.setDuration(1000);
        List<String> drawn = new ArrayList<>();
        Canvas canvas = new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                drawn.add(startX + "," + startY + "," + stopX + "," + stopY + "@" + paint.getAlpha());
            }
        };
        line.startFade(1f, 0.4f);
        // The first frame at 5000 starts the 1000 ms animation, so 5500 is halfway and 6000 is its
        // end. Alpha is expected to fall from 255 through 178 to 101 as the fade goes from 1
        // toward 0.4.
        for (long time : new long[]{5000, 5500, 6000}) {
            line.getTransformation(time, new Transformation());
            line.draw(canvas);
        }
        assertEquals(new PointF(5, 2), line.center);
        assertEquals(java.util.Arrays.asList("-5.0,-2.0,5.0,2.0@255", "-5.0,-2.0,5.0,2.0@178", "-5.0,-2.0,5.0,2.0@101"), drawn);
    }

    @Test
    public void dialogWrapperDropsItsDelegateOnDetach() {
        List<Integer> clicks = new ArrayList<>();
        DialogClickWrapper wrapper = DialogClickWrapper.wrap((dialog, which) -> clicks.add(which));
        AlertDialog dialog = new AlertDialog.Builder(activity).setPositiveButton("OK", wrapper).create();
        // Binding ties the wrapper to the dialog, so the dismissal that follows the button click
        // detaches it.
        wrapper.bindToDialog(dialog);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the queued click and dismissal messages.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(DialogInterface.BUTTON_POSITIVE), clicks);
        // A direct call after the dismissal must not reach the delegate, so the count stays at
        // one.
        wrapper.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, clicks.size());
    }
}
