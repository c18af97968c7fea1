/*
 * Shows a list of pickup points for the current user and lets one be picked. On start it fills the
 * adapter from a per-user cache entry under the key "zhiti". An LSAT_CLICK event carrying an
 * address triggers a ServiceCentreEngine request, and the matching DataEvent reply replaces the
 * list, rewrites the cache and refreshes the adapter. Tapping an entry posts a SELECT_SELECT event
 * with that entry and closes the screen, while SELECT_AlertDialog events open a detail dialog for
 * one entry.
 */
package com.garralia.webview.activity;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garralia.library.utils.CacheManager;
import com.garralia.webview.R;
import com.garralia.webview.adapter.SelectAddressAdapter2;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.AddressModel;
import com.garralia.webview.model.SelectAddressModel;
import com.garralia.webview.model.UserModel;
import com.garralia.webview.net.ServiceCentreEngine;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择自提点页面
 */
public class ConfrimSelectActivity extends BaseActivity {
	private TextView rightTitleView;
	private RecyclerView recyclerView;
	private SelectAddressAdapter2 addressAdapter;
	private UserModel user;
	/**
	 * Starts empty, so the adapter has a list even with no cache. It is swapped whole, never
	 * edited in place, and item clicks index into it, so it must be the same list the adapter
	 * shows.
	 */
	private List<SelectAddressModel> addressList = new ArrayList<>();
	private String  addressId;


	@Override
	protected int getLayoutId() {
        return R.layout.activity_confrimselect;
	}

	@Override
	protected void initViews() {
        // Read once here; loadData and the cache write both call user.getDhsUserId(), so a null
        // user makes them throw.
        user = UserManager.getInstance().getUser();
		setTitleBar(R.drawable.ic_back, "选择自提点", "筛选");
		recyclerView= (RecyclerView) findViewById(R.id.recycleView_select);
		LinearLayoutManager manager=new LinearLayoutManager(getApplicationContext());
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(manager);
		addressAdapter=new SelectAddressAdapter2(getApplicationContext());
		recyclerView.setAdapter(addressAdapter);
		rightTitleView= (TextView) findViewById(R.id.tv_title_right);
		rightTitleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ActivityNavigator.getInstance().openAddSelect(ConfrimSelectActivity.this);
			}
		});
		addressAdapter.setOnItemClickListener(new SelectAddressAdapter2.OnItemClickListener() {
			@Override
			public void onItemClick(Object data, int position) {
				// The entry is taken from addressList by position rather than from the data
				// argument, and the event is posted before finish() closes this screen.
				EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.SELECT_SELECT,null,addressList.get(position)));
				finish();
			}
		});

	}

	@Override
	protected void loadData() {
		// A cached list from an earlier successful request is used as is; with no entry, the empty
		// list from the field stays.
		if (CacheManager.getInstance().readCache(user.getDhsUserId(),"zhiti")!=null){
			addressList = (List<SelectAddressModel>) CacheManager.getInstance().readCache(user.getDhsUserId(),"zhiti");
		}
		addressAdapter.setAddresses(addressList);
	}

	@Override
	public void onEventMainThread(final ClickEvent returnData)
	{
		super.onEventMainThread(returnData);
		switch (returnData.type)
		{
			case LSAT_CLICK://按所选地址请求自提点列表
				Log.i("LSAT_CLICK","LSAT_CLICK走了");
				// The event data must be an AddressModel. The request sends the "code" intent
				// extra and this address id, and is tagged with getTag() so only this screen's
				// DataEvent handler acts on the reply.
				addressId= ((AddressModel) returnData.data).getAddressId();
				ServiceCentreEngine serviceCentreEngine=new ServiceCentreEngine(getTag());
				serviceCentreEngine.requestServiceCentre(getIntent().getStringExtra("code"),addressId);
				serviceCentreEngine.execute();
				break;
			case SELECT_SELECT://选择自提点
				SelectAddressModel selectAddressModel = (SelectAddressModel) returnData.data;
				rightTitleView.setText(selectAddressModel.getAddress());
				break;
			case SELECT_AlertDialog://自提点详情弹窗
				final SelectAddressModel selectAddressModel2 = (SelectAddressModel) returnData.data;
				final AlertDialog dialog = new AlertDialog.Builder(ConfrimSelectActivity.this).create();
				View view = LayoutInflater.from(ConfrimSelectActivity.this).inflate(R.layout.show_address, null);
				dialog.setView(view);
				TextView tvMyKnow = (TextView) view.findViewById(R.id.tvMyKnow);
				TextView tvTips = (TextView) view.findViewById(R.id.tvTips);
				TextView tvAddress = (TextView) view.findViewById(R.id.tv_title_content);
				TextView tvPhone = (TextView) view.findViewById(R.id.tv_phoneNumber);
				tvTips.setText(selectAddressModel2.getAddress());
				tvAddress.setText(selectAddressModel2.getShopName());
				tvPhone.setText(selectAddressModel2.getPhone());
				tvMyKnow.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
				// The window attributes are changed after show(), and only the width is set; the
				// height stays as the dialog laid it out.
				WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
				attributes.width = 660;
				dialog.getWindow().setAttributes(attributes);
				break;
			default:
				break;
		}
	}

	@Override
	public void onEventMainThread(DataEvent returnData) {
		super.onEventMainThread(returnData);
		// Replies to other screens' requests carry a different tag and are skipped.
		if (!returnData.message.equals(getTag())) {
			return;
		}
		switch (returnData.type) {
			case RECEICER_SUCCESS:
				// 返回地区自提点列表
				if(returnData.data instanceof List)
				{
					// An empty result leaves the current list and cache unchanged and only shows a
					// toast.
					if (returnData.data!=null&&((List) returnData.data).size()!=0){
						// The results replace the current list, including any cached entries.
						// The whole list is then written back under the user id
						// and key "zhiti", so the next loadData shows it.
						addressList = new ArrayList<SelectAddressModel>((List) returnData.data);
						CacheManager.getInstance().writeCache(user.getDhsUserId(),"zhiti",addressList);
						addressAdapter.setAddresses(addressList);
					}else {
						showToast("该地区无自提点");
					}

				}
				break;
			default:
				break;
		}
	}
}
