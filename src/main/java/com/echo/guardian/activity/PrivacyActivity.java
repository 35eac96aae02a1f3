/*
 * Shows a web page in an embedded FragmentWebview, taking the address from the intent's url extra.
 */
package com.echo.guardian.activity;

import com.echo.guardian.R;
import com.echo.guardian.base.BaseActivity;
import com.echo.guardian.fragment.global.FragmentWebview;

public class PrivacyActivity extends BaseActivity {

    private String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    public void initData() {
        // Null when the caller sent no url extra; the value is passed on unchanged.
        url = getIntent().getStringExtra("url");
        loadRootFragment(R.id.fl_container, FragmentWebview.newInstance(url));
    }
}
