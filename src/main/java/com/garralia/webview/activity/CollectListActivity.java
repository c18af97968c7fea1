/*
 * Searches the user's followed items by name and shows the matches in a list. A search starts
 * either from the keyboard's search action or from the search button. Both send the user id,
 * member id and typed text to FollowListEngine, with the last three fields left empty. The reply
 * comes back as a COLLECTION_* event tagged with this screen. It either fills
 * SelectableGoodsAdapter or shows the empty layout. The clear icon follows the search text and is
 * visible only while the trimmed text is non-empty.
 */
package com.garralia.webview.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garralia.library.utils.StringUtils;
import com.garralia.webview.R;
import com.garralia.webview.adapter.SelectableGoodsAdapter;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.net.FollowListEngine;

import java.util.List;

public class CollectListActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    private AutoCompleteTextView searchInput;
    private RecyclerView recycleView;
    private LinearLayout emptyLayout;
    private ImageView clearIcon, finishIcon;
    private RelativeLayout rootLayout;
    /**
     * Last list received from a successful search; it is replaced on each new result.
     */
    private List<ItemModel> items;

    /**
     * Created in loadData rather than bindViews, so it must exist before the first
     * COLLECTION_SUCCESS event is handled.
     */
    private SelectableGoodsAdapter collectAdapter;

    private TextView searchButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect_list;
    }

    @Override
    protected void initViews() {
        bindViews();
    }

    @Override
    protected boolean needsNetworkCheck() {
        return true;
    }

    @Override
    protected int getContentId() {
        return R.id.layRefresh;
    }

    @Override
    protected void loadData() {
        int spanCount = 1;
        // One span with every item spanning one cell lays the grid out as a single column.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        // Every view type falls to the default branch, so every position takes exactly one span.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (collectAdapter.getItemViewType(position)) {
                    default:
                        return 1;
                }
            }
        });
        recycleView.setLayoutManager(gridLayoutManager);
        recycleView.setHasFixedSize(true);
        // No animator, so replacing the items redraws rows without change animations.
        recycleView.setItemAnimator(null);
        collectAdapter = new SelectableGoodsAdapter();
        recycleView.setAdapter(collectAdapter);
    }

    private void bindViews() {
        recycleView = (RecyclerView) findViewById(R.id.recycleView);
        searchInput = (AutoCompleteTextView) findViewById(R.id.etSearchName);
        clearIcon = (ImageView) findViewById(R.id.ivDelete);
        searchButton = (TextView) findViewById(R.id.tvSearch);
        finishIcon = (ImageView) findViewById(R.id.ivFinish);
        emptyLayout = (LinearLayout) findViewById(R.id.llStore);//进入浏览
        rootLayout = (RelativeLayout) findViewById(R.id.rlBg);//root

        searchInput.addTextChangedListener(this);
        clearIcon.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        finishIcon.setOnClickListener(this);

        initListeners();

        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The keyboard search action sends the same request as the search button but leaves the
        // keyboard open until the result arrives.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            //添加查询事件监听
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    FollowListEngine followListEngine = new FollowListEngine(getTag());
                    followListEngine.setFollowListParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()),
                            String.valueOf(UserManager.getInstance().getUser().getMemeberId()), searchInput.getText().toString(), "", "", "");
                    followListEngine.execute();
                }
                // Returning false lets the editor go on with its own handling of the action.
                return false;
            }
        });
    }

    private void initListeners() {
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        // Runs before the tag check, so any DataEvent hides the loading view, including events
        // meant for other screens.
        hideLoading();
        if (!event.message.equals(getTag())) {
            return;
        }
        switch (event.type) {
            case COLLECTION_SUCCESS://加载成功
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // hideSoftInputFromWindow only hides the keyboard; it never opens it.
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                // The background turns white on the first result, empty or not, and stays white
                // afterwards.
                rootLayout.setBackgroundColor(Color.WHITE);
                // The data must be a non-null list, because its size is read next.
                items = (List<ItemModel>) event.data;
                // On an empty result the adapter is not updated; its old rows stay in it and are
                // only hidden.
                if (items.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    recycleView.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    recycleView.setVisibility(View.VISIBLE);
                    collectAdapter.setItems(items);
                }
                break;
            case COLLECTION_FAILURE://加载失败
                showToast(event.data.toString());
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Spaces alone count as empty and keep the clear icon hidden.
        if (!StringUtils.isEmpty(searchInput.getText().toString().trim())) {
            clearIcon.setVisibility(View.VISIBLE);
        } else {
            clearIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivFinish:
                finish();
                break;
            case R.id.ivDelete:
                // Clearing the text fires onTextChanged, which then hides this icon.
                searchInput.getText().clear();
                break;
            case R.id.tvSearch:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                FollowListEngine followListEngine = new FollowListEngine(getTag());
                followListEngine.setFollowListParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()),
                        String.valueOf(UserManager.getInstance().getUser().getMemeberId()), searchInput.getText().toString(), "", "", "");
                followListEngine.execute();
                break;
        }
    }
}
