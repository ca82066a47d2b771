// Stand-in for SmartRefreshLayout 1.x CoordinatorLayoutListener: told when an AppBarLayout allows refresh or load-more.
package com.scwang.smartrefresh.layout.listener;

public interface CoordinatorLayoutListener {
    void onCoordinatorUpdate(boolean enableRefresh, boolean enableLoadMore);
}
