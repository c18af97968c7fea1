/*
 * Shows the user's saved addresses so one can be picked for an order. The address list is
 * requested by user id and comes back as an ADDRESS_LIST_* event tagged with this screen. The list
 * fills AddressAdapter4, which is seeded with the address passed in under "mModel". Picking a row
 * posts the chosen item on EventBus as an ADDRESS_SELECT ClickEvent and closes the screen. The
 * "other address" entry opens a separate screen instead.
 */
package com.garralia.webview.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.adapter.AddressAdapter4;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.AddressModel;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.net.AddressListEngine;
import com.garralia.webview.util.FontManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChooseOrderAddressActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    public final static String ADDRESS_MODEL_KEY = "KEY_CHOOSE_ADDRESS_MODEL";
    private int selectedPosition;
    /**
     * Static, so it is shared by every instance of this screen; onDestroy resets it to null.
     */
    public static List<ItemModel> cachedItems = null;
    private ImageView cancelIcon;

    private AddressAdapter4 addressAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_address;
    }

    @Override
    protected void initViews() {
        TextView textView = (TextView) findViewById(R.id.tv_choose_address);
        textView.setTypeface(FontManager.getTypeface(this));
        textView.setOnClickListener(this);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // The request starts before the adapter is built, so addressAdapter must be assigned
        // before the ADDRESS_LIST_SUCCESS event is handled on the main thread.
        loadData();

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        addressAdapter = new AddressAdapter4(this);
        // May be null when the caller passes no current address; it is handed to the adapter as it
        // is.
        AddressModel selectAddress = (AddressModel) getIntent().getSerializableExtra("mModel");
        addressAdapter.setSelectedAddress(selectAddress);
        recyclerView.setAdapter(addressAdapter);
        addressAdapter.setOnItemClickListener(new AddressAdapter4.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item) {
                // The selection reaches the caller only through EventBus, with no view attached
                // and the picked item as the data.
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.ADDRESS_SELECT, null, item));
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
        AddressListEngine addressListEngine = new AddressListEngine(getTag());
        addressListEngine.setUserId(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()));
        addressListEngine.execute();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes touches no view handled and skips Activity's default handling, which can finish
        // a window touched outside its bounds.
        return true;
    }

    @Override
    public void onEventMainThread(ClickEvent event) {
        switch (event.type) {
        }
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        if (!event.message.equals(getTag())) {
            return;
        }
        switch (event.type) {
            case ADDRESS_LIST_SUCCESS://获取地址成功
                // The data must be an ArrayList of AddressModel, or the cast fails.
                addressAdapter.setAddresses((ArrayList<AddressModel>) event.data);
                break;
            case ADDRESS_LIST_FAILURE:
                showToast(event.data.toString());
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_choose_address:
                // This screen finishes as soon as the other-address screen is opened, so it is not
                // on the back stack.
                ActivityNavigator.getInstance().openOtherAddress(view.getContext());
                finish();
                break;
            case R.id.iv_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        cachedItems = null;
        super.onDestroy();
    }
}
