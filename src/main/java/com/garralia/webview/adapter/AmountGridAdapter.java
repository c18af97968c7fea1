/*
 * Fills a grid of face-value cells from FDsetModel items and highlights the chosen cell in red on
 * the click background. At first a cell whose face value equals the initial selectedValue is
 * highlighted. Once setSelectedIndex names a position, that index wins, and every other cell,
 * including the value match, is painted back to the normal look. Views are recycled through a
 * holder kept in each cell's tag.
 */
package com.garralia.webview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.model.FDsetModel;

import java.util.List;

public class AmountGridAdapter extends BaseAdapter{

    private Context context;
    private List<FDsetModel> items;
    /**
     * Only 0 is ever assigned in this class, so both reset branches in getView can run.
     */
    private int mode = 0;
    /**
     * -1 means no cell has been picked by index yet; while it stays -1, the second pass in getView
     * leaves the value-based colors alone. setSelectedIndex only stores the index, so the caller
     * has to refresh the grid, for example with notifyDataSetChanged, to repaint it.
     */
    private int selectedIndex = -1;
    private String selectedValue;

    public AmountGridAdapter(Context context, List<FDsetModel> items, String selectedValue) {
        this.context = context;
        this.items = items;
        this.selectedValue = selectedValue;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        AmountViewHolder holder;

        if (view == null) {
            holder = new AmountViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.gridview_item_flow, null);
            holder.container = (RelativeLayout) view.findViewById(R.id.rlflow);
            holder.amount = (TextView) view.findViewById(R.id.textView_num);
            view.setTag(holder);
        } else {
            holder = (AmountViewHolder) view.getTag();
        }

        holder.amount.setText(items.get(position).getFaceValue());

        // Value pass: with selectedValue "50" and items "30", "50", "100", the "50" cell turns red
        // on the click background and the others get black on the normal background. Recycled
        // cells are reset here because they may still carry the colors of the row they showed
        // before.
        if (selectedValue != null && items.get(position).getFaceValue().equals(selectedValue)) {
            holder.amount.setTextColor(0xffff0000);
            holder.container.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_gridviewclick));
        }else if(mode == 0) {
            holder.amount.setTextColor(0xff000000);
            holder.container.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_phone));
        }

        // The index pass runs after the value pass and overrides it. After setSelectedIndex(2) in
        // the example above, cell 2 turns red and cell 1 ("50") is reset to black.
        if (selectedIndex == position) {
            holder.amount.setTextColor(0xffff0000);
            holder.container.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_gridviewclick));

        } else if(mode == 0 && selectedIndex != -1) {
            holder.amount.setTextColor(0xff000000);
            holder.container.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_phone));
        }

        return view;
    }

    class AmountViewHolder {
        TextView amount;
        RelativeLayout container;
    }
}
