/*
 * Company-side main screen built from its layout; isGetApplylist is a static flag shared across
 * the process and is never reset here.
 */
package com.quaranor.jobswork;

import com.quaranor.jobswork.UI.base.BaseActivity;

public class CompanyMainActivity extends BaseActivity {
    public static boolean isGetApplylist = false;

    @Override
    protected int bindLayout() {
        return R.layout.activity_company_main;
    }
}
