/*
 * Backs a fixed four-row insurance purchase list: one banner row, then three product rows whose
 * image, title, age range and styled price are set by position. Tapping a product row opens one
 * shared popup that asks for a phone number, dims the activity window and stores that product's
 * page address in pageUrl. The popup's confirm button checks the number's length and asks the
 * presenter to verify it for the logged-in user. handleCheckResult takes a verification answer and
 * either opens InsuranceActivity with pageUrl plus the returned string, or shows the returned
 * message in the popup.
 */
package com.garralia.webview.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garralia.library.widget.BannerView;
import com.garralia.webview.R;
import com.garralia.webview.activity.InsuranceActivity;
import com.garralia.webview.activity.InsuranceBuyActivity;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.CheckShopPhoneBean;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.model.UserModel;
import com.garralia.webview.presenter.CheckShopPhoneLoader;
import com.garralia.webview.presenter.CheckShopPhonePresenter;
import com.garralia.webview.util.ImageLoader2;
import com.garralia.webview.widget.CustomPopupWindow;

import java.util.ArrayList;

public class InsuranceBuyAdapter extends RecyclerView.Adapter {

    /**
     * Built once in the constructor and never changed afterwards, so positions 0 to 3 are always
     * banner, finance, finance, finance and getItemCount is 4; only each entry's type is read.
     */
    private ArrayList<ItemModel> items;
    private InsuranceBuyActivity activity;
    /**
     * One popup shared by all three product rows, so its listeners, its error label and its typed
     * number carry over from tap to tap until dismiss resets them.
     */
    private final CustomPopupWindow popupWindow;
    private final CheckShopPhoneLoader presenter;
    /**
     * Fetched from the popup once so that the confirm listener, the dismiss listener and the reset
     * code all work on the same two views.
     */
    private final TextView errorView, phoneInput;
    /**
     * Set by the most recent product-row tap; handleCheckResult appends the verified string to it
     * to build the url extra.
     */
    private String pageUrl;
    private CheckShopPhoneBean checkResult;

