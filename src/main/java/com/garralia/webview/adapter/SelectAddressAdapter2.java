/*
 * Shows a list of SelectAddressModel rows, each with a shop name and an address, in a
 * RecyclerView. The adapter owns the list: setAddresses replaces its contents and redraws every
 * row, while appendAddresses adds to the end and reports only the inserted range. Each row holder
 * remembers the position it was last bound to. Tapping a row hands that item to the registered
 * OnItemClickListener. Tapping the detail icon instead posts a ClickEvent on the default EventBus.
 */
package com.garralia.webview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.model.SelectAddressModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressAdapter2 extends RecyclerView.Adapter {

    private Context context;
    /**
     * Adapter-owned list that callers' items are copied into with addAll, so later changes to a
     * caller's list show only after the next set or append call.
     */
    private List<SelectAddressModel> addresses = new ArrayList<SelectAddressModel>();
    /**
     * Must be set through setOnItemClickListener before any row is tapped, because the row click
     * calls it directly.
     */
    private OnItemClickListener listener;

    public SelectAddressAdapter2(Context context) {
        this.context = context;
    }

    /**
     * Clears and refills the list, then redraws every row; a null or empty argument leaves the
     * list empty.
     */
    public void setAddresses(List<SelectAddressModel> addressModels) {
        if(addresses == null) {
            addresses = new ArrayList<SelectAddressModel>();
        }else {
            addresses.clear();
        }

        if(addressModels != null && addressModels.size() > 0) {
            addresses.addAll(addressModels);
        }

        notifyDataSetChanged();
    }

    /**
     * Adds items at the end and notifies only the new range, so existing rows are not rebound.
     * With 5 rows present and 3 appended, it reports 3 items inserted from index 5. Null or empty
     * input changes nothing and sends no notification.
     */
    public void appendAddresses(List<SelectAddressModel> addressModels) {

        if(addresses == null) {
            addresses = new ArrayList<SelectAddressModel>();
        }

        if(addressModels != null && addressModels.size() > 0) {
            int startIndex = addresses.size();

            addresses.addAll(addressModels);

            notifyItemRangeInserted(startIndex, addressModels.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder builds an AddressItemHolder for every view type.
        bindHolder((SelectAddressHolder)holder, position);
    }

    public SelectAddressHolder createHolder(ViewGroup parent, int viewType) {
        View addressView = LayoutInflater.from(context).inflate(R.layout.select_item, parent, false);
        return new AddressItemHolder(addressView);
    }

    public void bindHolder(SelectAddressHolder holder, int position) {
        SelectAddressModel address = addresses.get(position);
        holder.bindItem(address,position);

    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }


    /**
     * Base holder whose bindItem does nothing; AddressItemHolder overrides it to fill its views.
     */
    public class SelectAddressHolder extends RecyclerView.ViewHolder {

        public SelectAddressHolder(View itemView) {
            super(itemView);
        }
         void bindItem(Object item, int position){}
    }

    public class AddressItemHolder extends SelectAddressHolder {
        private TextView shopNameView;
        private TextView addressView;
        private ImageView detailButton;
        private TextView titleView;
        private SelectAddressModel address;
        /**
         * Position from the last bindItem call; both click handlers use it to look the item up in
         * the adapter's list.
         */
        private int position;

        public AddressItemHolder(View view) {
            super(view);

            shopNameView = (TextView)view.findViewById(R.id.tvShopNameSelect);
            addressView = (TextView)view.findViewById(R.id.tvShopAddress);
            detailButton = (ImageView)view.findViewById(R.id.ivDetail);

            // A row tap passes the item at the stored position, together with that position, to
            // the listener.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(addresses.get(position),position);
                }
            });

            // The detail icon posts a ClickEvent of type SELECT_AlertDialog. The event carries a
            // new SelectAddressModel that holds only the address, shop name and phone taken from
            // the row's item.
            detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                            SelectAddressModel addressModel = new SelectAddressModel();
                            addressModel.setAddress(addresses.get(position).getAddress());
                            addressModel.setShopName(addresses.get(position).getShopName());
                            addressModel.setPhone(addresses.get(position).getPhone());
                            EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.SELECT_AlertDialog, null, addressModel));
                }
            });
        }

        void bindItem(Object item, int position) {
            super.bindItem(item, position);
            this.address = (SelectAddressModel)item;
            this.position = position;
            shopNameView.setText(address.getShopName());
            addressView.setText(address.getAddress());


        }
    }
    public interface OnItemClickListener{
        void onItemClick(Object item, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
