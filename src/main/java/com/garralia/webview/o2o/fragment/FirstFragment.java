/*
 * Supplies a layout for a fragment whose view setup and data loading are both empty, so it only
 * shows that layout.
 */
package com.garralia.webview.o2o.fragment;

import android.view.View;

import com.garralia.webview.R;
import com.garralia.webview.fragment.BaseFragment;

public class FirstFragment extends BaseFragment {


    @Override
    protected int getLayoutId() {
        return R.layout.fragement_first;
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void loadData() {

    }
}
