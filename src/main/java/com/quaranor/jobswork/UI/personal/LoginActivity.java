/*
 * Login screen: supplies only its layout to BaseActivity and overrides none of the init hooks.
 */
package com.quaranor.jobswork.UI.personal;

import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;

public class LoginActivity extends BaseActivity {

    @Override
    protected int bindLayout() {
        return R.layout.activity_login;
    }
}
