// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the old name of the
// refresh-layout-kernel 3.x RefreshLayout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
