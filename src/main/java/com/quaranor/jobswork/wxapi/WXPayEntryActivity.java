/*
 * Receives payment results from the WeChat SDK: initView and onNewIntent pass each incoming intent
 * to the IWXAPI held in api, which calls back onResp. onResp shows a message, then after two
 * seconds broadcasts success when the payment succeeded and closes the activity.
 */
package com.quaranor.jobswork.wxapi;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected int bindLayout() {
        return R.layout.pay_result;
    }

    @Override
    public void initView() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps later getIntent calls returning this intent rather than the
        // one that started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(final BaseResp resp) {

        Log.d("chh", "onPayFinish, errCode = " + resp.errCode);
        // Only success and user cancel show a message; any other error code shows nothing but
        // still reaches the delayed close below.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            showSuccess(this, "支付成功");
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            showToast(this, "用户取消");
        }
        // Close the result page after a short delay, announcing a successful payment first
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // For ERR_OK the broadcast is sent before finish; every other code just closes.
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    WXPayEntryActivity.this.sendBroadcast(new Intent("action.wx.success"));
                }
                WXPayEntryActivity.this.finish();
            }
        }, 2000);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

        }
    }
}
