/*
 * Shows category names as a list and highlights the row that matches
 * TypeListFragment.selectedIndex. The names array comes from the constructor. Each getView call
 * builds a new row view and styles it as either selected or plain.
 */
package com.garralia.webview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.fragment.BaseFragment;
import com.garralia.webview.fragment.TypeListFragment;

/**
 * 类     名：TextItemAdapter
 * 描     述：自定义分类适配器
 */

public class TextItemAdapter extends BaseAdapter {
    private String[] items;//存放Item的名称
    private Context context;
    /**
     * Shared by all instances. getView sets it to each position it renders, so it holds the last
     * row drawn rather than the highlighted one.
     */
    public static int selectedIndex;//最近一次绑定的item下标

    public TextItemAdapter(BaseFragment fragment, String[] items) {
        // Uses the fragment's activity as the context, so the fragment must be attached when the
        // adapter is built.
        this.context = fragment.getActivity();
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is ignored, so no styling from an
        // earlier row carries over. This is why the plain branch does not need to undo the bold
        // text.
        View v = View.inflate(context, R.layout.listview_item, null);
        TextView tv = (TextView) v.findViewById(R.id.tv);
        View view = v.findViewById(R.id.view);
        selectedIndex = position;
        tv.setText(items[position]);

        //判断点击后改变父容器的背景色
        if (position == TypeListFragment.selectedIndex) {
            v.setBackgroundColor(Color.parseColor("#ffffff"));
            tv.setTextColor(Color.parseColor("#434742"));
            tv.getPaint().setFakeBoldText(true);
            tv.setTextSize(16);
            view.setVisibility(View.VISIBLE);
        } else {
            v.setBackgroundColor(Color.parseColor("#f5f5f5"));
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setTextSize(13);
            view.setVisibility(View.GONE);
        }
        return v;
    }
}
