/*
 * Shows the user's browse history as a paged list, ten entries per request, grouped under date
 * headers. loadData requests the current page for the signed-in user, each reply is appended to
 * goodsList, and the whole accumulated list is regrouped by groupByDate and handed to
 * GoodsCollectAdapter. Pull-to-refresh restarts at page 1, scrolling to the end asks for the next
 * page, and a failed page is rolled back. In edit mode a select-all box and a footer with a delete
 * button appear. Checked ids, or ids delivered by a DELETE_HISTORY ClickEvent, are Base64-encoded
 * and sent to DeleteBrowseHistoryEngine, after which page 1 is reloaded.
 */
package com.garralia.webview.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garralia.library.refresh.BaseRefreshLayout;
import com.garralia.webview.R;
import com.garralia.webview.adapter.GoodsCollectAdapter;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.GoodsModel;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.net.DeleteBrowseHistoryEngine;
import com.garralia.webview.net.BrowseHistoryEngine;
import com.garralia.webview.widget.LoadMoreRecyclerView;
import com.garralia.webview.widget.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 浏览历史
 */
public class BrowsHistoryActivity extends BaseActivity implements View.OnClickListener
{

    private RefreshLayout refreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private GoodsCollectAdapter adapter;
    private LinearLayout noHistoryLayout;
    private CheckBox checkBox;
    private TextView deleteButton;
    private TextView toHomeButton;
    private ImageView backButton;
    private TextView checkAllButton,editButton;
    private RelativeLayout footLayout;
    /**
     * Toggled both by the title-bar right click and by the edit text in onClick; the two handlers
     * share it.
     */
    private boolean editMode;
    private boolean deleted;
    /**
     * Blocks load-more once set; it is set only when the first page comes back empty, and nothing
     * in this class clears it.
     */
    private boolean loading = false;
    /**
     * 1-based page number of the last request; it is incremented before a load-more and
     * decremented again if that request fails.
     */
    private int page = 1;
    //首页还是下面
    private boolean firstPage = true;
    /**
     * Every goods item loaded since the last first-page load, in arrival order; groupByDate
     * rebuilds the grouped list from all of it.
     */
    private List<GoodsModel> goodsList;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_brows_history;
    }

    @Override
    protected void initViews()
    {
        findViews();
        setListeners();
    }

    @Override
    protected boolean needsNetworkCheck()
    {
        return true;
    }

    @Override
    protected int getContentId()
    {
        return R.id.layRefresh;
    }

    @Override
    protected void onRightClick(View view)
    {
        // Same toggle as the edit text in onClick, but this one also passes true to isHideFootView
        // in both branches; either way the selection is cleared and the select-all box unchecked.
        super.onRightClick(view);
        editMode = !editMode;
        if (editMode)
        {
            editButton.setText("完成");
            adapter.setEditMode(true);
            recyclerView.isHideFootView(true);
            footLayout.setVisibility(View.VISIBLE);
        } else
        {
            editButton.setText("编辑");
            adapter.setEditMode(false);
            footLayout.setVisibility(View.GONE);
            recyclerView.isHideFootView(true);
        }
        adapter.checkAllVisible(false);
        checkBox.setChecked(false);
    }

    private void findViews()
    {
        // 显示蒙层
        showLoading("正在加载。。");
        editButton = (TextView) findViewById(R.id.tv_edit);
        backButton = (ImageView) findViewById(R.id.ivBack);
        checkAllButton = (TextView) findViewById(R.id.tv_allcheck);
        editButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        checkAllButton.setOnClickListener(this);
        refreshLayout = (RefreshLayout) findViewById(R.id.layRefresh);
        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recycleView);
        noHistoryLayout = (LinearLayout) findViewById(R.id.noHistory);
        deleteButton = (TextView) findViewById(R.id.tvHistoryDelete);
        toHomeButton = (TextView) findViewById(R.id.tvToHome);
        footLayout = (RelativeLayout) findViewById(R.id.rl_foot);
        footLayout.setOnClickListener(this);
        checkBox = (CheckBox) findViewById(R.id.cbGoods);
        checkBox.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        toHomeButton.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new GoodsCollectAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData()
    {
        BrowseHistoryEngine engine = new BrowseHistoryEngine(getTag());
        // The page size is fixed at "10", matching the short-page check in onEventMainThread.
        engine.setBrowseHistoryParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()),
                page + "", "10");
        engine.execute();
    }

    private void setListeners()
    {
        refreshLayout.setOnPullListener(new BaseRefreshLayout.OnPullListener()
        {
            @Override
            public void onRefresh()
            {
                // Refresh resets the load-more view, returns to page 1 and sets firstPage so
                // groupByDate discards items from earlier pages.
                recyclerView.reset();
                page = 1;
                firstPage = true;
                loadData();
            }

            @Override
            public void onLoadMore()
            {
            }
        });
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener()
        {
            @Override
            public void onLoadMore()
            {
                // The guard drops load-more requests once the list was found empty; firstPage is
                // cleared so the next reply is appended rather than replacing the list.
                if (!loading)
                {
                    firstPage = false;
                    page++;
                    loadData();
                }
            }
        });
    }

    @Override
    public void onEventMainThread(DataEvent event)
    {
        super.onEventMainThread(event);
        if (event.message.equals(getTag()))
        {
            // The pull animation is stopped for any reply with this tag, success or failure.
            refreshLayout.finishPull();
            switch (event.type)
            {
                case BROWS_HISTORY_SUCCESS:
                    hideLoading();
                    List<GoodsModel> goodsModels = (List<GoodsModel>) event.data;
                    if (goodsModels != null)
                    {
                        // Any page after the first refreshes the adapter with the regrouped full
                        // list, not just the new items; e.g. when page 2 returns 10 goods on top
                        // of 10, all 20 are regrouped.
                        if (page != 1)
                        {
                            adapter.refreshItems(groupByDate((List<GoodsModel>) event.data));
                        } else if (goodsModels.size() >= 1)
                        {
                            adapter.setItems(groupByDate((List<GoodsModel>) event.data));
                            adapter.setSelectable(true);
                        } else
                        {
                            loading = true;
                            noHistoryLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                            adapter.setSelectable(false);
                            editButton.setVisibility(View.GONE);
                            footLayout.setVisibility(View.GONE);
                        }
                    }

                    // When select-all is on, newly loaded rows are shown checked as well.
                    if (checkBox.isChecked())
                    {
                        adapter.checkAllVisible(true);
                        adapter.setAllChecked(true);
                    }
                    // true is passed when the reply is null or holds fewer than the 10 requested,
                    // e.g. 7 items gives true and exactly 10 gives false.
                    recyclerView.onComplete(event.data == null || ((List<GoodsModel>) event.data).size() < 10);
                    break;
                case BROWS_HISTORY_FAILURE:
                    // Undoes the increment made by load-more so that scrolling again retries the
                    // same page; page 1 is never lowered.
                    if (page > 1)
                    {
                        page--;
                    }
                    recyclerView.onComplete(false);
                    showToast(event.data.toString());
                    break;
                case DEL_BROWS_HISTORY_SUCCESS:
                    // After a deletion the list is reloaded from page 1 and the selection cleared.
                    page = 1;
                    loadData();
                    firstPage = true;
                    deleted = true;
                    if (deleted)
                    {
                        showToast("删除成功");
                    }
                    checkBox.setChecked(false);
                    adapter.setAllChecked(false);
                    break;
                case DEL_BROWS_HISTORY_FAILURE:
                    showToast(event.data.toString());
                    break;
            }
        }
    }

    @Override
    public void onEventMainThread(ClickEvent event)
    {
        // ClickEvents are not filtered by tag. The adapter's check events keep the select-all box
        // in step; INFORM_CHECK_CHANGE unchecks it without touching the adapter's item states.
        switch (event.type)
        {
            case INFORM_CHECK_CHANGE:
                checkBox.setChecked(false);
                break;
            case INFORM_CHECK_ALL:
                checkBox.setChecked(true);
                break;
            case DELETE_HISTORY:
                //获取id，将id串做Base64编码
                String goodsIds = (String) event.data;
                // Base64.DEFAULT ends the output with a line break, which trim() removes before
                // the ids are sent.
                String encodeIds = new String(Base64.encode(goodsIds.getBytes(), Base64.DEFAULT));
                DeleteBrowseHistoryEngine engine = new DeleteBrowseHistoryEngine(getTag());
                engine.setDeleteHistoryParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()),
                        encodeIds.trim(), "");
                engine.execute();
                break;
        }
    }

    /**
     * Groups the accumulated goods by their create-date string. LinkedHashMap keeps dates in
     * first-seen order and each date's goods in list order, and every date yields one header item
     * followed by its goods; e.g. A(d1), B(d2), C(d1) becomes header d1, A, C, header d2, B. The
     * first call must run with firstPage true, since that branch is where goodsList is created.
     */
    private List<ItemModel> groupByDate(@NonNull List<GoodsModel> goodsList)
    {
        if (firstPage)
        {
            this.goodsList = new ArrayList<>();
            this.goodsList.addAll(goodsList);
        } else
        {
            this.goodsList.addAll(goodsList);
        }
        LinkedHashMap<String, List<GoodsModel>> map = new LinkedHashMap<>();
        List<GoodsModel> list = new ArrayList<>(this.goodsList);
        int listSize = list.size();
        for (int i = 0; i < listSize; i++)
        {
            GoodsModel goods = list.get(i);
            String createDate = goods.getCreateDateStr();
            if (map.containsKey(goods.getCreateDateStr()))
            {
                List<GoodsModel> goodsEntities = map.get(createDate);
                goodsEntities.add(goods);
                map.put(createDate, goodsEntities);
            } else
            {
                List<GoodsModel> goodsEntities = new ArrayList<>();
                goodsEntities.add(goods);
                map.put(createDate, goodsEntities);
            }
        }
        List<ItemModel> items = new ArrayList<>();
        for (Map.Entry<String, List<GoodsModel>> entry : map.entrySet())
        {
            // 日期标题项
            items.add(new ItemModel(1016, entry.getKey()));
            for (GoodsModel goodsEntity : entry.getValue())
            {
                // 商品项
                items.add(new ItemModel(1022, goodsEntity));
            }
        }
        return items;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.cbGoods://全选按钮
                // A CheckBox has already toggled itself when its click listener runs, so
                // isChecked() is the new state and the adapter is made to match it.
                adapter.checkAllVisible(checkBox.isChecked());
                if (checkBox.isChecked())
                {
                    checkBox.setChecked(true);
                    adapter.checkAllVisible(true);
                    adapter.setAllChecked(true);
                } else
                {
                    checkBox.setChecked(false);
                    adapter.checkAllVisible(false);
                    adapter.setAllChecked(false);
                }
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvHistoryDelete:
                String goodsIds = adapter.getCheckedIds();
                Log.e("devlog",goodsIds);
                // An empty id string means nothing is checked, so no request is sent.
                if (goodsIds.equals("")){
                    showToast("请先选择要删除的商品");
                }else{
                    //获取id，将id串做Base64编码
                    String encodeIds = new String(Base64.encode(goodsIds.getBytes(), Base64.DEFAULT));
                    DeleteBrowseHistoryEngine engine = new DeleteBrowseHistoryEngine(getTag());
                    engine.setDeleteHistoryParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()),
                            encodeIds.trim(), "");
                    engine.execute();
                }
                break;
            case R.id.tvToHome://去首页界面
                finish();
                // The screen closes and posts SHOW_HOME on the default EventBus for another
                // subscriber to handle.
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.SHOW_HOME, null, null));
                break;
            case R.id.tv_allcheck:
                // The select-all text is a separate view, so it toggles the box by hand and
                // updates the adapter the same way the box's own click does.
                if (checkBox.isChecked())
                {
                    checkBox.setChecked(false);
                    adapter.checkAllVisible(false);
                    adapter.setAllChecked(false);
                } else
                {
                    checkBox.setChecked(true);
                    adapter.checkAllVisible(true);
                    adapter.setAllChecked(true);
                }
                break;
            case R.id.tv_edit:
                // Same toggle as onRightClick, without the isHideFootView call.
                editMode = !editMode;
                if (editMode)
                {
                    editButton.setText("完成");
                    adapter.setEditMode(true);
                    footLayout.setVisibility(View.VISIBLE);
                } else
                {
                    editButton.setText("编辑");
                    adapter.setEditMode(false);
                    footLayout.setVisibility(View.GONE);
                }
                adapter.checkAllVisible(false);
                checkBox.setChecked(false);
                break;
        }
    }

}
