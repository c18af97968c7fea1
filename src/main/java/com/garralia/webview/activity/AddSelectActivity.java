/*
 * Drives a cascading region picker: the list shows one level of regions at a time, and a TabLayout
 * keeps one tab per chosen level plus a trailing "please select" tab. Requests go through
 * AddressRegionEngine or AddressTabEngine with this activity's tag. Their replies come back as
 * DataEvents, where ADDRESS_SUCCESS grows or rebuilds the tabs and ADDRESS_TAB_SUCCESS only
 * refills the list. Picks arrive as PROVINCE_CLICK events carrying the chosen AddressModel and a
 * String array of parent ids. Reaching level 3, or a reply with no children, posts LSAT_CLICK with
 * that model and array and closes the screen, while ADDRESS_SELECT_TAB_CLICK reloads the level
 * under the selected tab.
 */
package com.garralia.webview.activity;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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

/**
 * 添加收货地址信息
 */
public class AddSelectActivity extends BaseActivity implements View.OnClickListener{

    private TabLayout tabLayout;

    private TabSelectController tabController;

    private AddressSelectAdapter regionAdapter;

    /**
     * Level of the last picked region, parsed from AddressModel.getLevel(); compared with listSize
     * to decide whether the reply to a pick appends tabs or follows a trim.
     */
    private int tempTabPosition;

    private List<AddressModel> regions;

    /**
     * Last picked region; null until the first PROVINCE_CLICK, which the ADDRESS_SUCCESS handler
     * checks to tell the initial top-level reply apart from replies to picks.
     */
    private AddressModel addressName;

    private ImageView cancel;

    /**
     * Parent ids from the pick event's extras; entry n-1 is the id whose children are listed under
     * tab n when that tab is reselected.
     */
    private String[] region;

    private RecyclerView recycleView;

    /**
     * Tab count taken during the last pick, before any tabs were removed.
     */
    private int listSize;

    /**
     * Set false by every pick and true after every tab-select event, so the first
     * ADDRESS_SELECT_TAB_CLICK after a pick sends no request and later ones reload the selected
     * tab.
     */
    private boolean firstClick;

    /**
     * Becomes true once a reply has followed a trim; later non-trim replies then remove the
     * selected tab instead of the tab at tempItem.
     */
    private boolean onBack;

