/*
 * Hosts the login flow by placing a FragmentLogin as the root fragment in fl_container when
 * initData runs.
 */
package com.echo.guardian.activity;

import com.echo.guardian.R;
import com.echo.guardian.base.BaseActivity;
import com.echo.guardian.fragment.login.FragmentLogin;

public class LoginActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {
        loadRootFragment(R.id.fl_container, new FragmentLogin());
    }
}
