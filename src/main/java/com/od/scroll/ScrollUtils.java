/*
 * Scroll helpers for pull-to-refresh handling: an Interpolator with two curves, dp and px
 * conversion, measuring a view's natural height, and deciding from a touch point whether the
 * content under it is at its top or bottom. canRefreshAtPoint and canLoadMoreAtPoint walk down
 * through the children hit by the point. At each level they use isPointInChild to shift the point
 * into the child's coordinates and shift it back afterwards, and they ask
 * canScrollVerticallyCompat. flingView and scrollListBy drive concrete scrolling widgets, with
 * older fallbacks on early SDK levels.
 */
package com.od.scroll;

import android.content.res.Resources;
import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ScrollingView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public class ScrollUtils implements Interpolator {

    /**
     * A constructor type equal to this selects the quadratic ease-out curve, and any other type
     * selects the spring curve; since the field is public and mutable, changing it changes the
     * choice for every instance.
     */
    public static int decelerateType = 1;
    public static int modeFlag;

    /**
     * Read once at class load from the system resources, so all conversions use that single
     * density.
     */
    private static float density = Resources.getSystem().getDisplayMetrics().density;

    private int type;
    public ScrollUtils(int type) {
        super();
        this.type = type;
    }

    private static final float expOffset;
    private static final float expScale;
    static {
        // springCurve(1) is about 0.999424, so expScale is about 1.000576 and stretches the curve
        // to end at 1. expOffset then comes to zero, up to float rounding.
        expScale = 1.0f / springCurve(1.0f);
        expOffset = 1.0f - expScale * (springCurve(1.0f));
    }

    // viscous-fluid curve over the input scaled by 8
    private static float springCurve(float x) {
        float expStrength = 8.0f;
        x *= expStrength;
        // The input is already scaled by 8, so this branch covers x below 0.125; at scaled input 1
        // both branches give 0.36787945, so the curve is continuous there.
        if (x < 1.0f) {
            return x - (1.0f - (float)Math.exp(-x));
        } else {
            return (1.0f - (float)Math.exp(1 - x)) * 0.63212055f + 0.36787945f;
        }
    }

    @Override
    public float getInterpolation(float x) {
        float result;
        if (type==decelerateType){
            // Ease-out: for example x = 0.5 gives 1 - 0.25 = 0.75.
            result = 1.0f - (1.0f - x) * (1.0f - x);
        }else{
            result = springCurve(x);
            result = result * expScale;
            // The offset applies only to positive results, so an input of 0 still maps to exactly
            // 0.
            if (result > 0) {
                result = result + expOffset;
            }
        }
        return result;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncation rounds positive values to nearest; for example 10 dp at
        // density 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (int) (dp * density + 0.5f);
    }

    public static float pxToDp(int px) {
        return px / density;
    }

    final static public int measureViewHeight(View view){
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Views without layout params are measured as full width with wrapped height.
        if (params == null){
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 is UNSPECIFIED, so only a fixed width is measured EXACTLY;
        // MATCH_PARENT and WRAP_CONTENT leave the width unconstrained.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);

        int height = params.height;
        int heightSpec;
        // Only a positive layout height is enforced; MATCH_PARENT, WRAP_CONTENT and 0 all measure
        // the content's own height.
        if (height > 0){
            heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }else{
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(widthSpec, heightSpec);
        return view.getMeasuredHeight();
    }

    // false while the view can still scroll down; otherwise descends into the touched child
    public static boolean canLoadMoreAtPoint(@NonNull View view, PointF pt, boolean checkDescendent){
        boolean isInView = false;
        if (canScrollVerticallyCompat(view, 1) && view.getVisibility() == View.VISIBLE) {
            return isInView;
        }else {
            isInView = true;
        }

        // Unlike the refresh check, scrolling views are not entered. Children are scanned from the
        // last one down, so the child drawn on top under the point decides.
        if (view instanceof ViewGroup && pt!=null && !isScrollingView(view) ){

            ViewGroup vg = (ViewGroup)view;

            int count = vg.getChildCount();
            View child;
            PointF p = new PointF();
            while(count > 0){
                child = vg.getChildAt(count - 1);
                if(isPointInChild(vg,child, pt.x, pt.y, p)){
                    // A hit child tagged "fixed" or "fixed-top" blocks loading more outright.
                    if (!"fixed".equals(child.getTag()) && !"fixed-top".equals(child.getTag())){
                        // The point is moved into the child's coordinates for the recursive call
                        // and moved back, so the caller's PointF ends unchanged.
                        pt.offset(p.x, p.y);
                        isInView = canLoadMoreAtPoint(child, pt, checkDescendent);
                        pt.offset(-p.x, - p.y);
                        return isInView;
                    }
                    return false;
                }
                count--;
            }
        }

        // Without the descendant check, a view that can scroll neither down nor up, such as
        // content shorter than the view, does not count as at its bottom.
        if (!checkDescendent && !canScrollVerticallyCompat(view, -1)) {
            isInView = false;
        }
        return isInView;
    }

    // false while the view can still scroll up; otherwise descends into the touched child
    public static boolean canRefreshAtPoint(@NonNull View view, PointF pt){
        boolean isInView = false;
        // This mirrors canLoadMoreAtPoint, but it also descends into scrolling views.
        if (canScrollVerticallyCompat(view, -1) && view.getVisibility() == View.VISIBLE) {
            return isInView;
        }else{
            isInView = true;
        }

        if (view instanceof ViewGroup && pt!=null){
            ViewGroup vg = (ViewGroup)view;
            int count = vg.getChildCount();
            View child;
            PointF p = new PointF();
            while(count > 0){
                child = vg.getChildAt(count - 1);
                if(isPointInChild(vg, child, pt.x, pt.y, p)){
                    // Here "fixed" or "fixed-bottom" blocks refresh, so a "fixed-top" child is
                    // still entered.
                    if (!"fixed".equals(child.getTag()) && !"fixed-bottom".equals(child.getTag())) {
                        pt.offset(p.x, p.y);
                        isInView = canRefreshAtPoint(child, pt);
                        pt.offset(-p.x, -p.y);
                        return isInView;
                    }
                    return false;
                }
                count--;
            }
        }
        return isInView;
    }

    public static boolean canScrollVerticallyCompat(@NonNull View view, int direction) {
        boolean canScroll = false;
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView){
                ViewGroup vg = (ViewGroup) view;
                AbsListView lv = (AbsListView) view;

                final int childCount = vg.getChildCount();
                if (direction > 0){
                    if (childCount > 0) {
                        int lastChildPos = lv.getLastVisiblePosition();
                        if (lastChildPos < childCount -1){
                            canScroll = true;
                        }else{
                            View lastChildView = vg.getChildAt(childCount - 1);
                            int lastChildBottom = lastChildView.getBottom();
                            final int listBottom = view.getPaddingBottom();
                            canScroll = lastChildBottom > listBottom;
                        }
                    }else{
                        canScroll = false;
                    }
                }else{
                    if (childCount > 0) {
                        int firstChildTop = vg.getChildAt(0).getTop();
                        final int listPadding = view.getPaddingTop();
                        int firstChildPos = lv.getFirstVisiblePosition();
                        // Upward scroll is possible when the first visible item is past adapter
                        // position 0 or the first child starts above the top padding.
                        canScroll = firstChildPos > 0 || firstChildTop < listPadding;
                    }else{
                        canScroll = false;
                    }
                }
            }else{
                if (direction > 0){
                    if (view.getScrollY() >= 0) {
                        canScroll = false;
                    }else{
                        canScroll = true;
                    }
                }else{
                    if (view.getScrollY() <= 0) {
                        canScroll = false;
                    }else{
                        canScroll = true;
                    }
                }
            }
        } else {
            // From API 14 the platform method decides alone.
            canScroll = view.canScrollVertically(direction);
        }
        return canScroll;
    }

    public static boolean isScrollableView(View child) {
        // Adds pagers and nested-scrolling parents to the views that isScrollingView accepts.
        return isScrollingView(child) || child instanceof ViewPager || child instanceof NestedScrollingParent;
    }

    public static boolean isScrollingView(View child) {
        return child instanceof AbsListView
                || child instanceof ScrollView
                || child instanceof ScrollingView
                || child instanceof WebView || child instanceof NestedScrollingChild;
    }

    public static void flingView(View view, int velocityY) {
        if (view instanceof ScrollView){
            ((ScrollView)view).fling(velocityY);
        }else if (view instanceof AbsListView){
            // Branches are tried in order; list views fling only from API 21, and types not listed
            // are ignored.
            if (Build.VERSION.SDK_INT >=21) {
                ((AbsListView) view).fling(velocityY);
            }
        }else if(view instanceof WebView){
            ((WebView)view).flingScroll(0, velocityY);
        }else if (view instanceof NestedScrollView){
            ((NestedScrollView)view).fling(velocityY);
        }else if (view instanceof RecyclerView){
            ((RecyclerView)view).fling(0, velocityY);
        }
    }

    public static boolean isPointInChild(@NonNull View parent, @NonNull View child, float pointerX, float pointerY, PointF out) {
        // check if touch event is within the bounds of the scrolling child view
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }

        float adjusted[] = {pointerX, pointerY};
        // Maps the point into child coordinates. For example, a point at (50, 120) with parent
        // scrollY 40 and child top 100, left 0 becomes (50, 60).
        adjusted[0] += parent.getScrollX() - child.getLeft();
        adjusted[1] += parent.getScrollY() - child.getTop();

        boolean inView = adjusted[0] >= 0 && adjusted[1] >= 0
                && adjusted[0] < child.getWidth() && adjusted[1] < child.getHeight();
        if (inView && out != null){
            // out receives the shift to add to the point, (0, -60) in that example, which the
            // point checks pass to PointF.offset.
            out.set(adjusted[0] - pointerX, adjusted[1] - pointerY);
        }
        return inView;
    }


    public static void scrollListBy(@NonNull AbsListView lv, int y) {
        if (Build.VERSION.SDK_INT >= 19) {
            lv.scrollListBy(y);
        } else {
            if (lv instanceof ListView){
                final int firstVisiblePos = lv.getFirstVisiblePosition();
                if (firstVisiblePos == AdapterView.INVALID_POSITION) {
                    return;
                }
                View firstChildView = lv.getChildAt(0);
                if (firstChildView == null) {
                    return;
                }
                int firstChildViewTop = firstChildView.getTop();
                // setSelectionFromTop keeps the first visible item and moves its top by -y; for
                // example, a top of -20 and y of 30 gives -50, so the content moves up 30 px.
                int newScrollY = firstChildViewTop - y;
                ((ListView) lv).setSelectionFromTop(firstVisiblePos, newScrollY);
            }else{
                // Other list views scroll by y with a smooth scroll of zero duration.
                lv.smoothScrollBy(y, 0);
            }
        }
    }
}
