/*
 * Runs the shop screen. It has a collapsing header that slides, fades and shrinks as the app bar
 * scrolls, two tabs (goods and shop fragments) in a ViewPager, and a cart panel behind a dimming
 * shadow. Adding a goods item shows a bottom sheet for choosing the type, passes the item id to
 * the goods fragment, and flies a dot from the tapped view to the cart icon. onCreate must bind
 * the views and fill the fragments list before initViews, which uses both. cartItems is filled
 * once and feeds every type dialog.
 */
package com.garralia.webview.o2o.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garralia.webview.R;
import com.garralia.webview.o2o.adapter.DialogAdapter;
import com.garralia.webview.o2o.adapter.GoodsTypeAdapter;
import com.garralia.webview.o2o.adapter.ShoppingCarAdapter;
import com.garralia.webview.o2o.custom.BezierEvaluator;
import com.garralia.webview.o2o.custom.CustomDialog;
import com.garralia.webview.o2o.custom.GridSpacingItemDecoration;
import com.garralia.webview.o2o.fragment.GoodsFragment;
import com.garralia.webview.o2o.fragment.ShopFragment;
import com.garralia.webview.o2o.model.Message2;
import com.garralia.webview.widget.LoadMoreRecyclerView;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ShopActivity extends BaseActivity implements GoodsTypeAdapter.OnAddClickListener {

    @Bind(R.id.iv_Back)
    ImageView mIvBack;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    @Bind(R.id.appbar)
    AppBarLayout mAppbar;
    @Bind(R.id.iv_shop)
    ImageView mIvShop;
    @Bind(R.id.tv_shop_name)
    TextView mTvShopName;
    @Bind(R.id.tv_notice)
    TextView mTvNotice;
    @Bind(R.id.tabLayout)
    SlidingTabLayout mTabLayout;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.text)
    TextView mText;
    @Bind(R.id.tv_price)
    TextView mTvPrice;
    @Bind(R.id.rl_bottom)
    RelativeLayout mRlBottom;
    @Bind(R.id.image_shopping_car)
    ImageView mImageShoppingCar;
    @Bind(R.id.container)
    RelativeLayout mContainer;
    @Bind(R.id.shadow)
    View mShadow;
    @Bind(R.id.tv_goods_num)
    TextView mTvGoodsNum;
    @Bind(R.id.tv_delete)
    TextView mTvDelete;
    @Bind(R.id.recyclerView)
    LoadMoreRecyclerView mRecyclerView;
    @Bind(R.id.rl)
    RelativeLayout mRl;
    @Bind(R.id.rl_shop_title)
    RelativeLayout mRlShopTitle;
    @Bind(R.id.shop_car)
    RelativeLayout mShopCar;
    @Bind(R.id.text1)
    TextView mText1;
    @Bind(R.id.tv_close)
    TextView mTvClose;
    /**
     * Holds the dialog built most recently by showTypeDialog. Each call replaces it with a new
     * one.
     */
    private CustomDialog typeDialog ;
    private float initialOffset = 0 ;
    /**
     * These four ratios convert the app bar's vertical offset into pixels of translation for the
     * header views. They are computed inside the offset listener.
     */
    private float titleScaleX;
    private float titleScaleY;
    private float imageScaleX;
    private float imageScaleY;
    /**
     * The tab labels mean "goods" and "shop". They pair by index with the fragments list, so the
     * two must stay in the same order.
     */
    private String[] tabTitles = {"商品", "商店"};
    private GoodsFragment goodsFragment;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Holds the list shown in the type-selection dialog. initGoodsItems fills it with 20 entries.
     */
    private List<Message2> cartItems = new ArrayList<>();

    /**
     * setContentView must come before ButterKnife.bind, because binding looks the ids up in the
     * inflated layout. The fragments and cartItems are prepared before initViews, which hands the
     * fragments to the tab layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        ButterKnife.bind(this);
        goodsFragment = new GoodsFragment();
        fragments.add(goodsFragment);
        fragments.add(new ShopFragment());
        initGoodsItems();
        initViews();
    }

    private void initGoodsItems() {

        // Indices 0, 5, 10 and 15 get 1085 and the other 16 get 1086. The list therefore holds 4
        // entries of the first kind and 16 of the second.
        for (int i = 0; i < 20 ; i++) {
            if(i % 5 == 0) {
                Message2 msg = new Message2(1085, null) ;
                cartItems.add(msg);
            }else {
                Message2 msg = new Message2(1086,null );
                cartItems.add(msg);
            }
        }
    }

    private void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new ShoppingCarAdapter());
        // The list's real height is known only after the first layout pass. The listener removes
        // itself at once so the height is adjusted a single time; otherwise setting the layout
        // params would trigger another layout and shrink the list again.
        // removeOnGlobalLayoutListener needs API 16, hence the annotation.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout() {
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
                // Shrinks the list by a fixed dimension. For example, a 900 px list with a 300 px
                // dimension becomes 600 px tall.
                params.height = (int) (mRecyclerView.getHeight() - getResources().getDimension(R.dimen.space_172));
                mRecyclerView.setLayoutParams(params);
            }
        });
        // The tab layout builds the pager's pages from the fragments list and labels them with
        // tabTitles by index.
        mTabLayout.setViewPager(mViewpager, tabTitles, this, fragments);
        float screenwidth = getResources().getDisplayMetrics().widthPixels ;
        final float toolbarHeight = getResources().getDimension(R.dimen.toolbar_height_o2o) ;
        final float subscriptionHeight = getResources().getDimension(R.dimen.subscription_head_o2o) ;
        // Move, fade and shrink the shop header as the app bar collapses
        mAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
                // collapses. With a range (subscriptionHeight − toolbarHeight) of 200 px, an
                // offset of −50 gives alpha 0.75 and −200 gives 0. The same value also scales the
                // shop image, so the image shrinks as it fades.
                float alpha = 1 - (-verticalOffset) / (subscriptionHeight - toolbarHeight) ;
                if(initialOffset == 0.0f) {
                    initialOffset = titleScaleY ;
                    float top = getResources().getDimension(R.dimen.space_38) ;
                    float titleLeft = getResources().getDimension(R.dimen.space_23) ;
                    // The half-size of the image is read here, when the offset changes, because by
                    // then the view has been laid out and reports its real size.
                    float imageMarginTop = mIvShop.getHeight() / 2f ;
                    float imageMarginLeft = mIvShop.getWidth() / 2f ;
                    // Each ratio is pixels of movement per pixel of collapse. If top were 38 px
                    // over a 200 px range, titleScaleY would be 0.19, and at offset −100 the title
                    // would move 19 px up.
                    titleScaleY = top / (subscriptionHeight - toolbarHeight) ;
                    titleScaleX = titleLeft / (subscriptionHeight - toolbarHeight) ;
                    imageScaleY =  imageMarginTop / (subscriptionHeight - toolbarHeight) ;
                    imageScaleX = imageMarginLeft / (subscriptionHeight - toolbarHeight) ;

                }
                // The offset is negative, so the title and notice move up and to the left. The
                // image only moves up.
                mTvShopName.setTranslationY(titleScaleY * verticalOffset);
                mTvShopName.setTranslationX(titleScaleX * verticalOffset );
                mTvNotice.setTranslationY(titleScaleY * verticalOffset );
                mTvNotice.setTranslationX( titleScaleX * verticalOffset );
                mTvNotice.setAlpha(alpha);
                mIvShop.setTranslationY(imageScaleY * verticalOffset);
                mIvShop.setAlpha(alpha);
                mIvShop.setScaleX(alpha);
                mIvShop.setScaleY(alpha);
            }
        });
    }
    /**
     * The type dialog opens first, then the goods fragment records the id, then the dot flies from
     * the tapped view toward the cart icon.
     */
    @Override
    public void onAddClick(View view,String id) {
        showTypeDialog();
        goodsFragment.addGoods(id);
        add(view);
    }

    /**
     * Builds a new bottom sheet each time it is called. It shows cartItems in a three-column grid
     * and is anchored to the bottom of the screen at full width.
     */
    private void showTypeDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this, R.layout.dialog_select_type);
        RecyclerView recyclerView = (RecyclerView) builder.findView(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration());
        DialogAdapter adapter = new DialogAdapter();
        adapter.setItems(cartItems);
        recyclerView.setAdapter(adapter);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // An item whose adapter view type is 1086 takes one of the three columns. Any
                // other type spans all three, so it fills a whole row.
                return recyclerView.getAdapter().getItemViewType(position) == 1086 ? 1 : 3;
            }
        });
        typeDialog = builder.build() ;
        Window window = typeDialog.getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            // Removing the decor view's padding lets the MATCH_PARENT width reach the screen
            // edges. The window attributes are then set to full width, wrapped height and bottom
            // gravity.
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
                window.setAttributes(lp);
            }
        }
        typeDialog.show();
    }

    // Fly a dot from the clicked view to the cart icon along a curve
    public void add(View v) {
        final int[] start_location = new int[2];
        int[] end_location = new int[2];
        // Both positions are read in window coordinates, so the start point and the end point
        // share one frame.
        v.getLocationInWindow(start_location);
        mImageShoppingCar.getLocationInWindow(end_location);
        PointF PointF_start, PointF_end, PointF_control;
        PointF_start = new PointF();
        PointF_end = new PointF();
        PointF_control = new PointF();
        PointF_start.x = start_location[0];
        PointF_start.y = start_location[1];
        PointF_end.x = end_location[0];
        PointF_end.y = end_location[1];
        // The control point lies 150 px right of the cart and 300 px above the start, so the path
        // bows upward. For example, start (100, 800) and end (60, 1500) give control (210, 500).
        PointF_control.x = PointF_end.x + 150;
        PointF_control.y = (PointF_start.y) - 300;

        final ImageView flyView = new ImageView(this);
        // The view is added before its layout params are touched. Adding it gives the view params;
        // before that, getLayoutParams would return nothing to size.
        mContainer.addView(flyView);
        flyView.setImageResource(R.drawable.shape_add);
        flyView.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.space_12);
        flyView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.space_12);
        flyView.setVisibility(View.VISIBLE);
        flyView.setX(PointF_start.x);
        flyView.setY(PointF_start.y);


        // BezierEvaluator turns each animation fraction into a PointF between start and end,
        // shaped by the control point. The update listener moves the dot to each point as it is
        // produced.
        final ValueAnimator mValueAnimator = ValueAnimator.ofObject(new BezierEvaluator(PointF_control), PointF_start, PointF_end);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                flyView.setX(pointF.x);
                flyView.setY(pointF.y);
            }
        });
        mValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Detached here so that finished views do not pile up in mContainer.
                mContainer.removeView(flyView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The whole flight takes 500 ms.
        mValueAnimator.setDuration(500);
        mValueAnimator.start();
    }

    /**
     * These are the same six ids the binder wires up. The view's id picks the branch.
     */
    @OnClick({R.id.iv_Back, R.id.shadow, R.id.rl_bottom, R.id.image_shopping_car, R.id.tv_close,R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_Back:
                this.finish();
                break;
            case R.id.rl_bottom:
            case R.id.image_shopping_car:
                // The shadow's visibility serves as the open or closed state of the cart panel.
                // When closing, the panel is hidden with INVISIBLE while the shadow uses GONE.
                if(mShadow.getVisibility() == View.GONE) {
                    mShadow.setVisibility(View.VISIBLE);
                    mShopCar.setVisibility(View.VISIBLE);
                }else {
                    mShadow.setVisibility(View.GONE);
                    mShopCar.setVisibility(View.INVISIBLE);
                }
                break;
            // Tapping the dimmed area always closes the panel, whatever state the toggle was in.
            case R.id.shadow:
                mShadow.setVisibility(View.GONE);
                mShopCar.setVisibility(View.INVISIBLE);

                break;
            // The close text opens the order submission screen and leaves this activity on the
            // back stack.
            case R.id.tv_close:
                Intent intent = new Intent(this,SubmitOrderActivity.class) ;
                startActivity(intent);
                break;
            case R.id.tv_delete:
                break;
        }
    }
}
