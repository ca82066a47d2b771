/*
 * Bridges a CoordinatorLayout content view to a SmartRefresh refresh kernel. For a
 * CoordinatorLayout it turns off the refresh layout's nested scrolling and adds an offset listener
 * to each direct AppBarLayout child. Other views are left as they are, and any Throwable is only
 * printed.
 */
package com.od.scroll;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.listener.CoordinatorLayoutListener;

public class CoordinatorHelper {

    /**
     * 支持CoordinatorLayout && AppBarLayout
     */
    public static void setupCoordinatorListener(View view, final RefreshKernel refreshKernel, final CoordinatorLayoutListener listener) {
        try {
            if (view instanceof CoordinatorLayout) {
                refreshKernel.getRefreshLayout().setEnableNestedScroll(false);
                ViewGroup group = (ViewGroup) view;
                for (int i = group.getChildCount() - 1; i >= 0; i--) {
                    View child = group.getChildAt(i);
                    if (child instanceof AppBarLayout) {
                        ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                            @Override
                            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                                // AppBarLayout reports 0 when fully expanded and minus the total
                                // scroll range when fully collapsed. For example, with a range of
                                // 300 an offset of -300 reports (false, true) and an offset of 0
                                // reports (true, false).
                                listener.onCoordinatorUpdate(verticalOffset >= 0, (appBarLayout.getTotalScrollRange() + verticalOffset) <= 0);
                            }
                        });
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
