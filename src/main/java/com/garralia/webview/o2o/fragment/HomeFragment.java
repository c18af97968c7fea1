/*
 * Shows a home list in a recycler view, starts a location lookup whose place name is handed to the
 * list's adapter, and turns the adapter's clicks into activity launches or finishing the host. The
 * fragment is both the adapter's action listener and the location listener, so callbacks from both
 * arrive here. A scroll listener shows or hides the title row as the adapter's search area passes
 * the title bar's search box. onDestroyView stops location updates and unbinds the views.
 */
package com.garralia.webview.o2o.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.garralia.webview.R;
import com.garralia.webview.util.LogUtil;
import com.garralia.webview.fragment.BaseFragment;
import com.garralia.webview.o2o.activity.SearchActivity;
import com.garralia.webview.o2o.activity.SelectAddressActivity;
import com.garralia.webview.o2o.activity.ShopActivity;
import com.garralia.webview.o2o.adapter.HomeAdapter;
import com.garralia.webview.widget.LoadMoreRecyclerView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

public class HomeFragment extends BaseFragment implements HomeAdapter.HomeActionListener, TencentLocationListener {


    /**
     * Kept so getScrollOffset can ask which item is first on screen.
     */
    private LinearLayoutManager layoutManager;
    private HomeAdapter adapter;
    /**
     * Set only in startLocation; it stays null until then, which is why onDestroyView checks it.
     */
    private TencentLocationManager locationManager;
    @Bind(R.id.recyclerView)
    LoadMoreRecyclerView mRecyclerView;
    @Bind(R.id.xrefreshview)
    XRefreshView mXrefreshview;
    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.rl_search)
    RelativeLayout mRlSearch;
    @Bind(R.id.ll_title)
    LinearLayout mLlTitle;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_o2o;
    }

    @Override
    protected void initViews(View view) {

        mXrefreshview.setMoveForHorizontal(true);

        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new HomeAdapter(this);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with getSearchTop 300 and an offset of 120, searchHeight is 180; if the
                // search box's top is 200 the title row becomes visible, otherwise it turns
                // invisible but keeps its space.
                int searchHeight = adapter.getSearchTop() - getScrollOffset();
                if (searchHeight < mRlSearch.getTop()) {
                    mLlTitle.setVisibility(View.VISIBLE);
                } else {
                    mLlTitle.setVisibility(View.INVISIBLE);
                }
            }
        });

        //开始定位
        startLocation();
    }

    /**
     * On API 23 and above, asks for the three listed permissions when coarse location is not
     * granted. The request does not block: location updates are requested right after either way.
     */
    private void startLocation() {
        if (Build.VERSION.SDK_INT >= 23) {
            String[] permArr = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            int checkSelfPermission = ContextCompat.checkSelfPermission(getContext(), permArr[0]);
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permArr, 0);
            }
        }

        // The interval is 10 seconds (10 * 1000 ms), and cached fixes are allowed.
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setInterval(10 * 1000);
        request.setRequestLevel(1);
        request.setAllowCache(true);
        request.setQQ("");
        locationManager = TencentLocationManager.getInstance(getActivity());
        locationManager.requestLocationUpdates(request, this);
    }

    /**
     * Estimates the scrolled distance, taking every item to be as tall as the first visible one.
     * Example: first visible position 2, height 150, top at -40 gives 2 * 150 - (-40) = 340.
     */
    public int getScrollOffset() {
        int firstVisibleItemPosition = layoutManager
                .findFirstVisibleItemPosition();
        View firstVisibleView = layoutManager.findViewByPosition(firstVisibleItemPosition);
        int itemHeight = firstVisibleView.getHeight();
        int itemBottom = firstVisibleView.getTop();
        int offset = firstVisibleItemPosition * itemHeight - itemBottom;
        return offset;
    }

    @Override
    protected void loadData() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Updates may already have been removed after a successful fix; this covers a view
        // destroyed before any fix arrived.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        ButterKnife.unbind(this);
    }


    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // A failed fix is only logged and updates stay active, so the next interval's callback
        // tries again.
        if (i != TencentLocation.ERROR_OK) {
            LogUtil.logError("location error " + i + " " + s);
            return;
        }
        // Only the place name reaches the adapter; the full address is just logged.
        final String address = tencentLocation.getAddress();
        final String name = tencentLocation.getName();
        adapter.setAddress(name);
        // Updates are removed after the first successful callback, so each startLocation yields one address.
        locationManager.removeUpdates(this);
        LogUtil.logError("address" + address + "    name" + name);
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    public void onBackClick() {
        // Finishes the whole host activity, not only this fragment.
        getActivity().finish();
    }

    @Override
    public void onAddressClick() {
        getActivity().startActivity(new Intent(getContext(), SelectAddressActivity.class));
    }


    @Override
    public void onInit() {
        // Opens the search screen with both transition animations set to 0, so it appears without
        // animation.
        startActivity(new Intent(getContext(), SearchActivity.class));
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void onCargoClick(int pos) {
        // The clicked position is unused, so every item opens the same shop screen.
        startActivity(new Intent(getContext(), ShopActivity.class));
    }
}
