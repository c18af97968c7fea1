/*
 * Shows one article followed by related goods in a single RecyclerView. Row 0 is a WebView
 * rendering the article as a locally built HTML page, row 1 is a title, then come one row per
 * goods item and a closing footer. Until the WebView reports its page finished, only the article
 * row is counted; onPageFinished then flips pageLoaded and inserts the remaining rows beneath the
 * rendered text. setArticle and setGoods only store data and do not notify the adapter, and clicks
 * on goods rows are forwarded by goods id to the registered OnItemClickListener.
 */
package com.garralia.webview.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.model.ArticleListBean;
import com.garralia.webview.model.DhsGoodsBean;
import com.garralia.webview.util.ImageLoader2;
import com.garralia.webview.widget.LoadMoreRecyclerView;

import java.util.List;

public class ArticleDetailAdapter extends RecyclerView.Adapter {

    /**
     * View type codes. They are compared only in getItemViewType and onCreateViewHolder, so their
     * values need only be distinct.
     */
    private static final int TYPE_ARTICLE = 250;
    private static final int TYPE_TITLE = 251;
    private static final int TYPE_GOODS = 252;
    private static final int TYPE_FOOTER = 253;

    private ArticleListBean.ListBean article;
    private List<DhsGoodsBean> goods;

    /**
     * False until the article page has finished loading once; getItemCount uses it to hide
     * everything but row 0 until then. Nothing here sets it back to false, so later setArticle
     * calls keep the goods rows counted.
     */
    private boolean pageLoaded;
    LoadMoreRecyclerView recyclerView;

