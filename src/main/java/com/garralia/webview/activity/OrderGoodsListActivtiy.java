/*
 * Lists the cart goods handed over in the intent extra "goodslist" through a CartGoodsAdapter;
 * nothing is fetched, since loadData does nothing.
 */
package com.garralia.webview.activity;

import android.widget.ListView;

import com.garralia.webview.R;
import com.garralia.webview.adapter.CartGoodsAdapter;
import com.garralia.webview.model.ShopCartModel;

import java.util.List;

public class OrderGoodsListActivtiy extends BaseActivity {

    private List<ShopCartModel.CartGoodsList> goodsList;
    private CartGoodsAdapter adapter;
    private ListView listView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goodslistorder;
    }

    @Override
    protected void initViews() {

        listView = (ListView) findViewById(R.id.ordergoodslist);

        // The extra is cast unchecked to a list of cart goods, and the adapter receives the
        // application context rather than the activity.
        goodsList = (List<ShopCartModel.CartGoodsList>) getIntent().getSerializableExtra("goodslist");
        adapter  = new CartGoodsAdapter(goodsList,getApplicationContext());

        listView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {

    }
}
