/*
 * Shows the user's messages in a paged list with pull-to-refresh and load-more. The page field
 * drives paging: a pull or a DELETE_MESSAGE click resets it to 1, load-more raises it, and a
 * failed reply lowers it again, while onInit requests the current page. Replies arrive as
 * DataEvents tagged with this fragment's cache key; page 1 replaces the list and later pages
 * append to it. The refresh layout is hidden while the adapter holds no messages.
 */
package com.garralia.webview.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.garralia.library.refresh.BaseRefreshLayout;
import com.garralia.webview.R;
import com.garralia.webview.adapter.MessageAdapter;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.UserModel;
import com.garralia.webview.net.MessageEngine;
import com.garralia.webview.widget.LoadMoreRecyclerView;
import com.garralia.webview.widget.RefreshLayout;

import java.util.List;

public class MessageFragment extends BaseFragment {

    private RefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private MessageAdapter messageAdapter;
    private LinearLayout messageLayout;
    /**
     * Page number sent with the next request; it starts at 1.
     */
    private int page=1;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article;
    }

    @Override
    protected void initViews(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.layRefresh);
        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recycleView_article);
        messageLayout = (LinearLayout) view.findViewById(R.id.rlMessage);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        messageAdapter = new MessageAdapter();
        recyclerView.setAdapter(messageAdapter);
      refreshLayout.setOnPullListener(new BaseRefreshLayout.OnPullListener() {
          @Override
          public void onRefresh() {
              // Restarts paging: reset is called on the list before page 1 is requested again.
              recyclerView.reset();
              recyclerView.isHideFootView(true);
              page=1;
                onInit();
          }

          // The refresh layout's own load-more hook is left empty, because further pages come from
          // the list's listener below.
          @Override
          public void onLoadMore() {

          }
      });
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raises the page before requesting it; MESSAGE_FAILURE lowers it again if the
                // request fails.
                page++;
                onInit();
            }
        });
    }

    @Override
    protected void loadData() {
       onInit();
    }

    @Override
    protected boolean usesNetworkLayout() {
        return true;
    }

    @Override
    protected int getContentId() {
        return R.id.recycleView_send;
    }

    public void onInit() {
        MessageEngine engine = new MessageEngine(getCacheKey());
        UserModel user = UserManager.getInstance().getUser();
        // Without a logged-in user, no request is sent and the login screen opens instead, leaving
        // the page counter unchanged.
        if (user != null) {
            // Sends the user id, the member id, "2", the page and a page size of 20, all as
            // strings; the 20 must match the threshold used in the success handler.
            engine.putPageParams(user.getDhsUserId() + "", user.getMemeberId() + "", "2", page+"", "20");
            engine.execute();
        } else {
            ActivityNavigator.getInstance().openLogin(getActivity());
        }

    }

    @Override
    public void onEventMainThread(ClickEvent event) {
        switch (event.type) {
            case DELETE_MESSAGE:
                // Reloads from the first page so the whole list is replaced.
                page=1;
                onInit();
            break;
            default:
                break;
        }

    }

    @Override
    public void onEventMainThread(DataEvent event) {
        if (event.message.equals(getCacheKey())) {
            // Ends the pull animation for any reply with this key, whether it succeeded or failed.
            refreshLayout.finishPull();
            switch (event.type) {
                case MESSAGE_SUCCESS:
                    messageAdapter.setTagName("1");
                    if (event.data instanceof List) {
                        // With page at 1 or below, the list is replaced, so a refresh or a delete
                        // reload shows only the fresh rows; for example, page 3 appends instead.
                        if (page <= 1) {
                            messageAdapter.setMessages((List) event.data);
                        } else {
                            messageAdapter.appendMessages((List) event.data);
                        }
                    }
                    if (messageAdapter.getItemCount() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                    } else {
                        refreshLayout.setVisibility(View.GONE);
                    }
                    // Passes true, ending load-more, when the reply has no data or fewer than 20
                    // rows: a page of 20 rows keeps load-more on, and a page of 7 rows ends it.
                    recyclerView.onComplete(event.data == null || ((List) event.data).size() < 20);

                    break;
                case MESSAGE_FAILURE:
                    recyclerView.onComplete(false);
                    // Steps the page back so that the next load-more asks for the same page again:
                    // if page 3 fails, page drops to 2, and the next load-more asks for 3.
                    // event.data must be non-null for the toast.
                    page--;
                    showToast(event.data.toString());
                    break;
                default:
                    break;
            }
        }

    }


}
