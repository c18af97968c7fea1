/*
 * Shows the user's saved addresses in a vertical list and lets the user pick one, delete one, or
 * open the edit screen to add a new one. Network engines are started with this fragment's cache
 * key. Their results come back as DataEvents on the main thread, and only events whose message
 * equals that key are handled. Picking a row posts the chosen address on the EventBus and closes
 * the host activity, so the screen works as a picker. Deleting takes two steps: a confirmed click
 * sends the request, and the success event later removes the stored row from the adapter.
 */
package com.garralia.webview.fragment;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.garralia.webview.R;
import com.garralia.webview.activity.EditAddressActivity;
import com.garralia.webview.adapter.AddressAdapter;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.net.AddressListEngine;
import com.garralia.webview.net.DeleteAddressEngine;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class AddressFragment extends BaseFragment {
    private AddressAdapter addressAdapter;
    //地址列表
    private RecyclerView recyclerView;
    private RelativeLayout addAddressLayout;

    /**
     * Row index stored when a delete is confirmed and used when DEL_ADDRESS_SUCCESS arrives. A
     * second confirmed delete before that reply replaces it.
     */
    private int deletePosition;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_send;
    }

    @Override
    protected void initViews(View view) {
       recyclerView= (RecyclerView) view.findViewById(R.id.recycleView_send);
        loadData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        addressAdapter = new AddressAdapter(getActivity());
        recyclerView.setAdapter(addressAdapter);
        addAddressLayout= (RelativeLayout) view.findViewById(R.id.orderAddAddress);
        addAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the edit-address screen with null as the address argument, which is how a
                // new address is added from this list.
                ActivityNavigator.getInstance().openEditAddress(getActivity(), true, null, EditAddressActivity.TYPE_EDIT);

            }
        });
        addressAdapter.setOnItemSelectListener(new AddressAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(View v, Object content) {
                // The selected row's data travels as the event data with no position; posting
                // before finish() lets main-thread subscribers receive the choice before the host
                // activity closes.
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.ADDRESS_SELECT, null, content));
                getActivity().finish();
            }
        });
    }

    @Override
    protected void loadData() {
        // The cache key tags the request so that its reply can be told apart from other fragments'
        // replies in onEventMainThread(DataEvent).
        AddressListEngine engine = new AddressListEngine(getCacheKey());
        // Requires a logged-in user, since getUser() is dereferenced with no null check.
        engine.setUserId(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()));
        engine.execute();
    }

    @Override
    protected boolean usesNetworkLayout() {
        return true;
    }

    @Override
    protected int getContentId() {
        return R.id.recycleView_send;
    }

    @Override
    public void onEventMainThread(ClickEvent event) {
        switch (event.type) {
            case DELETE_ADDRESS:
                // Position and id are copied into finals for the dialog callback; event.data must
                // be the address id as a String, or the cast throws.
                final int position = event.position;
                final String addressId = (String) event.data;
                new AlertDialog.Builder(getActivity()).setMessage("确定删除地址吗").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deletePosition = position;
                        DeleteAddressEngine engine = new DeleteAddressEngine(getCacheKey());
                        // The request carries the user id and the address id, and its reply comes
                        // back as a DEL_ADDRESS_* event under the same cache key.
                        engine.setDeleteAddressParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()), addressId);
                        engine.execute();
                        dialog.dismiss();

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();

                break;

            default:
                break;
        }

    }

    @Override
    public void onEventMainThread(DataEvent event) {
        // Replies for other cache keys are ignored, so several fragments can listen on the same
        // bus.
        if (event.message.equals(getCacheKey())) {
            switch (event.type) {
                // The whole adapter list is replaced with the raw list from the reply.
                case ADDRESS_LIST_SUCCESS:
                    //地址列表
                    addressAdapter.setAddresses((ArrayList) event.data);
                    break;
                case ADDRESS_LIST_FAILURE:

                    // event.data must be non-null here, because toString() is called on it.
                    showToast(event.data.toString());

                    break;
                case DEL_ADDRESS_SUCCESS:
                    showToast((String) event.data);
                    // Only the stored row is removed locally; the address list is not fetched
                    // again.
                    addressAdapter.removeAddress(deletePosition);
                    break;
                case DEL_ADDRESS_FAILURE:
                    showToast((String) event.data);
                    break;
            }
        }
    }

}
