/*
 * Shows the payment-finished screen: it reads the amount, order id and pay type from the intent,
 * posts FINISHPAY, and builds one list of rows for a single adapter. The header row with the
 * amount and a title row are queued first. A recommended-goods request later adds a product
 * section, and the adapter receives the whole row list only when a matching data event arrives.
 */
package com.garralia.webview.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.garralia.webview.R;
import com.garralia.webview.adapter.PayFinishAdapter;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.net.UserGoodsListEngine;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PayFinishActivity extends BaseActivity {

    /**
     * Rows for the adapter in display order: header, title row, then one product section per
     * success reply.
     */
    private List<ItemModel> items = new ArrayList<ItemModel>();
    private RecyclerView recyclerView;


    private String money;
    private String orderId = "";
    private String payType = "";
    private PayFinishAdapter goodsAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_finish;
    }


    @Override
    protected void initViews() {
    	// The extras fill the header, the adapter and its order mode; an absent extra gives null,
    	// replacing the empty defaults.
    	money = getIntent().getStringExtra("money");
        orderId = getIntent().getStringExtra("orderId");
        payType = getIntent().getStringExtra("type");
        Log.e("PayFinish",orderId);
        setTitleBar(R.drawable.ic_back, getResources().getString(R.string.payment_finish));
        setupViews();
    }

    @Override
    protected void loadData() {
        // init product list
        UserGoodsListEngine engine = new UserGoodsListEngine(getTag(),
                "http://www.shop.example/mall//interface/goods/do/recomGoods.jsp");
        // The request carries this screen's tag, which the DataEvent handler below matches.
        engine.addParams("", "", "8");
        engine.execute();
    }

    private void setupViews() {
        // Announces FINISHPAY to other subscribers once the views are being set up.
        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.FINISHPAY, null, null));
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        goodsAdapter = new PayFinishAdapter(this,orderId);
        recyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setOrderMode(payType);
        // The header and title rows are only queued in items; the adapter receives them at the
        // first matching DataEvent.
        ItemModel itemModel1 = new ItemModel(ItemModel.PAY_FINISH_HEAD, money);
        items.add(itemModel1);
        ItemModel itemModel3 = new ItemModel(ItemModel.PAGE_TITLE_MORE, "");
        items.add(itemModel3);
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        super.onEventMainThread(event);
        // hideLoading runs for every data event, before the tag check.
        hideLoading();
        if (event.message.equals(getTag())) {
            switch (event.type) {
                case PRODUCT_SUCCESS:
                    List productList = (List) event.data;
                    ItemModel itemModel = new ItemModel(ItemModel.PAGE_NEW_PRODUCT, productList);
                    // Each success appends another product section to the same list.
                    items.add(itemModel);
                    break;
                case PRODUCT_FAILURE:
                    showToast(event.data.toString());
                    break;
            }
            // The full list is handed over after either outcome, so a failure still shows the
            // header and title rows.
            goodsAdapter.setItems(items);
        }
    }
}
