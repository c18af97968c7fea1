/*
 * Fills a list view with cart goods, and each row shows the item's picture, name, spec, price and
 * count. getView reuses a recycled row when one is given, finding its child views through a cached
 * holder stored as the row's tag. It then loads the image with Glide and writes the text fields.
 * The list passed to the constructor is kept by reference, so the caller's later edits show when
 * rows are next drawn.
 */
package com.garralia.webview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.model.ShopCartModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class CartGoodsAdapter extends BaseAdapter {
    private List<ShopCartModel.CartGoodsList> goods;
    private Context context;

    public CartGoodsAdapter(List<ShopCartModel.CartGoodsList> goods, Context context) {
        this.goods = goods;
        this.context = context;
    }

    @Override
    public int getCount() {
        // goods must not be null, because the count is read straight from the list on each call.
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is its position, so an id follows the position and not the item when the
        // order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolderCache holder = null;
        // A null convertView means there is no row to recycle. In that case a new row is inflated,
        // its views are looked up once and stored in the tag. Otherwise the tag returns them
        // without another lookup.
        if (convertView == null) {
            holder = new GoodsViewHolderCache();
            // Inflating with a null parent means the item root's layout attributes are not
            // resolved against a parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goodlist, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.ivgoodslist);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvgoodsName);
            holder.specView = (TextView) convertView.findViewById(R.id.tvgoodslisttype);
            holder.priceView = (TextView) convertView.findViewById(R.id.tvgoodslistprice);
            holder.countView = (TextView) convertView.findViewById(R.id.tvgoodlistNum);
            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolderCache) convertView.getTag();
        }
        Glide.with(context)
                .load(goods.get(position).getGoodsImg())
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.imageView);
        holder.nameView.setText(goods.get(position).getGoodsName());
        holder.specView.setText(goods.get(position).getGoodsSpec());
        holder.priceView.setText("\u00a5" + goods.get(position).getPrice());
        holder.countView.setText("共" + goods.get(position).getCount() + "件");
        return convertView;
    }

    class GoodsViewHolderCache {
        private ImageView imageView;
        private TextView nameView;
        private TextView specView;
        private TextView priceView;
        private TextView countView;
    }
}
