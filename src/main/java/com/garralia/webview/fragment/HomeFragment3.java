package com.garralia.webview.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.adapter.HomeAdapter2;
import com.garralia.webview.event.CheckedEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.IsHaveMessage;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.model.UserInfoModel;
import com.garralia.webview.model.UserModel;
import com.garralia.webview.net.BannerEngine;
import com.garralia.webview.net.GetGoodsRecommendsEngine;
import com.garralia.webview.net.NewsCheckEngine;
import com.garralia.webview.net.UserInfoEngine;
import com.garralia.webview.util.SpaceItemDecoration;
import com.garralia.webview.widget.LoadMoreRecyclerView;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Home tab. Banner, recommended goods, user info and the unread-message check are all requested
 * under getCacheKey(). Their results come back through onEventMainThread(DataEvent).
 */
public class HomeFragment3 extends BaseFragment implements View.OnClickListener {

    private static final int SPAN_COUNT = 2;
    private LoadMoreRecyclerView recyclerView;
    private ImageView messageIcon;
    private TextView messageBadge;// 消息的圆点
    private ImageView settingIcon;
    private TextView titleName;
    private ImageView headImage;

    private HomeAdapter2 adapter;

    /**
     * Set by loadData(). onHiddenChanged() reloads only after this first load, so showing the
     * fragment before its data was ever loaded sends no requests.
     */
    private boolean loaded = false;

