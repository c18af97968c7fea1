/*
 * Feeds a list of strings to an AdapterView, one text row per item, reading the stored list on
 * every call and reusing recycled row views through a tagged holder.
 */
package com.garralia.webview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garralia.webview.R;

import java.util.List;

public class TextListAdapter extends BaseAdapter{
	/**
	 * Keeps the given list by reference. Later changes to it show only after notifyDataSetChanged.
	 */
	public TextListAdapter(Context context,List<String> items){
		super();
		this.context = context;
		this.items = items;
	}
	Context  context;
	List<String> items;
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself, so ids shift when items are inserted or removed.
		return position;
	}

	class TextItemHolder{
		TextView textView; 
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextItemHolder holder = null;
		// Inflates a row only when there is no view to recycle and caches its TextView in the tag.
		// A recycled view returns that holder, which skips findViewById.
		if(convertView==null){
			convertView =LayoutInflater.from(context).inflate(R.layout.item, null);
			holder = new TextItemHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.item_text);
			
			convertView.setTag(holder);
		}else{
			holder =(TextItemHolder) convertView.getTag();
		}
		holder.textView.setText(items.get(position));
		return convertView;
	} 

}
