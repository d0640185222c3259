/*
 * Shows the logged-in worker's job-grab records as a paged list with pull-to-refresh and
 * load-more. Every full reload goes through initGetData, which resets to page 1 and calls
 * getUserJobList. That method flattens the server's grouped rows and either replaces or appends
 * them depending on pageIndex. Tapping a row's action button can cancel a pending grab
 * (AuditUserJob) or delete a finished one (UserJobDel). The click handler stores the tapped row
 * and position in fields, and the dialog and response callbacks read them later.
 */
package com.quaranor.jobswork.UI.personal.receiveOrder;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.Adapter.UserJobListAdapter;
import com.quaranor.jobswork.Interface.EmptyAgainRequestDataInterface;
import com.quaranor.jobswork.Model.ResponseInfoModel;
import com.quaranor.jobswork.Model.UserJobListModel;
import com.quaranor.jobswork.PersonalMainActivity;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseFragment;
import com.quaranor.jobswork.Uitls.DialogUtils;
import com.quaranor.jobswork.Uitls.ItemDivider;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiveOrderFragment extends BaseFragment {
    @BindView(R.id.mRecycle_view)
    RecyclerView mRecycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;

    private LinearLayoutManager layoutManager;
    private BaseQuickAdapter adapter;
    /**
     * One-based page number sent to the server: initGetData resets it to 1 and the load-more
     * listener increments it before each request.
     */
    private int pageIndex = 1;
    /**
     * Row whose action button was tapped last; the confirm dialogs read this field when the user
     * confirms, not when the dialog opens.
     */
    private UserJobListModel.UserJobListBean.RowsBean userJobListBean;
    /**
     * Adapter index of the tapped row; AuditUserJob's response callback uses it to find and redraw
     * the row, so the list must keep the same order until that response arrives.
     */
    private int currentPosition = 0;

    @Override
    public void onLazyLoad() {

    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_receive_order;
    }

    @Override
    protected void initEmptyManage() {
        // The empty view's retry action runs the same page-1 reload as pull-to-refresh.
        initEmpty(emptyView, new EmptyAgainRequestDataInterface() {
            @Override
            public void AgainRequest() {
                initGetData();
            }
        });
    }

    @Override
    public void initView(View view) {
        layoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.addItemDecoration(new ItemDivider().setDividerWith(SizeUtils.dp2px(10)).setDividerColor(getResources().getColor(R.color.home_bg)));
        adapter = new UserJobListAdapter(R.layout.item_receive_order);
        adapter.openLoadAnimation(1);
        mRecycleView.setAdapter(adapter);
        solveRefresh(mRecycleView, layoutManager, refreshLayout);
    }

    /**
     * autoRefresh fires the OnRefreshListener registered in initListener, which calls initGetData,
     * so the first page loads through the normal refresh path.
     */
    @Override
    public void initData() {
        //先自动刷新获取数据
        refreshLayout.autoRefresh();
    }

    private void initGetData() {
        // When no one is logged in, no request is made and only the refresh indicator is stopped,
        // so the spinner does not keep running.
        if (UserUtil.GetIsLogin(getActivity())) {
            pageIndex = 1;
            getUserJobList();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        List data = adapter.getData();
        if (UserUtil.GetIsLogin(getActivity())) {
            // Reloads on resume only if the list is empty or the shared isReceiveRefresh flag was
            // set; the flag is cleared first, so each setting causes one reload.
            if (data == null || data.size() == 0 || PersonalMainActivity.isReceiveRefresh) {
                PersonalMainActivity.isReceiveRefresh = false;
                initGetData();
            }
        }
    }

    /**
     * 工人手机端获取工人抢单记录
     */
    private void getUserJobList() {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_userjoblist");
        map.put("UserId", UserUtil.GetUserId(getActivity()));
        map.put("token", UserUtil.GetToken(getActivity()));
        map.put("JobId", 0);
        map.put("PageIndex", pageIndex);
        PostRequestData("http://api.jobs-app.example/ApiService/ApiMain?userType=2", UserUtil.ToJsonString(map), false, true, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                UserJobListModel userJobListModel = GsonImpl.get().toObject(result, UserJobListModel.class);
                List<UserJobListModel.UserJobListBean> userJobList = userJobListModel.getUserJobList();
                int pageCount = userJobListModel.getPageCount();
                List<UserJobListModel.UserJobListBean.RowsBean> allList = new ArrayList<>();
                // A missing or empty group list on any page goes to showNoDataEmpty and leaves the
                // adapter as it was.
                if (userJobList != null && userJobList.size() > 0) {
                    //每天订单都是一张一张,所有只取每天的第一张做接单时间
                    for (int i = 0; i < userJobList.size(); i++) {
                        UserJobListModel.UserJobListBean userJobListBean = userJobList.get(i);
                        List<UserJobListModel.UserJobListBean.RowsBean> rows = userJobListBean.getRows();
                        if (rows != null && rows.size() > 0) {
                            // Only the first row of each group gets that group's key and value,
                            // but every row of the group is appended; e.g. groups of 2 and 1 rows
                            // give 3 items, with the 1st and 3rd carrying group data.
                            UserJobListModel.UserJobListBean.RowsBean rowsBean = rows.get(0);
                            rowsBean.setmKey(userJobListBean.getMKey());
                            rowsBean.setmValue(userJobListBean.getMValue());
                            allList.addAll(rows);
                        }
                    }
                    // Page 1 replaces the list and ends the pull-to-refresh animation; later pages
                    // append to the existing data.
                    if (pageIndex == 1) {
                        adapter.setNewData(allList);
                        refreshLayout.finishRefresh();
                    } else {
                        adapter.addData(allList);
                    }
                    // With pageCount 3, pages 1 and 2 call loadMoreComplete so the next page can
                    // be requested, while page 3 calls loadMoreEnd and no further load-more fires.
                    if (pageCount > pageIndex)
                        adapter.loadMoreComplete();
                    else adapter.loadMoreEnd();
                } else {
                    showNoDataEmpty();
                }
            }
        });
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initGetData();
            }
        });

        adapter.setOnLoadMoreListener(() -> {
            // Incremented before the request, so getUserJobList asks for the next page and its
            // pageIndex checks treat the result as an append.
            pageIndex++;
            getUserJobList();
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserJobListModel.UserJobListBean.RowsBean userJobListBean = (UserJobListModel.UserJobListBean.RowsBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                // The detail screen receives the row's UserJobId plus a receiveOrder value of 1.
                bundle.putInt("userJobId", userJobListBean.getUserJobId());
                bundle.putInt("receiveOrder", 1);
                startActivity(ReceiveOrderDetailActivity.class, bundle);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                userJobListBean = (UserJobListModel.UserJobListBean.RowsBean) adapter.getData().get(position);
                switch (view.getId()){
                    case R.id.mText_itemAction:
                        // Recorded before the dialog opens, because AuditUserJob's callback later
                        // looks the row up by this index.
                        currentPosition = position;
                        int jobStatus = userJobListBean.getJobStatus();
                        // Status 0 offers cancelling the grab, and statuses 3 and 4 offer deleting
                        // it; any other status opens no dialog.
                        if(jobStatus==0){
                            DialogUtils.sureDialog(getActivity(), "提示", "是否确认取消抢单?")
                                    .addAction("确认", new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            // Sends status 4, the only status for which
                                            // AuditUserJob also updates the local row.
                                            AuditUserJob(userJobListBean.getUserJobId(), 4);
                                            dialog.dismiss();
                                        }
                                    })
                                    .setCanceledOnTouchOutside(false)
                                    .show();
                        } else if (jobStatus == 3 || jobStatus == 4) {
                            DialogUtils.sureDialog(getActivity(), "提示", "是否确认删除该订单?")
                                    .addAction("确认", new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            UserJobDel(userJobListBean.getUserJobId());
                                            dialog.dismiss();
                                        }
                                    })
                                    .setCanceledOnTouchOutside(false)
                                    .show();
                        }
                        break;
                }
            }
        });
    }

    /**
     * 接单申请审核
     *
     * @param userJobId
     * @param jobStatus
     */
    private void AuditUserJob(int userJobId, int jobStatus) {
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "audit_userjob");
        map.put("UserId", UserUtil.GetUserId(getActivity()));
        map.put("token", UserUtil.GetToken(getActivity()));
        map.put("UserJobId", userJobId);
        map.put("JobStatus", jobStatus);//取消报名:4
        PostRequestData("http://api.jobs-app.example/ApiService/ApiMain?userType=2", UserUtil.ToJsonString(map), true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                if (responseInfoModel.getResponse_id() == 1) {
                    showSuccess(responseInfoModel.getResponse_msg());
                    // On success the row is fetched again by currentPosition; its status and name
                    // change locally only for status 4, and the row is redrawn in either case.
                    UserJobListModel.UserJobListBean.RowsBean userJobListBean = (UserJobListModel.UserJobListBean.RowsBean) adapter.getData().get(currentPosition);
                    if (jobStatus == 4) {
                        userJobListBean.setJobStatus(jobStatus);
                        userJobListBean.setJobStatusName("取消报名");
                    }
                    adapter.notifyItemChanged(currentPosition);
                } else showError(responseInfoModel.getResponse_msg());
            }
        });
    }

    /**
     * 用户取消报名端删除派单
     * @param userJobId
     */
    private void UserJobDel(int userJobId){
        Map<String,Object> map = new HashMap<>();
        map.put("request_id","user_job_del");
        map.put("UserId",UserUtil.GetUserId(getActivity()));
        map.put("token",UserUtil.GetToken(getActivity()));
        map.put("UserJobId",userJobId);
        PostRequestData("http://api.jobs-app.example/ApiService/ApiMain?userType=2", UserUtil.ToJsonString(map), true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                if (responseInfoModel.getResponse_id()==1){
                    showSuccess(responseInfoModel.getResponse_msg());
                    // After a deletion the whole list is reloaded from page 1 instead of removing
                    // just the row, so pagination restarts.
                    initGetData();
                }else showError(responseInfoModel.getResponse_msg());
            }
        });
    }
}
