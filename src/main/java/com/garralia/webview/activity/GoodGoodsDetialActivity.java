/*
 * Shows an article together with its goods. initViews finds the article id, loadData asks
 * ArticleDetailPresenter for the detail, and onArticleDetail hands the article and goods list to
 * the adapter and refreshes the whole list. The activity itself is the presenter's callback, so
 * the result returns through onArticleDetail.
 */
package com.garralia.webview.activity;

import android.support.v7.widget.LinearLayoutManager;

import com.garralia.webview.R;
import com.garralia.webview.adapter.ArticleDetailAdapter;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.model.ArticleDetailBean;
import com.garralia.webview.model.ArticleListBean;
import com.garralia.webview.presenter.ArticleDetailLoader;
import com.garralia.webview.presenter.ArticleDetailPresenter;
import com.garralia.webview.view.callback.ArticleDetailCallback;
import com.garralia.webview.widget.LoadMoreRecyclerView;

/**
 * 好物详情: an article's page followed by its goods. The article comes as "id" or as the
 * article itself under "content"; a goods tap opens that goods' detail.
 */
public class GoodGoodsDetialActivity extends BaseActivity implements ArticleDetailCallback {

    private LoadMoreRecyclerView recyclerView;
    private ArticleDetailAdapter adapter;
    private ArticleDetailLoader presenter;
    /**
     * 文章id
     */
    private String articleId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_goods_detail;
    }

    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back, "好物详情");
        articleId = getIntent().getStringExtra("id");
        // Without an "id" extra, the article must arrive as a serializable
        // ArticleListBean.ListBean under "content", and its id is used the same way.
        if (articleId == null) {
            ArticleListBean.ListBean article = (ArticleListBean.ListBean) getIntent().getSerializableExtra("content");
            articleId = article.getId();
        }
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.article_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ArticleDetailAdapter(recyclerView);
        adapter.setItemClickListener(new ArticleDetailAdapter.OnItemClickListener() {
            @Override
            public void onClick(int id) {
                // The adapter reports goods ids as ints, which are turned into strings for the
                // navigator.
                ActivityNavigator.getInstance().openProductDetail(GoodGoodsDetialActivity.this, id + "", 2);
            }
        });
        recyclerView.setAdapter(adapter);
        // Passing this makes the activity the ArticleDetailCallback that receives onArticleDetail.
        presenter = new ArticleDetailPresenter(this);
    }

    @Override
    protected void loadData() {
        // Uses the id resolved in initViews from either extra.
        presenter.loadArticleDetail(articleId);
    }

    @Override
    public void onArticleDetail(ArticleDetailBean articleDetailBean) {
        adapter.setArticle(articleDetailBean.getArticle());
        adapter.setGoods(articleDetailBean.getDhsGoodsList());
        // Both parts are set first and then a single notification redraws the article and the
        // goods together.
        adapter.notifyDataSetChanged();
    }
}
