package com.quaranor.jobswork.UI.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.quaranor.jobswork.AppTest;
import com.quaranor.jobswork.CompanyMainActivity;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.Uitls.UserUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivityTest extends AppTest {
    private RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    private final TextView getCode = activity.findViewById(R.id.mtext_getCode);

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        later(0);
    }

    private String started() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName();
    }

    /** Gets a code through the screen and reads it, as a user of the stand-in does, from the SMS that it prints. */
    private String smsCode(String phone) throws Exception {
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(sms, true, "UTF-8"));
        type(R.id.mEdit_phone, phone);
        click(R.id.mtext_getCode);
        waitForToast(activity.getString(R.string.register_send_code_success));
        System.setOut(console);
        Matcher code = Pattern.compile(phone + ": 您的验证码是(\\d+)").matcher(sms.toString("UTF-8"));
        return code.find() ? code.group(1) : "";
    }

    private void signUp(String phone, String code, String toast) throws Exception {
        type(R.id.mEdit_inputCode, code);
        type(R.id.mEdit_password, "secret");
        type(R.id.mEdit_confirmPassword, "secret");
        type(R.id.mEdit_phone, phone);
        click(R.id.mButton_register);
        waitForToast(toast);
    }

    @Test
    public void getCodeCountsDownForAMinute() throws Exception {
        smsCode("13800000001");
        assertFalse(getCode.isEnabled());
        assertEquals("59s", getCode.getText().toString());
        later(60);
        assertEquals(activity.getString(R.string.register_get_code), getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void signUpOpensLoginThreeSecondsLater() throws Exception {
        signUp("13800000002", smsCode("13800000002"), activity.getString(R.string.register_success));
        assertNull(started());
        later(3);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("13800000002secret0", login.getStringExtra("phone") + login.getStringExtra("password") + login.getIntExtra("third", -1));
    }

    @Test
    public void thirdPartySignUpStoresTheUserAndOpensCompanyMain() throws Exception {
        activity = Robolectric.buildActivity(RegisterActivity.class, new Intent().putExtra("third", 1).putExtra("LoginType", 1)
                .putExtra("UserName", "微信用户").putExtra("loginName", "openid-1")).setup().get();
        assertFalse(activity.findViewById(R.id.mText_backLogin).isShown());
        signUp("13800000003", smsCode("13800000003"), "注册成功，已绑定第三方账号");
        assertTrue(UserUtil.GetIsLogin(activity));
        assertEquals(1, UserUtil.GetUserId(activity));
        assertEquals(32, UserUtil.getStringSP(activity, "ShareKey").length());
        later(2);
        Intent companyMain = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyMainActivity.class.getName(), companyMain.getComponent().getClassName());
        assertEquals(0, companyMain.getIntExtra("type", -1));
        assertTrue(CompanyMainActivity.isGetApplylist);
    }

    @Test
    public void backLoginOpensLogin() {
        click(R.id.mText_backLogin);
        assertEquals(".UI.personal.LoginActivity", started());
    }

    @Test
    public void eachCheckToastsItsStringAndRefusalsOpenNothing() throws Exception {
        Object[][] steps = {{R.id.mEdit_phone, "", R.string.register_input_phone}, {R.id.mEdit_phone, "1380000000", R.string.register_check_phone},
                {R.id.mEdit_phone, "13800000004", R.string.register_input_code}, {R.id.mEdit_inputCode, "1", R.string.register_input_password},
                {R.id.mEdit_password, "12345", R.string.register_check_password}, {R.id.mEdit_password, "123456", R.string.register_confirm_input_password},
                {R.id.mEdit_confirmPassword, "654321", R.string.register_confirm_password_error}};
        for (Object[] step : steps) {
            type((int) step[0], (String) step[1]);
            click(R.id.mButton_register);
            waitForToast(activity.getString((int) step[2]));
        }
        signUp("13800000004", "000000", "验证码错误");
        signUp("13800000004", smsCode("13800000004"), activity.getString(R.string.register_success));
        signUp("13800000004", smsCode("13800000004"), "该手机号已注册");
        later(3);
        assertEquals(".UI.personal.LoginActivity", started());
        assertNull(started());
        type(R.id.mEdit_phone, "");
        click(R.id.mtext_getCode);
        waitForToast(activity.getString(R.string.register_input_phone));
        type(R.id.mEdit_phone, "138");
        click(R.id.mtext_getCode);
        waitForToast(activity.getString(R.string.register_check_phone));
    }

    @Test
    public void aFailedRequestShowsTheErrorAndCallsNoOnSuccess() throws Exception {
        server.stop();
        type(R.id.mEdit_phone, "13800000005");
        click(R.id.mtext_getCode);
        waitForToast("网络请求失败，请稍后重试");
        assertTrue(getCode.isEnabled());
    }
}
