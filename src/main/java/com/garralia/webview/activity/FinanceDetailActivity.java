/*
 * Shows one insurance order's details, read from the serializable "data" extra, in eight text
 * views with fixed Chinese labels. ButterKnife binds the fields in onCreate through the generated
 * binder, and the back view closes the screen.
 */
package com.garralia.webview.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garralia.webview.R;
import com.garralia.webview.autolayout.AutoRelativeLayout;
import com.garralia.webview.model.InsuranceOrderListBean;

public class FinanceDetailActivity extends BaseActivity {
    @Bind(R.id.back)
    AutoRelativeLayout mBack;
    @Bind(R.id.rl_head)
    AutoRelativeLayout mRlHead;
    @Bind(R.id.text1)
    TextView mText1;
    @Bind(R.id.text2)
    TextView mText2;
    @Bind(R.id.text3)
    TextView mText3;
    @Bind(R.id.text4)
    TextView mText4;
    @Bind(R.id.text5)
    TextView mText5;
    @Bind(R.id.text6)
    TextView mText6;
    @Bind(R.id.text7)
    TextView mText7;
    @Bind(R.id.text8)
    TextView mText8;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finance_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after super.onCreate, so the fields are null until this line runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        // The extra must be an InsuranceOrderListBean.ListBean. The six labelled lines show the
        // order id, product name, application time, number of policies, and start and end dates.
        InsuranceOrderListBean.ListBean listBean = (InsuranceOrderListBean.ListBean) getIntent().getSerializableExtra("data");
        mText1.setText("订单编号：" + listBean.getOrderId());
        mText2.setText("产品名称：" + listBean.getProductName());
        mText3.setText("投保时间：" + listBean.getAppTm());
        mText4.setText("投保份数：" + listBean.getApplyNum());
        mText5.setText("生效时间：" + listBean.getInsBeginDate());
        mText6.setText("结束时间：" + listBean.getInsEndDate());
        // The two amounts are shown after a yuan sign with no formatting of their own.
        mText7.setText("￥ " + listBean.getTotalAmount() + "");
        mText8.setText("￥ " + listBean.getTotalPremium() + "");
    }

    @Override
    protected void loadData() {

    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
