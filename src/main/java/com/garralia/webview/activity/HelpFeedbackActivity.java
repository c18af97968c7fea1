/*
 * Loads the help topics from the network and lists them. initViews builds the list, shows a
 * loading indicator and starts a HelpCenterEngine request tagged with this screen's tag. The
 * result comes back as a DataEvent on the main thread. Only events that carry the same tag are
 * handled there: the indicator is hidden, and a successful list replaces the adapter's items.
 * loadData sends the same request again.
 */
package com.garralia.webview.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.garralia.webview.R;
import com.garralia.webview.adapter.HelpAdapter;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.net.HelpCenterEngine;

import java.util.List;

public class HelpFeedbackActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private HelpAdapter helpAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_feedback;
    }

    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back, getResources().getString(R.string.help_feadback), null);
        initRecyclerView();
        showLoading("正在加载");
        requestHelpList();
    }

    @Override
    protected void loadData() {
        requestHelpList();
    }

    @Override
    protected boolean needsNetworkCheck() {
        return true;
    }

    @Override
    protected int getContentId() {
        return R.id.recyclerView;
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // With no item animator, replacing the items through setItems shows no change animations.
        recyclerView.setItemAnimator(null);
        helpAdapter = new HelpAdapter();
        recyclerView.setAdapter(helpAdapter);

    }

    private void requestHelpList() {
        HelpCenterEngine helpCenterEngine = new HelpCenterEngine(getTag());
        helpCenterEngine.execute();
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        // Events for other screens' requests carry other tags and are ignored. The loading
        // indicator is hidden for any matching event, whether or not it reports success.
        if (event.message.equals(getTag())) {
            hideLoading();
            switch (event.type) {
                case HELPER_SUCCESS:
                    // Only a List payload reaches the adapter. Any other data leaves the current
                    // items in place.
                    if (event.data instanceof List) {
                        helpAdapter.setItems((List) event.data);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