    /**
     * -1 means no page has been requested yet. loadGoodsRecommends() raises any value below 1 to 1
     * and then keeps the next page number here.
     */
    private int page = -1;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }



    @Override
    protected boolean usesNetworkLayout() {
        return true;
    }

    @Override
    protected int getContentId() {
        return R.id.coordinatorLayout;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void initViews(View view) {
        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recyclerView);
        messageIcon = (ImageView)view.findViewById(R.id.ivMessage);
        messageBadge =(TextView)view.findViewById(R.id.tv_circle_message) ;
        messageBadge.setVisibility(View.GONE);
        settingIcon = (ImageView)view.findViewById(R.id.ivSetting);

        titleName = (TextView)view.findViewById(R.id.tvTitleName);
        headImage = (ImageView)view.findViewById(R.id.ivTitleHead);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.space_8)));
        GridLayoutManager manager = new GridLayoutManager(getContext(), SPAN_COUNT);
        // Items of view type 1053 take one of the two columns. Every other type spans the full
        // row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize;
                switch (recyclerView.getAdapter().getItemViewType(position)) {
                    // view type 1053 takes a single column
                    case ItemModel.ITEM_GOODS_RECOMMEND: {
                        spanSize = 1;
                        break;
                    }
                    default: {
                        spanSize = SPAN_COUNT;
                        break;
                    }
                }
                return spanSize;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter = new HomeAdapter2());
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadGoodsRecommends();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the first adapter item is checked. Once it is scrolled out and not laid
                // out, the view is null and the header visibility stays as it was.
                View view =  recyclerView.getLayoutManager().findViewByPosition(0);
                if(view!=null){

                    // show the title head and name once the first item has scrolled up
                    int scroolY =view.getTop();
                    // The two thresholds leave a dead band. A top below -110 px shows the header,
                    // above -10 px hides it, and anything in between keeps the current state. For
                    // example, a top of -50 changes nothing.
                    if(scroolY<-110){
                        headImage.setVisibility(View.VISIBLE);
                        titleName.setVisibility(View.VISIBLE);
                    }
                    if(scroolY >-10 ){
                        headImage.setVisibility(View.INVISIBLE);
                        titleName.setVisibility(View.INVISIBLE);
                    }

                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        messageIcon.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        this.loaded = true;
        UserModel user = UserManager.getInstance().getUser();
        // Both branches pass the same drawable and circle crop. With no user, that drawable is
        // loaded as the image itself and the name is cleared.
        if (user != null) {
            titleName.setText(user.getUserName());
            com.bumptech.glide.Glide.with(this)
                    .load(user.getHeadImg())
                    .placeholder(R.drawable.user_head_mg)
                    .error(R.drawable.user_head_mg)
                    .bitmapTransform(new CropCircleTransformation(getContext()))
                    .crossFade()
                    .into(headImage);
        } else {
            titleName.setText("");
            com.bumptech.glide.Glide.with(this)
                    .load(Integer.valueOf(R.drawable.user_head_mg))
                    .placeholder(R.drawable.user_head_mg)
                    .error(R.drawable.user_head_mg)
                    .bitmapTransform(new CropCircleTransformation(getContext()))
                    .crossFade()
                    .into(headImage);
        }
        // Banner and user info are requested first, then page 1 of the goods. loadData() can run
        // again from CheckedEvent, which first resets page to 1.
        onInit();
        loadGoodsRecommends();
    }

    private void onInit() {
        new BannerEngine(getCacheKey(), BannerEngine.TYPE_THIRD).execute();
        // loadUserInfo
        loadUserInfo();
    }

    /**
     * page is post-incremented, so it always ends one past the page just requested. From -1, the
     * first call requests 1 and leaves 2; the next requests 2 and leaves 3.
     */
    private void loadGoodsRecommends() {
        if (page < 1 ) {
            page = 1;
        }
        GetGoodsRecommendsEngine engine = new GetGoodsRecommendsEngine(getCacheKey(), GetGoodsRecommendsEngine.TYPE_RECOMMEND);
        engine.addPageParams(page++);
        engine.execute();
    }

    private void loadUserInfo() {
        UserModel user = UserManager.getInstance().getUser();
        // With no user, the adapter's user info is cleared instead of requested, and no message
        // check is sent.
        if (user != null) {
            UserInfoEngine infoEngine = new UserInfoEngine(getCacheKey());
            infoEngine.setParams(""+user.getDhsUserId(),""+user.getMemeberId());
            infoEngine.execute();
        } else {
            if (adapter != null) {
                adapter.setUserInfo((UserInfoModel) null);
            }
        }
        if (user != null) {
            NewsCheckEngine check = new NewsCheckEngine(getCacheKey());
            check.setUserId(""+user.getDhsUserId());
            check.execute();
        }
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        // DataEvents for other cache keys are ignored.
        if (!event.message.equals(getCacheKey())) return;
        switch (event.type) {
            case GET_BANNER_SUCCESS: {
                if (adapter != null) {
                    adapter.setBanners((List) event.data);
                }
                break;
            }
            case GET_GOODS_RECOMMENDS_SUCCESS: {
                if (event.data instanceof List) {

                    // page already points past the request. A value of 2 means page 1 came back
                    // and replaces the list; 3 or more means a later page, which is appended.
                    if (page <= 2) {
                        adapter.setGoodsList((List) event.data);
                    } else {
                        adapter.appendGoodsList((List) event.data);
                    }
                }
                // Passes true only when no data arrived. The failure case below always passes
                // true.
                recyclerView.onComplete(event.data==null);
                break;
            }
            case GET_GOODS_RECOMMENDS_FAILURE: {
                recyclerView.onComplete(true);
                showToast(event.data.toString());
                break;
            }
            case USERINFO_SUCCESS:{
                if (event.data instanceof UserInfoModel) {
                    adapter.setUserInfo((UserInfoModel) event.data);
                }
                break;
            }
            case IS_HAVE_MESSAGE_SUCCESS:{
                IsHaveMessage haveMessage = (IsHaveMessage)event.data;
                // getIsHave() must hold an integer string; anything else makes parseInt throw. The
                // badge is shown only when the value is 0, and any other value hides it.
                int resultCount = Integer.parseInt(haveMessage.getIsHave());
                if(resultCount!=0){
                    messageBadge.setVisibility(View.GONE);
                }else{
                    messageBadge.setVisibility(View.VISIBLE);
                }
                break;
            }
            case IS_HAVE_MESSAGE_FAILURE:{
                messageBadge.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivMessage:{
                ActivityNavigator.getInstance().openMessage(getContext());
                break;
            }
            case R.id.ivSetting:{
                ActivityNavigator.getInstance().openSystemSetting(getContext());
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onEventMainThread(CheckedEvent event){
        // Reloads everything for any CheckedEvent, with no cache-key check.
        page = 1;
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the message check on every resume, but only for a logged-in user.
        UserModel user = UserManager.getInstance().getUser();
        if (user != null) {
            NewsCheckEngine check = new NewsCheckEngine(getCacheKey());
            check.setUserId(""+user.getDhsUserId());
            check.execute();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && loaded) {
            // Resetting to 1 makes the next request fetch page 1 and leave page at 2. Its response
            // then replaces the goods list instead of appending to it.
            page = 1;
            onInit();
            loadGoodsRecommends();
        }
    }
}
