/*
 * Drives a step-by-step region picker: tabs show the names picked so far plus a trailing
 * placeholder, and the list shows the regions under the current step. PROVINCE_CLICK events carry
 * a picked address and its ids, and either end the pick at level 3 or deeper or request the
 * children of the pick. ADDRESS_SUCCESS data events then rewrite the tabs and the list. Tab clicks
 * re-request the level a tab stands for through a separate engine, and ADDRESS_TAB_SUCCESS events
 * only swap the list. The pick's address, ids, level and tab count stay in fields between a click
 * and its reply, and the final choice leaves as a HOME_ADDRESS_CHANGE event before the screen
 * closes.
 */
package com.garralia.webview.activity;

import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.adapter.AddressSelectAdapter;
import com.garralia.webview.adapter.TabSelectController;
import com.garralia.webview.util.FontManager;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.AddressModel;
import com.garralia.webview.net.AddressRegionEngine;
import com.garralia.webview.net.AddressTabEngine;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 城市选择
 */
public class OtherAddressActivity extends BaseActivity implements
		View.OnClickListener {
	private TabLayout tabLayout;
	private RecyclerView recyclerView;
	private AddressSelectAdapter addressAdapter;
	/**
	 * Position of the placeholder tab that the next forward pick replaces; starts at 0, where
	 * setupViews puts the only tab, and grows by one per step.
	 */
	private int tabIndex = 0;
	// 已选各级地址的ID，点击tab时按级请求
	private String[] selectedIds;
	/**
	 * Last picked region; stays null until the first PROVINCE_CLICK, which lets the
	 * ADDRESS_SUCCESS handler tell the initial top-level reply apart.
	 */
	private AddressModel selectedAddress;
	/**
	 * Gate for tab clicks: cleared after each non-final pick, so the next ADDRESS_SELECT_TAB_CLICK
	 * only re-arms it, and later clicks load that tab's level.
	 */
	private boolean tabReady;
	private TabSelectController tabHelper;
	/**
	 * Level of the last pick; the ADDRESS_SUCCESS handler compares it with tabCount to know
	 * whether the pick went back to an earlier step.
	 */
	private int level;
	private int tabCount;
	/**
	 * Set once a back-step reply has rebuilt the tabs; after that, replies replace the selected
	 * tab instead of the one at tabIndex. Nothing in this class clears it.
	 */
	private boolean reselectPending;

	@Override
	public void onClick(View v) {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_other_address;
	}

	@Override
	protected boolean needsNetworkCheck() {
		return true;
	}

	@Override
	protected int getContentId() {
		return R.id.recycleView_address;
	}

	@Override
	protected void initViews() {
		setTitleBar(R.drawable.ic_back_search, "配送至");
		setupViews();
		loadData();
	}

	@Override
	protected void loadData() {
		// 请求地址
		AddressRegionEngine engine = new AddressRegionEngine(getTag(),
				"http://www.shop.example/mall//interface/goods/do/getRegionsByIdLevel.jsp");
		// An empty region id asks for the top level, as tab 0 does below.
		engine.setRegionId("");
		engine.execute();
	}

	/**
	 * 设置视图
	 */
	private void setupViews() {
		// 得到Tab
		tabLayout = (TabLayout) findViewById(R.id.tab_address);
		recyclerView = (RecyclerView) findViewById(R.id.recycleView_address);
		TextView textView = (TextView) findViewById(R.id.tv_title_content);
		Typeface mTypeface = FontManager.getTypeface(this);
		textView.setTypeface(mTypeface);

		// 创建recyclerView
		LinearLayoutManager manager = new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(manager);
		// 列表大小固定，不随内容变化
		recyclerView.setHasFixedSize(true);
		addressAdapter = new AddressSelectAdapter(tabLayout);
		recyclerView.setAdapter(addressAdapter);

		tabHelper = new TabSelectController(tabLayout);
		// Starts with a single selected placeholder tab at position 0, where tabIndex points.
		tabHelper.addCustomTab(createTabView(getString(R.string.please_select)),
				true);
	}

	private View createTabView(String content) {
		// Inflated with no parent and not attached, so the view joins the tab bar only through the
		// helper's addCustomTab.
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_tab_fragment, null, false);
		TextView tvName = (TextView) view.findViewById(R.id.tv_name);
		Typeface mTypeface = FontManager.getTypeface(this);
		tvName.setTypeface(mTypeface);
		tvName.setText(content);
		return view;
	}

	@Override
	public void onEventMainThread(ClickEvent event) {
		switch (event.type) {
		case ADDRESS_SELECT_TAB_CLICK:
			// Selected position n reloads the regions under the id picked at step n-1, so position
			// 0 sends an empty id for the top level; e.g. selecting tab 2 sends selectedIds[1].
			// Positions above 4 send nothing.
			if (tabReady) {
				if (tabLayout.getSelectedTabPosition() == 0) {
					AddressTabEngine engine = new AddressTabEngine(getTag(),
							"http://www.shop.example/mall//interface/goods/do/getRegionsByIdLevel.jsp");
					engine.setRegionId("");
					engine.execute();
				}
				else if (tabLayout.getSelectedTabPosition() == 1) {
					AddressTabEngine engine = new AddressTabEngine(getTag(),
							"http://www.shop.example/mall//interface/goods/do/getRegionsByIdLevel.jsp");
					engine.setRegionId(selectedIds[0]);
					engine.execute();
				}
				else if (tabLayout.getSelectedTabPosition() == 2) {
					AddressTabEngine engine = new AddressTabEngine(getTag(),
							"http://www.shop.example/mall//interface/goods/do/getRegionsByIdLevel.jsp");
					engine.setRegionId(selectedIds[1]);
					engine.execute();
				}
				else if (tabLayout.getSelectedTabPosition() == 3) {
					AddressTabEngine engine = new AddressTabEngine(getTag(),
							"http://www.shop.example/mall//interface/goods/do/getRegionsByIdLevel.jsp");
					engine.setRegionId(selectedIds[2]);
					engine.execute();
				}
				else if (tabLayout.getSelectedTabPosition() == 4) {
					AddressTabEngine engine = new AddressTabEngine(getTag(),
							"http://www.shop.example/mall//interface/goods/do/getRegionsByIdLevel.jsp");
					engine.setRegionId(selectedIds[3]);
					engine.execute();
				}
			}
			// Re-arms the gate, so an event that arrives while it is false is consumed without a
			// request.
			tabReady = true;
			break;
		case PROVINCE_CLICK:// 城市点击事件
			selectedAddress = (AddressModel) event.data;
			// extras holds the ids picked at each step, indexed by step, and tab clicks read them
			// later.
			selectedIds = event.extras;
			Log.i("dizhi---",selectedIds.toString());
			// getLevel must be a decimal string or parseInt throws NumberFormatException.
			level = Integer.parseInt(selectedAddress.getLevel());
			// Level 3 or deeper is the last step: the pick is posted and the screen closes without
			// loading children.
			if (level >= 3) {
				EventBus.getDefault().post(
						new ClickEvent(ClickEvent.Type.HOME_ADDRESS_CHANGE,
								null, selectedAddress,selectedIds));
				finish();
				break;
			}

			// Only when the last tab, the placeholder, is selected does the pick go forward one
			// step and load its children.
			if (tabLayout.getTabCount() == tabLayout.getSelectedTabPosition() + 1) {
				AddressRegionEngine engine = new AddressRegionEngine(getTag(),
						"http://www.shop.example/mall//interface/goods/do/getRegionsByIdLevel.jsp");
				engine.setRegionId(selectedAddress.getAddressId());
				engine.execute();
			}
			tabCount = tabLayout.getTabCount();
			// A pick at a level below the tab count means the user went back; e.g. with 2 tabs and
			// a level-1 pick, the loop removes tabs 1 and 0, then reloads the children.
			if (tabCount > level) {
				for (int i = tabCount - 1; i >= level - 1; i--) {
					tabHelper.removeTab(tabLayout.getTabAt(i));
				}
				AddressRegionEngine engine = new AddressRegionEngine(getTag(),
						"http://www.shop.example/mall//interface/goods/do/getRegionsByIdLevel.jsp");
				engine.setRegionId(selectedAddress.getAddressId());
				engine.execute();
				tabReady = false;
			}
			// Every non-final pick clears the gate, so the next tab-click event only re-arms it.
			tabReady = false;
			break;

		case HOME_ADDRESS_CHANGE:
			// Closes on this event too, so a choice posted from anywhere also ends this screen.
			finish();
			break;
		}
	}

	@Override
	public void onEventMainThread(DataEvent event) {
		// Only replies whose message matches this activity's tag are handled; others belong to
		// other screens.
		if (event.message.equals(getTag())) {
			switch (event.type) {
			case ADDRESS_TAB_SUCCESS:
				// Tab replies only swap the list rows; the tabs stay as they are.
				recyclerView.removeAllViews();
				addressAdapter.replaceAddresses((List<AddressModel>) event.data);
				break;
			case ADDRESS_SUCCESS:
				List<AddressModel> list = (List<AddressModel>) event.data;
				// 判断是否已经无数据
				if (list.size() == 0) {
					finish();
					Log.i("dizhi---",selectedIds.toString());
					EventBus.getDefault().post(
							new ClickEvent(ClickEvent.Type.HOME_ADDRESS_CHANGE,
									null, selectedAddress,selectedIds));
					break;
				}
				// 返回出现同级城市
				if (tabCount > level) {
					recyclerView.removeAllViews();
					addressAdapter.replaceAddresses(list);
					tabHelper.addTextTab(selectedAddress.getFullName(), false);
					tabHelper.addCustomTab(
							createTabView(getString(R.string.please_select)),
							true);
					reselectPending = true;
					break;
				}
				// 返回显示
				if (reselectPending) {
					recyclerView.removeAllViews();
					addressAdapter.replaceAddresses(list);
					tabHelper.removeTabAt(tabLayout.getSelectedTabPosition());
					tabHelper.addTextTab(selectedAddress.getFullName(), false);
					tabHelper.addCustomTab(
							createTabView(getString(R.string.please_select)),
							true);
					break;
				}
				recyclerView.removeAllViews();
				addressAdapter.replaceAddresses(list);
				// The first response, the top level, comes before any pick and only fills the list.
				if (selectedAddress == null) {
					break;
				}
				tabHelper.addTextTab(selectedAddress.getFullName(), false);
				// The pick's name tab is added, the placeholder at tabIndex is dropped and
				// tabIndex advances, so each forward pick replaces the placeholder that its own
				// step used.
				tabHelper.removeTabAt(tabIndex);
				tabIndex++;
				tabHelper.addCustomTab(
						createTabView(getString(R.string.please_select)), true);
				break;
			case ADDCART_FAILURE:
				// Failure replies carry a message, which is shown as-is.
				showToast(event.data.toString());
				break;
			}
		}
	}
}
