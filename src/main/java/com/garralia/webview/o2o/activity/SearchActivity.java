/*
 * Shows a search screen whose content depends on the input text. While the text is empty, rows of
 * keyword tags built by buildHistoryTags are shown; once anything is typed, a result list filled
 * in onCreate with fixed Message2 items replaces them. Tapping a tag copies its text into the
 * field, which fires the same switch. initHistoryKeywords must run before buildHistoryTags, since
 * the tags are built only once, from historyKeywords.
 */
package com.garralia.webview.o2o.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garralia.webview.R;
import com.garralia.webview.util.ActivityHelper;
import com.garralia.webview.util.DensityUtil;
import com.garralia.webview.o2o.model.Message2;
import com.garralia.webview.o2o.adapter.SearchResultAdapter;
import com.garralia.webview.o2o.custom.CustomDialog;
import com.garralia.webview.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 搜索页面
 */

public class SearchActivity extends BaseActivity {

  @Bind(R.id.et_search) EditText mEtSearch;
  @Bind(R.id.rl_search) RelativeLayout mRlSearch;
  @Bind(R.id.tv_cancel) TextView mTvCancel;
  @Bind(R.id.ll_title) LinearLayout mLlTitle;
  @Bind(R.id.image_delete) ImageView mImageDelete;
  @Bind(R.id.ll_parent) LinearLayout mLlParent;
  @Bind(R.id.rl_history_search) RelativeLayout mRlHistorySearch;
  //热门搜索历史
  ArrayList<String> historyKeywords = new ArrayList<>();
  private SearchResultAdapter resultAdapter;
  @Bind(R.id.recyclerView) LoadMoreRecyclerView mRecyclerView;
  @Bind(R.id.delete) ImageView mDelete;
  /**
   * Kept as a field because the dialog's button listeners are created before build() returns the
   * dialog they cancel.
   */
  private CustomDialog dialog;
  private List<Message2> resultItems = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    ActivityHelper.setup(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_o2o);
    ButterKnife.bind(this);
    initHistoryKeywords();
    buildHistoryTags();

    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    resultAdapter = new SearchResultAdapter();
    resultItems.add(new Message2(1080, null));
    resultItems.add(new Message2(1081, null));
    resultItems.add(new Message2(1081, null));
    resultItems.add(new Message2(1081, null));
    resultItems.add(new Message2(1081, null));
    resultItems.add(new Message2(1082, null));

    resultItems.add(new Message2(1080, null));
    resultItems.add(new Message2(1081, null));
    resultItems.add(new Message2(1081, null));
    resultItems.add(new Message2(1081, null));
    resultItems.add(new Message2(1081, null));
    resultItems.add(new Message2(1082, null));

    resultItems.add(new Message2(1080, null));
    resultItems.add(new Message2(1081, null));
    resultItems.add(new Message2(1081, null));
    resultItems.add(new Message2(1081, null));
    resultItems.add(new Message2(1081, null));
    resultItems.add(new Message2(1082, null));

