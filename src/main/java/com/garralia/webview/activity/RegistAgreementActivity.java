/*
 * Shows the registration agreement layout under a title bar with a back icon. No data is loaded,
 * and initAgreementViews has an empty body.
 */
package com.garralia.webview.activity;

import com.garralia.webview.R;

public class RegistAgreementActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist_agreement;
    }

    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back,getResources().getString(R.string.registration_protocol));

        initAgreementViews();
    }

    @Override
    protected void loadData() {

    }

    private void initAgreementViews(){
    }
}
