// Stand-in for SmartRefreshLayout 1.x RefreshKernel: what the refresh layout hands its content helpers.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
