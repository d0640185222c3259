// Stand-in for SmartRefreshLayout 1.x (not served): runs and ends refreshes of its list.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import lombok.Setter;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    @Setter
    private OnRefreshListener onRefreshListener;
    private boolean refreshing;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // posted, as the real one animates first
    public boolean autoRefresh() {
        if (refreshing) {
            return false;
        }
        refreshing = true;
        return post(() -> onRefreshListener.onRefresh(this));
    }

    public void finishRefresh() {
        refreshing = false;
    }
}
