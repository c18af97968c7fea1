/*
 * Shows a list of discount package cards. Each card is numbered by its position, shows the package
 * price and savings, and holds a nested RecyclerView of the package's goods. Tapping the expand
 * icon switches the nested list between a horizontal image strip and a vertical list with names.
 * Expanding also reveals a buy button, which turns the package goods into cart entries and opens
 * order confirmation. layoutType is written when a card is toggled and is read in
 * SuitTotalHolder's constructor.
 */
package com.garralia.webview.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.model.ActivityModel;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.model.ShopCartModel;
import com.garralia.webview.manager.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class SuitAdapter extends RecyclerView.Adapter {

  /**
   * Each entry used here needs type SALES_ONE and a PacketModel as its data, because
   * onCreateViewHolder handles only that type and bindData casts the data.
   */
  private List<ItemModel> items = new ArrayList<>();  //设置一个本地的集合
  /**
   * Held by the adapter, not by a holder; suit toggles set this one flag, but each suit's own
   * expand state is read from its expand icon.
   */
  private             int layoutType              = 0;          //设置一个标志判断展示哪个

  public void setItems(List<ItemModel> data) {   //设置
    items.clear();
    if (data != null && data.size() > 0) {
      items.addAll(data);
    }
    notifyDataSetChanged();   //通知更新
  }

  @Override public int getItemViewType(int position) {
    return items.get(position).type;
  }

  @Override public int getItemCount() {
    return items != null ? items.size() : 0;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder = null;
    // Any type other than SALES_ONE leaves holder null.
    switch (viewType) {
      case ItemModel.SALES_ONE:
        holder = new SuitHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suit, parent, false));
        break;
    }
    return holder;
  }

  /**
   * The position is passed on so the card title can number packages starting at 1.
   */
  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((SuitBaseHolder) holder).bindData(items.get(position).data, position);    //交给对应的holder绑定数据
  }

  public class SuitBaseHolder extends RecyclerView.ViewHolder {

    public SuitBaseHolder(View itemView) {
      super(itemView);
    }

    public void bindData(Object data, int pos) {

    }
  }

  //单个套装类
  public class SuitHolder extends SuitBaseHolder {

    private TextView    suitTitle;
    private TextView    suitPrice;
    private TextView    suitSubPrice;
    private ImageView   expandIcon;
    private TextView    buyButton;
    private RecyclerView suitGoodsList;

    public SuitHolder(View itemView) {
      super(itemView);
      suitTitle = (TextView) itemView.findViewById(R.id.tvSuit);
      suitPrice = (TextView) itemView.findViewById(R.id.tvSuitPrice);
      suitSubPrice = (TextView) itemView.findViewById(R.id.tvSuitSubPrice);
      expandIcon = (ImageView) itemView.findViewById(R.id.ivUp);
      buyButton = (TextView) itemView.findViewById(R.id.bnt_buy);
      suitGoodsList = (RecyclerView) itemView.findViewById(R.id.recyclerView_suit);
    }

    @Override public void bindData(Object data, int pos) {
      super.bindData(data, pos);
      final ActivityModel.PacketModel packet = (ActivityModel.PacketModel) data;
      // Position 0 shows "优惠套装1" and position 2 shows "优惠套装3".
      suitTitle.setText("优惠套装" + (pos + 1));
      suitPrice.setText(packet.getSumPriceShow());
      suitSubPrice.setText("共优惠" + packet.getSubPrice() + "元");
      // Each bind starts collapsed: horizontal strip, buy button hidden, unselected expand icon.
      buyButton.setVisibility(View.GONE);
      expandIcon.setSelected(false);
      // A fresh horizontal layout manager and strip adapter are set on every bind, because a
      // recycled holder may still hold the vertical adapter from an earlier expanded card.
      LinearLayoutManager suitLayoutManager = new LinearLayoutManager(itemView.getContext());
      suitLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
      suitGoodsList.setLayoutManager(suitLayoutManager);
      PackageGoodsAdapter packageGoodsAdapter = new PackageGoodsAdapter(itemView.getContext(), packet.packageGoodsRespLists);
      suitGoodsList.setAdapter(packageGoodsAdapter);

      // The listener is replaced on each bind and captures this bind's packet, so a recycled
      // holder toggles the package it now shows.
      expandIcon.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // The icon's selected state serves as the expanded flag: selected means expanded, so the
          // first tap after a bind expands the card.
          expandIcon.setSelected(!expandIcon.isSelected());        //切换展开收回按钮的状态
          if (expandIcon.isSelected()) {                            //根据标记展开或收回
            buyButton.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            suitGoodsList.setLayoutManager(linearLayoutManager);
            PackageGoodsListAdapter packageGoodsListAdapter = new PackageGoodsListAdapter(itemView.getContext(), packet.packageGoodsRespLists);
            suitGoodsList.setAdapter(packageGoodsListAdapter);
            layoutType = 1;
            // The buy listener is attached only when the card expands. While collapsed, the button
            // is hidden.
            buyButton.setOnClickListener(new View.OnClickListener() {
              @Override public void onClick(View v) {
                List<ShopCartModel.CartGoodsList> goodsLists = new ArrayList<ShopCartModel.CartGoodsList>();
                // Builds one cart entry per package good, each with count 1 and id set to the
                // package id. The goods id is parsed with Integer.parseInt, so a non-numeric id
                // throws NumberFormatException when the button is tapped.
                for (int i = 0; i < packet.packageGoodsRespLists.size(); i++) {
                  ShopCartModel.CartGoodsList shopCart = new ShopCartModel.CartGoodsList();
                  shopCart.setGoodsId(Integer.parseInt(packet.packageGoodsRespLists.get(i).getGoodsId()));
                  shopCart.setGoodsName(packet.packageGoodsRespLists.get(i).getGoodsName());
                  shopCart.setGoodsImg(packet.packageGoodsRespLists.get(i).getGoodsImg());
                  shopCart.setPrice(packet.packageGoodsRespLists.get(i).getPriceShow());
                  shopCart.setCount(1);
                  shopCart.setId(packet.getId());
                  goodsLists.add(shopCart);
                }
                // Passes the built entries and the package id on to the order confirmation screen.
                ActivityNavigator.getInstance().openConfrimOrder(itemView.getContext(), goodsLists, packet.getId(), 3);
              }
            });
          } else {
            buyButton.setVisibility(View.GONE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            suitGoodsList.setLayoutManager(linearLayoutManager);
            // Collapsing rebuilds the same horizontal strip that bindData sets up, so a collapsed
            // card looks the same as a freshly bound one.
            PackageGoodsAdapter packageGoodsAdapter = new PackageGoodsAdapter(itemView.getContext(), packet.packageGoodsRespLists);
            suitGoodsList.setAdapter(packageGoodsAdapter);
            layoutType = 0;
          }
        }
      });
    }
  }

  /**
   * 套装总数类
   */
  public class SuitTotalHolder extends SuitBaseHolder {  //获取列表和标签
    private TextView         proSuitTitle;
    private RecyclerView     totalPopList;
    private RelativeLayout   suitLayout;

    public SuitTotalHolder(View itemView) {
      super(itemView);
      suitLayout = (RelativeLayout) itemView.findViewById(R.id.liSuit);
      proSuitTitle = (TextView) itemView.findViewById(R.id.tvProSuit);
      totalPopList = (RecyclerView) itemView.findViewById(R.id.recycleView_total_pop);
      // Logs the current layoutType under the tag "dbg" each time this holder is built.
      Log.e("dbg",layoutType+"类型");
      // The orientation is chosen once, from layoutType at construction time. Later toggles do not
      // change this holder's layout manager.
      if (layoutType == 0) {   //判断布局的显示
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        totalPopList.setLayoutManager(linearLayoutManager);
      } else {   //内部 为垂直显示布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        totalPopList.setLayoutManager(linearLayoutManager);
      }
      // The suit block and its title are hidden as soon as the holder is built, and bindData never
      // shows them again.
      suitLayout.setVisibility(View.GONE);
      proSuitTitle.setVisibility(View.GONE);
    }

    @Override public void bindData(Object data, int pos) {    //重新设置父类的函数为子类服务
      super.bindData(data, pos);
      final ActivityModel.PacketModel packet = (ActivityModel.PacketModel) data;   //套装数据
      // The horizontal strip adapter is used whatever orientation the constructor picked, so in a
      // vertical layout the plus tags are stacked too.
      PackageGoodsAdapter allGoodsAdapter = new PackageGoodsAdapter(itemView.getContext(), packet.packageGoodsRespLists);//设置一个包装的商品  的 适配器传入的为一个集合
      totalPopList.setAdapter(allGoodsAdapter);
    }
  }
}
