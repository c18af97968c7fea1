package com.garralia.webview.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.garralia.library.refresh.BaseRefreshLayout;

/**
 * The app's pull-to-refresh layout: HomeHeadView above the content and FooterView below it,
 * unless setRefreshView gives another header.
 */
public class RefreshLayout extends BaseRefreshLayout {

    private FooterView footerView;

    public RefreshLayout(Context context) {
        super(context);
        init();
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setRefreshView(new HomeHeadView());
        setLoadMoreView(footerView = new FooterView());
    }

    /**
     * Ends the refresh or load; pulling up may load again.
     */
    public void finishPull() {
        footerView.setNoMore(false);
        finishPull(true, null, true);
    }

    /**
     * Ends the refresh or load and marks that there is no more to load, so pulling up no longer
     * loads until a later finishPull().
     */
    public void finishPullNoMore() {
        footerView.setNoMore(true);
        finishPull(true, null, false);
    }
}
