/*
 * Runs an address-picking screen with three lists: addresses, cities, and place suggestions
 * fetched as the user types into the address field. Each text change sends a suggestion request
 * through a shared static OkHttpClient. The reply fills the keyword list only if the text has not
 * changed by the time it arrives. The activity also listens to every layout pass of rootView to
 * tell when the soft keyboard opens or closes, and shows a shadow view while it is open. A title
 * control toggles between the search bar and an included panel.
 */
package com.garralia.webview.o2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garralia.webview.R;
import com.garralia.webview.net.ServerConfig;
import com.garralia.webview.util.ActivityHelper;
import com.garralia.webview.util.HttpConfig;
import com.garralia.webview.util.LogUtil;
import com.garralia.webview.o2o.model.AddressList;
import com.garralia.webview.o2o.adapter.KeywordAdapter;
import com.garralia.webview.o2o.adapter.SelectAddressAdapter;
import com.garralia.webview.o2o.adapter.SelectCityAdapter;
import com.garralia.webview.retrofit.ApiService;
import com.garralia.webview.widget.LoadMoreRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SelectAddressActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener {

  @Bind(R.id.back) ImageView mBack;
  @Bind(R.id.rl_title) RelativeLayout mRlTitle;
  @Bind(R.id.line) View mLine;
  @Bind(R.id.rl_search) RelativeLayout mRlSearch;
  @Bind(R.id.ll_title) LinearLayout mLlTitle;
  @Bind(R.id.recyclerView) LoadMoreRecyclerView mRecyclerView;
  @Bind(R.id.recyclerView_city) LoadMoreRecyclerView mRecyclerViewCity;
  @Bind(R.id.tv_select_city) TextView mTvSelectCity;
  @Bind(R.id.include1) View mInclude1;
  @Bind(R.id.et_address) EditText mEtAddress;
  @Bind(R.id.recyclerView_keyword) LoadMoreRecyclerView mRecyclerViewKeyword;
  @Bind(R.id.tv_address_manager) TextView mTvAddressManager;
  /**
   * Last keyboard state seen by onGlobalLayout, so each open or close is acted on once rather than
   * on every layout pass.
   */
  private boolean keyboardShown = false;
  @Bind(R.id.shadow) View mShadow;
  private KeywordAdapter keywordAdapter;
  @Bind(R.id.rootView) RelativeLayout rootView;//必须

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    ActivityHelper.setup(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_address);
    ButterKnife.bind(this);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.setAdapter(new SelectAddressAdapter());
    mRecyclerViewCity.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerViewCity.setAdapter(new SelectCityAdapter());
    mRecyclerViewKeyword.setLayoutManager(new LinearLayoutManager(this));
    keywordAdapter = new KeywordAdapter();
    mRecyclerViewKeyword.setAdapter(keywordAdapter);
    setupSearchListeners();
  }

  /**
   * Called on every layout of rootView; the flag turns the repeated checks into transitions. On
   * close the shadow becomes INVISIBLE, keeping its space, and focus moves onto rootView, taking
   * it off the address field.
   */
  @Override public void onGlobalLayout() {
    if (isKeyboardVisible(rootView) && !keyboardShown) {
      keyboardShown = true;
      mShadow.setVisibility(View.VISIBLE);
      LogUtil.logError("监听到软键盘弹起...");
    } else if (keyboardShown && !isKeyboardVisible(rootView)) {
      keyboardShown = false;
      mShadow.setVisibility(View.INVISIBLE);
      LogUtil.logError("监听到软件盘关闭...");
      rootView.setFocusable(true);
      rootView.requestFocus();
    }
  }

  /**
   * Pixel threshold for keyboard detection, computed once, on first use, as a third of the display
   * height.
   */
  private int keyboardHeight = 0;

  private boolean isKeyboardVisible(View rootView) {
    if (keyboardHeight <= 0) {
      final Display defaultDisplay = getWindowManager().getDefaultDisplay();
      keyboardHeight = defaultDisplay.getHeight() / 3;

    }
    final android.graphics.Rect r = new android.graphics.Rect();
    //r will be populated with the coordinates of your view that area still visible.
    rootView.getWindowVisibleDisplayFrame(r);

    // Height hidden below the visible window frame. Example: a 1920px display gives a threshold of
    // 640; if rootView's bottom is 1920 and the visible frame's bottom is 1100, the 820px
    // difference exceeds it and the keyboard counts as open.
    final int heightDiff = rootView.getBottom() - r.bottom;
    return heightDiff > keyboardHeight; // if more than a third of the display height, then the keyboard is open
  }

  private void setupSearchListeners() {
    // From here on onGlobalLayout fires for each layout pass of rootView's tree.
    rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    mEtAddress.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field hides the suggestion list without sending a request.
        if (TextUtils.equals(s.toString(), "")) {
          mRecyclerViewKeyword.setVisibility(View.GONE);
        } else {
          mRecyclerViewKeyword.setVisibility(View.VISIBLE);
          final String query = s.toString();
          // A Retrofit instance is built for every change, but all of them share the static
          // httpClient. The request asks for suggestions for the typed text in a fixed city name.
          new Retrofit.Builder().baseUrl(ServerConfig.resolve("https://apis.map.qq.com/"))
              .client(httpClient)
              .addConverterFactory(GsonConverterFactory.create())
              .build()
              .create(ApiService.class)
              .getPlaceSuggestions("北京", s.toString(), "YOUR_MAP_API_KEY")
              .enqueue(new Callback<AddressList>() {
                @Override public void onResponse(Call<AddressList> call,
                    Response<AddressList> response) {
                  // Replies can come back out of order. One with no body, or whose captured query
                  // no longer equals the current text, is dropped, so after typing "ab" then "abc"
                  // the "ab" reply cannot overwrite the list.
                  if (response.body() == null
                      || !TextUtils.equals(query, mEtAddress.getText().toString())) {
                    return;
                  }
                  final List<AddressList.Address> addresses = response.body().getAddresses();
                  keywordAdapter.setKeywords(addresses);
                  keywordAdapter.notifyDataSetChanged();
                }

                @Override public void onFailure(Call<AddressList> call, Throwable t) {

                }
              });
        }
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });
  }

  /**
   * Shared by every instance and request of this activity. The header interceptor is added before
   * the HttpConfig one, so the latter receives requests already carrying appType. Connects and
   * reads time out after 30 seconds.
   */
  private static OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
    @Override public okhttp3.Response intercept(Chain chain) throws IOException {
      Request.Builder builder = chain.request()
          .newBuilder();
      builder.addHeader("appType", "android");
      Request request = builder.build();
      return chain.proceed(request);
    }
  })
      .connectTimeout(30, TimeUnit.SECONDS)
      .readTimeout(30, TimeUnit.SECONDS)
      .addInterceptor(HttpConfig.createLoggingInterceptor())
      .cookieJar(new CookieJar() {
        // All cookies share one entry, whatever the host
        private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

        // Each response replaces the whole stored list, whatever its host.
        @Override public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
          cookieStore.put("url", list);
        }

        @Override public List<Cookie> loadForRequest(HttpUrl httpUrl) {
          List<Cookie> cookies = cookieStore.get("url");
          // Before any response has set cookies, an empty list is returned instead of null.
          return cookies == null ? new ArrayList<Cookie>() : cookies;
        }
      })
      .build();

  private boolean isSoftKeyboardOpen() {
    final int screenHeight =
        getWindow().getDecorView().getHeight();
    final android.graphics.Rect rect = new android.graphics.Rect();
    getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

    final int keyboardHeight = screenHeight - rect.bottom;
    return keyboardHeight != 0;
  }

  /**
   * Back closes the screen. The city control flips which of the search bar and the included panel
   * is visible, so exactly one of them shows after each tap. The manager control opens
   * AddressManagerActivity.
   */
  @OnClick({ R.id.back, R.id.tv_select_city, R.id.tv_address_manager }) public void onViewClicked(
      View view) {
    switch (view.getId()) {
      case R.id.back:
        this.finish();
        break;
      case R.id.tv_select_city:
        if (mInclude1.getVisibility() == View.VISIBLE) {
          mRlSearch.setVisibility(View.VISIBLE);
          mInclude1.setVisibility(View.GONE);
        } else {
          mRlSearch.setVisibility(View.GONE);
          mInclude1.setVisibility(View.VISIBLE);
        }
        break;
      case R.id.tv_address_manager:
        startActivity(new Intent(this, AddressManagerActivity.class));
        break;
      default:
        break;
    }
  }

}
