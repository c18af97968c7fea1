/*
 * Shows the sub-categories of one category as tiles, each with a name and an image, and tapping a
 * tile opens the search list for that sub-category. The list is taken from the given category
 * once, in the constructor, and each bind reads one entry by position.
 */
package com.garralia.webview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garralia.webview.R;
import com.garralia.webview.activity.SearchListActivity;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.model.CatListBean;
import com.garralia.webview.util.ImageLoader2;

import java.util.List;

public class TypeThreeAdapter extends RecyclerView.Adapter {

    /**
     * Kept exactly as getSubCatList returned it, so its size is the item count and every bind
     * reads from it.
     */
    private final List<CatListBean.ListBean.SubCatListBeanX.SubCatListBean> subCats;

    public TypeThreeAdapter(CatListBean.ListBean.SubCatListBeanX subCat) {
        this.subCats = subCat.getSubCatList();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_type_three, parent, false);
        RecyclerView.ViewHolder holder = new ThreeViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThreeViewHolder holder1 = (ThreeViewHolder) holder;
        final CatListBean.ListBean.SubCatListBeanX.SubCatListBean subCat = subCats.get(position);
        holder1.mText.setText(subCat.getName());
        // Appends the entry's relative image path to a fixed server prefix to form the address to
        // load.
        ImageLoader2.loadRoundedSized("http://203.0.113.1:8080/" + subCat.getImgPath(), holder1.mImage, 0, 0, R.drawable.placeholder);
        holder1.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the sub-category's id cipher and name with the content search type. It
                // uses the tapped view's context, so the adapter keeps no activity reference.
                ActivityNavigator.getInstance().openSearchList(v.getContext(), subCat.getIdCipher(), subCat.getName(), SearchListActivity.TYPE_CONTENT);
            }
        });
    }

    @Override
    public int getItemCount() {
        return subCats.size();
    }

    static class ThreeViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.image)
        ImageView mImage;
        @Bind(R.id.text)
        TextView mText;
        @Bind(R.id.item_view)
        LinearLayout mItemView;

        ThreeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
