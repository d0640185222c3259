package com.quaranor.jobswork.Uitls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quaranor.jobswork.UI.personal.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {

    @Test
    public void sharesTheInviteLinkOfTheStoredShareKey() {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        UserUtil.putStringSP(activity, "ShareKey", "k42");
        ShareUtils.showShare(activity, null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("131万在线雇员等你来聘，招工就用零活多多！\n还有19万人在线等待接单，BOSS们快快发单吧！\nhttp://api.jobs-app.example/invite/company?sharekey=k42",
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        ShareUtils.showShare(activity, "QQ");
        assertEquals("分享到QQ", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TITLE));
    }
}
