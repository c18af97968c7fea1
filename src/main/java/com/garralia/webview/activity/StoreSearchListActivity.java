/*
 * Lists goods matching a store search one page at a time, with sort tabs, a search box and a
 * message badge. loadData copies the mode, text and category id from the intent extras into
 * selectModel. selectModel is the shared filter that the search box, the sort tabs and a returned
 * selection all edit before calling requestSearch. requestSearch sends the current pageIndex and
 * then advances it, so the response handler can tell a first page, which replaces the list, from a
 * later page, which is appended. Responses arrive as DataEvents carrying this screen's tag.
 */
package com.garralia.webview.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.library.refresh.BaseRefreshLayout;
import com.garralia.webview.R;
import com.garralia.webview.adapter.GoodsAdapter3;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.util.SpaceItemDecoration;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.IsHaveMessage;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.model.SelectModel;
import com.garralia.webview.model.UserModel;
import com.garralia.webview.net.NewsCheckEngine;
import com.garralia.webview.net.SearchGoodsEngine;
import com.garralia.webview.net.TopSearchEngine;
import com.garralia.webview.widget.LoadMoreRecyclerView;
import com.garralia.webview.widget.RefreshLayout;

import java.util.List;

public class StoreSearchListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys. KEY_TYPE holds one of the Type constants, KEY_CONTENT the search text or
     * category name, and KEY_SORT_ID the category id. KEY_SELECT_MODEL holds a parcelled
     * SelectModel in a result.
     */
    public static final String KEY_TYPE = "KEY_TYPE";

    public static final String KEY_CONTENT = "KEY_CONTENT";

    public static final String KEY_SORT_ID = "KEY_SORT_ID";

    public static final String KEY_SELECT_MODEL = "KEY_SELECT_MODEL";
    
    /**
     * TYPE_NORMAL shows the search bar and requests the hint. TYPE_NO_SEARCH_BAR hides the bar and
     * skips the hint request.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_NO_SEARCH_BAR = 1;
    /**
     * 店铺商品搜索
     */
    public static final int TYPE_SEARCH = 2;

    /**
     * TYPE_SORT treats KEY_CONTENT as a category name rather than as search text.
     */
    public static final int TYPE_SORT = 3;

    @IntDef({TYPE_NORMAL, TYPE_NO_SEARCH_BAR, TYPE_SEARCH,TYPE_SORT})
    public @interface Type {
    }

    /**
     * Compared with pageIndex after the request's increment. After a reset to 1, the request sends
     * 1 and leaves 2, so a response seen at 2 replaces the list. The next load sends 2 and leaves
     * 3, so its response is appended.
     */
    private static final int SECOND_PAGE = 2;

    /**
     * Only results for this request code are read in onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT = 1001;

    /**
     * Current search filter: text, category id and name, and order type. It is created lazily
     * wherever it may still be null, and replaced entirely by a returned selection.
     */
    private SelectModel selectModel;

    private TextView priceSortView, numSortView, comSortView, commentSortView;

    private ImageView messageIcon, finishButton, deleteButton;

    private View searchLayout, tipView;

    private RefreshLayout refreshLayout;

    private LoadMoreRecyclerView recyclerView;

    private AutoCompleteTextView searchEdit;

    private GoodsAdapter3 adapter;

    private TextView messageBadge;

    /**
     * Second element of the last successful search payload; it is stored here and not passed to
     * the adapter.
     */
    private List<ItemModel> items;
    
    /**
     * Next page to request. Each requestSearch sends it and then adds one, and every new query
     * resets it to 1.
     */
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_search;
    }

    @Override
    protected void initViews() {
        refreshLayout = (RefreshLayout) findViewById(R.id.layRefresh);
        searchLayout = findViewById(R.id.laySearch);
        tipView = findViewById(R.id.layTip);

        priceSortView = (TextView) findViewById(R.id.tvSearchPrice);
        numSortView = (TextView) findViewById(R.id.tvSearchNum);
        comSortView = (TextView) findViewById(R.id.tvSearchCom);
        commentSortView = (TextView) findViewById(R.id.tvComment);
        searchEdit = (AutoCompleteTextView) findViewById(R.id.etSearchName);
        messageIcon = (ImageView) findViewById(R.id.ivMessage);
        finishButton = (ImageView) findViewById(R.id.ivSearchFinish);
        deleteButton = (ImageView) findViewById(R.id.ivDelete);
        messageBadge = (TextView) findViewById(R.id.tv_circle_message);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recycleView_account);
        messageIcon.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        priceSortView.setOnClickListener(this);
        numSortView.setOnClickListener(this);
        comSortView.setOnClickListener(this);
        commentSortView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Toggles the keyboard on entry with HIDE_NOT_ALWAYS, rather than asking for a fixed shown
        // or hidden state.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        refreshLayout.setOnPullListener(new BaseRefreshLayout.OnPullListener() {

            @Override
            public void onRefresh() {
                // Resets the list's load-more state along with the page number before fetching
                // page 1.
                recyclerView.reset();
                pageIndex = 1;
                requestSearch();
            }

            // The refresh layout's own load-more hook is left empty; paging is driven by the
            // recycler view's listener below.
            @Override
            public void onLoadMore() {

            }
        });

        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Sends the current pageIndex, which the previous request has already advanced.
                requestSearch();
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (selectModel == null) {
                        selectModel = new SelectModel();
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                    // A typed search calls reset on the filter before setting the new text, then
                    // fetches page 1; the sort tab highlights are left as they are.
                    selectModel.reset();
                    selectModel.setContent(searchEdit.getText().toString());
                    pageIndex = 1;
                    requestSearch();
                }
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible exactly while the box holds text, including after
                // ivDelete empties it.
                if (s != null && s.length() != 0) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.space_8)));
        // With no item animator, replacing or appending pages redraws without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GoodsAdapter3();
        adapter.setTwoItemMode(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        String id = "";
        String content = "";
        // Defaults apply when the intent has no extras or lacks a key: no category id, empty text
        // and TYPE_NORMAL.
        int sortType = TYPE_NORMAL;
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                Bundle bundle = getIntent().getExtras();
                if (bundle.containsKey(StoreSearchListActivity.KEY_TYPE)) {
                    sortType = bundle.getInt(StoreSearchListActivity.KEY_TYPE);
                }
                if (bundle.containsKey(StoreSearchListActivity.KEY_CONTENT)) {
                    content = bundle.getString(StoreSearchListActivity.KEY_CONTENT);
                }
                if (bundle.containsKey(StoreSearchListActivity.KEY_SORT_ID)) {
                    id = bundle.getString(StoreSearchListActivity.KEY_SORT_ID);
                }
            }
        }
        // The filter may already exist, so only the category id and order type are overwritten
        // here.
        if (selectModel == null) {
            selectModel = new SelectModel();
        }
        selectModel.setSortId(id);
        // Order type 0 is the ordering the tvComment tab also requests, so that tab is shown
        // selected to match.
        selectModel.setOrderType(0);
        commentSortView.setSelected(true);
        switch (sortType) {
            case TYPE_NORMAL:
                searchLayout.setVisibility(View.VISIBLE);
                TopSearchEngine engine = new TopSearchEngine(getTag());
                engine.execute();
                break;
            case TYPE_NO_SEARCH_BAR:
                searchLayout.setVisibility(View.GONE);
                break;
            case TYPE_SEARCH:
                searchLayout.setVisibility(View.VISIBLE);
                // getString can still return null when the key was stored with a null value, hence
                // the check.
                if (content != null) {
                    // In search mode the text goes into both the filter and the box; in sort mode
                    // below it is used only as the category name.
                    selectModel.setContent(content);
                    searchEdit.setText(content);
                }
                TopSearchEngine engine2 = new TopSearchEngine(getTag());
                engine2.execute();
                break;
            case TYPE_SORT:
                searchLayout.setVisibility(View.VISIBLE);
                if (content != null) {
                    selectModel.setSortName(content);
                }
                TopSearchEngine engine3 = new TopSearchEngine(getTag());
                engine3.execute();
                break;
        }
        // Whatever the mode, the first page is fetched with the filter set above.
        pageIndex = 1;
        requestSearch();
    }


    @Override
    protected boolean needsNetworkCheck() {
        return true;
    }

    /**
     * Gives the base class the refresh layout's id as this screen's content area.
     */
    @Override
    protected int getContentId() {
        return R.id.layRefresh;
    }

    /**
     * Requests one page for the current filter, and re-checks unread messages for a signed-in
     * user, so every page load also refreshes the badge.
     */
    public void requestSearch() {


        SearchGoodsEngine engine = new SearchGoodsEngine(getTag());
        // Post-increment: sends the current page and advances the index for the next call; for
        // example, it sends 1 and leaves 2.
        engine.requestSearchGoods(selectModel, pageIndex++);
        engine.execute();
        UserModel user = UserManager.getInstance().getUser();
        if (user != null) {
            NewsCheckEngine newlCheckEngine = new NewsCheckEngine(getTag());
            newlCheckEngine.setUserId(user.getDhsUserId() + "");
            newlCheckEngine.execute();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge each time the screen returns to the foreground, provided a user is
        // signed in.
        UserModel user = UserManager.getInstance().getUser();
        if (user != null) {
            NewsCheckEngine newlCheckEngine = new NewsCheckEngine(getTag());
            newlCheckEngine.setUserId(user.getDhsUserId() + "");
            newlCheckEngine.execute();
        }
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        // Only events tagged for this screen are handled. Each one, whatever its type, ends the
        // loading indicator and any pull in progress.
        if (event.message.equals(getTag())) {
            hideLoading();
            refreshLayout.finishPull();
            switch (event.type) {
                case SEARCH_SUCCESS:
                    List goodsModels = null;
                    // The success payload is expected as a two-element array: the goods list, then
                    // the item list. Any other shape leaves goodsModels null.
                    if (event.data instanceof Object[]) {
                        Object[] objects = ((Object[]) event.data);
                        if (objects.length == 2) {
                            goodsModels = (List) objects[0];
                            items = (List<ItemModel>) objects[1];
                        }
                    }
                    // the page index was already advanced by the request
                    if (pageIndex <= SECOND_PAGE) {
                        // First page: replaces the list, possibly with null when the payload had
                        // another shape.
                        adapter.setGoods(goodsModels);
                    } else {
                        adapter.addGoods(goodsModels);
                    }

                    // The empty-result tip follows the adapter's total count, so appended pages
                    // count toward it too.
                    if (adapter.getItemCount() > 0) {
                        tipView.setVisibility(View.GONE);
                    } else {
                        tipView.setVisibility(View.VISIBLE);
                    }
                    // The flag is true when the page was missing or held fewer than 10 goods; for
                    // example, 7 results give true and 10 give false.
                    recyclerView.onComplete(goodsModels == null || goodsModels.size() < 10);
                    break;
                case SEARCH_FAILURE:
                    // A failed page passes true as well, and pageIndex stays advanced.
                    recyclerView.onComplete(true);
                    break;
                case TOPSEARCH_SUCCESS:
                    // Any string payload sets the same fixed hint; the string's contents are not
                    // used.
                    if (event.data instanceof String) {
                        searchEdit.setHint("搜索店铺内商品");
                    }

                    break;
                case IS_HAVE_MESSAGE_SUCCESS:
                    IsHaveMessage isHaveMessage = (IsHaveMessage) event.data;
                    // a non-zero flag hides the badge
                    boolean isHave = true;
                    // For example, "0" shows the badge and "1" hides it; a non-numeric flag makes
                    // parseInt throw NumberFormatException.
                    if (Integer.parseInt(isHaveMessage.getIsHave()) != 0) {
                        isHave = false;
                    }
                    if (isHave) {
                        messageBadge.setVisibility(View.VISIBLE);
                    } else {
                        messageBadge.setVisibility(View.GONE);
                    }

                    break;
                case IS_HAVE_MESSAGE_FAILURE:
                    // When the check fails, the badge is hidden rather than left as it was.
                    messageBadge.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivMessage: 

                ActivityNavigator.getInstance().openMessage((Context) this);
                break;
            case R.id.ivSearchFinish: 
                
                finish();
                break;
            case R.id.tvSearchPrice: 
                priceSortView.setSelected(true);
                numSortView.setSelected(false);
                comSortView.setSelected(false);
                commentSortView.setSelected(false);

                // The tag holds the price direction. On the first tap the tag is unset, so the
                // else branch sets it true, shows the ascending icon and requests order type 1.
                // The next tap finds true, switches to descending and requests order type 2, and
                // so on.
                if (priceSortView.getTag() instanceof Boolean && (boolean) priceSortView.getTag()) {
                    priceSortView.setTag(false);
                    priceSortView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(this, R.drawable.ic_order_desc1), null);
                    if (selectModel == null) {
                        selectModel = new SelectModel();
                    }
                    selectModel.setOrderType(2);
                    pageIndex = 1;
                    requestSearch();
                } else {
                    priceSortView.setTag(true);
                    priceSortView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(this, R.drawable.ic_order_asc1), null);
                    if (selectModel == null) {
                        selectModel = new SelectModel();
                    }
                    selectModel.setOrderType(1);
                    pageIndex = 1;
                    requestSearch();
                }
                break;
            case R.id.tvSearchNum: 
                // The num tab (order type 3) acts only when not already selected, so a repeated
                // tap sends no request. It clears the price tab's selection, tag and icon, so the
                // next price tap starts ascending.
                if (!numSortView.isSelected()) {
                    priceSortView.setSelected(false);
                    priceSortView.setTag(false);
                    commentSortView.setSelected(false);
                    priceSortView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(this, R.drawable.ic_order_normal), null);
                    numSortView.setSelected(true);
                    comSortView.setSelected(false);
                    if (selectModel == null) {
                        selectModel = new SelectModel();
                    }
                    selectModel.setOrderType(3);
                    pageIndex = 1;
                    requestSearch();
                }
                break;
            case R.id.tvSearchCom: 
                // Same as the num tab, but with order type 4.
                if (!comSortView.isSelected()) {
                    priceSortView.setSelected(false);
                    priceSortView.setTag(false);
                    commentSortView.setSelected(false);
                    priceSortView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(this, R.drawable.ic_order_normal), null);
                    numSortView.setSelected(false);
                    comSortView.setSelected(true);
                    if (selectModel == null) {
                        selectModel = new SelectModel();
                    }
                    selectModel.setOrderType(4);
                    pageIndex = 1;
                    requestSearch();
                }
                break;
            // Unlike the other tabs, this one re-requests even when already selected, and it
            // leaves the price tag as it was, so the next price tap continues from the last
            // direction.
            case R.id.tvComment:
                priceSortView.setSelected(false);
                numSortView.setSelected(false);
                comSortView.setSelected(false);
                commentSortView.setSelected(true);
                priceSortView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(this, R.drawable.ic_order_normal), null);
                numSortView.setSelected(false);
                if (selectModel == null) {
                    selectModel = new SelectModel();
                }
                selectModel.setOrderType(0);
                pageIndex = 1;
                requestSearch();
                break;
            case R.id.ivDelete: 
                // Clears only the text, which hides the clear button through the watcher; no new
                // search is sent.
                searchEdit.setText("");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned SelectModel replaces the current filter outright, and a new search starts
        // from page 1.
        if (requestCode == REQUEST_CODE_SELECT) {
            if (resultCode == RESULT_OK && data != null && data.getExtras() != null && data.getExtras().containsKey(KEY_SELECT_MODEL)) {
                SelectModel selectModel = data.getExtras().getParcelable(KEY_SELECT_MODEL);
                if (selectModel != null) {
                    this.selectModel = selectModel;
                    // The default-order tab is marked selected when the returned filter is not in
                    // its reset state; the other tabs keep their highlight.
                    commentSortView.setSelected(!selectModel.isReset());
                    pageIndex = 1;
                    requestSearch();
                }
            }
        }

    }

}
