/*
 * Shows a flat list of category rows of two kinds: title rows and second-level rows, each of which
 * opens the search list when tapped. setItems copies the given entries into the adapter's own list
 * and refreshes it. For each position, getItemViewType reads the entry's type, createHolder builds
 * the matching holder, and bindHolder passes the entry's data object to that holder's bindData.
 * Each holder sets its click listener once, in its constructor, and the listener reads whatever
 * model the holder last stored, so a recycled holder opens the row it is showing now.
 */
package com.garralia.webview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.activity.SearchListActivity;
import com.garralia.webview.model.AssortModel;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.manager.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class AssortAdapter extends RecyclerView.Adapter {  //分类列表
  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((AssortBaseHolder) holder, position);    //绑定条目
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);      //返回各类型的view
  }

  private List<ItemModel> items = new ArrayList<>();

  public void setItems(List<ItemModel> data) {    //设置管理
    // Clearing first means a null or empty argument leaves the list empty instead of keeping old
    // rows. The caller's list is copied, so later edits to it are not seen until setItems is
    // called again.
    items.clear();
    if (data != null && data.size() > 0) {
      items.addAll(data);
    }
    notifyDataSetChanged();
  }

  public AssortBaseHolder createHolder(ViewGroup parent, int viewType) {   //返回位置item
    AssortBaseHolder holder = null;
    // Only the two known types get a holder. For any other type the method returns null, so every
    // entry given to setItems should carry SORT_TITLE or SORT_PRODUCT.
    switch (viewType) {
      case ItemModel.SORT_TITLE:                 //前提给出类型 来判断返回的 Holder
        holder = new AssortTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_title, parent, false));
        break;
      case ItemModel.SORT_PRODUCT:
        holder = new AssortLevelTwoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_product, parent, false));
        break;
    }
    return holder;
  }

  public void bindHolder(AssortBaseHolder holder, int position) {   //获取view 和 绑定在items的条目
    // The data goes in as a plain Object. Each holder checks it with instanceof, so a data object
    // of the wrong class shows an empty label instead of throwing.
    holder.bindData(items.get(position).data);
  }

  @Override public int getItemViewType(int position) {
    return items.get(position).type;     //位置类型
  }

  @Override public int getItemCount() {
    return items != null ? items.size() : 0;    //AssortTitle+(AssortLevelTwo[] items) 一个一级标签加上二级标签
  }

  class AssortBaseHolder extends RecyclerView.ViewHolder {
    AssortBaseHolder(View itemView) {
      super(itemView);
    }

    /**
     * Does nothing. The two row holders override it, each with its own model type.
     */
    void bindData(Object data) {   //空方法

    }
  }

  private class AssortTitleHolder extends AssortBaseHolder { //标题头
    private TextView      sortText;
    private AssortModel assort;

    AssortTitleHolder(View itemView) {  //构造方法
      super(itemView);
      sortText = (TextView) itemView.findViewById(R.id.tvSort);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // assort stays null until an AssortModel has been bound. Until then, a tap does nothing.
          if (assort != null) {     //点击头进入搜索页
            ActivityNavigator.getInstance().openSearchList(v.getContext(), assort.id, assort.name, SearchListActivity.TYPE_CONTENT);
          }
        }
      });
    }

    @Override void bindData(Object data) {
      if (data instanceof AssortModel) {   //判断data是不是AssortModel类   是否为 Assort类型
        assort = ((AssortModel) data);
        sortText.setText(assort.name);
      } else {
        sortText.setText("");
      }
    }
  }

  private class AssortLevelTwoHolder extends AssortBaseHolder { //二级条目
    private TextView           productSortText;
    private AssortModel.AssortLevelTwo assortLevelTwo;

    AssortLevelTwoHolder(View itemView) {
      super(itemView);
      productSortText = (TextView) itemView.findViewById(R.id.tvProductSort);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (assortLevelTwo != null) {
            ActivityNavigator.getInstance().openSearchList(v.getContext(), assortLevelTwo.id, assortLevelTwo.name, SearchListActivity.TYPE_CONTENT);
          }
        }
      });
    }

    @Override void bindData(Object data) {
      // As in the title holder, only a matching AssortLevelTwo replaces the stored model; any
      // other object just blanks the text.
      if (data instanceof AssortModel.AssortLevelTwo) {
        assortLevelTwo = (AssortModel.AssortLevelTwo) data;
        productSortText.setText(assortLevelTwo.name);
      } else {
        productSortText.setText("");
      }
    }
  }
}
