/*
 * Shows the goods of one package as a strip of image cells. Each cell except the last is followed
 * by a plus sign, and tapping an image opens that product's detail page. The list passed to the
 * constructor is used directly, and its size and entries are read again on every bind. SuitAdapter
 * uses this adapter for a collapsed package and for the all-goods holder.
 */
package com.garralia.webview.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.model.ActivityModel;
import com.garralia.webview.manager.ActivityNavigator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class PackageGoodsAdapter extends RecyclerView.Adapter {
  private Context                                      context;
  private List<ActivityModel.PacketModel.PackageGoodsRespList> goodsList; //套装中的商品

  public PackageGoodsAdapter(Context context, List<ActivityModel.PacketModel.PackageGoodsRespList> packageGoodsRespLists) {
    goodsList=new ArrayList<ActivityModel.PacketModel.PackageGoodsRespList>();  //创建一个
    // goodsList now refers to the caller's list, so a null argument makes getItemCount throw.
    goodsList = packageGoodsRespLists;
    this.context = context;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new GoodsImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_one_total, parent, false));   //传入类型获得 设计的view

  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {     ///获得数据 和 自身holder

    final GoodsImageHolder goodsImageHolder = (GoodsImageHolder) holder;      //向下转型
    // Logs each image address at error level under the tag "dbg" on every bind.
    Log.e("dbg", String.valueOf(goodsList.get(position).getGoodsImg()));
    goodsImageHolder.goodsImage.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {   //点击事件
        // The context is cast to Activity, so the adapter must be built with an Activity context.
        // The position is the one captured when this bind ran.
        ActivityNavigator.getInstance().openProductDetail((Activity)context,goodsList.get(position).getGoodsId(), 2);
      }
    });
    // DiskCacheStrategy.SOURCE keeps the original downloaded image on disk, and crossFade fades
    // the image in once it is loaded.
    Glide.with(goodsImageHolder.itemView.getContext()).load(goodsList.get(position).getGoodsImg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade().into(goodsImageHolder.goodsImage);  //添加图片到对应的组件中
    // Both branches set visibility because holders are recycled. With 3 goods, positions 0 and 1
    // show the plus tag and position 2 hides it.
    if (goodsList.size() - 1 == position) {      //判断最后一个不显示 +符号
      goodsImageHolder.goodsAddTag.setVisibility(View.GONE);
    } else {
      goodsImageHolder.goodsAddTag.setVisibility(View.VISIBLE);
    }
  }

  @Override public int getItemCount() {
    return goodsList.size();
  }



  public  class GoodsImageHolder extends RecyclerView.ViewHolder  {   //viewholder 中的有一个图片，一个符号

    private ImageView goodsImage;     //两个元素
    private TextView  goodsAddTag;

    public GoodsImageHolder(View itemView) {   //构造函数
      super(itemView);
      goodsImage = (ImageView) itemView.findViewById(R.id.ivImg);
      goodsAddTag = (TextView) itemView.findViewById(R.id.tvAddImg);
    }

  }
}
