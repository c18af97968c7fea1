/*
 * Builds the home screen list: position 0 is a title row with address, search and a two-page
 * entrance pager, and every later position is a cargo row. getItemViewType picks the row kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder wires cargo-row clicks.
 * The host HomeFragment is both the source of the pager's child fragment manager and the
 * HomeActionListener that receives all clicks. The adapter keeps the title holder so that
 * setAddress and getSearchTop can reach its views from outside.
 */
package com.garralia.webview.o2o.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garralia.webview.R;
import com.garralia.webview.adapter.FragmentListPagerAdapter;
import com.garralia.webview.o2o.fragment.FirstFragment;
import com.garralia.webview.o2o.fragment.HomeFragment;
import com.garralia.webview.o2o.fragment.ServiceFragment;
import com.garralia.webview.widget.IndicatorView;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter {

    public static final int DEFAULT_SPAN = 10;
    /**
     * Set when the title row's holder is created and never cleared; it stays null until position 0
     * has been laid out.
     */
    private TitleViewHolder titleHolder;
    private HomeFragment fragment;
    /**
     * Package-visible so that the non-static TitleViewHolder can call it from its click handler.
     */
    HomeActionListener listener;

    /**
     * The same fragment is stored twice: as a Fragment for its child fragment manager, and as the
     * listener, which it can be only because HomeFragment implements HomeActionListener.
     */
    public HomeAdapter(HomeFragment fragment) {
        this.fragment = fragment;
        this.listener = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // The type value comes from getItemViewType, so only position 0 takes this branch.
        if (viewType == 1122) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_title, parent, false);
            // Also stores the holder in titleHolder; if the title row is created again, the field
            // points to the newest holder.
            viewHolder = titleHolder = new TitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_cargo, parent, false);
            viewHolder = new ItemViewHolder(view);
        }

        return viewHolder;
    }

    /**
     * Dereferences titleHolder directly, so it must be called only after the title row exists. It
     * returns the search bar's top offset inside the title row, not inside the list.
     */
    public int getSearchTop() {

        return titleHolder.mRlSearch.getTop();
    }

    @Override
    public int getItemViewType(int position) {
        // Two distinct tags: position 0 gives 1122 for the title, and positions 1 to 4 give 1123
        // for cargo.
        return position == 0 ? 1122 : 1123;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only cargo rows need binding here; the title row is fully set up in its constructor and
        // has no case below.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1123:
                ItemViewHolder h = (ItemViewHolder) holder;
                h.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the adapter position captured at bind time, which counts the
                        // title row, so the first cargo row reports 1 and the last reports 4.
                        listener.onCargoClick(position);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at five: one title row plus four cargo rows.
        return 5;
    }

    /**
     * Not static because its constructor reads the adapter's fragment, and its click handler reads
     * the adapter's listener.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.back)
        ImageView mBack;
        @Bind(R.id.tv_address)
        TextView mTvAddress;
        @Bind(R.id.main_home_entrance_vp)
        ViewPager mMainHomeEntranceVp;
        @Bind(R.id.main_home_entrance_indicator)
        IndicatorView mMainHomeEntranceIndicator;
        @Bind(R.id.rl_search)
        RelativeLayout mRlSearch;

        TitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The list order sets the page order: FirstFragment is page 0 and ServiceFragment is
            // page 1.
            List<Fragment> fragments = new ArrayList<>();
            FirstFragment firstFragment = new FirstFragment();
            ServiceFragment serviceFragment = new ServiceFragment();
            fragments.add(firstFragment);
            fragments.add(serviceFragment);
            // Uses the host fragment's child manager, so the two entrance pages belong to that fragment.
            mMainHomeEntranceVp.setAdapter(new FragmentListPagerAdapter(fragment.getChildFragmentManager(), fragments));
            // The indicator gets one dot per page, two here, and starts on dot 0 to match the
            // pager's first page.
            mMainHomeEntranceIndicator.setIndicatorCount(fragments.size());
            mMainHomeEntranceIndicator.setCurrentIndicator(0);
            // Keeps the indicator in step with swipes: selecting page 1 lights dot 1.
            mMainHomeEntranceVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    mMainHomeEntranceIndicator.setCurrentIndicator(position);
                }
            });
        }

        @OnClick({R.id.back,  R.id.rl_search, R.id.tv_address})
        public void onViewClicked(View view) {
            // A single handler serves all three clickable views and dispatches on the id of the
            // view that was tapped.
            switch (view.getId()) {
                case R.id.back:
                    listener.onBackClick();
                    break;
                case R.id.tv_address:
                    listener.onAddressClick();
                    break;
                // A tap on the search bar calls onInit on the listener.
                case R.id.rl_search:
                    listener.onInit();
                    break;
            }
        }
    }


    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image)
        ImageView mImage;
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.tv_sale_num)
        TextView mTvSaleNum;
        @Bind(R.id.tv_min_buy)
        TextView mTvMinBuy;
        @Bind(R.id.tv_freight)
        TextView mTvFreight;
        @Bind(R.id.tv_location)
        TextView mTvLocation;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Silently does nothing before the title row exists, so an address set that early is not kept
     * and must be set again later.
     */
    public void setAddress(String address) {
        if (titleHolder != null) {
            titleHolder.mTvAddress.setText(address);
        }
    }

    public interface HomeActionListener {
        void onCargoClick(int position);

        void onBackClick();

        void onAddressClick();

        void onInit();
    }
}
