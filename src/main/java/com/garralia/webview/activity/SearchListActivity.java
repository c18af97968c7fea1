/*
 * Shows a paged goods list for a search keyword, a sort order and filters, all held in one
 * SelectModel that every request sends. loadData reads the launch extras to pick the header mode
 * and the starting keyword. Each trigger (keyboard search, pull-to-refresh, load-more, the sort
 * labels, a result from the filter screen) updates the model, sets currentPage and calls
 * loadSearchData. Responses come back on the event bus and are matched by this activity's tag: the
 * first page replaces the adapter contents, later pages are appended, and a failure rolls the page
 * counter back. Pressing Enter stores the keyword in a cached history list and reopens this screen
 * for that keyword.
 */
package com.garralia.webview.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.library.refresh.BaseRefreshLayout;
import com.garralia.library.utils.CacheManager;
import com.garralia.webview.R;
import com.garralia.webview.adapter.GoodsAdapter3;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.net.SearchGoodsEngine;
import com.garralia.webview.net.TopSearchEngine;
import com.garralia.webview.util.SpaceItemDecoration;
import com.garralia.webview.util.FontManager;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.model.NewGoodsModel;
import com.garralia.webview.model.SelectModel;
import com.garralia.webview.widget.LoadMoreRecyclerView;
import com.garralia.webview.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索商品列表 页面
 */
