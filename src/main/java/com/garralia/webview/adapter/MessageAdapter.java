package com.garralia.webview.adapter;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.model.MessageModel;
import com.garralia.webview.net.ChangeMessageStatusEngine;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Message list whose rows show a dot for unread state. A long press offers delete; a tap updates
 * the message status and opens its content.
 */
public class MessageAdapter extends RecyclerView.Adapter {
	private List<MessageModel> messages;
	private String tagName;

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	/**
	 * Replaces all rows, and null or empty input leaves zero rows. The list is created on first
	 * use.
	 */
	public void setMessages(List<MessageModel> messages) {
		if (this.messages == null) {
			this.messages = new ArrayList<>();
		} else {
			this.messages.clear();
		}
		if (messages != null && messages.size() > 0) {
			this.messages.addAll(messages);
		}
		notifyDataSetChanged();
	}

	public void appendMessages(List<MessageModel> list) {
		if (messages == null) {
			messages = new ArrayList<>();
		}
		if (list != null && list.size() > 0) {
			// The size is read before adding, so the inserted range starts after the old rows. For
			// example, 10 rows plus 5 new gives notifyItemRangeInserted(10, 5).
			int lastindex = messages.size();
			this.messages.addAll(list);
			notifyItemRangeInserted(lastindex, list.size());
		}
	}

	/**
	 * Needs setMessages or appendMessages to have run first, because messages is null until then.
	 * Counts the rows whose sysStatus is "0".
	 */
	public int countSysUnread(){
		int sum = 0;
		for(int i = 0;i < messages.size();i++){
			if(messages.get(i).getSysStatus().equals("0")){
				sum++;
			}
		}
		return sum;

	}

	public int countUnread(){
		int sum = 0;
		for(int i = 0;i < messages.size();i++){
			if(messages.get(i).getStatus().equals("0")){
				sum++;
			}
		}
		return sum;

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item,parent,false);
		MessageHolder vh=new MessageHolder(v);
		return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MessageHolder viewHolder=(MessageHolder)holder;
		// The click listeners are made once per holder in its constructor, so they use this stored
		// position to find the current message.
		viewHolder.position=position;
		viewHolder.infoText.setText(messages.get(position).getTagName());
		viewHolder.timeText.setText(messages.get(position).getAddTimeStr());

		Log.i("---SysStatus",messages.get(position).getSysStatus());

		// Rows whose tag name equals tagName decide the dot from sysStatus; all other rows use
		// status. A value of "0" shows the dot.
		if(messages.get(position).getTagName().equals(tagName)){
			if(messages.get(position).getSysStatus().equals("0")){
				viewHolder.dotView.setVisibility(View.VISIBLE);
			}else {
				viewHolder.dotView.setVisibility(View.GONE);
			}
		}else{
			if(messages.get(position).getStatus().equals("0")){
				viewHolder.dotView.setVisibility(View.VISIBLE);
			}else {
				viewHolder.dotView.setVisibility(View.GONE);
			}
		}


	}

	@Override
	public int getItemCount() {
		return messages==null?0:messages.size();
	}

	public class MessageHolder extends RecyclerView.ViewHolder {
		private TextView infoText;
		private TextView timeText;
		private TextView dotView;
		private int position;


		public MessageHolder(View itemView) {
			super(itemView);
			
			infoText = (TextView) itemView.findViewById(R.id.message_info);
			timeText = (TextView) itemView.findViewById(R.id.message_time);
			dotView = (TextView) itemView.findViewById(R.id.tv_circle);
			itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {

					final AlertDialog dialog1 = new AlertDialog.Builder(itemView.getContext()).create();
					View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.message_alert,null);
					dialog1.setView(view);

					TextView delete = (TextView) view.findViewById(R.id.tvDelete);
					TextView cancle = (TextView)view.findViewById(R.id.tvCancle);

					cancle.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog1.dismiss();
						}
					});



					delete.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The delete button sends status "2" for this message, then posts
							// DELETE_MESSAGE.
							ChangeMessageStatusEngine engine = new ChangeMessageStatusEngine("tag");
							engine.setMessageStatusParams(messages.get(position).getId(), "2");
							engine.execute();

							EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.DELETE_MESSAGE, null, null));

							dialog1.dismiss();
						}
					});


					dialog1.show();
					return false;
				}
			});

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap sends status "1", posts the same DELETE_MESSAGE event, then opens the
					// message content. The item context must be an Activity for the cast.
					ChangeMessageStatusEngine engine = new ChangeMessageStatusEngine("tag");
					engine.setMessageStatusParams(messages.get(position).getId(), "1");
					engine.execute();

					EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.DELETE_MESSAGE, null, null));


					ActivityNavigator.getInstance().openMessInfo((Activity) itemView.getContext(), messages.get(position).getContent());

				}
			});

		}
	}
}
