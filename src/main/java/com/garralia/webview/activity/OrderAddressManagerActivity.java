package com.garralia.webview.activity;

import com.garralia.webview.R;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.fragment.AddressFragment;

public class OrderAddressManagerActivity extends BaseActivity {
    public OrderAddressManagerActivity() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addressorder;
    }

    @Override
    protected void initViews() {
        this.initFragment();
    }

    @Override
    protected void loadData() {
    }

    private void initFragment() {
        this.setTitleBar(R.drawable.ic_back, "地址选择");
        AddressFragment addressFragment = new AddressFragment();
        this.getSupportFragmentManager().beginTransaction().replace(R.id.fr_order, addressFragment).commit();
    }

    @Override
    public void onEventMainThread(ClickEvent event) {
        switch(event.type) {
            case SAVE_ADDRESS_OF_ORDER:
                this.finish();
            default:
        }
    }
}
