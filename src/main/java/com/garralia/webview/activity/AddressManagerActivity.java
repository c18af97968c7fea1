/*
 * Shows the signed-in user's saved addresses and handles deleting one, making one the default, and
 * opening the add-address screen. Requests go through AddressListEngine, DeleteAddressEngine and
 * SetDefaultAddressEngine with this activity's tag and UserManager's current user id. Their
 * replies arrive as DataEvents filtered by that tag. The list is requested in loadData with a
 * loading indicator and again on every onResume, so it is refreshed whenever the screen returns to
 * the front. Delete and default requests start from ClickEvents carrying the address id.
 */
package com.garralia.webview.activity;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garralia.webview.R;
import com.garralia.webview.adapter.AddressAdapter3;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.util.ThrottledClickListener;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.net.SetDefaultAddressEngine;
import com.garralia.webview.net.DeleteAddressEngine;
import com.garralia.webview.net.AddressListEngine;

import java.util.ArrayList;

/**
 * 地址管理
 */
public class AddressManagerActivity extends BaseActivity {



    private RecyclerView recyclerView;

    private AddressAdapter3 adapter;

    private RelativeLayout mRelativeLayout;

    /**
     * Row of the most recent delete request; the success reply removes that row, so only one
     * pending delete is tracked at a time.
     */
    private int deletePosition;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_manager;
    }

    @Override
    protected void initViews() {
        setUpAddressList();

    }

    private void setUpAddressList() {
        setTitleBar(R.drawable.ic_back, getResources().getString(R.string.address_manager));
        recyclerView = (RecyclerView)findViewById(R.id.recycleView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new AddressAdapter3(this);
        recyclerView.setAdapter(adapter);
        mRelativeLayout = (RelativeLayout)findViewById(R.id.addAddress);
        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the edit screen in add mode with no existing address.
                ActivityNavigator.getInstance().openEditAddress(AddressManagerActivity.this, true, null, EditAddressActivity.TYPE_ADD);
            }
        });
    }

    @Override
    protected boolean needsNetworkCheck() {
        return true;
    }

    @Override
    protected int getContentId() {
        return R.id.recycleView;
    }

    @Override
    protected void loadData() {
        AddressListEngine addressListEngine = new AddressListEngine(getTag());
        addressListEngine.setUserId(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()));
        addressListEngine.execute();
        // The indicator is hidden by the first tagged reply of any type.
        showLoading(getResources().getString(R.string.load_moring));
    }

    @Override
    public void onEventMainThread(ClickEvent event) {
        super.onEventMainThread(event);
        switch (event.type) {
            case DELETE_ADDRESS:
                // The position is kept for the success reply, and the address id is captured by
                // the confirm listener.
                deletePosition = event.position;
                final String addressid = (String) event.data;
                final AlertDialog.Builder builder = new AlertDialog.Builder(AddressManagerActivity.this);
                LayoutInflater inflater = getLayoutInflater();
                final View view = inflater.inflate(R.layout.dialog_delete, (ViewGroup) findViewById(R.id.alertdialog));
                builder.setView(view);
                final AlertDialog dialog = builder.show();
                view.findViewById(R.id.tv_Position).setOnClickListener(new ThrottledClickListener() {
                    @Override
                    protected void onThrottledClick(View v) {
                        // The delete request is sent only on confirm, and the dialog closes at
                        // once without waiting for the reply.
                        DeleteAddressEngine deleteAddressEngine = new DeleteAddressEngine(AddressManagerActivity.this.getTag());
                        deleteAddressEngine.setDeleteAddressParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()), addressid);
                        deleteAddressEngine.execute();
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.tv_Negative).setOnClickListener(new ThrottledClickListener() {
                    @Override
                    protected void onThrottledClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            case DEFAULT_ADDRESS:
                SetDefaultAddressEngine defaultAddressEngine = new SetDefaultAddressEngine(getTag());
                // This request passes the user id as returned by getDhsUserId, while the list and
                // delete requests pass it through String.valueOf.
                defaultAddressEngine.setDefaultAddressParams(UserManager.getInstance().getUser().getDhsUserId(), (String) event.data);
                defaultAddressEngine.execute();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list without the loading indicator each time the activity resumes.
        AddressListEngine addressListEngine = new AddressListEngine(getTag());
        addressListEngine.setUserId(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()));
        addressListEngine.execute();
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        if (event.message.equals(getTag())) {
            // Hides the indicator for every tagged reply, success or failure.
            hideLoading();
            switch (event.type) {
                case ADDRESS_LIST_SUCCESS:
                    ArrayList addresses = (ArrayList) event.data;
                    // The add button is re-enabled on every list reply and disabled only when more
                    // than 20 addresses come back, e.g. 21.
                    mRelativeLayout.setClickable(true);
                    if (addresses==null||addresses.size() == 0) {
                        showToast("暂无地址列表");
                    } else {
                        if (addresses.size()>20){
                            mRelativeLayout.setClickable(false);
                            showToast("地址已满");
                        }
                        adapter.replaceAddresses(addresses);
                    }
                    break;
                case ADDRESS_LIST_FAILURE:
                    showToast(event.data.toString());
                    break;
                case DEL_ADDRESS_SUCCESS:
                    showToast("删除成功");
                    // Removes the row saved when the delete dialog was opened.
                    adapter.removeAddress(deletePosition);
                    break;
                case DEL_ADDRESS_FAILURE:
                    showToast((String) event.data);
                    break;
                case DEFAULT_ADDRESS_SUCCESS:
                    showToast("设置默认地址成功");
                    // Reloads the whole list, with the indicator, after the default changes.
                    loadData();
                    //设置成功之后刷新列表
                    break;
                case DEFAULT_ADDRESS_FAILURE:
                    showToast((String) event.data);
                    break;
            }
        }
    }
}