    public ArticleDetailAdapter(LoadMoreRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is full width and as tall as its content, which also applies to the article
        // WebView row.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (viewType == TYPE_ARTICLE) {
            WebView webView = new WebView(parent.getContext());
            webView.setLayoutParams(lp);
            return new ArticleWebViewHolder(webView);
        } else if (viewType == TYPE_GOODS) {
            View view = View.inflate(parent.getContext(), R.layout.item_good_goods, null);
            view.setLayoutParams(lp);
            return new GoodsViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = View.inflate(parent.getContext(), R.layout.item_good_goods_bottom, null);
            view.setLayoutParams(lp);
            return new FooterViewHolder(view);
        } else {
            // The title row (TYPE_TITLE) reuses the plain FooterViewHolder because nothing is
            // bound into it.
            View view = View.inflate(parent.getContext(), R.layout.item_good_goods_title, null);
            view.setLayoutParams(lp);
            return new FooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding follows the same layout as getItemViewType: position 0 is the article, 1 and the
        // last position are static rows with nothing to bind, and every other position maps to
        // goods index position - 2. With 3 goods the count is 6, so positions 2, 3 and 4 show
        // goods 0, 1 and 2, and position 5 is the footer.
        if (position == 0) {
            ArticleWebViewHolder webViewHolder = (ArticleWebViewHolder) holder;
            // Each rebind of row 0 rebuilds and reloads the HTML. The pageLoaded check in
            // onPageFinished keeps those later loads from inserting rows a second time.
            loadArticleHtml(article, webViewHolder.webView);
        } else if (position == 1 || position == getItemCount() - 1) {

        } else {
            GoodsViewHolder vh = (GoodsViewHolder) holder;
            final DhsGoodsBean item = goods.get(position - 2);
            vh.title.setText(item.getFullName());
            vh.price.setText("¥" + item.getPrice());
            // The row's adapter position is kept as the title view's tag.
            vh.title.setTag(position);
            ImageLoader2.loadSized(item.getFirstImg(), vh.image, R.drawable.hot_goods);

            vh.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setItemClickListener must have been called before a goods row can be
                    // clicked. The value passed on is the goods item's own id, not the row
                    // position.
                    itemClickListener.onClick(item.getId());
                }
            });

        }
    }

    public interface OnItemClickListener {
        void onClick(int id);
    }

    OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public int getItemViewType(int position) {
        // The checks run in order, so position 0 is the article even when the count is 1 and 0 is
        // also the last position. With goods present, the last position is the footer.
        return position == 0 ? TYPE_ARTICLE : position == 1 ? TYPE_TITLE : position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_GOODS;
    }

    @Override
    public int getItemCount() {
        // No article gives 0. An article alone, or any article before the page has loaded, gives
        // 1. After loading with n goods (n > 0), the count is 1 + 2 + n, the 2 being the title and
        // footer rows. A null or empty goods list leaves only the article row.
        int count = 0;
        if (pageLoaded) {
            if (this.article != null) {
                count = 1;
                if (this.goods != null && this.goods.size() != 0) {
                    count += 2 + this.goods.size();
                }
            }
        } else {
            if (this.article != null) {
                count = 1;
            }
        }

        return count;
    }

    public void setArticle(ArticleListBean.ListBean article) {
        this.article = article;
    }

    public void setGoods(List<DhsGoodsBean> goods) {
        this.goods = goods;
    }

    private void loadArticleHtml(ArticleListBean.ListBean article, WebView webView) {
        // JavaScript is turned on so the two asset scripts referenced in the page head can run.
        webView.getSettings().setJavaScriptEnabled(true);
        // Image URL, time, title and author go through htmlText so any markup characters in them
        // are escaped. The content field is inserted as raw HTML so its own tags render.
        String html = "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "<head>\n" +
                "    <meta charset=\"utf-8\">\n" +
                "    <meta content=\"yes\" name=\"apple-mobile-web-app-capable\">\n" +
                "    <meta content=\"yes\" name=\"apple-touch-fullscreen\">\n" +
                "    <meta content=\"telephone=no,email=no\" name=\"format-detection\">\n" +
                "    <script src=\"file:///android_asset/flexible.debug.js\"></script>\n" +
                "    <script src=\"file:///android_asset/flexible_css.debug.js\"></script>\n" +
                "    <title>文章页</title>\n" +
                "    <style>\n" +
                "    *{margin:0;padding:0}\n" +
                "    body{font-weight: lighter; font-size: 62.5% !important}\n" +
                "    .hw_tlr{ text-align: right;}\n" +
                "    .hw_wrapper{\n" +
                "      width: 10rem;\n" +
                "      height: 100%;\n" +
                "      margin: auto;\n" +
                "    }\n" +
                "    .hw_art_img{\n" +
                "      width: 100%;\n" +
                "      height: 5.13333334rem;\n" +
                "    }\n" +
                "    .hw_content{ padding: 0px .533rem; margin: auto}\n" +
                "    .hw_art_img img{ width: 100%}\n" +
                "    .hw_art_time{ font-size: .26667rem; color: #969696; line-height:150%; padding: .2667rem 0 .453rem 0}\n" +
                "    .hw_art_title{ font-size: .587rem; color: #434742; font-weight: normal; line-height: 150%; }\n" +
                "    .hw_art_information{ border-bottom:1px solid #E4E6E3; padding-bottom: .587rem; margin-bottom: 0.587rem }\n" +
                "    .hw_art_author{font-size: .373rem; color: #969696; padding-top: .72rem}\n" +
                "    #hw_content {font-size: .427rem; } \n" +
                "    #hw_content p{ line-height: 150%;text-align: justify;}\n" +
                "    #hw_content img{ width: 100%; padding: 0.587rem 0}\n" +
                "\n" +
                "\n" +
                "    </style>\n" +
                "</head>\n" +
                "<body>\n" +
                "<div class=\"hw_wrapper\">\n" +
                "    <div class=\"hw_art_img\">\n" +
                "        <img src=\"" + htmlText(article.getImageMap()) + "\" alt=\"\">\n" +
                "    </div>\n" +
                "    <div class=\"hw_content\">\n" +
                "        <p class=\"hw_art_time hw_tlr\">" + htmlText(article.getAddTimeStr()) + "</p>\n" +
                "        <div class=\"hw_art_information\">\n" +
                "            <h1 class=\"hw_art_title\">" + htmlText(article.getTitle()) + "</h1>\n" +
                "           <p class=\"hw_art_author\">作者：<label>" + htmlText(article.getAuthor()) + "</label></p>\n" +
                "        </div>\n" +
                "        <div id=\"hw_content\">" + article.getContent() + " </div>\n" +
                "    </div>\n" +
                "</body>\n" +
                "</html>";
        webView.setWebViewClient(new WebViewClient() {
                                     @Override
                                     public void onPageFinished(WebView view, String url) {
                                         // the goods rows, their title and the footer come in under the page once
                                         if (!pageLoaded) {
                                             pageLoaded = true;
                                             // Inserts positions 1 through getItemCount() - 1, now
                                             // counted with pageLoaded true. With no goods, this
                                             // is a range of 0 rows and nothing visible changes.
                                             notifyItemRangeInserted(1, getItemCount() - 1);
                                         }
                                         super.onPageFinished(view, url);
                                     }

                                     @Override
                                     public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                         super.onPageStarted(view, url, favicon);

                                     }
                                 }
        );
        webView.loadDataWithBaseURL("file:///android_asset", html, "text/html", "utf-8", null);

    }

    /**
     * String.valueOf turns null into the text "null", so a missing field shows as that word. Any
     * other value is converted with toString and then HTML-escaped.
     */
    private static String htmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Looks up the goods row's views once per inflated row; the container is the area that
     * receives the click listener in onBindViewHolder.
     */
    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView desc;
        TextView price;
        ImageView image;
        RelativeLayout container;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            desc = (TextView) itemView.findViewById(R.id.tv_desc);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            image = (ImageView) itemView.findViewById(R.id.image_goods);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_item);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class ArticleWebViewHolder extends RecyclerView.ViewHolder {
        WebView webView;

        public ArticleWebViewHolder(View itemView) {
            super(itemView);
            // The row view is itself the WebView, so it is cast rather than looked up by id.
            webView = (WebView) itemView;
        }
    }
}
