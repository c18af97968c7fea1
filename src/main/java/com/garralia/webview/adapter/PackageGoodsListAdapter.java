/*
 * Shows the goods of one package as a vertical list, one row per good with its image and name.
 * Tapping either the image or the name opens that product's detail page. SuitAdapter switches to
 * this adapter when a package card is expanded, and the caller's list is used as given, with no
 * copy.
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

import java.util.List;

public class PackageGoodsListAdapter extends RecyclerView.Adapter{
  private Context                                      context;
  private List<ActivityModel.PacketModel.PackageGoodsRespList> goodsList;

  public PackageGoodsListAdapter(Context context, List<ActivityModel.PacketModel.PackageGoodsRespList> packageGoodsRespLists) {
    // The reference is kept as is, so the list must be non-null and must match what the caller
    // later expects to render.
    goodsList = packageGoodsRespLists;
    this.context = context;
  }


  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new GoodsListHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_two_total, parent, false));
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

    final GoodsListHolder goodsListHolder = (GoodsListHolder)holder;
    // Writes the image address to the error log under the tag "dbg" each time a row is bound.
    Log.e("dbg",String.valueOf(goodsList.get(position).getGoodsImg()));
    goodsListHolder.goodsNameText.setText(goodsList.get(position).getGoodsName());

    goodsListHolder.goodsImage.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Both listeners cast the context to Activity and use the position captured at bind time,
        // so the image and the name lead to the same product.
        ActivityNavigator.getInstance().openProductDetail((Activity)context,goodsList.get(position).getGoodsId(), 2);
      }
    });
    goodsListHolder.goodsNameText.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        ActivityNavigator.getInstance().openProductDetail((Activity)context,goodsList.get(position).getGoodsId(), 2);
      }
    });

    // The same Glide call as in the horizontal strip: the original image is cached on disk and
    // faded in.
    Glide.with(goodsListHolder.itemView.getContext()).load(goodsList.get(position).getGoodsImg()).diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade()
            .into(goodsListHolder.goodsImage);

  }

  @Override public int getItemCount() {
    return goodsList.size();
  }

  public class GoodsListHolder extends RecyclerView.ViewHolder {


    private ImageView goodsImage;
    private TextView  goodsNameText;

    public GoodsListHolder(View itemView) {
      super(itemView);
      goodsImage = (ImageView) itemView.findViewById(R.id.ivImg);
      // In item_two_total, the name is shown in the view with id tvAddImg.
      goodsNameText = (TextView) itemView.findViewById(R.id.tvAddImg);
    }


  }
}
