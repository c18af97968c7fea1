package com.garralia.webview.o2o.fragment;

import android.view.View;

import com.garralia.webview.R;
import com.garralia.webview.fragment.BaseFragment;

/**
 * Second page of the home entrance pager. Only supplies a layout; nothing is bound or loaded.
 */
public class ServiceFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_o2o;
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void loadData() {

    }
}
