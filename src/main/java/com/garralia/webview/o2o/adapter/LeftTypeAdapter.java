/*
 * Feeds a RecyclerView from a list of Message2 items whose code picks the row kind: 1083 for a
 * clickable type row and 1084 for a child row shown beneath it. Clicking a type row expands or
 * collapses it through the ExpandCallback field, which inserts or removes a 1084 row in items and
 * notifies the view. selectedItem remembers the last row clicked, so opening a new row first
 * closes the old one, and each click also reports a position to the GoodsFragment given to the
 * constructor.
 */
package com.garralia.webview.o2o.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garralia.webview.R;
import com.garralia.webview.o2o.model.Message2;
import com.garralia.webview.o2o.fragment.GoodsFragment;

import java.util.ArrayList;
import java.util.List;

public class LeftTypeAdapter extends RecyclerView.Adapter {
    private static int defaultType = 0x0001;
    /**
     * Edited in place by insertItem and removeItem, so adapter positions are always indexes into
     * this list.
     */
    public  List<Message2> items = new ArrayList<>();

    /**
     * Last type row clicked, or null before the first click; the click handler compares it by
     * reference.
     */
    public Message2 selectedItem;
    /** Inserts or removes the child row below a clicked item. */
     private SearchResultAdapter.ExpandCallback toggleListener = new SearchResultAdapter.ExpandCallback() {
        @Override
        public void expand(Message2 item) {
            int index = item.position;
            // Code 1084 makes the new row render through TwoViewHolder with a null payload. The
            // click handler set item.position to the clicked row's adapter position plus one, so
            // the child lands directly below it.
            Message2 message = new Message2(1084, null);
            insertItem(message, index);
        }

        @Override
        public void collapse(Message2 item) {
            int index = item.position;
            removeItem(index);
        }

    };
    private SelectionListener selectionListener;

    /**
     * Replaces the list reference and sends no change notification.
     */
    public void setItems(List<Message2> items) {
        this.items = items;
    }

    public interface SelectionListener{
        void onSelected(int position);
    }

    /**
     * The fragment is stored as the SelectionListener, so GoodsFragment must implement it.
     */
    public LeftTypeAdapter(GoodsFragment fragment){
        selectionListener = fragment;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Only codes 1083 and 1084 are mapped to a layout, so every item must carry one of them.
        switch (viewType){
            case 1083:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_one,parent,false);
                viewHolder = new OneViewHolder(view1);
                break;
            case 1084:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_two,parent,false);
                viewHolder = new TwoViewHolder(view2);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        Message2 message = items.get(position);
        return message.code;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is re-read from the item, so each cast matches the holder created for that
        // code.
        switch (getItemViewType(position)) {
            case 1083:
                ((OneViewHolder)holder).bindItem(items.get(position),position,toggleListener);
                break;
            case 1084:
                ((TwoViewHolder)holder).bindItem(items.get(position),position);
                break;
        }
    }

    protected void removeItem(int index) {
        this.items.remove(index);
        notifyItemRemoved(index);
    }

    public void insertItem( Message2 message, int index) {
        // Inserting at index moves the item there and everything after it down by one, and
        // notifyItemInserted updates just that row.
        this.items.add(index, message);
        notifyItemInserted(index);
    }

    @Override
    public int getItemCount() {
         return items.size();
    }

   class OneViewHolder extends RecyclerView.ViewHolder{

       @Bind(R.id.tv_type)
       TextView mTvType;

       @Bind(R.id.tv_num)
       TextView mTvNum;

       OneViewHolder(View itemView) {
           super(itemView);
           ButterKnife.bind(this, itemView);
       }

       /**
        * Runs on every bind, so the click listener is replaced each time and captures this item
        * and this bound position.
        */
       public void bindItem(final Message2 message2, final int position, final SearchResultAdapter.ExpandCallback callback){
           if (message2.payload!=null){
               mTvNum.setVisibility(View.VISIBLE);
               // Concatenating with an empty string turns the payload into text.
               mTvNum.setText(""+message2.payload);
           } else {
               mTvNum.setVisibility(View.GONE);
           }
           itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   if (callback!=null){
                       // This branch covers a first click or a repeat click on the same row: it
                       // toggles the row, using the enabled flag as its expanded state.
                       if (selectedItem == null || selectedItem == message2){
                           if (message2.getEnabled()){
                               // Example: a row at adapter position 2 stores 3, so collapse
                               // removes index 3, the slot where its child was inserted.
                               message2.position = getAdapterPosition() + 1;
                               callback.collapse(message2);
                               message2.setEnabled(false);
                           }else {
                               message2.position = getAdapterPosition() + 1;
                               callback.expand(message2);
                               message2.setEnabled(true);
                           }

                       }else {

                           // A different row was clicked. If the old row is open, it is collapsed
                           // at its stored position first; either way, this row then opens.
                           if (selectedItem.getEnabled()){
                               // collapse the previously selected item first
                               callback.collapse(selectedItem);
                               // This is read after the collapse so that it reflects the removed
                               // row. With A at 0, A's child at 1 and B at 2, clicking B removes
                               // index 1, B's adapter position becomes 1, and B's child is
                               // inserted at 2.
                               message2.position = getAdapterPosition() + 1;
                               callback.expand(message2);
                               message2.setEnabled(true);
                           }else {
                               message2.position = getAdapterPosition() + 1;
                               callback.expand(message2);
                               message2.setEnabled(true);
                           }
                       }
                       // Remembered so that a later click on another row can close this one.
                       selectedItem = message2;
                       // Passes the position captured at bind time, not the current adapter
                       // position.
                       selectionListener.onSelected(position);
                   }

               }

           });
       }
   }

   /**
    * Static, so unlike OneViewHolder it cannot reach the adapter's fields.
    */
   static class TwoViewHolder extends RecyclerView.ViewHolder{
       @Bind(R.id.tv_type)
       TextView mTvType;

       TwoViewHolder(View itemView) {
           super(itemView);
           ButterKnife.bind(this, itemView);
       }

       public void bindItem(Message2 message, int position) {

       }
   }

}
