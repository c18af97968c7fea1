/*
 * Search screen. On opening it lists hot searches and the cached search history together, swaps
 * that list for server suggestions while the user types, and opens the result list when a query is
 * chosen. Network engines post DataEvents tagged with getTag(), and onEventMainThread keeps only
 * those tags before rebuilding the adapter's items. History is stored in CacheManager under
 * "SEARCH_HISTORY" as a list with the newest entry first: each submit removes equal entries, then
 * inserts the query at index 0. Rows clicked in the list arrive as ClickEvents. The clear-history
 * popup dims the window until it is dismissed.
 */
package com.garralia.webview.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garralia.library.utils.CacheManager;
import com.garralia.library.utils.StringUtils;
import com.garralia.webview.R;
import com.garralia.webview.adapter.SearchAdapter;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.model.SearchModel;
import com.garralia.webview.net.HotSearchEngine;
import com.garralia.webview.net.SearchListEngine;
import com.garralia.webview.net.TopSearchEngine;
import com.garralia.webview.widget.CustomPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面
 */

public class SearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
  /**
   * Page sent by the "change batch" request. It is post-incremented, so the first click asks for
   * page "1" and the next for "2". The first load and the empty-box reload send "".
   */
  private int pageNum = 1;
  private AutoCompleteTextView searchEditText;
  private ImageView clearButton;
  private TextView searchButton;
  private TextView positiveButton;
  private TextView negativeButton;
  private LinearLayout linearLayout;
  private RecyclerView recyclerView;
  private SearchAdapter searchAdapter;
  private CustomPopupWindow clearHistoryPopup;

  private ArrayAdapter<String> suggestionAdapter;

  /**
   * Last hot-search result. It is kept so the list can be rebuilt after history is cleared without
   * fetching again.
   */
  private List<SearchModel> hotSearchList;

  private View noMarginView;

  /**
   * Drops an input chunk only when it is exactly one space or one newline; returning "" discards
   * it and null keeps it. A pasted "a b" therefore passes unchanged.
   */
  private InputFilter spaceFilter = new InputFilter() {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
        int dend) {
      if (source.equals(" ") || source.toString().contentEquals("\n")) return "";
      return null;
    }
  };

  @Override
  protected int getLayoutId() {
    return R.layout.activity_search;
  }

  @Override
  protected void initViews() {
    // Views must be bound first, because the loading indicator, the requests and setListeners all
    // use them.
    bindViews();
    // A hot-search response, success or failure, hides this indicator.
    showLoading(getResources().getString(R.string.load_moring));
    loadData();
    setListeners();
  }

  private void setListeners() {
    clearButton.setOnClickListener(this);
    searchButton.setOnClickListener(this);
    searchEditText.addTextChangedListener(this);
    searchEditText.setOnKeyListener(new View.OnKeyListener() {
      @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter starts a search on key down only, so one press does not search twice. Both
        // branches return false, which leaves the key to the view's normal handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
          performSearch();
          return false;
        }
        return false;
      }
    });
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The bar is toggled only in hot/history mode. Once the first visible position is 1 or
        // more, the header row has scrolled off, so the bar is shown.
        if (!searchAdapter.hasHeader) return;
        RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
        if (mLayoutManager instanceof LinearLayoutManager) {
          LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) mLayoutManager;
          int firstPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
          if (firstPosition >= 1) {
            noMarginView.setVisibility(View.VISIBLE);
          } else {
            noMarginView.setVisibility(View.GONE);
          }
        }
      }
    });
  }

  /**
   * A blank query skips history and navigation. The button reads "取消" only while the box is empty,
   * so pressing it on an empty box just closes the screen.
   */
  private void performSearch() {
    String query = searchEditText.getText().toString().trim();
    if (query.length() != 0) {
      List<String> searchHistory =
          (List<String>) CacheManager.getInstance().readCache("SEARCH_HISTORY");
      //存在已经搜过的历史，将该历史置顶，没有历史，进行添加
      if (searchHistory == null || searchHistory.size() == 0) {
        searchHistory = new ArrayList<>();
      } else {
        // Walks backwards so that removing an entry does not skip the next one. For example,
        // ["a","b","a"] with query "a" becomes ["b"], then ["a","b"] after the insert.
        for (int i = searchHistory.size() - 1; i > -1; i--) {
          if (searchHistory.get(i).equals(query)) {
            searchHistory.remove(i);
          }
        }
      }
      searchHistory.add(0, query);
      CacheManager.getInstance().writeCache("SEARCH_HISTORY", searchHistory);
      ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
          searchEditText.getWindowToken(), 0);
      ActivityNavigator.getInstance().openSearchList(this, "", query, SearchListActivity.TYPE_CONTENT_SET);
    }
    if (TextUtils.equals(searchButton.getText().toString().trim(), "取消")) {
      finish();
    }
  }

  private void bindViews() {
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    noMarginView = findViewById(R.id.view_no_margin);
    recyclerView = (RecyclerView) findViewById(R.id.recycleView);
    clearButton = (ImageView) findViewById(R.id.ivDelete);
    searchEditText = (AutoCompleteTextView) findViewById(R.id.etSearchName);
    searchButton = (TextView) findViewById(R.id.tvSearch);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setHasFixedSize(true);
    // Items are replaced as a whole on every response, so no change animations run.
    recyclerView.setItemAnimator(null);
    recyclerView.setAdapter(searchAdapter = new SearchAdapter());
    searchEditText.setFilters(new InputFilter[] { spaceFilter });
  }

  @Override
  protected void loadData() {
    // Hot searches and the hint word are fetched with this screen's tag, so their responses pass
    // the tag check in onEventMainThread.
    HotSearchEngine mHotSearchEngine =
        new HotSearchEngine(getTag(), "http://www.shop.example/app//interface/goods/do/hostSearch.jsp");
    mHotSearchEngine.setPageParams("","");
    mHotSearchEngine.execute();
    TopSearchEngine searchEngine = new TopSearchEngine(getTag());
    searchEngine.execute();
  }

  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ivDelete:
        searchEditText.setText("");
        break;
      case R.id.tvSearch:
        performSearch();
        break;
      // The two popup buttons are wired in showClearHistoryPopup; before the popup has been shown,
      // clearHistoryPopup is null.
      case R.id.tvNeigative:
        clearHistoryPopup.dismiss();
        break;
      case R.id.tvPosition:
        // History is deleted before the rebuild, so buildItemList finds none and adds the
        // empty-history row under the existing hot searches.
        CacheManager.getInstance().deleteCache("SEARCH_HISTORY");
        searchAdapter.setItems(buildItemList(hotSearchList));
        clearHistoryPopup.dismiss();
        break;
    }
  }

  @Override
  public void onEventMainThread(final DataEvent dataEvent) {
    // Ignores events posted by engines that belong to other screens.
    if (dataEvent.message.equals(getTag())) {
      switch (dataEvent.type) {

        case HOTSEARCH_FAILURE:
          showToast(dataEvent.data.toString());
          hideLoading();
          break;
        case HOTSEARCH_SUCCESS:
          hotSearchList = (List<SearchModel>) dataEvent.data;
          // Turns on the header mode that the scroll listener checks, then hides the bar because
          // the list starts at the top.
          searchAdapter.hasHeader = true;
          searchAdapter.setItems(buildItemList(hotSearchList));
          noMarginView.setVisibility(View.GONE);
          hideLoading();
          break;
        /** 列表中显示搜索联想数据 */
        case SEARCH_LIST_SUCCESS:
          // Suggestions replace the whole list as plain history-style rows with no header, so
          // header mode is off and the bar stays visible.
          List<String> strlist = (List<String>) dataEvent.data;
          List<ItemModel> recordStr = new ArrayList<>();
          for (String object : strlist) {
            recordStr.add(new ItemModel(ItemModel.SEARCH_HISTORY, object));
          }
          searchAdapter.hasHeader = false;
          searchAdapter.setItems(recordStr);
          noMarginView.setVisibility(View.VISIBLE);
          break;
        case SEARCH_LIST_FAILURE:
          showToast(dataEvent.data.toString());
          break;
        case TOPSEARCH_SUCCESS:
          // The top search term becomes the placeholder text only; it is never submitted by
          // itself.
          searchEditText.setHint((String) dataEvent.data);
          break;
      }
    }
  }

  /**
   * 处理点击事件，根据文字搜索时需要将历史记录置顶
   */
  @Override
  public void onEventMainThread(ClickEvent clickEvent) {
    // Click events are handled without a tag check.
    switch (clickEvent.type) {
      case SEARCH_HISTORY:
        String content = (String) clickEvent.data;
        // Moves the clicked history or suggestion to the front of history, then opens results
        // while this screen stays open.
        if (content.length() == 0) return;
        List<String> searchHistory =
            (List<String>) CacheManager.getInstance().readCache("SEARCH_HISTORY");
        //存在已经搜过的历史，将该历史置顶，没有历史，进行添加
        if (searchHistory == null || searchHistory.size() == 0) {
          searchHistory = new ArrayList<>();
        } else {
          for (int i = searchHistory.size() - 1; i > -1; i--) {
            if (searchHistory.get(i).equals(content)) {
              searchHistory.remove(i);
            }
          }
        }
        searchHistory.add(0, content);
        CacheManager.getInstance().writeCache("SEARCH_HISTORY", searchHistory);
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
            .hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        ActivityNavigator.getInstance().openSearchList(this, "", (String) clickEvent.data, SearchListActivity.TYPE_CONTENT_SET);
        break;
      case SEARCH_REPLACE:
        HotSearchEngine mHotSearchEngine =
            new HotSearchEngine(getTag(), "http://www.shop.example/app//interface/goods/do/hostSearch.jsp");
        // Asks for the next page of hot searches; the result comes back through HOTSEARCH_SUCCESS
        // and replaces the list.
        mHotSearchEngine.setPageParams(""+pageNum++,"");
        mHotSearchEngine.execute();
        break;
      case SEARCH_HOT_LABEL:
        // A hot label saves its text to history like a typed query, then closes this screen after
        // opening the results.
        if (clickEvent.data instanceof String) {
          String search = (String) clickEvent.data;
          List<String> searchList =
              (List<String>) CacheManager.getInstance().readCache("SEARCH_HISTORY");
          //存在已经搜过的历史，将该历史置顶，没有历史，进行添加
          if (searchList == null || searchList.size() == 0) {
            searchList = new ArrayList<>();
          } else {
            for (int i = searchList.size() - 1; i > -1; i--) {
              if (searchList.get(i).equals(search)) {
                searchList.remove(i);
              }
            }
          }
          searchList.add(0, search);
          CacheManager.getInstance().writeCache("SEARCH_HISTORY", searchList);
          ActivityNavigator.getInstance().openSearchList(this, "", search, SearchListActivity.TYPE_CONTENT_SET);
          finish();
        }
        break;
      case SEARCH_CLEAR_HISTOR:
        showClearHistoryPopup();
        break;
    }
  }

  /**
   * 弹出清除历史记录的popupWindow
   */
  private void showClearHistoryPopup() {
    // A new popup is built on every request. Outside taps dismiss it, and that also runs the alpha
    // reset below.
    clearHistoryPopup = new CustomPopupWindow.Builder(this).setContentView(R.layout.dialog_search)
        .setwidth(WindowManager.LayoutParams.WRAP_CONTENT)
        .setheight(WindowManager.LayoutParams.WRAP_CONTENT)
        .setFouse(true)
        .setOutSideCancel(true)
        .builder();
    clearHistoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override public void onDismiss() {
        setWindowAlpha(1f);
      }
    });
    if (!clearHistoryPopup.isShowing()) {
      clearHistoryPopup.showAtLocation(R.layout.activity_search, Gravity.CENTER, 0, 0);
    }
    // Dims the whole activity window to 0.2 while the popup is up; onDismiss sets it back to 1.
    setWindowAlpha(0.2f);
    negativeButton = (TextView) clearHistoryPopup.getItemView(R.id.tvNeigative);
    positiveButton = (TextView) clearHistoryPopup.getItemView(R.id.tvPosition);
    negativeButton.setOnClickListener(SearchActivity.this);
    positiveButton.setOnClickListener(SearchActivity.this);
  }

  /**
   * 设置添加屏幕的背景透明度
   *
   * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
   */
  public void setWindowAlpha(float bgAlpha) {
    // Changes the alpha of the entire activity window, not just its background.
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.alpha = bgAlpha;
    getWindow().setAttributes(lp);
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  /**
   * Non-blank text asks for suggestions, sending the untrimmed text, and sets the button to "搜索".
   * Blank text fetches hot searches again, hides the clear icon and sets the button to "取消", which
   * makes performSearch close the screen.
   */
  @Override public void afterTextChanged(Editable s) {
    String searchContent = searchEditText.getText().toString().trim();
    if (!StringUtils.isEmpty(searchContent)) {
      SearchListEngine listEngine = new SearchListEngine(getTag());
      listEngine.setSearchName(searchEditText.getText().toString());
      listEngine.execute();
      clearButton.setVisibility(View.VISIBLE);
      searchButton.setText("搜索");
    } else {
      HotSearchEngine mHotSearchEngine =
          new HotSearchEngine(getTag(), "http://www.shop.example/app//interface/goods/do/hostSearch.jsp");
      mHotSearchEngine.setPageParams("","");
      mHotSearchEngine.execute();
      clearButton.setVisibility(View.GONE);
      searchButton.setText("取消");
    }
  }

  /**
   * 构建显示数据列表
   *
   * @param searchList 热搜数据
   */
  private List<ItemModel> buildItemList(List<SearchModel> searchList) {
    // The order is: a hot header if there are hot searches, then the history header (always
    // present), then one row per history entry plus a clear row, or a single empty-history row. A
    // non-empty hot list with two history entries gives 5 items.
    List<ItemModel> recordList = new ArrayList<>();

    //热搜
    if (searchList != null && searchList.size() > 0) {
      recordList.add(new ItemModel(ItemModel.SEARCH_HEAD, searchList));
    }
    recordList.add(new ItemModel(ItemModel.SEARCH_HISTORY_HEAD, null));

    List<String> searchHistory =
        (List<String>) CacheManager.getInstance().readCache("SEARCH_HISTORY");

    //搜索历史
    if (searchHistory != null && searchHistory.size() != 0) {
      for (String object : searchHistory) {
        recordList.add(new ItemModel(ItemModel.SEARCH_HISTORY, object));
      }
      recordList.add(new ItemModel(ItemModel.CLEAR_HISTORY, null));
    } else {
      recordList.add(new ItemModel(ItemModel.SEARCH_HISTORY_NULL, null));
    }
    return recordList;
  }
}
