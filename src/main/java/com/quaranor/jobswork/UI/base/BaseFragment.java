/*
 * Base for fragments. onCreateView inflates the subclass layout, binds ButterKnife views, then
 * runs initEmptyManage, initView, initData, initListener and onLazyLoad in turn. initEmpty stores
 * an empty view and a retry action, and PostRequestData (through BaseActivity.postJson) uses them
 * when showEmpty is true. In that case success hides the view, and failure shows a message with a
 * reload button wired to the retry action. Toast helpers and a class-based startActivity round it
 * out.
 */
package com.quaranor.jobswork.UI.base;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Interface.EmptyAgainRequestDataInterface;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class BaseFragment extends Fragment {
    private QMUIEmptyView emptyView;
    private EmptyAgainRequestDataInterface againRequestData;

    public abstract int bindLayout();

    public abstract void onLazyLoad();

    protected abstract void initEmptyManage();

    public abstract void initView(View view);

    public abstract void initData();

    public abstract void initListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(bindLayout(), container, false);
        ButterKnife.bind(this, view);
        // initEmptyManage runs before initData and onLazyLoad, so any request those make can
        // already use the registered empty view.
        initEmptyManage();
        initView(view);
        initData();
        initListener();
        onLazyLoad();
        return view;
    }

    /**
     * This must run before PostRequestData with showEmpty true, or before showNoDataEmpty, because
     * both read emptyView.
     */
    protected void initEmpty(QMUIEmptyView emptyView, EmptyAgainRequestDataInterface againRequestData) {
        this.emptyView = emptyView;
        this.againRequestData = againRequestData;
    }

    // SmartRefreshLayout 本身只在列表到顶时下拉
    protected void solveRefresh(RecyclerView recyclerView, LinearLayoutManager layoutManager, SmartRefreshLayout refreshLayout) {
    }

    /**
     * When showEmpty is false the empty view is never touched, so such calls work without
     * initEmpty having been called.
     */
    protected void PostRequestData(String url, String json, boolean showLoading, boolean showEmpty, ResultCallBack callBack) {
        // postJson delivers both outcomes on the main thread, so emptyView may be changed here.
        // The view is hidden before the caller's callback runs, so the callback can show it again.
        BaseActivity.postJson(url, json, getActivity(), showLoading, result -> {
            if (showEmpty)
                emptyView.hide();
            callBack.onSuccess(result);
        }, () -> {
            // Every failure toasts "网络请求失败"; with showEmpty, the content is also replaced by
            // "加载失败" (load failed) and a "重新加载" (reload) button.
            showError("网络请求失败");
            // The button's click only forwards to the registered againRequestData.
            if (showEmpty)
                emptyView.show(false, "加载失败", null, "重新加载", v -> againRequestData.AgainRequest());
        });
    }

    /**
     * Passes no button text or listener, so no retry is offered, unlike the failure view.
     */
    protected void showNoDataEmpty() {
        emptyView.show(false, "暂无数据", null, null, null);
    }

    public void showSuccess(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showError(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses the hosting activity as the Intent's context.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(getActivity(), cls).putExtras(bundle));
    }
}
