// Stand-in for SmartRefreshLayout 1.x RefreshInternal: what headers and footers share.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshInternal {
    View getView();

    /** Called whenever the layout changes state, so the view can show matching text. */
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** Called when refreshing / loading ends; returns how long (ms) the finish text stays. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
