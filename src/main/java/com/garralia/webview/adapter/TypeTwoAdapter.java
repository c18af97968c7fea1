/*
 * Builds the row list for one category in its constructor and renders it with three holder kinds.
 * The ad row shows the category's first ad image and sends a tap to product or goods detail,
 * depending on the ad's type. Title rows show a sub-category name, and item rows host a nested
 * 3-column grid backed by a TypeThreeAdapter over that sub-category. getItemViewType,
 * onCreateViewHolder and onBindViewHolder all agree through the same items list.
 */
package com.garralia.webview.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garralia.webview.R;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.model.CatListBean;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.util.ImageLoader2;
import com.garralia.webview.widget.LoadMoreRecyclerView;
import com.garralia.webview.widget.TypeItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Flattens one category into rows. There is one ad row on top when the category has ad images, then a
 * title row and a grid row for each sub-category, in that order.
 */
public class TypeTwoAdapter extends RecyclerView.Adapter {
    /**
     * Filled only in the constructor and not changed afterwards, so the row count is fixed for
     * each adapter instance.
     */
    private List<ItemModel> items = new ArrayList<>();
    private CatListBean.ListBean listBean;
    private int pendingType;

    public TypeTwoAdapter(CatListBean.ListBean listBean) {
        this.listBean = listBean;
        List<CatListBean.ListBean.DhsCatAppImgBean> adImages = listBean.getDhsCatAppImg();
        if (adImages != null && !adImages.isEmpty()) {
            items.add(new ItemModel(ItemModel.TYPE_TWO_AD, null));
        }
        // getSubCatList must return a non-null list, since the for-each loop throws
        // NullPointerException on null. An empty list leaves only the ad row, if there is one.
        List<CatListBean.ListBean.SubCatListBeanX> subCatList = listBean.getSubCatList();
        // Each sub-category adds two rows that share the same bean, so with the ad row three
        // sub-categories give 1 + 2×3 = 7 rows.
        for (CatListBean.ListBean.SubCatListBeanX subCatListBeanX : subCatList) {
            items.add(new ItemModel(ItemModel.TYPE_TWO_TITLE, subCatListBeanX));
            items.add(new ItemModel(ItemModel.TYPE_TWO_ITEM, subCatListBeanX));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        List<CatListBean.ListBean.SubCatListBeanX> subCatList = listBean.getSubCatList();
        if (viewType == ItemModel.TYPE_TWO_AD) {
            return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.type_two_ad, parent, false));
        } else if (viewType == ItemModel.TYPE_TWO_TITLE) {
            return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.type_two_title, parent, false));
        } else if (viewType == ItemModel.TYPE_TWO_ITEM) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.type_two_item, parent, false));
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Each row's type decides which holder kind RecyclerView creates and recycles for that
        // position.
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        List<CatListBean.ListBean.DhsCatAppImgBean> dhsCatAppImg = listBean.getDhsCatAppImg();
        final Object data = items.get(position).data;
        if (itemViewType == ItemModel.TYPE_TWO_AD) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            // Only the first ad image is shown. The ad row is added only when this list is
            // non-empty, so index 0 exists whenever this branch runs.
            final CatListBean.ListBean.DhsCatAppImgBean adImage = dhsCatAppImg.get(0);
            // The bean's image path is appended to a fixed server base to form the full image URL.
            ImageLoader2.loadRoundedSized("http://203.0.113.10:8080/" + adImage.getAdvertImg(), adHolder.mImage, 0, 0, R.drawable.bg_type_two);
            adHolder.mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String normalId = adImage.getNormalId();
                    String type = adImage.getType();
                    // TextUtils.equals accepts null, so a null type goes to goods detail. Only the
                    // exact string "0" opens product detail.
                    if (TextUtils.equals(type, "0")) {
                        //产品详情
                        ActivityNavigator.getInstance().openProductDetail((Activity) v.getContext(), normalId, 2);
                    } else {
                        //商品详情
                        ActivityNavigator.getInstance().openGoodsDetailById((Activity) v.getContext(), normalId);
                    }
                }
            });

        } else if (itemViewType == ItemModel.TYPE_TWO_TITLE) {
            // Rows built by the constructor always carry a sub-category bean here, so this check
            // passes for them.
            if (data instanceof CatListBean.ListBean.SubCatListBeanX) {
                TitleViewHolder titleHolder = (TitleViewHolder) holder;
                CatListBean.ListBean.SubCatListBeanX subCatListBeanX = (CatListBean.ListBean.SubCatListBeanX) data;
                titleHolder.mTest.setText(subCatListBeanX.getName());
            }

        } else if (itemViewType == ItemModel.TYPE_TWO_ITEM) {
            if (data instanceof CatListBean.ListBean.SubCatListBeanX) {
                CatListBean.ListBean.SubCatListBeanX subCatListBeanX = (CatListBean.ListBean.SubCatListBeanX) data;
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                // A new nested adapter is created on every bind and replaces whatever a recycled
                // holder showed before.
                itemHolder.mRecyclerView.setAdapter(new TypeThreeAdapter(subCatListBeanX));
            }

        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class AdViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.image)
        ImageView mImage;

        AdViewHolder(View view) {
            super(view);
            // Fills the @Bind fields through the matching ViewBinder; those fields are null before
            // this call.
            ButterKnife.bind(this, view);
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.test)
        TextView mTest;

        TitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.recyclerView)
        LoadMoreRecyclerView mRecyclerView;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The layout manager and spacing are set once here rather than in onBindViewHolder.
            // addItemDecoration adds another decoration on each call, so rebinding would stack the
            // spacing. ButterKnife.bind must run first, since it is what fills mRecyclerView.
            GridLayoutManager manager = new GridLayoutManager(mRecyclerView.getContext(), 3);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.addItemDecoration(new TypeItemDecoration(mRecyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.space_10)));
        }
    }
}
