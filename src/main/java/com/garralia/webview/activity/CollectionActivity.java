/*
 * Hosts two tab fragments, followed goods at index 0 and followed stores at index 1. The intent
 * extra STORE_GOODS_KEY picks which tab is marked and whether the goods-only search and edit
 * controls are shown. The edit button toggles isEditing and tells the fragments over EventBus.
 * Fragment events COLLECTION_HIDE_ICON, COLLECTION_ISNULL and COLLECTION_NONULL, and an empty
 * goods-list reply, keep the button text, its visibility and isEditing in step with the fragments.
 */
package com.garralia.webview.activity;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.adapter.TabFragmentSwitcher;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.fragment.GoodsCollectFragment;
import com.garralia.webview.fragment.StoreCollectFragment;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.net.GoodsFollowListEngine;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseActivity implements View.OnClickListener {
    private TabFragmentSwitcher tabAdapter;
    private TextView editButton;
    private ImageView cancelIcon, goodsSearchIcon, finishIcon;
    public final static String STORE_GOODS_KEY = "KEY_STORE_GOODS";

    /**
     * Mirrors the edit state last sent to the fragments; each branch below that changes it also
     * posts the new value.
     */
    private boolean isEditing = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    protected void initViews() {
        findViews();
        tabAdapter = new TabFragmentSwitcher(this, createTabFragments(), R.id.tabLayoutCollect, R.id.layFrameCollect);
        // The intent must carry extras, or getExtras() returns null and this call throws.
        if(getIntent().getExtras().getBoolean(STORE_GOODS_KEY)) {
            // When the extra is true, the goods tab gets the true flag and the search and edit
            // controls are shown; otherwise the store tab gets the flag and both controls are
            // hidden.
            tabAdapter.addCustomTab(createTabView(getString(R.string.collect_goods)), true);
            tabAdapter.addCustomTab(createTabView(getString(R.string.collect_store)));
            goodsSearchIcon.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.VISIBLE);
        }else {
            tabAdapter.addCustomTab(createTabView(getString(R.string.collect_goods)));
            tabAdapter.addCustomTab(createTabView(getString(R.string.collect_store)), true);
            goodsSearchIcon.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
        }

        bindListeners();
    }

    @Override
    protected void loadData() {
        loadCollections();
    }

    private void bindListeners(){
        cancelIcon.setOnClickListener(this);
        editButton.setOnClickListener(this);
        goodsSearchIcon.setOnClickListener(this);
        finishIcon.setOnClickListener(this);
    }

    private void findViews() {
        editButton = (TextView) findViewById(R.id.tvEdit);
        cancelIcon = (ImageView) findViewById(R.id.ivCancel);
        goodsSearchIcon = (ImageView) findViewById(R.id.ivGoodsSearch);
        finishIcon = (ImageView) findViewById(R.id.ivFinish);
        // These two listeners are set again in bindListeners, which replaces them with the same
        // listener.
        cancelIcon.setOnClickListener(this);//关闭
        finishIcon.setOnClickListener(this);//完成
    }

    private View createTabView(String name) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_tab_fragment, null, false);
        ((TextView) view.findViewById(R.id.tv_name)).setText(name);
        return view;
    }

    private ArrayList<Fragment> createTabFragments() {
        // The list order sets the tab positions that getSelectedPosition reports: goods is 0 and
        // stores is 1.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new GoodsCollectFragment());
        fragments.add(new StoreCollectFragment());
        return fragments;
    }

    private void loadCollections() {
        GoodsFollowListEngine goodsFollowListEngine = new GoodsFollowListEngine(getTag());
        goodsFollowListEngine.loadGoodsCollects(1);
        goodsFollowListEngine.execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivCancel://关闭
                finish();
                break;
            case R.id.tvEdit://编辑
                // A tap flips the state. From false it becomes true, the text reads "完成" and
                // COLLECTION_FINISH is posted with true; from true it becomes false, the text
                // reads "编辑" and COLLECTION_EDIT is posted with false.
                isEditing = !isEditing;
                if(isEditing){
                    editButton.setText("完成");
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.COLLECTION_FINISH, view, isEditing));
                }else {
                    editButton.setText("编辑");
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.COLLECTION_EDIT, view, isEditing));
                }
                break;
            case R.id.ivGoodsSearch:
                ActivityNavigator.getInstance().openCollectList(this);
                break;
            case R.id.ivFinish:
                finish();
                break;
        }
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        // Unlike some other screens, the loading view is hidden only for replies with this
        // screen's tag.
        if(event.message.equals(getTag())) {
            hideLoading();
            switch (event.type) {
                case GET_GOODS_COLLECTS_SUCCESS:
                    List<?> list = (List<?>) event.data;
                    // An empty or null goods list drops the goods controls and tells the fragments
                    // to leave edit mode; a non-empty list changes nothing here.
                    if (list == null || list.size() == 0) {
                        goodsSearchIcon.setVisibility(View.GONE);
                        isEditing = false;
                        editButton.setText("编辑");
                        editButton.setVisibility(View.GONE);
                        EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.COLLECTION_EDIT, null, isEditing));
                    }
                    break;
            }
        }
    }

    @Override
    public void onEventMainThread(ClickEvent event) {
        switch (event.type) {
            case COLLECTION_HIDE_ICON:
                // On the store tab the goods controls are hidden and editing is reset. On the
                // goods tab they are shown and the edit state is kept. Any other position leaves
                // everything as it is.
                if (tabAdapter.getSelectedPosition() == 1) {
                    goodsSearchIcon.setVisibility(View.GONE);
                    isEditing = false;
                    editButton.setText("编辑");
                    editButton.setVisibility(View.GONE);
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.COLLECTION_EDIT, null, isEditing));
                }else if(tabAdapter.getSelectedPosition() == 0){
                    goodsSearchIcon.setVisibility(View.VISIBLE);
                    editButton.setVisibility(View.VISIBLE);
                }
                break;
            case COLLECTION_ISNULL://商品为空的时候
                Log.i("COLLECTION_ISNULL", "执行2");
                // This reset is the same one run for an empty goods list and for the store tab;
                // all three copies must change together.
                goodsSearchIcon.setVisibility(View.GONE);
                isEditing = false;
                editButton.setText("编辑");
                editButton.setVisibility(View.GONE);
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.COLLECTION_EDIT, null, isEditing));
                break;
            case COLLECTION_NONULL://商品不为空，不为空的时候
                // data must be a Boolean (the fragment's edit state); null fails on unboxing.
                Boolean boo = (Boolean) event.data;
                Log.i("COLLECTION_ISNULL", "执行3");
                goodsSearchIcon.setVisibility(View.VISIBLE);
                // The button text and isEditing both follow the fragment's reported state, which
                // is then posted back as COLLECTION_EDIT even when it is true.
                if(boo) {
                    editButton.setText("完成");
                }else {
                    editButton.setText("编辑");
                }
                isEditing = boo;
                editButton.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.COLLECTION_EDIT, null, isEditing));
                break;
        }
    }
}
