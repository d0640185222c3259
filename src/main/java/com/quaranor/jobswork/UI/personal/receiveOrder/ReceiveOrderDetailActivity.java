/*
 * Order detail screen: supplies only its layout, and it is opened with userJobId and receiveOrder
 * extras.
 */
package com.quaranor.jobswork.UI.personal.receiveOrder;

import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;

public class ReceiveOrderDetailActivity extends BaseActivity {

    @Override
    protected int bindLayout() {
        return R.layout.activity_receive_order_detail;
    }
}
