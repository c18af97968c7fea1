/*
 * Shows the cart goods passed in the launching intent as a vertical list, puts their summed
 * quantity in the title bar, and opens a product's detail screen when a row is tapped. The list is
 * read once from the "list" extra and handed straight to the adapter, so nothing is fetched from
 * the network here.
 */
package com.garralia.webview.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garralia.webview.R;
import com.garralia.webview.adapter.CartGoodsListAdapter;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.model.ShopCartModel;

import java.util.List;

public class GoodsOrderListActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private List<ShopCartModel.CartGoodsList> goodsList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goodslist;
    }

    @Override
    protected void initViews() {

        recyclerView=(RecyclerView)findViewById(R.id.recycleView_goodslist);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Precondition: the launching screen must put a non-null serializable list of cart goods
        // under "list", because the loop below calls size() on it.
        goodsList=(List)getIntent().getSerializableExtra("list");

        // total quantity over all goods, shown in the title bar
        int total=0;
        // Example: three goods with counts 2, 1 and 3 give a total of 6, shown as "共6件" on the
        // right of the title bar.
        for (int i1 = 0; i1 < goodsList.size(); i1++) {
            total+=goodsList.get(i1).getCount();
        }


        setTitleBar(R.drawable.ic_back,"商品清单",("共"+total+"件"));


        CartGoodsListAdapter adapter=new CartGoodsListAdapter(goodsList,getApplicationContext());
        recyclerView.setAdapter(adapter);


        adapter.setOnItemClickListener(new CartGoodsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String gId) {
                // The adapter reports the tapped item's goods id, and the literal 2 is passed
                // as-is to the navigator as its third argument.
                ActivityNavigator.getInstance().openProductDetail(GoodsOrderListActivity.this, gId, 2);
            }
        });
    }



    @Override
    protected void loadData() {
    }
}
