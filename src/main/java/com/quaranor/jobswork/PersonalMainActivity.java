/*
 * Personal-side main screen built from its layout; isReceiveRefresh is a static flag shared across
 * the process and is never reset here.
 */
package com.quaranor.jobswork;

import com.quaranor.jobswork.UI.base.BaseActivity;

public class PersonalMainActivity extends BaseActivity {
    public static boolean isReceiveRefresh = false;

    @Override
    protected int bindLayout() {
        return R.layout.activity_personal_main;
    }
}