    /**
     * Index of the trailing placeholder tab on the forward path: each append removes the tab at
     * this index and then increments it, e.g. [please select] becomes [name, please select] and it
     * ends at 1.
     */
    private int tempItem = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addressselect;
    }
    @Override
    protected void initViews() {
        setUpRegionTabs();
        loadData();
        bindListeners();
    }

    private void bindListeners() {
        cancel.setOnClickListener(this);
    }
    @Override
    protected void loadData() {
        AddressRegionEngine addressRegionEngine = new AddressRegionEngine(getTag(), "http://www.shop.example/api//interface/goods/do/getRegionsByIdLevel.jsp");
        // An empty region id asks for the top level; its reply arrives while addressName is still
        // null and only fills the list.
        addressRegionEngine.setRegionId("");
        addressRegionEngine.execute();
    }

    private void setUpRegionTabs() {
    	tabLayout = (TabLayout)findViewById(R.id.tab);
        recycleView = (RecyclerView)findViewById(R.id.recycleView);
        cancel = (ImageView)findViewById(R.id.ivCancel);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(mLayoutManager);
        recycleView.setHasFixedSize(true);
        regionAdapter = new AddressSelectAdapter(tabLayout);
        recycleView.setAdapter(regionAdapter);
        //初始化地址选择器
        tabController = new TabSelectController(tabLayout);

        // Starts with one selected placeholder tab at index 0, which the first forward append
        // removes by way of tempItem.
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
        switch (event.type){
            //点击地址列表
            case PROVINCE_CLICK:
                addressName = (AddressModel) event.data;
                //把参数传过来。
                region = event.extras;
                //判断地址级别，到了第三级就结束activity
                tempTabPosition = Integer.parseInt(addressName.getLevel());
                // At level 3 or above the pick is final and is posted together with its parent
                // ids; below that a child list is still needed.
                if(tempTabPosition>=3){
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.LSAT_CLICK,null,addressName,region));
                    finish();
                }
                //没到结束，继续请求地址
                else if(tabLayout.getTabCount()==tabLayout.getSelectedTabPosition()+1){
	                // Requests children only when the last tab is selected, so the pick extends
	                // the chain; a pick made on an earlier tab is handled by the trimming block
	                // below.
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
                // Trims tabs when the pick was made on an earlier level. Example: with 3 tabs, a
                // level-1 pick removes indices 2, 1 and 0 and requests that region's children; the
                // reply then sees listSize 3 > 1 and appends the name tab and a new placeholder.
                tempTabPosition = Integer.parseInt(addressName.getLevel());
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
                // Cleared on every pick, trimmed or not, so the next tab-select event is skipped.
                firstClick = false;
                break;
            case SAVE_ADDRESS_OF_ORDER:
                finish();
                break;
            case ADDRESS_SELECT_TAB_CLICK:
                // Tab position p reloads the list under that tab: p 0 uses the empty id for the
                // top level, and p 1 to 4 use region[p-1]. The ADDRESS_TAB_SUCCESS reply leaves
                // the tabs alone.
                if(firstClick){
	                if(tabLayout.getSelectedTabPosition()==0){
	                    AddressTabEngine addressRegionEngine =
	                            new AddressTabEngine(getTag(), "http://www.shop.example/api//interface/goods/do/getRegionsByIdLevel.jsp");
	                    addressRegionEngine.setRegionId("");
	                    addressRegionEngine.execute();
	                }
	                else if(tabLayout.getSelectedTabPosition()==1) {
	                    // A null parent id sends no request and keeps the current list.
	                    if(region[0]!=null){
	                        AddressTabEngine addressRegionEngine =
	                                new AddressTabEngine(getTag(), "http://www.shop.example/api//interface/goods/do/getRegionsByIdLevel.jsp");
	                        addressRegionEngine.setRegionId(region[0]);
	                        addressRegionEngine.execute();
	                    }
	                }
	                else if(tabLayout.getSelectedTabPosition()==2) {
	                    if(region[1]!=null){
	                        AddressTabEngine addressRegionEngine =
	                                new AddressTabEngine(getTag(), "http://www.shop.example/api//interface/goods/do/getRegionsByIdLevel.jsp");
	                        addressRegionEngine.setRegionId(region[1]);
	                        addressRegionEngine.execute();
	                    }
	                }
	                else if(tabLayout.getSelectedTabPosition()==3) {
	                    if(region[2]!=null){
	                        AddressTabEngine addressRegionEngine =
	                                new AddressTabEngine(getTag(), "http://www.shop.example/api//interface/goods/do/getRegionsByIdLevel.jsp");
	                        addressRegionEngine.setRegionId(region[2]);
	                        addressRegionEngine.execute();
	                    }
	                }
	                else if(tabLayout.getSelectedTabPosition()==4) {
	                    if(region[3]!=null){
	                        AddressTabEngine addressRegionEngine =
	                                new AddressTabEngine(getTag(), "http://www.shop.example/api//interface/goods/do/getRegionsByIdLevel.jsp");
	                        addressRegionEngine.setRegionId(region[3]);
	                        addressRegionEngine.execute();
	                    }
	                }
                }
                firstClick = true;
                break;
        }

    }

    @Override
    public void onEventMainThread(DataEvent event) {
        // Only replies from engines created with this activity's tag are handled.
        if (event.message.equals(getTag())) {
            switch (event.type) {
                case ADDRESS_TAB_SUCCESS:
                    regionAdapter.replaceAddresses((List<AddressModel>) event.data);
                    break;
                case ADDRESS_SUCCESS:
                    List<AddressModel> regionList = (List<AddressModel>) event.data;
                    // A non-empty list means the picked region has a next level; an empty one ends
                    // the selection.
                    if(regionList.size()!=0) {
                        // 增加标签情境
                        if(listSize > tempTabPosition ){
                            // Reply after a trim: the cut tabs are gone, so the picked name and a
                            // fresh placeholder are appended and onBack is set.
                            regionAdapter.replaceAddresses(regionList);
                            tabController.addTextTab(addressName.getFullName(),false);
                            tabController.addCustomTab(createTabView(getString(R.string.please_select)),true);
                            onBack = true;
                        }else if (onBack) {
                            // Once onBack is set, the currently selected tab is removed in place
                            // before the name and a new placeholder are appended.
                            regionAdapter.replaceAddresses(regionList);
                            tabController.removeTabAt(tabLayout.getSelectedTabPosition());
                            tabController.addTextTab(addressName.getFullName(),false);
                            tabController.addCustomTab(createTabView(getString(R.string.please_select)),true);
                        }
                        else{
                            //移除上次的标签
                            regionAdapter.replaceAddresses(regionList);
                            // The first response, the top level, comes before any pick and
                            // only fills the list.
                            if (addressName == null) {
                                break;
                            }
                            // Appends the name first, then removes the old placeholder at
                            // tempItem; that index stays valid because the new tab goes after it.
                            tabController.addTextTab(addressName.getFullName(),false);
                            tabController.removeTabAt(tempItem);
                            tempItem++;
                            tabController.addCustomTab(createTabView(getString(R.string.please_select)),true);
                        }
                    }else{
                        // No children means the pick is final, so the screen closes and LSAT_CLICK
                        // carries the picked region and its parent ids, as on the level-3 path.
                        finish();
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.LSAT_CLICK,null,addressName,region));
                    }
                    break;
                case ADDRESS_TAB_FAILURE:
                    // Both failure types show the payload's text and leave the tabs and list as
                    // they were.
                    showToast(event.data.toString());

                    break;
                case ADDRESS_FAILURE:
                    showToast(event.data.toString());
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The cancel icon closes the picker without posting a result.
            case R.id.ivCancel:
                finish();
                break;

            default:
                break;
        }

    }
}
