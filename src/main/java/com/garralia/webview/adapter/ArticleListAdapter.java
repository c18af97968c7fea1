/*
 * Lists articles in a RecyclerView, one row each with a rounded image, the title and the browse
 * count. onCreateViewHolder and onBindViewHolder delegate to the public createArticleHolder and
 * bindArticle. Tapping a row passes the article's id to ActivityNavigator.openGoodsDetailById.
 */
package com.garralia.webview.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.model.ArticleListBean;
import com.garralia.webview.util.ImageLoader2;

import java.util.List;

public class ArticleListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ArticleListBean.ListBean> articles;

    public ArticleListAdapter(Context context, List<ArticleListBean.ListBean> articles) {
        this.context = context;
        this.articles = articles;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindArticle((ArticleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createArticleHolder(parent, viewType);
    }

    public class ArticleViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView number;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.tv_detail);
            number = (TextView) itemView.findViewById(R.id.tv_number);
        }
    }

    public ArticleViewHolder createArticleHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params and leaves adding it to the RecyclerView.
        return new ArticleViewHolder(LayoutInflater.from(context).inflate(R.layout.artle_item, parent, false));
    }


    public void bindArticle(ArticleViewHolder holder, int position) {
        final ArticleListBean.ListBean article = articles.get(position);
        String imageUrl = article.getImageMap();
        // Corner radius in pixels, read from the space_6 dimension and truncated to an int.
        int radius = (int) holder.title.getContext().getResources().getDimension(R.dimen.space_6);
        ImageLoader2.loadRoundedSized(imageUrl, holder.image, radius, 0,  R.drawable.good_placeholder);
        holder.title.setText(article.getTitle());
        holder.number.setText(article.getBrowseNum());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation needs an Activity, so when the adapter was built with any other
                // Context the tap does nothing.
                if (context instanceof Activity) {
                    ActivityNavigator.getInstance().openGoodsDetailById((Activity) context, article.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return articles != null ? articles.size() : 0;
    }

    public void setArticles(List<ArticleListBean.ListBean> articles) {
        // Only swaps the list; the caller has to notify the adapter for the rows to change.
        this.articles = articles;
    }
}
