package com.quaranor.jobswork.UI.personal.receiveOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quaranor.jobswork.AppTest;
import com.quaranor.jobswork.PersonalMainActivity;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.Uitls.UserUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class ReceiveOrderFragmentTest extends AppTest {
    private ActivityController<PersonalMainActivity> controller;
    private Activity activity;
    private RecyclerView list;

    private void logIn(int userId) {
        UserUtil.putStringSP(RuntimeEnvironment.getApplication(), "Token", server.issueToken(userId));
        UserUtil.putIntSP(RuntimeEnvironment.getApplication(), "UserId", userId);
    }

    /** Opens the screen logged in as the user and waits for its list (both start requests answered). */
    private void open(int userId, String... shown) throws Exception {
        logIn(userId);
        controller = Robolectric.buildActivity(PersonalMainActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.mRecycle_view);
        Thread.sleep(300);
        waitFor(() -> texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList(shown)));
    }

    private void confirm(String action, String question) {
        click(list, action);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains(question));
        click(dialog, "确认");
    }

    @Test
    public void listShowsEachDayWithItsHeaderOnTheFirstRowAndTheActionByStatus() throws Exception {
        server.addJob(7, "2026-12-16", "搬家", 0);
        server.addJob(7, "2026-12-17", "发传单", 3);
        server.addJob(7, "2026-12-17", "装卸", 1);
        server.addJob(8, "2026-12-17", "别人的单", 0);
        open(7, "搬家");
        assertEquals(Arrays.asList("2026-12-17  2单", "发传单", "已完成", "删除订单", "装卸", "已录用", "2026-12-16  1单", "搬家", "已抢单", "取消抢单"),
                texts(list));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilTheLast() throws Exception {
        for (int day = 10; day < 22; day++) {
            server.addJob(7, "2026-12-" + day, "单" + day, 1);
        }
        open(7, "单21");
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        later(1);
        assertEquals(View.GONE, activity.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void tappingAnOrderOpensItsDetail() throws Exception {
        int userJobId = server.addJob(7, "2026-12-17", "发传单", 1);
        open(7, "发传单");
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReceiveOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(userJobId, detail.getIntExtra("userJobId", 0));
        assertEquals(1, detail.getIntExtra("receiveOrder", 0));
    }

    @Test
    public void cancellingAGrabMarksTheRow() throws Exception {
        server.addJob(7, "2026-12-17", "发传单", 0);
        open(7, "取消抢单");
        confirm("取消抢单", "是否确认取消抢单?");
        waitForToast("已取消抢单");
        waitFor(() -> texts(list).containsAll(Arrays.asList("取消报名", "删除订单")));
    }

    @Test
    public void deletingAnOrderReloadsTheListWithoutIt() throws Exception {
        server.addJob(7, "2026-12-16", "搬家", 1);
        server.addJob(7, "2026-12-17", "发传单", 3);
        open(7, "发传单");
        confirm("删除订单", "是否确认删除该订单?");
        waitForToast("订单已删除");
        waitFor(() -> !texts(list).contains("发传单") && texts(list).contains("搬家"));
    }

    @Test
    public void comingBackWithRefreshSetReloads() throws Exception {
        server.addJob(7, "2026-12-16", "搬家", 1);
        open(7, "搬家");
        server.addJob(7, "2026-12-17", "发传单", 1);
        PersonalMainActivity.isReceiveRefresh = true;
        controller.pause().resume();
        waitFor(() -> texts(list).contains("发传单"));
        assertFalse(PersonalMainActivity.isReceiveRefresh);
    }

    @Test
    public void emptyAndFailedListsAndRefusedActions() throws Exception {
        open(9, "暂无数据");
        int port = server.port();
        server.stop();
        open(7, "加载失败");
        server = startServer(port);
        server.addJob(7, "2026-12-16", "搬家", 0);
        server.addJob(7, "2026-12-17", "发传单", 3);
        logIn(7);
        click(activity.findViewById(R.id.emptyView), "重新加载");
        waitFor(() -> texts(list).contains("搬家"));
        UserUtil.putStringSP(activity, "Token", "expired");
        confirm("取消抢单", "是否确认取消抢单?");
        waitForToast("该订单不能取消抢单");
        confirm("删除订单", "是否确认删除该订单?");
        waitForToast("该订单不能删除");
        assertTrue(texts(list).containsAll(Arrays.asList("取消抢单", "删除订单")));
    }
}
