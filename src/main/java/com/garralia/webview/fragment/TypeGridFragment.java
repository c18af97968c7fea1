/*
 * Category grid screen with a location label, search and message icons, and a four-column grid.
 * loadData starts the category-tree and top-search requests. If a user is logged in, it also
 * starts an unread-message check, which onResume repeats. Replies arrive as DataEvents and are
 * filtered by cache key; categories fill the adapter and the check result shows or hides a dot.
 * Location changes arrive as ClickEvents and are stored under KEY_LOCATION, the same key
 * TypeListFragment reads, so both screens show the saved place.
 */
package com.garralia.webview.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.library.utils.SharedPrefs;
import com.garralia.webview.R;
import com.garralia.webview.adapter.AssortAdapter;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.AddressModel;
import com.garralia.webview.model.IsHaveMessage;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.model.UserModel;
import com.garralia.webview.net.AssortTreeEngine;
import com.garralia.webview.net.NewsCheckEngine;
import com.garralia.webview.net.TopSearchEngine;
import com.garralia.webview.util.SpaceItemDecoration;

import java.util.List;

public class TypeGridFragment extends BaseFragment implements View.OnClickListener {

    private static final int SPAN_COUNT = 4;
    private RecyclerView recyclerView;
    private AssortAdapter adapter;
    private TextView locationView;
    private ImageView searchView, messageView;
    private TextView circleMessageView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_type;
    }

    @Override
    protected boolean usesNetworkLayout() {
        return true;
    }

    @Override
    protected int getContentId() {
        return R.id.recyclerView;
    }

    @Override
    protected void initViews(View view) {
        locationView = view.findViewById(R.id.tv_location);
        searchView = view.findViewById(R.id.img_search);
        messageView = view.findViewById(R.id.ivMessage);
        circleMessageView = view.findViewById(R.id.tv_circle_message);
        // The message dot stays hidden until a check result arrives.
        circleMessageView.setVisibility(View.GONE);
        locationView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        messageView.setOnClickListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        // The lookup reads the adapter field, which is assigned when the adapter is set below,
        // before any layout pass calls this.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                switch (type) {
                    // horizontally scrolling row spans the whole width
                    case ItemModel.SORT_TITLE:
                        // Title rows take all 4 spans, and every other item takes 1, so four items
                        // fill a row.
                        return 4;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(((int) getResources().getDimension(R.dimen.space_8))));
        recyclerView.setAdapter(adapter = new AssortAdapter());
        // Shows the last saved location, or the default string when none has been stored.
        locationView.setText(SharedPrefs.getString(getContext(),"KEY_LOCATION","宽城"));
        loadData();
    }

    @Override
    protected void loadData() {
        new AssortTreeEngine(getCacheKey()).execute();
        new TopSearchEngine(getCacheKey()).execute();
        UserModel userModel = UserManager.getInstance().getUser();
        // The message check is only sent for a logged-in user; otherwise the dot keeps its current
        // state.
        if (userModel != null) {
            NewsCheckEngine checkEngine = new NewsCheckEngine(getCacheKey());
            checkEngine.setUserId("" + userModel.getDhsUserId());
            checkEngine.execute();
        }
    }
    @Override
    public void onResume() {
        // The check is repeated on each resume so the dot reflects messages read on other screens.
        super.onResume();
        UserModel userModel = UserManager.getInstance().getUser();
        if (userModel != null) {
            NewsCheckEngine checkEngine = new NewsCheckEngine(getCacheKey());
            checkEngine.setUserId("" + userModel.getDhsUserId());
            checkEngine.execute();
        }
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        if (!event.message.equals(getCacheKey())) {
            return;
        }
        switch (event.type) {
            case ASSORT_SUCCESS:
                List assortModels = (List) event.data;
                adapter.setItems(assortModels);
                break;
            case ASSERT_FAILURE:
                showToast(event.data.toString());
                break;
            case IS_HAVE_MESSAGE_SUCCESS:
                // IsHave is a string parsed as an int: 0 shows the dot, and any other number hides
                // it; a non-numeric value throws NumberFormatException.
                if (Integer.parseInt(((IsHaveMessage) event.data).getIsHave()) == 0) {
                    circleMessageView.setVisibility(View.VISIBLE);
                } else {
                    circleMessageView.setVisibility(View.GONE);
                }
                break;
            case IS_HAVE_MESSAGE_FAILURE:
                // A failed check hides the dot.
                circleMessageView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onEventMainThread(ClickEvent event) {
        switch (event.type) {
            case HOME_ADDRESS_CHANGE:
                if (event.data instanceof AddressModel) {
                    String address = ((AddressModel) event.data).getFullName();
                    // The full name is saved under KEY_LOCATION, so the label shows it the next
                    // time views are built.
                    SharedPrefs.putString(getContext(), "KEY_LOCATION",address);
                    locationView.setText(address);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Both search ids open the same search screen.
        switch (v.getId()) {
            case R.id.tvSearch:
                ActivityNavigator.getInstance().openSearch(getActivity());
                break;
            case R.id.img_search:
                ActivityNavigator.getInstance().openSearch(getActivity());
                break;
            case R.id.tv_location:
                ActivityNavigator.getInstance().openAddress((Context) this.getActivity());
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
}
