/*
 * Registers an employer-side account from a phone number, an SMS code and a password, or completes
 * a third-party sign-up when the launching intent carries a nonzero "third" extra. The user first
 * asks for a code through getCode, and a successful reply starts a one-minute countdown that keeps
 * the code link disabled. The register button then runs checkInputContent, which validates the
 * fields in order and calls either register or thirduserRegister. The phone, code and password
 * fields hold the last trimmed input, and the delayed navigation callbacks read them later. Each
 * request goes through the inherited PostRequestData with a JSON body whose request_id selects the
 * server action.
 */
package com.quaranor.jobswork.UI.personal;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaranor.jobswork.Abstract.ResultCallBack;
import com.quaranor.jobswork.CompanyMainActivity;
import com.quaranor.jobswork.Model.LoginModel;
import com.quaranor.jobswork.Model.ResponseInfoModel;
import com.quaranor.jobswork.MyApplication;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity  {
    @BindView(R.id.mEdit_phone)
    EditText mEditPhone;
    @BindView(R.id.mEdit_inputCode)
    EditText mEditInputCode;
    @BindView(R.id.mtext_getCode)
    TextView mtextGetCode;
    @BindView(R.id.mEdit_password)
    EditText mEditPassword;
    @BindView(R.id.mEdit_confirmPassword)
    EditText mEditConfirmPassword;
    @BindView(R.id.mButton_register)
    Button mButtonRegister;
    @BindView(R.id.mRelative_header)
    RelativeLayout mRelativeHeader;
    @BindView(R.id.mLinear_registerContent)
    LinearLayout mLinearRegisterContent;
    @BindView(R.id.mText_backLogin)
    TextView mTextBackLogin;
    /**
     * A new timer is created on each successful code request, and onDestroy cancels it so its
     * ticks stop updating views after the screen is gone.
     */
    private MyCountDownTimer myCountDownTimer;
    private String phone = "";
    private String code = "";
    private String password = "";
    private String passwordConfirm = "";
    /**
     * Zero means a normal registration. Any other value, which can only come from the "third"
     * intent extra, sends the submit to thirduserRegister; the back-to-login link is hidden only
     * when the value equals 1.
     */
    private int third = 0;

    @Override
    protected int bindLayout() {
        return R.layout.activity_register;
    }

    /**
     * Reads the third-party flag once. With no extras the flag stays 0 and the back-to-login link
     * keeps the visibility set in the layout.
     */
    @Override
    public void initView() {
        //判断是否是第三方登录
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            third = bundle.getInt("third",0);
            if(third == 1){
                mTextBackLogin.setVisibility(View.GONE);
            }else{
                mTextBackLogin.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Submitting never sends a request directly: it always passes through the validation in
     * checkInputContent first.
     */
    @OnClick({R.id.mtext_getCode, R.id.mButton_register,R.id. mText_backLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mButton_register:
                checkInputContent();
                break;
            case R.id.mtext_getCode:
                getCode();
                break;
            case R.id.mText_backLogin:
                startActivity(LoginActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer stays null until the first successful code request, so this check covers
        // screens closed before any code was requested.
        if (myCountDownTimer != null)
            myCountDownTimer.cancel();
    }

    /**
     * 获取验证码的动态数字事件
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Runs once after the full minute and re-enables the link so the user can request another
         * code.
         */
        @Override
        public void onFinish() {
            //重置吧
            mtextGetCode.setEnabled(true);//设置可点击
            mtextGetCode.setText(getResources().getString(R.string.register_get_code)); //重新赋值
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // millisUntilFinished / 1000 is long division and truncates before rint runs, so 59400
            // ms becomes 59 and the label reads 59s.
            mtextGetCode.setText((int) Math.rint(millisUntilFinished / 1000) + "s"); //设置倒计时时间
        }

    }

    /**
     * 设置按钮的可用状态改变
     */
    private void setCodeText() {

        // The link is disabled before the timer starts, so it cannot be clicked to start a second
        // request or timer while the countdown runs.
        mtextGetCode.setEnabled(false);
        // 60,000 ms in total with a 1,000 ms interval, which gives one label update per second.
        myCountDownTimer = new MyCountDownTimer(1 * 60 * 1000, 1 * 1000);//开启定时器
        myCountDownTimer.start();
    }

    /**
     * 获取验证码
     */
    public void getCode() {
        // The same empty and length checks run again in checkInputContent, because the user may
        // edit the number after requesting the code.
        phone = mEditPhone.getText().toString().trim();
        if (phone.isEmpty()) {
            showError(RegisterActivity.this, getResources().getString(R.string.register_input_phone));
            return;
        }
        // Only the length is tested: the trimmed input must be exactly 11 characters.
        if (phone.length() != 11) {
            showError(RegisterActivity.this, getResources().getString(R.string.register_check_phone));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "get_smscode");
        map.put("PhoneNum", phone);
        map.put("SendType", "1");
        Log.d("chh",UserUtil.ToJsonString(map));
        // The reply handler acts only on response_id 1. Any other reply shows nothing here and
        // leaves the link enabled, so the user can simply tap again.
        PostRequestData("http://api.jobs.example/ApiService/ApiMain?userType=2", UserUtil.ToJsonString(map), RegisterActivity.this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResponseInfoModel responseInfo = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                if (responseInfo.getResponse_id() == 1) {
                    showSuccess(RegisterActivity.this, getResources().getString(R.string.register_send_code_success));
                    setCodeText();
                }
            }
        });

    }

    /**
     * 检查输入内容是否正确
     */
    private void checkInputContent() {
        phone = mEditPhone.getText().toString().trim();
        code = mEditInputCode.getText().toString().trim();
        password = mEditPassword.getText().toString().trim();
        passwordConfirm = mEditConfirmPassword.getText().toString().trim();
        // The checks run in a fixed order and stop at the first failure, so only one error shows
        // at a time. The password must be at least 6 characters after trimming and must match the
        // confirmation exactly; for example, "abc12" fails the length check before the
        // confirmation is ever compared.
        if (phone.isEmpty()) {
            showError(RegisterActivity.this, getResources().getString(R.string.register_input_phone));
            return;
        }
        if (phone.length() != 11) {
            showError(RegisterActivity.this, getResources().getString(R.string.register_check_phone));
            return;
        }
        if (code.isEmpty()) {
            showError(RegisterActivity.this, getResources().getString(R.string.register_input_code));
            return;
        }
        if (password.isEmpty()) {
            showError(RegisterActivity.this, getResources().getString(R.string.register_input_password));
            return;
        }
        if (password.length() < 6) {
            showError(RegisterActivity.this, getResources().getString(R.string.register_check_password));
            return;
        }
        if (passwordConfirm.isEmpty()) {
            showError(RegisterActivity.this, getResources().getString(R.string.register_confirm_input_password));
            return;
        }
        if (!password.equals(passwordConfirm)) {
            showError(RegisterActivity.this, getResources().getString(R.string.register_confirm_password_error));
            return;
        }

        // third is nonzero only when the intent had extras, and thirduserRegister depends on that
        // when it reads the bundle again without a null check.
        if(third == 0){
            //如果不是第三方登录，注册
            register();
        }else{
            //第三方登录
            thirduserRegister(phone,password,code);
        }
    }

    /**
     * 注册
     */
    private void register() {
        // The phone number is sent as UserName. ClientId is read from shared preferences, and
        // AToken is the application-wide Android ID.
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "register");
        map.put("UserName", phone);
        map.put("UserPwd", password);
        map.put("Code", code);
        map.put("UserType", 2);//用人端
        map.put("DeviceType", "2");//1=Ios 2=android
        map.put("ClientId", UserUtil.getStringSP(RegisterActivity.this, "ClientId"));
        map.put("IToken", "");//苹果远程推送标识
        map.put("AToken", MyApplication.AndroidID);//安卓标识
        PostRequestData("http://api.jobs.example/ApiService/ApiMain?userType=2", UserUtil.ToJsonString(map), RegisterActivity.this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.d("chh","result:"+result);
                ResponseInfoModel responseInfo = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                if (responseInfo.getResponse_id() == 1) { //注册成功
                    showSuccess(RegisterActivity.this, getResources().getString(R.string.register_success));
                    // After 3000 ms the login screen opens with the phone, password and third flag
                    // passed along. The Runnable reads the fields when it runs, not when the reply
                    // arrives.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Bundle bundle = new Bundle();
                            bundle.putString("phone",phone);
                            bundle.putString("password",password);
                            bundle.putInt("third",third);
                            startActivity(LoginActivity.class,bundle);
                        }
                    },3000);
                } else {
                    // A failed registration shows the server's own message instead of a local
                    // string.
                    showError(RegisterActivity.this,responseInfo.getResponse_msg());
                }
            }
        });
    }

    /**
     * 第三方用户注册
     */
    private void thirduserRegister(String userName,String UserPwd,String Code){
        // The profile fields come from the same extras that set third. A missing key becomes an
        // empty string, or 0 for LoginType.
        Bundle bundle = getIntent().getExtras();
        Map<String, Object> map = new HashMap<>();
        map.put("request_id", "thirduser_register");
        map.put("LoginType", bundle.getInt("LoginType",0));
        map.put("NickName", bundle.getString("UserName",""));
        map.put("Avatar", bundle.getString("UserIcon",""));
        map.put("AppToken", bundle.getString("Token",""));
        map.put("LoginName", bundle.getString("loginName",""));
        map.put("UserName", userName);
        map.put("UserPwd", UserPwd);
        map.put("Code", Code);
        map.put("UserType", 2);
        map.put("DeviceType", "2");
        map.put("ClientId", UserUtil.getStringSP(RegisterActivity.this, "ClientId"));
        map.put("IToken", "");//苹果远程推送标识
        map.put("AToken", MyApplication.AndroidID);//安卓标识
        PostRequestData("http://api.jobs.example/ApiService/ApiMain?userType=2", UserUtil.ToJsonString(map),RegisterActivity.this, true, false, new ResultCallBack() {
            @Override
            public void onSuccess(String result) {
                ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result,ResponseInfoModel.class);
                if(responseInfoModel.getResponse_id() == 1){
                    showSuccess(RegisterActivity.this,responseInfoModel.getResponse_msg());
                    // The reply JSON is parsed a second time as LoginModel to get the token and
                    // user info. Each value is stored under its own shared-preferences key, so it
                    // remains available after this screen closes.
                    LoginModel loginModel = GsonImpl.get().toObject(result,LoginModel.class);
                    LoginModel.UserInfoBean userInfoBean = loginModel.getUserInfo();
                    UserUtil.putStringSP(RegisterActivity.this,"Token",loginModel.getToken());
                    UserUtil.putIntSP(RegisterActivity.this,"UserId",userInfoBean.getUserId());
                    UserUtil.putStringSP(RegisterActivity.this,"UserName",userInfoBean.getUserName());
                    UserUtil.putIntSP(RegisterActivity.this,"UserType",userInfoBean.getUserType());
                    UserUtil.putIntSP(RegisterActivity.this,"CompanyId",userInfoBean.getCompanyId());
                    UserUtil.putStringSP(RegisterActivity.this,"ShareKey",userInfoBean.getShareKey());
                    UserUtil.putIntSP(RegisterActivity.this,"IsAudit",userInfoBean.getIsAudit());
                    UserUtil.putStringSP(RegisterActivity.this,"Email",userInfoBean.getEmail());
                    UserUtil.putStringSP(RegisterActivity.this,"RealName",userInfoBean.getRealName());
                    UserUtil.putStringSP(RegisterActivity.this,"IsSetPayPwd",userInfoBean.getIsSetPayPwd());
                    //跳转到公司主页
                    new Handler().postDelayed(()->{
                        // Success here goes straight to the company main screen after 2000 ms
                        // instead of back to login as in register. The static flag is set just
                        // before the activity starts, and the bundle passes type 0.
                        CompanyMainActivity.isGetApplylist = true;
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("type",0);
                        startActivity(CompanyMainActivity.class,bundle1);
                    },2000);
                }else{
                    showError(RegisterActivity.this,responseInfoModel.getResponse_msg());
                }
            }
        });
    }

}
