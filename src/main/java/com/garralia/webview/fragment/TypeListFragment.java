/*
 * Two-pane category browser: a ListView of category aliases beside a container holding a
 * TypeTwoFragment for the selected category. loadData asks CatListPresenter for the list, and the
 * result returns through the onCatList callback. onCatList builds the alias and id arrays, then
 * showCategoryFragment installs the adapter and the first child fragment. Each item click updates
 * the shared selectedIndex, redraws the list, swaps the child fragment and scrolls the tapped row
 * toward the middle.
 */
package com.garralia.webview.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garralia.library.utils.SharedPrefs;
import com.garralia.webview.R;
import com.garralia.webview.adapter.TextItemAdapter;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.model.AddressModel;
import com.garralia.webview.model.CatListBean;
import com.garralia.webview.presenter.CatListPresenter;
import com.garralia.webview.view.callback.CatListCallback;

import java.util.List;

public class TypeListFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, CatListCallback{

	private ListView listView;
	private TypeTwoFragment fragment;
	private TextItemAdapter adapter;
	private String[] aliases;
	private String[] categoryIds;
	/**
	 * Static, so every instance shares one selection; initViews sets it back to 0 each time views
	 * are built.
	 */
	public static int selectedIndex;
	private TextView locationView;
	private ImageView searchView, searchButton;
	private List<CatListBean.ListBean> categories;
	private TextView titleView;

	@Override
	protected boolean usesNetworkLayout() {
		return true;
	}

	@Override
	protected int getContentId() {
		return R.id.ll_content;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_type_new;
	}

	@Override
	protected void initViews(View view) {
		listView = view.findViewById(R.id.listview);
		// Starting at 0 makes the first category the one whose child fragment is shown after the
		// list loads.
		selectedIndex = 0;
		locationView = view.findViewById(R.id.tv_location);
		searchView = view.findViewById(R.id.img_search);
		locationView.setOnClickListener(this);
		searchView.setOnClickListener(this);
		locationView.setText(SharedPrefs.getString(getContext(), "KEY_LOCATION", "宽城"));
	}

	@Override
	public void onEventMainThread(ClickEvent event) {
		switch (event.type) {
			case HOME_ADDRESS_CHANGE:
				if (event.data instanceof AddressModel) {
					String address = ((AddressModel) event.data).getFullName();
					SharedPrefs.putString(getContext(), "KEY_LOCATION", address);
					locationView.setText(address);
				}
				break;
		}
	}

	/**
	 * Number of rows visible at the first scroll-to-middle click; it is measured once and reused
	 * after that.
	 */
	private int scrollOffset;

	private void showCategoryFragment(List<CatListBean.ListBean> categories) {
		adapter = new TextItemAdapter(this, aliases);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		fragment = new TypeTwoFragment();
        // Failures are printed and swallowed, for example get(0) on an empty category list or a
        // null activity after detach.
        try {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                    .beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            Bundle bundle = new Bundle();
            // The selected category is passed to the child under the key "data".
            bundle.putSerializable("data", categories.get(selectedIndex));
            fragment.setArguments(bundle);
            transaction.commit();
        }catch (Exception e){
            e.printStackTrace();
        }

	}

	@Override
	protected void loadData() {
		new CatListPresenter(this).loadCatList();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		selectedIndex = position;
		// Redraws the rows so the new selection is shown.
		adapter.notifyDataSetChanged();
		TypeTwoFragment fragment = new TypeTwoFragment();
		FragmentTransaction transaction = getActivity().getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.fragment_container, fragment);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data",
                categories.get(selectedIndex));
		fragment.setArguments(bundle);
		transaction.commit();

		// 点击后将其滚动到中间位置
		if (position < 5) {
			// 如果位置小于5时,直接滚动到顶部
			listView.smoothScrollToPosition(0);
		} else {
			// 否则将其滚动到中间位置
			int first = listView.getFirstVisiblePosition();
			int last = listView.getLastVisiblePosition();
			if (scrollOffset == 0)
				scrollOffset = last - first;
			// Example: with first 3 and last 13, the offset is 10, so tapping position 12 gives 7
			// as the top row and places row 12 about mid-screen.
			int newFirstItem = position - (scrollOffset / 2);
			// Row 7 is placed flush with the top, scrolling over 200 ms.
			listView.smoothScrollToPositionFromTop(newFirstItem, 0,
					200);

		}
	}

	@Override
	public void onClick(View v) {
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
	public void onCatList(CatListBean catListBean) {
		categories = catListBean.getList();
		// Both arrays are sized to the category list and filled by index; ids are kept as strings.
		aliases = new String[categories.size()];
		categoryIds = new String[categories.size()];
		for (int i = 0; i < categories.size(); i++) {
			aliases[i] = categories.get(i).getAlias();
			categoryIds[i] = categories.get(i).getId() + "";
		}
		showCategoryFragment(categories);
	}


}
