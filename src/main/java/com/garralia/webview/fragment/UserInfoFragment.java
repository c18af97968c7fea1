/*
 * Personal-center page built as a two-column grid of ItemModel sections. loadData starts a new
 * section list with the user header, requests user info, and requests the banner and recommended
 * goods. Each reply with this fragment's cache key appends sections to that list and hands the
 * whole list to the adapter again, so section order follows the order the replies arrive in. User
 * info alone is fetched again on resume and when the fragment is shown again, while a CheckedEvent
 * reloads everything.
 */
package com.garralia.webview.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garralia.webview.R;
import com.garralia.webview.adapter.HomeAdapter3;
import com.garralia.webview.event.CheckedEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.model.UserInfoModel;
import com.garralia.webview.model.UserModel;
import com.garralia.webview.net.BannerEngine;
import com.garralia.webview.net.UserGoodsListEngine;
import com.garralia.webview.net.UserInfoEngine;

import java.util.ArrayList;
import java.util.List;

public class UserInfoFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private HomeAdapter3 adapter;
    /**
     * Section list rebuilt by each loadData call and extended by the event handler.
     */
    private List<ItemModel> items;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_userinfo;
    }

    @Override
    protected void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // onInit must run before loadData, because the logged-out branch of loadData uses the
        // adapter it creates.
        onInit();
    }

    private void onInit() {
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                // The five listed section types fill both columns, and any other type takes one
                // column.
                switch (type) {
                    case ItemModel.PAGE_NEW_PRODUCT:
                        return 2;
                    case ItemModel.PAGE_SMALL_BANNER:
                        return 2;
                    case ItemModel.PERSONAL_USER:
                        return 2;
                    case ItemModel.PERSONAL_SHOUTCUT:
                        return 2;
                    case ItemModel.PERSONAL_LINE:
                        return 2;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter = new HomeAdapter3());
    }

    @Override
    protected void loadData() {
        UserModel userModel = UserManager.getInstance().getUser();
        if (userModel != null) {
            UserInfoEngine engine = new UserInfoEngine(getCacheKey());
            engine.setParams("" + userModel.getDhsUserId(), "" + userModel.getMemeberId());
            engine.execute();
        } else {
            // With no user, an empty model is given to the adapter and no user-info request is
            // sent.
            UserInfoModel infoModel = new UserInfoModel();
            adapter.setUserInfo(infoModel);
        }

        // A new list per call makes a reload start again from the header instead of adding to the
        // old sections.
        items = new ArrayList<>();
        ItemModel itemModel;
        itemModel = new ItemModel(ItemModel.PERSONAL_USER, null);
        items.add(itemModel);
        BannerEngine engine = new BannerEngine(getCacheKey(), BannerEngine.TYPE_THIRD);
        engine.execute();
        UserGoodsListEngine userGoodsListEngine = new UserGoodsListEngine(getCacheKey(),
                "http://shop.example/shop//interface/goods/do/recomGoods.jsp");
        userGoodsListEngine.addParams("", "1", "6");
        userGoodsListEngine.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume only refreshes user info; the section list is not rebuilt.
        if (UserManager.getInstance().isLoggedIn()) {
            UserInfoEngine engine = new UserInfoEngine(getCacheKey());
            engine.setParams("" + UserManager.getInstance().getUser().getDhsUserId(), "" + UserManager.getInstance().getUser().getMemeberId());
            engine.execute();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only runs when the fragment becomes visible, and only with a logged-in user.
        if (!hidden && UserManager.getInstance().isLoggedIn()) {
            UserInfoEngine engine = new UserInfoEngine(getCacheKey());
            engine.setParams("" + UserManager.getInstance().getUser().getDhsUserId(), "" + UserManager.getInstance().getUser().getMemeberId());
            engine.execute();
        }
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        if (!event.message.equals(getCacheKey())) {
            return;
        }
        ItemModel itemModel;
        switch (event.type) {
            case PRODUCT_SUCCESS:
                List results = (List) event.data;
                // The whole product list becomes one full-width section.
                itemModel = new ItemModel(ItemModel.PAGE_NEW_PRODUCT, results);
                items.add(itemModel);
                break;
            case PRODUCT_FAILURE:
                showToast(event.data.toString());
                break;
            case GET_BANNER_SUCCESS:
                // The banner section is added only for non-null data, but the shortcut and line
                // sections are added on every success; null data therefore adds just those two.
                if (event.data != null) {
                    List bannerUrls = (List) event.data;
                    itemModel = new ItemModel(ItemModel.PAGE_SMALL_BANNER, bannerUrls);
                    items.add(itemModel);
                }
                itemModel = new ItemModel(ItemModel.PERSONAL_SHOUTCUT, null);
                items.add(itemModel);
                itemModel = new ItemModel(ItemModel.PERSONAL_LINE, null);
                items.add(itemModel);
                break;
            // A failed banner request adds no sections, so the shortcut and line rows are missing
            // too.
            case GET_BANNER_FAILURE:
                showToast(event.data.toString());
                break;
            case USERINFO_SUCCESS:
                if (event.data instanceof UserInfoModel)
                    adapter.setUserInfo(((UserInfoModel) event.data));
                break;
        }
        // The adapter gets the list after every matching event, including failures and user info.
        adapter.setItems(items);
    }

    @Override
    public void onEventMainThread(CheckedEvent event) {
        // Any CheckedEvent rebuilds the page through loadData.
        loadData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
}
