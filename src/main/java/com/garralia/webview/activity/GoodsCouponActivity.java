package com.garralia.webview.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garralia.webview.R;
import com.garralia.webview.adapter.CartCouponAdapter;
import com.garralia.webview.adapter.GoodsCouponAdapter;
import com.garralia.webview.adapter.ReceiveCouponEngine;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.CouponModel;
import com.garralia.webview.model.UserModel;
import com.garralia.webview.net.ShopCartCouponEngine;

/**
 * 领取优惠券: the coupons of the goods in "ids" (one goods id from the goods detail, type "0", or a
 * shop's comma-joined goods ids from the cart, type "1"). A tap on a coupon to claim claims it;
 * the coupons the user already has are listed below.
 */
public class GoodsCouponActivity extends BaseActivity {

    private ListView couponList;
    private ListView userCouponList;
    /**
     * 商品id,多个以逗号分隔
     */
    private String ids;
    /**
     * "0" 商品详情, "1" 购物车
     */
    private String type;
    private CouponModel couponModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_coupon;
    }

    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back, "领取优惠券");
        ids = getIntent().getStringExtra("ids");
        type = getIntent().getStringExtra("type");
        couponList = (ListView) findViewById(R.id.lvCoupon);
        userCouponList = (ListView) findViewById(R.id.lvUserCoupon);
        couponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The navigator opens this screen only for a logged-in user.
                UserModel user = UserManager.getInstance().getUser();
                ReceiveCouponEngine engine = new ReceiveCouponEngine(getTag());
                engine.setCouponParams(user.getDhsUserId() + "", user.getMemeberId() + "",
                        couponModel.couponDatas.get(position).getId());
                engine.execute();
            }
        });
    }

    @Override
    protected void loadData() {
        ShopCartCouponEngine engine = new ShopCartCouponEngine(getTag());
        engine.addCouponParams(UserManager.getInstance().getUser().getDhsUserId() + "", ids, "", type);
        engine.execute();
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        super.onEventMainThread(event);
        if (event.message.equals(getTag())) {
            switch (event.type) {
                case SHOPCARTCOUPON_SUCCESS:
                    couponModel = (CouponModel) event.data;
                    // Either list stays null when the reply has none of its coupons; that list is
                    // then emptied.
                    couponList.setAdapter(couponModel.couponDatas == null ? null
                            : new CartCouponAdapter(couponModel.couponDatas, this));
                    userCouponList.setAdapter(couponModel.couponDataUsers == null ? null
                            : new GoodsCouponAdapter(couponModel.couponDataUsers, this));
                    break;
                case SHOPCARTCOUPON_FAILURE:
                    showToast(event.data.toString());
                    break;
                case RECEICE_SUCCESS:
                    showToast("领取成功");
                    // Reloads so the claimed coupon shows among the user's coupons.
                    loadData();
                    break;
                case RECEICE_FAILURE:
                    showToast("不能领取");
                    break;
            }
        }
    }
}