    /**
     * The popup must be built before its error and input views are fetched, and those views must
     * exist before the listeners below capture them.
     */
    public InsuranceBuyAdapter(InsuranceBuyActivity activity) {
        items = new ArrayList<>();
        items.add(new ItemModel(ItemModel.TYPE_BANNER, null));
        items.add(new ItemModel(ItemModel.TYPE_FINANCE, null));
        items.add(new ItemModel(ItemModel.TYPE_FINANCE, null));
        items.add(new ItemModel(ItemModel.TYPE_FINANCE, null));
        this.activity = activity;
        presenter = new CheckShopPhonePresenter(this.activity);
        popupWindow = new CustomPopupWindow.Builder(this.activity)
                .setContentView(R.layout.popupwindow_finance).setwidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT).setFouse(true)
                .setOutSideCancel(true).builder();
        errorView = (TextView) popupWindow.getItemView(R.id.tv_error);
        phoneInput = (TextView) popupWindow.getItemView(R.id.et_pop);
        // Runs on every dismiss, including the close button and a successful check in
        // handleCheckResult: it restores full window opacity and clears the error and the typed
        // number, so the next row tap starts with an empty form.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 恢复透明度
                setBackgroundAlpha(1f);
                errorView.setVisibility(View.INVISIBLE);
                errorView.setText("");
                phoneInput.setText("");
            }
        });
        popupWindow.getItemView(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.getItemView(R.id.bt_finance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneInput.getText().toString().trim();
                // Only the length is checked: a trimmed entry of exactly 11 characters goes to the
                // presenter, while one of 10 or 12 characters shows the error text.
                if (phone.length() == 11) {
                    UserModel model = UserManager.getInstance().getUser();
                    // With no logged-in user the tap does nothing at all: no request is sent and
                    // no error is shown.
                    if (model != null) {
                        // Only starts the check and does not read its answer here; the user id is
                        // turned into a String by concatenating an empty string.
                        presenter.loadCheckShopPhone(phone, model.getDhsUserId() + "");
                    }
                } else {
                    //非法手机号
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setText("请输入正确的手机号");
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType comes from getItemViewType, so only the two types placed in items reach
        // this method.
        if (viewType == ItemModel.TYPE_BANNER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_finance_banner, parent, false);
            return new BannerViewHolder(v);
        } else if (viewType == ItemModel.TYPE_FINANCE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_finance, parent, false);
            return new FinanceItemHolder(v);
        }
        return null;
    }

    /**
     * 设置popwindow弹出时父布局的透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows are filled by absolute position, because the constructor gives every item null
        // data. Positions 1, 2 and 3 each get their own image, texts, price and page address;
        // position 0 is the banner and never reaches the finance case.
        switch (getItemViewType(position)) {
            case ItemModel.TYPE_FINANCE:
                FinanceItemHolder holder2 = (FinanceItemHolder) holder;
                if (position == 1) {
                    ImageLoader2.loadResourceRounded(R.drawable.finance_1, holder2.mImage, 10, 0);
                    holder2.mTvTitle.setText("示例在线少儿无忧综合保障");
                    holder2.mTvAge.setText("3至22周岁");
                    //设置价格
                    int blankPosition = "¥ 150 /起".indexOf(" ");
                    int whiteSpacePosition = "¥ 150 /起".indexOf("/");
                    SpannableString spannableString = new SpannableString("¥ 150 /起");
                    spannableString.setSpan(new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.text_size_12)), 0, blankPosition, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.text_size_18)), blankPosition, whiteSpacePosition, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.text_size_12)), whiteSpacePosition, "¥ 150 /起".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, whiteSpacePosition, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fc723f")), 0, whiteSpacePosition, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    holder2.mTvPrice.setText(spannableString);

                    //设置点击事件
                    holder2.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!popupWindow.isShowing()) {
                                popupWindow.showAtLocation(R.layout.activity_buy_insurance, Gravity.CENTER, 0, 0);
                            }
                            setBackgroundAlpha(0.2f);
                            pageUrl = "http://test.insurance.example/insurer-wx/order/goPage/xueping.do?source=DHS_";
                        }
                    });
                } else if (position == 2) {
                    ImageLoader2.loadResourceRounded(R.drawable.finance_2, holder2.mImage, 10, 0);
                    holder2.mTvTitle.setText("老年意外险");
                    holder2.mTvAge.setText("50周岁-80周岁");
                    //设置价格
                    int blankPosition = "¥ 229/起".indexOf(" ");
                    int whiteSpacePosition = "¥ 229/起".indexOf("/");
                    SpannableString spannableString = new SpannableString("¥ 229/起");
                    spannableString.setSpan(new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.text_size_12)), 0, blankPosition, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.text_size_17)), blankPosition, whiteSpacePosition, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.text_size_12)), whiteSpacePosition, "¥ 229/起".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, whiteSpacePosition, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fc723f")), 0, whiteSpacePosition, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    holder2.mTvPrice.setText(spannableString);

                    //设置点击事件
                    holder2.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!popupWindow.isShowing()) {
                                popupWindow.showAtLocation(R.layout.activity_buy_insurance, Gravity.CENTER, 0, 0);
                            }
                            setBackgroundAlpha(0.2f);
                            pageUrl = "http://test.insurance.example/insurer-wx/order/goPage/oldmanDetail.do?source=DHS_";
                        }
                    });
                } else if (position == 3) {
                    ImageLoader2.loadResourceRounded(R.drawable.finance_3, holder2.mImage, 10, 0);
                    holder2.mTvTitle.setText("安心意外保");
                    holder2.mTvAge.setText("3岁-64岁");
                    //设置价格
                    int blankPosition = "¥ 100/起".indexOf(" ");
                    int whiteSpacePosition = "¥ 100/起".indexOf("/");
                    SpannableString spannableString = new SpannableString("¥ 100/起");
                    spannableString.setSpan(new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.text_size_12)), 0, blankPosition, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.text_size_17)), blankPosition, whiteSpacePosition, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.text_size_12)), whiteSpacePosition, "¥ 100/起".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, whiteSpacePosition, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fc723f")), 0, whiteSpacePosition, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    holder2.mTvPrice.setText(spannableString);

                    //设置点击事件
                    holder2.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!popupWindow.isShowing()) {
                                popupWindow.showAtLocation(R.layout.activity_buy_insurance, Gravity.CENTER, 0, 0);
                            }
                            setBackgroundAlpha(0.2f);
                            pageUrl = "http://test.insurance.example/insurer-wx/order/goPage/ywbindex.do?source=DHS_";
                        }
                    });
                }
                break;
            default:
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the type stored for that row, so the order in which the constructor adds items
        // decides which holder each position gets.
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * On success, it dismisses the popup first, and the dismiss listener then clears the form and
     * restores the window. It then starts InsuranceActivity with pageUrl plus the returned string
     * as the url extra. On failure the popup stays open, and the returned message appears in the
     * same error label that the length check uses.
     */
    public void handleCheckResult(CheckShopPhoneBean checkResult) {
        if (checkResult.isSuccess()) {
            popupWindow.dismiss();
            Intent intent = new Intent(activity, InsuranceActivity.class);
            intent.putExtra("url", pageUrl + checkResult.getStr());
            TextView errorView = (TextView) popupWindow.getItemView(R.id.tv_error);
            errorView.setVisibility(View.INVISIBLE);
            activity.startActivity(intent);
        } else {
            TextView errorView = (TextView) popupWindow.getItemView(R.id.tv_error);
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(checkResult.getMessage());
        }
    }

    /**
     * At creation, binds its banner view and configures it once: a default drawable, dots at the
     * bottom centre and a one-entry data array.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.bannerView1)
        BannerView mBannerView1;

        BannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mBannerView1.setDefaultRes(R.drawable.finance_banner);
            mBannerView1.setDotsGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            String[] strings = {"0"};
            mBannerView1.setData(strings);
        }
    }

    /**
     * ButterKnife.bind fills the four annotated fields from itemView in the constructor, so they
     * are set before onBindViewHolder writes into them.
     */
    static class FinanceItemHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.image)
        ImageView mImage;
        @Bind(R.id.tv_title)
        TextView mTvTitle;
        @Bind(R.id.tv_age)
        TextView mTvAge;
        @Bind(R.id.tv_price)
        TextView mTvPrice;

        FinanceItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