    resultAdapter.setItems(resultItems);
    mRecyclerView.setAdapter(resultAdapter);
    mEtSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        String str = s.toString();
        // Empty text shows the tags and their header and hides the results and the clear button;
        // any other text does the reverse, so the tags and the result list are never visible
        // together.
        if (str.length() == 0) {
          mDelete.setVisibility(View.GONE);
          mRlHistorySearch.setVisibility(View.VISIBLE);
          mLlParent.setVisibility(View.VISIBLE);
          mRecyclerView.setVisibility(View.GONE);
        } else {
          mLlParent.setVisibility(View.GONE);
          mRecyclerView.setVisibility(View.VISIBLE);
          mRlHistorySearch.setVisibility(View.GONE);
          mDelete.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // For action id 3 the soft keyboard is hidden when the input method is active, and
        // returning true consumes the action; any other action returns false and gets the default
        // handling.
        if (actionId == 3) {
          InputMethodManager imm = (InputMethodManager) v.getContext()
              .getSystemService(
                  Context.INPUT_METHOD_SERVICE);

          if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
          }

          return true;
        }
        return false;
      }
    });
  }

  /**
   * Lays historyKeywords out greedily as rows of tags, each row a horizontal LinearLayout in
   * mLlParent, with length holding the pixels left on the current row. Example with 1000px free
   * and 12dp equal to 36px: tags of 300, 400 and 350px leave 664, then 228; 350 does not fit, so
   * the row is closed and 350 starts a new one, leaving 614.
   */
  private void buildHistoryTags() {

    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout
        .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.setMargins(0, DensityUtil.dpToPx(this, 12), 0, 0);
    LinearLayout lineLinearLayout = new LinearLayout(SearchActivity.this);
    lineLinearLayout.setLayoutParams(layoutParams);
    //减去左边padding和右边padding的26dp
    float length = getScreenWidth() - DensityUtil.dpToPx(this, 26);

    boolean isSegement = false;
    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout
        .LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // Left margin for every tag except the first of a row; one params object is shared by all of
    // them.
    layoutParams1.setMargins(DensityUtil.dpToPx(this, 12), 0, 0, 0);
    for (int i = 0; i < historyKeywords.size(); i++) {
      // Set when the previous step ended a row: the pending row is attached and a fresh one begun
      // before this tag is placed.
      if (isSegement) {
        mLlParent.addView(lineLinearLayout);
        lineLinearLayout = new LinearLayout(SearchActivity.this);
        lineLinearLayout.setLayoutParams(layoutParams);
        isSegement = false;
      }

      TextView textView = (TextView) getLayoutInflater().inflate(R.layout.textview, null);
      textView.setText(historyKeywords.get(i));
      // Zero specs mean UNSPECIFIED, so this gives the tag's natural width for the fit tests
      // below.
      textView.measure(0, 0);
      textView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mEtSearch.setText(((TextView) v).getText().toString().trim());
        }
      });

      //单独一个标签超过长度一行
      if (getScreenWidth() - DensityUtil.dpToPx(this, 26) < textView.getMeasuredWidth()) {
        // A tag wider than a full row gets a row of its own, and isSegement makes the next tag
        // start another row.
        mLlParent.addView(lineLinearLayout);
        lineLinearLayout = new LinearLayout(SearchActivity.this);
        lineLinearLayout.setLayoutParams(layoutParams);
        lineLinearLayout.addView(textView);
        isSegement = true;
        length = getScreenWidth() - DensityUtil.dpToPx(this, 26);
        continue;
      } else if (length < textView.getMeasuredWidth()) {
        // Does not fit in what is left of this line: retry the tag on a new line
        isSegement = true;
        length = getScreenWidth() - DensityUtil.dpToPx(this, 26);
        // The retry cannot repeat forever: length is now a full row, and any tag wider than that
        // took the branch above.
        i--;
        continue;
      }

      length -= (textView.getMeasuredWidth() + DensityUtil.dpToPx(this, 12));
      if (0 == lineLinearLayout.getChildCount()) {
        lineLinearLayout.addView(textView);
      } else {
        textView.setLayoutParams(layoutParams1);
        lineLinearLayout.addView(textView);
      }
    }

    // Rows are attached only when the next one begins, so the last is attached here, even when it
    // is empty; removing it first keeps addView from failing if it already has this parent.
    mLlParent.removeView(lineLinearLayout);
    mLlParent.addView(lineLinearLayout);

  }

  private float getScreenWidth() {
    DisplayMetrics dm;
    dm = getResources().getDisplayMetrics();
    return dm.widthPixels;
  }

  private void initHistoryKeywords() {
    historyKeywords.add("作 家");
    historyKeywords.add("段 子 手");
    historyKeywords.add("软 文 作 者");
    historyKeywords.add("摄 影 爱 好 者");
    historyKeywords.add("画 家");
    historyKeywords.add("哦 我还很喜欢音乐");
    historyKeywords.add("还 有 其 他 七 七 八 八 的 我 就 不 说 了");
    historyKeywords.add("老 师");

  }

  /**
   * Shared by the three buttons and dispatched by view id; clearing the field goes through the
   * text watcher, which shows the tag block again.
   */
  @OnClick({ R.id.tv_cancel, R.id.image_delete, R.id.delete })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_cancel:
        this.finish();
        break;
      case R.id.delete:
        mEtSearch.setText("");
        break;

      case R.id.image_delete:
        // Both dialog buttons cancel through the dialog field, which is assigned below before
        // show(), so it is set by the time either can be tapped. Only the right one also drops the
        // keywords, the tag rows and the header.
        CustomDialog.Builder builder = new CustomDialog.Builder(this, R.layout.layout_sure_delete);
        TextView left = (TextView) builder.findView(R.id.tv_left);
        TextView right = (TextView) builder.findView(R.id.tv_right);
        left.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dialog.cancel();
          }
        });
        right.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            //删除历史
            historyKeywords.clear();
            mLlParent.removeAllViews();
            mRlHistorySearch.setVisibility(View.GONE);
            dialog.cancel();
          }
        });
        dialog = builder.build();
        dialog.show();
        break;
      default:
        break;
    }
  }
}
