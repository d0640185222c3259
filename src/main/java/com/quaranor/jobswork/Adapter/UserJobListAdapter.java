/*
 * Binds one order row per RowsBean: a date header showing mKey and mValue only when the row
 * carries mKey, then the title and status name. The action view appears only for JobStatus 0, 3 or
 * 4, and is labelled "取消抢单" (cancel grab) for 0 and "删除订单" (delete order) otherwise. Taps on it
 * reach the adapter's child-click listener along with the row position.
 */
package com.quaranor.jobswork.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaranor.jobswork.Model.UserJobListModel;
import com.quaranor.jobswork.R;

public class UserJobListAdapter extends BaseQuickAdapter<UserJobListModel.UserJobListBean.RowsBean, BaseViewHolder> {

    public UserJobListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserJobListModel.UserJobListBean.RowsBean item) {
        // For example, status 1 hides the action, while status 3 shows it as delete.
        int jobStatus = item.getJobStatus();
        //只有每天的第一张订单显示日期头
        helper.setGone(R.id.mText_itemHeader, item.getMKey() != null)
                .setText(R.id.mText_itemHeader, item.getMKey() + "  " + item.getMValue())
                .setText(R.id.mText_itemTitle, item.getJobTitle())
                .setText(R.id.mText_itemStatus, item.getJobStatusName())
                .setGone(R.id.mText_itemAction, jobStatus == 0 || jobStatus == 3 || jobStatus == 4)
                .setText(R.id.mText_itemAction, jobStatus == 0 ? "取消抢单" : "删除订单")
                .addOnClickListener(R.id.mText_itemAction);
    }
}
