/*
 * Lists articles in a vertical recycler with an XRefreshView pull header and load-more paging of
 * pageSize items per page. The presenter is created in loadData; the pull and load-more listeners
 * call it, so loadData must run before either one fires. A pull sets refreshing so that the next
 * result replaces articles, while load-more results are appended to it.
 */
package com.garralia.webview.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.garralia.webview.R;
import com.garralia.webview.adapter.ArticleListAdapter;
import com.garralia.webview.model.ArticleListBean;
import com.garralia.webview.presenter.ArticleListLoader;
import com.garralia.webview.presenter.ArticleListPresenter;
import com.garralia.webview.view.callback.ArticleListCallback;
import com.garralia.webview.widget.CustomGifHeader;
import com.garralia.webview.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GoodsFragment extends BaseFragment implements ArticleListCallback {


    private ArticleListLoader presenter;
    private XRefreshView refreshView;
    List<ArticleListBean.ListBean> articles;
    private ArticleListAdapter adapter;
    private List<String> titles;
    /**
     * Set by a pull refresh so that onArticleList clears the list before adding the result.
     * Load-more is ignored while it is set.
     */
    private boolean refreshing;
    private LoadMoreRecyclerView recyclerView;
    private int page = 1;
    private int pageSize = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goodgoods;
    }

    @Override
    protected int getContentId() {
        return R.id.layRefresh;
    }

    @Override
    protected void initViews(View view) {
        articles = new ArrayList<>();
        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.rv_mRecyclerView);
        refreshView = (XRefreshView) view.findViewById(R.id.xrefreshview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ArticleListAdapter(getActivity(), null);
        recyclerView.setAdapter(adapter);

        refreshView.setCustomHeaderView(new CustomGifHeader(getContext()));
        refreshView.setPinnedTime(1000);
        refreshView.setMoveForHorizontal(false);

        refreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onRefresh(boolean isPullDown) {
                // Restarts at page 1. The recycler is reset after the request has been sent.
                page = 1;
                refreshing = true;
                presenter.loadArticleList(page, pageSize);
                recyclerView.reset();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
            }

            @Override
            public void onRelease(float moveFractionX) {
            }

            @Override
            public void onHeaderMove(double moveFractionY, int dy) {
            }
        });

        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                onInit();
            }
        });

    }

    @Override
    protected void loadData() {
        // The first request asks for page 1 without clearing articles or the refreshing flag.
        presenter = new ArticleListPresenter(this);
        presenter.loadArticleList(1, pageSize);
    }

    @Override
    protected boolean usesNetworkLayout() {
        return true;
    }

    @Override
    public void onArticleList(ArticleListBean bean) {
        refreshView.stopRefresh();
        List<ArticleListBean.ListBean> list = bean.getList();
        // The same articles list is handed to the adapter on every result, then the adapter is
        // told to redraw it all.
        if (refreshing) {
            articles.clear();
            articles.addAll(list);
            refreshing = false;
        } else {
            articles.addAll(list);
        }
        adapter.setArticles(articles);
        adapter.notifyDataSetChanged();
        // An empty result, such as a page past the end, passes true to onComplete; any other size
        // passes false.
        if (list.size() == 0) {
            recyclerView.onComplete(true);
        } else {
            recyclerView.onComplete(false);
        }
    }


    /**
     * Advances the page and clears refreshing before the request, so the response is appended.
     * Does nothing while a pull-down refresh is still pending.
     */
    public void onInit() {
        if (refreshing) {
            return;
        }
        page += 1;
        refreshing = false;
        presenter.loadArticleList(page, pageSize);
    }

}