public class SearchListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 搜索
     */
    public static final int TYPE_SEARCH = 0;
    /**
     * 热搜词
     */
    public static final int TYPE_HOT = 1;
    /**
     * 搜索二级页面
     */
    public static final int TYPE_CONTENT_SET = 2;
    /**
     * 搜索二级内容页
     */
    public static final int TYPE_CONTENT = 3;


    public @interface Type {
    }

    /**
     * Launch extras: the mode (one of the TYPE_ constants, default TYPE_SEARCH), the keyword, and
     * a sort id that loadData copies into the SelectModel.
     */
    public static final String EXTRA_TYPE = "KEY_TYPE";


    public static final String EXTRA_CONTENT = "KEY_CONTENT";
    public static final String EXTRA_SORT_ID = "KEY_SORT_ID";
    /**
     * Key of the SelectModel returned by the filter screen; it holds the same string as
     * SelectActivity.EXTRA_SELECT_MODEL, which puts its result under that key.
     */
    public static final String EXTRA_SELECT_MODEL = "KEY_SELECT_MODEL";

    /**
     * Number of columns used when the list is switched to grid mode.
     */
    private static final int SPAN_COUNT = 2;

    /**
     * Request code that onActivityResult matches to pick out results of the filter screen.
     */
    private static final int REQUEST_SELECT = 1001;

    private GoodsAdapter3 searchAdapter;
    private TextView priceText, numText, comprehensiveText, filterText;//排序文本框//筛选文本框
    private ImageView gridToggle; //切换布局
    private ImageView finishButton, deleteButton;
    private AutoCompleteTextView searchInput; //搜索文本输入框
    private RefreshLayout refreshLayout;
    private View searchLayout;
    private TextView hotView;
    private LoadMoreRecyclerView recyclerView;
    private View tipView;
    /**
     * Original colors of the filter label, captured in initViews so they can be restored after a
     * reset filter was painted red.
     */
    private ColorStateList filterTextColors;

    /**
     * Number of the next page to request, not of the last one loaded: loadSearchData sends this
     * value and then increments it, and every new query sets it back to 1 first.
     */
    private int currentPage = 1;

    /**
     * Keyword, sort order and filter criteria sent with every search request; it is replaced as a
     * whole when the filter screen returns a result.
     */
    private SelectModel selectModel = new SelectModel();

    /**
     * Filter options from the latest search response, handed to the filter screen when the filter
     * label is tapped.
     */
    private List<ItemModel> itemList = new ArrayList<>();//筛选列表

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_list;
    }

    @Override
    protected void initViews() {
        refreshLayout = (RefreshLayout) findViewById(R.id.layRefresh);
        searchLayout = findViewById(R.id.laySearch);
        hotView = (TextView) findViewById(R.id.tvHot);
        tipView = findViewById(R.id.layTip);

        // bind views
        priceText = (TextView) findViewById(R.id.tvSearchPrice);
        numText = (TextView) findViewById(R.id.tvSearchNum);
        comprehensiveText = (TextView) findViewById(R.id.tvSearchCom);
        filterText = (TextView) findViewById(R.id.tvSearchSelect);
        filterTextColors = filterText.getTextColors();
        searchInput = (AutoCompleteTextView) findViewById(R.id.etSearchName);
        gridToggle = (ImageView) findViewById(R.id.iv_layout_check);
        finishButton = (ImageView) findViewById(R.id.ivSearchFinish);
        deleteButton = (ImageView) findViewById(R.id.ivDelete);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recycleView_account);


        Typeface typeface = FontManager.getTypeface(this);
        priceText.setTypeface(typeface);
        numText.setTypeface(typeface);
        comprehensiveText.setTypeface(typeface);
        filterText.setTypeface(typeface);

        gridToggle.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        priceText.setOnClickListener(this);
        numText.setOnClickListener(this);
        comprehensiveText.setOnClickListener(this);
        filterText.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // Dropping typed spaces and line breaks keeps them out of the keyword.
        searchInput.setFilters(new InputFilter[]{inputFilter});

        // 将光标置于最后
        searchInput.setSelection(searchInput.getText().length());
        // Pull-to-refresh restarts from page 1 with the current model; loading further pages goes
        // through the list's own load-more listener instead.
        refreshLayout.setOnPullListener(new BaseRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh() {
                recyclerView.reset();
                currentPage = 1;
                loadSearchData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Load-more requests the page stored in currentPage, which the previous call already
        // advanced.
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadSearchData();
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action searches in place: filters are cleared, the typed
                // text becomes the keyword and paging restarts. Returning false lets the editor
                // keep its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (selectModel == null) selectModel = new SelectModel();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

                    // 重置筛选条件
                    selectModel.reset();
                    selectModel.setContent(searchInput.getText().toString());
                    currentPage = 1;
                    loadSearchData();
                }
                return false;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box, including through the delete button, closes this screen; any
                // text shows the delete button.
                if (s == null || s.length() == 0) {
                    deleteButton.setVisibility(View.GONE);
                    finish();
                } else {
                    deleteButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 保持输入框焦点
                searchInput.requestFocus();
            }
        });


        // RecyclerView 初始化工作
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpaceItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.space_4)));
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new GoodsAdapter3();
        searchAdapter.setTwoItemMode(false);
        recyclerView.setAdapter(searchAdapter);


        // Enter on key down goes through submitSearch, which records history and opens a fresh
        // list screen rather than reloading this one.
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 点击键盘上搜索
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    submitSearch();
                }
                return false;
            }
        });
    }

    // 过滤空格和换行
    private InputFilter inputFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // Rejects only an insertion that is exactly one space or one newline: returning an
            // empty string drops it, while null keeps the source unchanged, so pasted text with
            // spaces inside passes through.
            if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {
                return "";
            } else
                return null;
        }
    };

    /**
     * Records a non-blank keyword at the front of the cached search history and opens a new list
     * screen in TYPE_CONTENT_SET mode for it. This screen finishes in every case, so a blank
     * submit just closes it.
     */
    private void submitSearch() {
        String search = searchInput.getText().toString().trim();
        if (search.length() != 0) {
            List<String> categories = (List<String>) CacheManager.getInstance().readCache("SEARCH_HISTORY");
            if (categories == null || categories.size() == 0) {
                categories = new ArrayList<>();
            } else {
                // Walks backwards so that removing index i does not shift the entries still to be
                // checked. Every earlier copy of the keyword goes: with keyword a, [a, b, a]
                // becomes [b], and then [a, b] after the insert below.
                for (int i = categories.size() - 1; i > -1; i--) {
                    String search1 = categories.get(i);
                    if (search1.equals(search)) {
                        categories.remove(i);
                    }
                }
            }

            categories.add(0, search);
            CacheManager.getInstance().writeCache("SEARCH_HISTORY", categories);
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            ActivityNavigator.getInstance().openSearchList(this, "", search, TYPE_CONTENT_SET);
        }
        finish();
    }

    /**
     * Reads the launch extras and seeds the model with the sort id and sales ordering (order type
     * 3, matching the preselected sales label). It then sets up the header for the mode and
     * requests page 1. TYPE_HOT shows only the hot label and fetches no hint; the other modes show
     * the search bar and ask TopSearchEngine for the hint text, which arrives as
     * TOPSEARCH_SUCCESS.
     */
    @Override
    protected void loadData() {
        //上一页面传过来的参数
        int type = TYPE_SEARCH;
        String content = "";
        String sortId = "";
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras.containsKey(EXTRA_TYPE)) {
                type = extras.getInt(EXTRA_TYPE);
            }
            if (extras.containsKey(EXTRA_CONTENT)) {
                content = extras.getString(EXTRA_CONTENT);
            }
            if (extras.containsKey(EXTRA_SORT_ID)) {
                sortId = extras.getString(EXTRA_SORT_ID);
            }
        }
        if (selectModel == null) selectModel = new SelectModel();
        selectModel.setSortId(sortId);
        selectModel.setOrderType(3);
        numText.setSelected(true);
        switch (type) {
            case TYPE_SEARCH://搜索
                hotView.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                (new TopSearchEngine(getTag())).execute();
                break;
            case TYPE_HOT: //热榜
                hotView.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.GONE);
                break;
            case TYPE_CONTENT_SET://搜索二级界面
                hotView.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                // getString can still yield null for a key stored with a null value. Unlike
                // TYPE_CONTENT, this mode also fills the input box, and the text watcher answers
                // by showing the delete button.
                if (content != null) {
                    selectModel.setContent(content);
                    searchInput.setText(content);
                }
                (new TopSearchEngine(getTag())).execute();
                break;
            case TYPE_CONTENT://搜索二级内容页
                hotView.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                if (content != null) {
                    selectModel.setContent(content);
                }
                (new TopSearchEngine(getTag())).execute();
                break;
        }
        currentPage = 1;
        loadSearchData();
    }

    @Override
    protected boolean needsNetworkCheck() {
        return true;
    }

    @Override
    protected int getContentId() {
        return R.id.layRefresh;
    }

    /**
     * 搜索商品列表
     */
    public void loadSearchData() {
        SearchGoodsEngine engine = new SearchGoodsEngine(getTag());
        // Post-increment: the request carries the current page, and the counter moves to the next
        // one before the response arrives. For example, 1 is sent and currentPage becomes 2.
        engine.requestSearchGoods(selectModel, currentPage++);
        engine.execute();
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        // Only responses tagged with this activity's tag are handled; for each of them the loading
        // indicator and the pull state end, whatever the type.
        if (event.message.equals(getTag())) {
            hideLoading();
            refreshLayout.finishPull();
            switch (event.type) {
                case SEARCH_SUCCESS:
                    Object[] objects = null;
                    List<NewGoodsModel> list = null;
                    if (event.data != null && event.data instanceof Object[]) {
                        objects = (Object[]) event.data;
                        // A success payload holds the goods page at index 0 and the filter options
                        // at index 1.
                        if (objects.length == 2) {
                            list = (List) objects[0];
                            List<ItemModel> list2 = (List<ItemModel>) objects[1];
                            // 未选品牌时刷新筛选列表
                            if (selectModel.getBrandIds() != null) {
                                if (selectModel.getBrandIds().size() == 0) {
                                    if (itemList.size() > 0) {
                                        itemList.clear();
                                    }
                                    itemList.addAll(list2);
                                }
                            } else {
                                if (itemList.size() > 0) {
                                    itemList.clear();
                                }
                                itemList.addAll(list2);
                            }
                            Log.d("list------", itemList.toString());
                        }
                    }

                    // currentPage has already been advanced, so a value of 2 or less means page 1
                    // was just loaded. After a reset, page 1 is sent, the counter becomes 2 and
                    // the list is replaced; page 2 leaves it at 3 and is appended.
                    if (currentPage <= 2){//第一页替换数据,其余页追加
                        searchAdapter.setGoods(list);
                    }else {
                        searchAdapter.addGoods(list);
                    }

                    // The empty-result tip is shown only when the adapter ends up with no items.
                    if (searchAdapter.getItemCount() > 0) {
                        tipView.setVisibility(View.GONE);
                    } else {
                        tipView.setVisibility(View.VISIBLE);
                    }

                    // Passes true when the payload or the goods list is missing or the page has
                    // fewer than 10 items, treating a short page as the last one.
                    recyclerView.onComplete(event.data == null || objects[0] == null || ((List) objects[0]).size() < 10);
                    break;
                case SEARCH_FAILURE:
                    // Steps the counter back so the next load asks again for the page that failed.
                    currentPage--;
                    recyclerView.onComplete(false);
                    break;
                case TOPSEARCH_SUCCESS:
                    if (event.data != null && (event.data instanceof String)) {
                        // The hot-search text becomes the input hint.
                        searchInput.setHint(event.data.toString());
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSearchFinish://关闭按钮
                finish();
                break;
            case R.id.ivDelete://删除
                // Clearing the text fires the text watcher, which closes the screen.
                searchInput.setText("");
                break;
            case R.id.tvSearchSelect://筛选
            if (itemList == null){
                showToast("没有筛选内容");
                return;
            }
                Log.d("筛选内容--",itemList.toString());
                // Opens the filter screen with the current model and options; its result arrives
                // in onActivityResult under REQUEST_SELECT.
                ActivityNavigator.getInstance().openSelect(this, selectModel,itemList, REQUEST_SELECT);
                break;
            case R.id.tvSearchCom://综合排序
                // A tap on an already selected sort label is ignored. Choosing comprehensive order
                // (type 4) resets the price label, including its direction tag, so the next price
                // tap starts ascending.
                if (!comprehensiveText.isSelected()) {
                    priceText.setSelected(false);
                    priceText.setTag(false);
                    priceText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(this, R.drawable.ic_order_normal), null);
                    numText.setSelected(false);
                    comprehensiveText.setSelected(true);
                    if (selectModel == null) selectModel = new SelectModel();
                    selectModel.setOrderType(4);
                    currentPage = 1;
                    loadSearchData();
                }
                break;
            case R.id.tvSearchNum://销量排序
                // Same as the comprehensive case, but with sales order type 3.
                if (!numText.isSelected()) {
                    priceText.setSelected(false);
                    priceText.setTag(false);
                    priceText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(this, R.drawable.ic_order_normal), null);
                    numText.setSelected(true);
                    comprehensiveText.setSelected(false);
                    if (selectModel == null) selectModel = new SelectModel();
                    selectModel.setOrderType(3);
                    currentPage = 1;
                    loadSearchData();
                }
                break;
            case R.id.tvSearchPrice:// 价格排序
                priceText.setSelected(true);
                numText.setSelected(false);
                comprehensiveText.setSelected(false);
                // The tag holds the current price direction and is true after an ascending
                // request. A tap while ascending switches to descending (type 2). A missing or
                // false tag requests ascending (type 1); this happens on the first tap or after
                // another sort was chosen.
                if (priceText.getTag() instanceof Boolean && (Boolean) priceText.getTag()) {
                    priceText.setTag(false);
                    priceText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(this, R.drawable.ic_order_desc1), null);
                    //请求降序数据
                    if (selectModel == null) selectModel = new SelectModel();
                    selectModel.setOrderType(2);
                    currentPage = 1;
                    loadSearchData();
                } else {
                    priceText.setTag(true);
                    priceText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(this, R.drawable.ic_order_asc1), null);
                    //请求升序数据
                    if (selectModel == null) selectModel = new SelectModel();
                    selectModel.setOrderType(1);
                    currentPage = 1;
                    loadSearchData();
                }
                break;
            case R.id.iv_layout_check://布局切换
                if (recyclerView != null) {
                    // The selected state of the toggle records grid mode.
                    v.setSelected(!v.isSelected());
                    if (v.isSelected()) {
                        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), SPAN_COUNT);
                        // Goods items take one of the two columns, so they sit two per row; every
                        // other view type spans the full width.
                        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                switch (recyclerView.getAdapter().getItemViewType(position)) {
                                    case GoodsAdapter3.TYPE_ITEM:
                                        return 1;
                                    default:
                                        return SPAN_COUNT;
                                }
                            }
                        });
                        recyclerView.setLayoutManager(layoutManager);
                    } else {
                        recyclerView.setLayoutManager(new LinearLayoutManager(this));

                    }
                    if (searchAdapter == null) {
                        searchAdapter = new GoodsAdapter3();
                        currentPage = 1;
                        loadSearchData();
                    }
                    // Setting the adapter again after changing its mode rebuilds the rows for the
                    // new layout.
                    searchAdapter.setTwoItemMode(v.isSelected());
                    recyclerView.setAdapter(searchAdapter);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful filter result that carries extras is used; a cancel keeps the current
        // model.
        if (requestCode == REQUEST_SELECT && resultCode == RESULT_OK
                && data != null && data.getExtras() != null) {
            if (data.getExtras().containsKey(EXTRA_SELECT_MODEL)) {
                SelectModel result = data.getExtras().getParcelable(EXTRA_SELECT_MODEL);
                if (result != null) {
                    selectModel = result;
                    // The keyword is taken from the search box, so the returned model searches the
                    // visible text whatever content it carried.
                    selectModel.setContent(searchInput.getText().toString().trim());
                    // The filter label is marked and painted red while any filter is active. It
                    // gets its original colors back when the returned model is a reset one.
                    filterText.setSelected(!result.isReset());
                    filterText.setTextColor(result.isReset() ? filterTextColors
                            : ColorStateList.valueOf(Color.parseColor("#fa4332")));
                    currentPage = 1;
                    loadSearchData();
                }
            }
        }
    }
}
