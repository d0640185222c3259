/*
 * Robolectric tests that drive real screens against a local ApiServer, reached by pointing the
 * HTTP proxy system properties at it. Because postJson answers from a worker thread and posts
 * back, waitFor polls while idling the main looper, and later advances the looper clock to fire
 * timers. texts flattens visible text so whole screens compare as strings, and next reads the next
 * started intent. The tests cover registration, the personal order list, sharing and the WeChat
 * pay result screen.
 */
package com.quaranor.jobswork;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.*;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;

import com.quaranor.jobswork.UI.personal.*;
import com.quaranor.jobswork.UI.personal.receiveOrder.ReceiveOrderDetailActivity;
import com.quaranor.jobswork.Uitls.*;
import com.quaranor.jobswork.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.*;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Replaced by a fresh instance before each test, and again whenever a test calls startServer
     * after stopping it.
     */
    private ApiServer server;
    private Activity activity;
    private ActivityController<PersonalMainActivity> orders;
    private RecyclerView list;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        // HttpURLConnection honours these properties, so plain HTTP requests from the app reach
        // the local server without changing their URLs.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.port());
    }

    @After
    public void stopServer() {
        // Tests that stop the server mid-way to simulate a network failure call startServer
        // afterwards, which creates a new server and re-points the proxy port.
        server.stop();
    }

    /** Runs the main thread until the condition holds: answers come from other threads. */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        // Gives up after 999 rounds of 10ms sleep, roughly ten seconds, failing the assertion
        // instead of hanging.
        for (int tries = 0; !condition.getAsBoolean(); tries++) {
            assertTrue(tries < 999);
            Thread.sleep(10);
            // Runs main-thread tasks due now, including the Handler posts that deliver postJson
            // results.
            later(0);
        }
    }

    private static void later(int seconds) {
        // The main looper is paused under Robolectric, so this advances its clock by the given
        // seconds and runs every task due in that span; for example, later(3) fires a 3-second
        // delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String texts(View view) {
        // A TextView contributes its text, or its hint when the text is empty, preceded by a
        // newline; other views contribute nothing themselves.
        String texts = view instanceof TextView ? "\n" + (((TextView) view).length() > 0 ? ((TextView) view).getText() : ((TextView) view).getHint()) : "";
        // Walks the children depth-first, skipping any that isShown reports hidden, so GONE rows
        // and hidden empty views drop out.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            texts += ((ViewGroup) view).getChildAt(i).isShown() ? texts(((ViewGroup) view).getChildAt(i)) : "";
        return texts;
    }

    private Intent next() {
        // Robolectric records started activities instead of launching them; this takes the next
        // recorded intent, or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void register(Intent intent) {
        // setup() runs create, start and resume; a null intent gives the screen no extras.
        activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    /** The start: prints the launcher screen's texts; its back-login link opens the login. */
    @Test
    public void start() {
        // Launched without extras; the texts are only printed for inspection, and the assertion
        // checks that the back-login link opens LoginActivity.
        register(null);
        System.out.println(texts(activity.getWindow().getDecorView()));
        activity.findViewById(R.id.mText_backLogin).performClick();
        later(0);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    private void click(int field, String text, int id, Object toast) throws Exception {
        ((TextView) activity.findViewById(field)).setText(text);
        activity.findViewById(id).performClick();
        later(0);
        // An Integer is read as a string resource id; anything else is compared by its string
        // form, so callers can pass R.string ids or literal server messages.
        String expected = toast instanceof Integer ? activity.getString((int) toast) : "" + toast;
        // Waits until the latest toast carries the expected text.
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Gets a code, reads it from the SMS that the stand-in prints and signs up with it. */
    private void signUp(String phone, Object toast) throws Exception {
        // The server prints the SMS text to standard output, so output is captured while the code
        // is requested.
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(sms, true, "UTF-8"));
        click(R.id.mEdit_phone, phone, R.id.mtext_getCode, R.string.register_send_code_success);
        // Console output is restored straight away, so only the code request's output ends up in
        // sms.
        System.setOut(console);
        ((TextView) activity.findViewById(R.id.mEdit_password)).setText("secret");
        ((TextView) activity.findViewById(R.id.mEdit_confirmPassword)).setText("secret");
        // (?s) lets .* span lines, so the digits after "验证码是" (the code is) are kept; with no
        // match the whole output is typed, and the sign-up fails on the wrong code.
        click(R.id.mEdit_inputCode, sms.toString("UTF-8").replaceAll("(?s).*验证码是(\\d+).*", "$1"), R.id.mButton_register, toast);
    }

    @Test
    public void registerCountsACodeDownAMinuteAndSignsUpOpeningLoginThreeSecondsLater() throws Exception {
        register(null);
        TextView getCode = activity.findViewById(R.id.mtext_getCode);
        signUp("13800000001", R.string.register_success);
        // The code button is disabled and already counting down from its minute.
        assertEquals("59s false", getCode.getText() + " " + getCode.isEnabled());
        // The login screen is started 3 seconds after a successful sign-up.
        later(3);
        Intent login = next();
        // The extras are concatenated: phone, password and third = 0, where the default of 1
        // proves third was actually set.
        assertEquals(LoginActivity.class.getName() + "13800000001secret0",
                login.getComponent().getClassName() + login.getStringExtra("phone") + login.getStringExtra("password") + login.getIntExtra("third", 1));
        // After 3 + 57 = 60 seconds the countdown ends, and the button is re-enabled with its
        // "获取验证码" (get code) label.
        later(57);
        assertEquals("获取验证码 true", getCode.getText() + " " + getCode.isEnabled());
    }

    @Test
    public void registerThirdPartyStoresTheUserAndOpensCompanyMain() throws Exception {
        // third = 1 marks a third-party binding; that screen hides the back-login link and reports
        // "已绑定第三方账号" (third-party account bound).
        register(new Intent().putExtra("third", 1));
        assertFalse(activity.findViewById(R.id.mText_backLogin).isShown());
        signUp("13800000002", "已绑定第三方账号");
        // This path starts CompanyMainActivity after 2 seconds, passing type 0.
        later(2);
        Intent companyMain = next();
        assertEquals(CompanyMainActivity.class.getName() + 0, companyMain.getComponent().getClassName() + companyMain.getIntExtra("type", 1));
        // The server's ShareKey, 32 characters long, is stored in preferences, and the company
        // list flag is raised.
        assertTrue(UserUtil.getStringSP(activity, "ShareKey").length() == 32 && CompanyMainActivity.isGetApplylist);
    }

    @Test
    public void registerChecksInOrderAndShowsTheRefusalsAndAFailedRequestWithoutCallingOnSuccess() throws Exception {
        register(null);
        // With the server stopped, the code request fails and the get-code button stays enabled
        // because no countdown starts.
        server.stop();
        click(R.id.mEdit_phone, "13800000004", R.id.mtext_getCode, "网络请求失败");
        assertTrue(activity.findViewById(R.id.mtext_getCode).isEnabled());
        startServer();
        int button = R.id.mButton_register;
        // Each click fills in one more field, and the expected toast shows the checks run in this
        // order: phone empty, phone format, code, password, password length, confirmation empty,
        // confirmation mismatch.
        click(R.id.mEdit_phone, "", button, R.string.register_input_phone);
        click(R.id.mEdit_phone, "138", button, R.string.register_check_phone);
        click(R.id.mEdit_phone, "13800000003", button, R.string.register_input_code);
        click(R.id.mEdit_inputCode, "0", button, R.string.register_input_password);
        // Five characters are refused and the six that follow are accepted, so six is the shortest
        // password allowed.
        click(R.id.mEdit_password, "12345", button, R.string.register_check_password);
        click(R.id.mEdit_password, "123456", button, R.string.register_confirm_input_password);
        click(R.id.mEdit_confirmPassword, "1", button, R.string.register_confirm_password_error);
        // Every local check passes, so the server itself refuses code "0" with "验证码错误" (wrong
        // code).
        click(R.id.mEdit_confirmPassword, "123456", button, "验证码错误");
        signUp("13800000003", R.string.register_success);
        // Signing up the same number again is refused with "该手机号已注册" (number already registered).
        signUp("13800000003", "该手机号已注册");
        later(3);
        // This consumes the single login intent from the first sign-up; the null that follows
        // proves the refused sign-up started nothing.
        next();
        assertNull(next());
        // A malformed phone also stops the code request at the phone check.
        click(R.id.mEdit_phone, "138", R.id.mtext_getCode, R.string.register_check_phone);
    }

    /** Gives user 7 an order a day from 2026-12-01 on and logs in as 7. */
    private void addJobs(int... statuses) {
        // Status i goes to day i + 1 with title "job" + i; for example, addJobs(0, 3) gives job0
        // with status 0 on day 1 and job1 with status 3 on day 2.
        for (int i = 0; i < statuses.length; i++)
            server.addJob(7, String.format("2026-12-%02d", i + 1), "job" + i, statuses[i]);
        // A server-issued token for user 7 makes UserUtil.GetIsLogin true for the screens under
        // test.
        UserUtil.putStringSP(RuntimeEnvironment.getApplication(), "Token", server.issueToken(7));
        UserUtil.putIntSP(RuntimeEnvironment.getApplication(), "UserId", 7);
    }

    private void openOrders(String shown) throws Exception {
        orders = Robolectric.buildActivity(PersonalMainActivity.class).setup();
        activity = orders.get();
        list = activity.findViewById(R.id.mRecycle_view);
        Thread.sleep(300); // its start sends two requests
        // The wait succeeds once the given text appears anywhere in the window.
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains(shown));
    }

    private void confirm(int row, String question, String toast) throws Exception {
        // The row index counts attached child views, which equals the adapter position only while
        // everything fits on screen.
        list.getChildAt(row).findViewById(R.id.mText_itemAction).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(question, shadowOf(dialog).getMessage());
        // In the dialog stub the positive button is the second action added, which is the
        // confirming one after "取消".
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ordersShowEachDayOnItsFirstRowAndTheActionByStatusAndOpenTheirDetail() throws Exception {
        // Added before addJobs so that day 1 holds two orders.
        server.addJob(7, "2026-12-01", "job", 1);
        addJobs(0, 3);
        openOrders("job0");
        // Newer days come first, each header appears only on the day's first row with its order
        // count, and status 1 ("已录用") shows no action.
        assertEquals("\n2026-12-02  1单\njob1\n已完成\n删除订单\n2026-12-01  2单\njob\n已录用\njob0\n已抢单\n取消抢单", texts(list));
        list.getChildAt(0).performClick();
        Intent detail = next();
        // Concatenated values: userJobId 3 followed by receiveOrder 1.
        assertEquals(ReceiveOrderDetailActivity.class.getName() + 31,
                detail.getComponent().getClassName() + detail.getIntExtra("userJobId", 0) + detail.getIntExtra("receiveOrder", 0));
    }

    @Test
    public void ordersLoadTheNextPageAtTheEndUntilTheLast() throws Exception {
        // new int[12] gives twelve orders, all with status 0.
        addJobs(new int[12]);
        openOrders("job11");
        // The first page holds 10 rows.
        assertEquals(10, list.getAdapter().getItemCount());
        // Binding the last row asks for the next page, which brings the remaining 2.
        list.scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        // Binding the last row again after the final page must neither fetch more nor show the
        // empty view.
        later(1);
        assertFalse(activity.findViewById(R.id.emptyView).isShown());
    }

    @Test
    public void ordersCancelAGrabInTheRowDeleteAnOrderByReloadingAndReloadWhenComingBackWithRefreshSet() throws Exception {
        addJobs(0, 3);
        openOrders("job0");
        // Cancelling job0 updates its row in place: the status becomes "取消报名" and the action turns
        // into delete.
        confirm(1, "是否确认取消抢单?", "已取消抢单");
        waitFor(() -> texts(list).endsWith("job0\n取消报名\n删除订单"));
        // Deleting job1 reloads the list, after which job1 is gone.
        confirm(0, "是否确认删除该订单?", "订单已删除");
        waitFor(() -> !texts(list).contains("job1"));
        server.addJob(7, "2026-12-03", "job", 1);
        PersonalMainActivity.isReceiveRefresh = true;
        // With the refresh flag set, pausing and resuming reloads the list and shows the newly
        // added order.
        orders.pause().resume();
        waitFor(() -> texts(list).contains("job\n"));
    }

    @Test
    public void ordersShowNoDataAndAFailureWithItsRetryAndTheRefusals() throws Exception {
        addJobs();
        // No orders yields "暂无数据" (no data) with no retry button.
        openOrders("暂无数据");
        server.stop();
        openOrders("加载失败");
        startServer();
        addJobs(0, 3);
        ((ViewGroup) activity.findViewById(R.id.emptyView)).getChildAt(1).performClick();
        waitFor(() -> texts(list).contains("job0"));
        // An unknown token makes the server refuse both actions, and the rows remain unchanged.
        UserUtil.putStringSP(activity, "Token", "expired");
        confirm(1, "是否确认取消抢单?", "该订单不能取消抢单");
        confirm(0, "是否确认删除该订单?", "该订单不能删除");
        assertTrue(texts(list).contains("job1") && texts(list).contains("取消抢单"));
    }

    @Test
    public void shareSendsTheInviteLinkOfTheStoredShareKey() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserUtil.putStringSP(activity, "ShareKey", "k42");
        // A null platform gives the plain chooser title; the ACTION_SEND intent travels inside the
        // chooser as EXTRA_INTENT.
        ShareUtils.showShare(activity, null);
        String text = next().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is title, description and invite link on three lines, with the link
        // ending in the stored key.
        assertTrue(text.matches("131万.*\n还有19万.*\nhttp://api.jobs-app.example/invite/company\\?sharekey=k42"));
        ShareUtils.showShare(activity, "QQ");
        assertEquals("分享到QQ", next().getStringExtra(Intent.EXTRA_TITLE));
    }

    /** Does WeChat's part: sends the pay result through the SDK's channel and opens what it starts. */
    private List<Intent> payResult(int errCode) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = activity.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // This token key marks the bundle as an SDK message, so WXPayEntryActivity accepts it.
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.send(activity, args);
        // MMessageActV2.send only records a start intent under Robolectric, so the pay screen is
        // built from that intent.
        activity = Robolectric.buildActivity(WXPayEntryActivity.class, next()).setup().get();
        return shadowOf(activity.getApplication()).getBroadcastIntents();
    }

    @Test
    public void payResultPaidToastsThenBroadcastsAndCloses() {
        List<Intent> broadcasts = payResult(0);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Two seconds later the success broadcast has been sent and the screen is finishing.
        later(2);
        assertTrue(broadcasts.get(0).getAction().equals("action.wx.success") && activity.isFinishing());
    }

    @Test
    public void payResultCancelledToastsAndClosesWithoutBroadcast() {
        List<Intent> broadcasts = payResult(-2);
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        later(2);
        // A cancelled payment toasts and finishes the screen without sending any broadcast.
        assertTrue(broadcasts.isEmpty() && activity.isFinishing());
    }
}
