/*
 * Shows the search filter options in a three-column grid and returns the chosen SelectModel to the
 * screen that opened it. The options come from the static itemList, which must be filled before
 * launch, and the model passed in the intent preselects them. Picking an option sends a new search
 * with the selected filters and an empty keyword. When the tagged response arrives, the option
 * list is refilled in place and a new adapter restores the picked row and column. Save returns the
 * adapter's selection as the result, reset clears it, and a touch outside the views closes the
 * screen.
 */
package com.garralia.webview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.adapter.FilterAdapter;
import com.garralia.webview.util.SpaceItemDecoration;
import com.garralia.webview.util.FontManager;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.AddressModel;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.model.SelectModel;
import com.garralia.webview.net.SearchGoodsEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选界面
 */
public class SelectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Key under which the incoming model is read and the chosen one is returned.
     */
    public static final String EXTRA_SELECT_MODEL = "KEY_SELECT_MODEL";

    private static final int SPAN_COUNT = 3;

    private FilterAdapter adapter;

    private int pageIndex = 1;

    private SelectModel selectModel;

    private RecyclerView recyclerView;

    private TextView locationText;

    private AddressModel address;

    /**
     * Shared filter options: read when the screen loads and refilled in place by each filter
     * refresh.
     */
    public static List<ItemModel> itemList = null;

    /**
     * Grid position of the last picked option, or -1 for none; it is carried over to each rebuilt
     * adapter.
     */
    private int selectedRow = -1;

    private int selectedColumn = -1;

    private List<ItemModel> items;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.tvSave).setOnClickListener(this);//保存
        findViewById(R.id.tvReset).setOnClickListener(this);//重置
        findViewById(R.id.lin_title).setOnClickListener(this);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setTypeface(FontManager.getTypeface(this));

        //设置配送地址
        locationText = (TextView) findViewById(R.id.tvLocation);
        locationText.setOnClickListener(this);

        //筛选列表
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header and title rows span all three columns; every other item takes one cell,
                // so options sit three per row.
                switch (adapter.getItemViewType(position)) {
                    case ItemModel.ITEM_SELECT_HEAD:
                    case ItemModel.ITEM_SELECT_TITLE:
                        return SPAN_COUNT;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new SpaceItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.space_10)));
    }

    @Override
    protected void loadData() {
        // Without options the screen closes at once and shows a toast.
        if (itemList == null){
            finish();
            showToast("没有筛选的内容");
            return;
        }
        // This variable is local to the method. The field is set only in searchWithFilter, which always
        // runs before a response with this tag can arrive.
        SelectModel selectModel = null;
        if (getIntent() != null && getIntent().getExtras() != null &&
                getIntent().getExtras().containsKey(EXTRA_SELECT_MODEL)) {
            selectModel = getIntent().getExtras().getParcelable(EXTRA_SELECT_MODEL);
        }
        Log.d("model---", String.valueOf(selectModel));
        adapter = new FilterAdapter(itemList, selectModel, SPAN_COUNT);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 按当前筛选条件重新搜索,以刷新筛选列表
     */
    public void searchWithFilter() {
        // Stores the adapter's current selection in the field and blanks its keyword, so the
        // refresh request is not narrowed by the search text.
        selectModel = adapter.getSelectedFilter();
        selectModel.setContent("");
        SearchGoodsEngine engine = new SearchGoodsEngine(getTag());
        // The filter list is always refreshed from the same result page.
        engine.requestSearchGoods(adapter.getSelectedFilter(), pageIndex);
        engine.execute();
    }

    /**
     * A touch that no child view consumed, such as one outside the panel, closes the screen
     * without a result.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    public void onEventMainThread(ClickEvent event) {
        switch (event.type) {
            case SELECT_CLICK:
                if (adapter != null) {
                    // The click payload is a string array: the two sort arguments at 0 and 1, then
                    // the row and column of the picked cell as numbers. Any other payload clears
                    // the sort.
                    if (event.data instanceof String[]) {
                        String[] data = (String[]) event.data;
                        if (data.length >= 2) {
                            adapter.setSort(data[0], data[1]);
                            this.selectedRow = Integer.parseInt(data[2]);
                            this.selectedColumn =Integer.parseInt(data[3]);
                            searchWithFilter();
                            // This break leaves the switch, skipping the clearing call below.
                            break;
                        }
                    }
                    adapter.setSort("", "");
                }
                break;
            case ADDRESS_SELECT:
                address = (AddressModel) event.data;
                if (address != null)
                    locationText.setText(String.format("%s %s", address.getAreas(), address.getDetailAddress()));
                break;
            case HOME_ADDRESS_CHANGE://选择省份
                if (event.data instanceof AddressModel) {
                    // For this event only the province name is shown.
                    String location = ((AddressModel) event.data).getProvinceName();
                    locationText.setText(location);
                }
                break;
        }
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        // Handles only responses to this screen's own requests.
        if (event.message.equals(getTag())) {//处理筛选列表更新
            hideLoading();
            switch (event.type) {
                case SEARCH_SUCCESS:
                    if (event.data != null && event.data instanceof Object[]){
                        Object[] objects = (Object[]) event.data;
                        if (objects.length == 2) {
                        List<ItemModel> list  = (List) objects[0];
                        List<ItemModel> newItems = (List) objects[1];
                        // The shared list object is kept and only its contents are replaced, so
                        // anything holding that reference sees the new options.
                        if (itemList.size() > 0){
                            itemList.clear();
                        }
                        itemList.addAll(newItems);
                        }
                    }
                    // Brand ids are cleared on the model before it seeds the new adapter, and the
                    // stored row and column restore the highlight.
                    selectModel.setBrandIds(new ArrayList<>());
                    adapter = new FilterAdapter(itemList, selectModel, SPAN_COUNT);
                    adapter.setPositions(selectedRow,selectedColumn);
                    recyclerView.setAdapter(adapter);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSave:
                if (adapter != null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The adapter's current selection becomes the result, which the caller reads
                    // under the same key.
                    bundle.putParcelable(EXTRA_SELECT_MODEL, adapter.getSelectedFilter());
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                } else {
                    // Without an adapter nothing was loaded, so the caller gets a cancel.
                    setResult(RESULT_CANCELED);
                }
                finish();
                break;
            case R.id.tvReset:
                if (adapter != null) {
                    // -1 marks that no cell is picked, set before the adapter resets its
                    // selection.
                    this.selectedRow = -1;
                    this.selectedColumn = -1;
                    adapter.setPositions(selectedRow,selectedColumn);
                    adapter.reset();
                }
                break;
            case R.id.tvLocation:
                Intent intent = new Intent(this,ChooseOrderAddressActivity.class);
                // The current address goes to the address chooser under the extra name mModel.
                intent.putExtra("mModel",address);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
