/*
 * Lets the user pick a region level by level: a list shows one level of regions, and a TabLayout
 * holds one tab per chosen level plus a trailing "please select" tab. Picks arrive as
 * PROVINCE_CLICK events carrying the chosen AddressModel and an array of parent ids. Below level 3
 * they request the children through AddressRegionEngine, and the ADDRESS_SUCCESS reply appends or
 * rebuilds the tabs. At level 3, or when a reply holds no children, the pick is posted as
 * HOME_ADDRESS_CHANGE and the screen closes. Reselecting a tab sends an AddressTabEngine request
 * whose ADDRESS_TAB_SUCCESS reply only refills the list.
 */
package com.garralia.webview.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.adapter.AddressSelectAdapter;
import com.garralia.webview.adapter.TabSelectController;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.AddressModel;
import com.garralia.webview.net.AddressRegionEngine;
import com.garralia.webview.net.AddressTabEngine;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AddressActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout tabLayout;

    private TabSelectController tabController;

    private AddressSelectAdapter regionAdapter;

    /**
     * Level of the last pick; compared with listSize to tell a forward pick from a pick made on an
     * earlier tab.
     */
    private int tempTabPosition;

    /**
     * Chosen region, null until the first pick; the top-level reply checks this to skip tab
     * changes.
     */
    private AddressModel addressName;

    /**
     * Parent ids from the last pick; region[p-1] is the parent id reloaded when tab p is
     * reselected.
     */
    private String[] region;

    /**
     * Cleared by picks below level 3 and set after each tab-select event, so the first such event
     * after a pick sends no request.
     */
    private boolean firstClick;

    /**
     * Set once a reply arrives after tabs were trimmed; afterwards the selected tab is replaced
     * instead of the one at tempItem.
     */
    private boolean onBack;

    /**
     * Tab count captured during the pick, before trimming.
     */
    private int listSize;

    /**
     * Index of the trailing placeholder on the forward path; each forward append removes that tab
     * and moves the index up by one.
     */
    private int tempItem = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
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
    	setTitleBar(R.drawable.ic_back, "地址选择");
        // Tabs and adapter are built before loadData so that the first reply has a list to fill.
        setUpRegionTabs();
        loadData();
    }
    @Override
    protected void loadData() {
        AddressRegionEngine addressRegionEngine = new AddressRegionEngine(getTag(), "http://www.shop.example/api//interface/goods/do/getRegionsByIdLevel.jsp");
        // An empty id requests the top level.
        addressRegionEngine.setRegionId("");
        addressRegionEngine.execute();
    }

    private void setUpRegionTabs() {
    	tabLayout = (TabLayout) findViewById(R.id.tab_address);
        RecyclerView recycleView = (RecyclerView)findViewById(R.id.recycleView_address);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(mLayoutManager);
        recycleView.setHasFixedSize(true);
        regionAdapter = new AddressSelectAdapter(tabLayout);
        recycleView.setAdapter(regionAdapter);
        //初始化地址选择器
        tabController = new TabSelectController(tabLayout);

        // The initial placeholder sits at index 0, matching tempItem's starting value.
        tabController.addCustomTab(createTabView(getString(R.string.please_select)),true);
    }

    private View createTabView(String text){
        View view = LayoutInflater.from(this).inflate(R.layout.layout_tab_fragment, null,false);
        TextView tabName = (TextView)view.findViewById(R.id.tv_name);
        tabName.setText(text);
        return view;
    }

    @Override
    public void onEventMainThread(ClickEvent event) {
        switch (event.type) {
            //点击地址列表
            case PROVINCE_CLICK:
                addressName = (AddressModel) event.data;
                //把参数传过来。
                region = event.extras;
                //判断地址级别，到了第三级就结束activity
                tempTabPosition = Integer.parseInt(addressName.getLevel());
                // A final pick posts HOME_ADDRESS_CHANGE with the region and its parent ids and
                // closes; only picks below level 3 reach the tab handling in the else branch.
                if (tempTabPosition >= 3) {
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.HOME_ADDRESS_CHANGE, null, addressName, region));
                    finish();
                } 
                //没到结束，继续请求地址
                else {
                	 // Children are requested here only when the last tab is selected, that is,
                	 // when the pick continues the chain.
                	 if(tabLayout.getTabCount()==tabLayout.getSelectedTabPosition()+1){
 	                     AddressRegionEngine addressRegionEngine = new AddressRegionEngine(getTag(), "http://www.shop.example/api//interface/goods/do/getRegionsByIdLevel.jsp");
 	                     //拿到addressName的id.传进去。
 	                     String addressID = addressName.getAddressId();
 	                     addressRegionEngine.setRegionId(addressID);
 	                     addressRegionEngine.execute();
 	                 }
                    /*
                     * 动态的处理标签
                     * */
                	 	listSize = tabLayout.getTabCount();
				        // Handles a pick on an earlier tab. Example: with tabs [p1, c1, please
				        // select] and a level-2 pick, listSize 3 > 2 removes indices 2 and 1 and
				        // leaves [p1]; the children request's reply then appends the new name and
				        // a placeholder.
				        if (listSize>tempTabPosition ) {
				        	for (int i = listSize-1; i >=tempTabPosition-1; i--) {
				        		tabController.removeTab(tabLayout.getTabAt(i));
				        	}
				        	 AddressRegionEngine addressRegionEngine = new AddressRegionEngine(getTag(), "http://www.shop.example/api//interface/goods/do/getRegionsByIdLevel.jsp");
	                         //拿到addressName的id.传进去。
	                         String addressID2 = addressName.getAddressId();
	                         addressRegionEngine.setRegionId(addressID2);
	                         addressRegionEngine.execute();
	                         firstClick = false;
	                        
				        }
                		 // Lets the next tab-select event pass without a request.
                		 firstClick = false;
                 }
                break;
            // Closes this screen when a HOME_ADDRESS_CHANGE event is received.
            case HOME_ADDRESS_CHANGE:
                finish();
                break;
           	 case ADDRESS_SELECT_TAB_CLICK:
                 // Tab position p maps to its parent id: 0 uses the empty id for the top level and
                 // 1 to 4 use region[p-1], so region must already hold an entry from an earlier
                 // pick.
                 if(firstClick) {
 	                if (tabLayout.getSelectedTabPosition() == 0) {
 	                    AddressTabEngine addressRegionEngine = new AddressTabEngine(getTag(), "http://www.shop.example/api//interface/goods/do/getRegionsByIdLevel.jsp");
 	                    addressRegionEngine.setRegionId("");
 	                    addressRegionEngine.execute();
 	                } else if (tabLayout.getSelectedTabPosition() == 1) {
 	                    AddressTabEngine addressRegionEngine = new AddressTabEngine(getTag(), "http://www.shop.example/api//interface/goods/do/getRegionsByIdLevel.jsp");
 	                    addressRegionEngine.setRegionId(region[0]);
 	                    addressRegionEngine.execute();
 	                } else if (tabLayout.getSelectedTabPosition() == 2) {
 	                    AddressTabEngine addressRegionEngine = new AddressTabEngine(getTag(), "http://www.shop.example/api//interface/goods/do/getRegionsByIdLevel.jsp");
 	                    addressRegionEngine.setRegionId(region[1]);
 	                    addressRegionEngine.execute();
 	                } else if (tabLayout.getSelectedTabPosition() == 3) {
 	                    AddressTabEngine addressRegionEngine = new AddressTabEngine(getTag(), "http://www.shop.example/api//interface/goods/do/getRegionsByIdLevel.jsp");
 	                    addressRegionEngine.setRegionId(region[2]);
 	                    addressRegionEngine.execute();
 	                } else if (tabLayout.getSelectedTabPosition() == 4) {
 	                    AddressTabEngine addressRegionEngine = new AddressTabEngine(getTag(), "http://www.shop.example/api//interface/goods/do/getRegionsByIdLevel.jsp");
 	                    addressRegionEngine.setRegionId(region[3]);
 	                    addressRegionEngine.execute();
 	                }
                 }
                 firstClick = true;
                 break;
        }

    }

    @Override
    public void onEventMainThread(DataEvent event) {
        // Ignores replies whose message is not this activity's tag.
        if (event.message.equals(getTag())) {
            switch (event.type) {
                case ADDRESS_TAB_SUCCESS:
                    regionAdapter.replaceAddresses((List<AddressModel>) event.data);
                    break;
                case ADDRESS_SUCCESS:
                    List<AddressModel> regions = (List<AddressModel>) event.data;
                    if (regions.size() != 0) {
                    	// listSize above the level means tabs were cut during the pick, so the
                    	// name and a new placeholder are appended and onBack is set.
                    	if(listSize > tempTabPosition){
                    		regionAdapter.replaceAddresses(regions);
                            tabController.addTextTab(addressName.getFullName(), false);
                            tabController.addCustomTab(createTabView(getString(R.string.please_select)),true);
                            onBack = true;
                            
                    	}
                    	else{
                    		 // After a trim, the selected tab is removed before the new name and
                    		 // placeholder are appended.
                    		 if (onBack) {
                                 regionAdapter.replaceAddresses(regions);
                                 tabController.removeTabAt(tabLayout.getSelectedTabPosition());
                                 tabController.addTextTab(addressName.getFullName(), false);
                                 tabController.addCustomTab(createTabView(getString(R.string.please_select)), true);
                             } else {
                    			
                    			regionAdapter.replaceAddresses(regions);
                                // The first response, the top level, comes before any pick
                                // and only fills the list.
                                if (addressName == null) {
                                    break;
                                }
                                // The name goes in before the old placeholder at tempItem is
                                // removed, so that index still points at the placeholder.
                                tabController.addTextTab(addressName.getFullName(), false);
                                // 移除上次选择的标签
                                tabController.removeTabAt(tempItem);
                                tempItem++;
                                tabController.addCustomTab(createTabView(getString(R.string.please_select)), true);
                    		}
                    		
                    	}
                    } else {
                        // An empty child list ends selection just as level 3 does: the screen
                        // closes and the pick is posted.
                        finish();
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.HOME_ADDRESS_CHANGE, null, addressName, region));
                    }
                    break;
                // Shows the failure payload's text.
                case ADDCART_FAILURE:
                    showToast(event.data.toString());
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {

    }
}
