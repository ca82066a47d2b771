// Stand-in for SmartRefreshLayout 1.x RefreshLayout: the settings its content helpers change.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout setEnableNestedScroll(boolean enabled);
}
