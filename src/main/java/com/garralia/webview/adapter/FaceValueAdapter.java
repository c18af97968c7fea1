/*
 * Fills a grid of selectable face-value cells, each showing the value followed by the yuan unit
 * and, when price display is on, a sale price line below it. Callers choose the highlighted cell
 * with setSelectedPosition and toggle the price line with setShowPrice. getView reads both
 * settings on every call.
 */
package com.garralia.webview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.model.FDsetModel;

import java.util.List;

public class FaceValueAdapter extends BaseAdapter {

    private Context context;
    private List<FDsetModel> faceValues;
    /**
     * -1 means no cell is highlighted. setSelectedPosition does not notify the adapter, so the
     * caller must trigger a redraw for a new selection to show.
     */
    private int selectedPosition = -1;
    private int mode = 0;
    private String selectedValue;
    private boolean showPrice = false;

    public FaceValueAdapter(Context context, List<FDsetModel> faceValues, String selectedValue) {
        this.context = context;
        this.faceValues = faceValues;
        this.selectedValue = selectedValue;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor is held by reference and must be non-null.
        return faceValues.size();
    }

    @Override
    public Object getItem(int position) {
        return faceValues.get(position);
    }

    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FaceValueHolder holder;
        // A recycled cell reuses its holder from the view tag. Every field set below therefore has
        // to be set in both branches, or the previous cell's state would show through.
        if (convertView == null) {
            holder = new FaceValueHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, parent, false);
            holder.faceValueView = (TextView) convertView.findViewById(R.id.textView_price);
            holder.priceView = (TextView) convertView.findViewById(R.id.textView_price_end);
            holder.root = convertView;
            convertView.setTag(holder);
        } else {
            holder = (FaceValueHolder) convertView.getTag();
        }
        holder.faceValueView.setText(faceValues.get(position).getFaceValue() + "元");
        if (showPrice) {
            holder.priceView.setVisibility(View.VISIBLE);
            holder.priceView.setText("售价：" + faceValues.get(position).getPriceStr() + "元");
        } else {
            // GONE rather than INVISIBLE lets the cell collapse to the face value alone.
            holder.priceView.setVisibility(View.GONE);
            holder.priceView.setText("");
        }
        // 设置选中字体颜色和背景颜色
        if (selectedValue != null) {
            if (faceValues.get(position).getFaceValue().equals(selectedValue)) {
            }
        }
        if (selectedPosition == position) {
            holder.faceValueView.setTextColor(Color.RED);
            holder.priceView.setTextColor(Color.RED);
            holder.root.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_gridviewclick));
        } else if (mode == 0) {
            holder.faceValueView.setTextColor(Color.BLACK);
            holder.priceView.setTextColor(Color.BLACK);
            holder.root.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_phone));
        }
        return convertView;
    }

    class FaceValueHolder {
        TextView faceValueView;
        TextView priceView;
        View root;
    }
}
