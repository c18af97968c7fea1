/*
 * Shows a list of saved addresses, each row with name, phone, area plus detail text, a default
 * checkbox and edit and delete buttons. replaceAddresses and removeAddress change the adapter's
 * own list and refresh every row. onBindViewHolder hands each model to the holder's bind, which
 * fills the views. Ticking a checkbox moves the single default flag to that row in the shared
 * list, redraws all rows and posts a DEFAULT_ADDRESS event with the address id. The delete button
 * only posts a DELETE_ADDRESS event with the id and row position, and removing the row is left to
 * removeAddress; edit opens the edit screen for the row's model.
 */
package com.garralia.webview.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.activity.EditAddressActivity;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.model.AddressModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AddressAdapter3 extends RecyclerView.Adapter {

    /**
     * Owned by the adapter and never null; callers' lists are copied into it, so later changes to
     * those lists do not show up here.
     */
    private ArrayList<AddressModel> addresses = new ArrayList<>();
    /**
     * Position of the row last marked as default, updated when such a row is bound and when a
     * checkbox is tapped.
     */
    private int selectedPosition;
    private Context context;

    public AddressAdapter3(Context context) {
        this.context = context;
    }

    /**
     * The old rows are cleared first, so null or empty input leaves the list empty rather than
     * unchanged.
     */
    public void replaceAddresses(ArrayList<AddressModel> addresses){
        this.addresses.clear();
        if (addresses != null && addresses.size() > 0) {
            this.addresses.addAll(addresses);
        }
        notifyDataSetChanged();
    }

    /**
     * Any non-empty list loses the entry at position and redraws; an empty list is left as it is.
     * position must lie within the list, or ArrayList.remove throws.
     */
    public void removeAddress(int position) {
        if (addresses != null && addresses.size() > 1) {
            addresses.remove(position);
            notifyDataSetChanged();
        }else if(addresses.size()==1){
            addresses.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public BaseAddressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAddressHolder(parent, viewType);
    }

    /**
     * viewType is ignored: every row uses item_address and an AddressViewHolder.
     */
    public BaseAddressHolder createAddressHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false);
        return new AddressViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseAddressHolder) holder,position);
    }

    /**
     * Dispatches through the holder's overridden bind, passing position so the row can record
     * itself as the default.
     */
    public void bindViewHolder(BaseAddressHolder holder, int position) {
        AddressModel address = addresses.get(position);
        holder.bind(address, position);
    }

    @Override
    public int getItemCount() {
        return addresses != null ? addresses.size() : 0;
    }

    public class BaseAddressHolder extends RecyclerView.ViewHolder {

        public BaseAddressHolder(View itemView) {
            super(itemView);
        }

        /**
         * Does nothing here; AddressViewHolder overrides it to fill the row.
         */
        void bind(Object data, final int position) {

        }
    }

    class AddressViewHolder extends BaseAddressHolder implements View.OnClickListener{

        private TextView addressView;
        private TextView nameView;
        private TextView phoneView;
        private CheckBox defaultCheckBox;
        private TextView editView;
        private TextView deleteView;

        /**
         * The model last bound to this holder, read by the click handlers to get the address id.
         */
        private AddressModel address;

        public AddressViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            phoneView = (TextView) itemView.findViewById(R.id.tvPhone);
            addressView = (TextView) itemView.findViewById(R.id.tvAddress);
            editView = (TextView) itemView.findViewById(R.id.tvAddressEdit);
            defaultCheckBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            deleteView = (TextView) itemView.findViewById(R.id.tvAddressDelete);
            // The holder is the listener for both buttons; onClick tells them apart by view id.
            deleteView.setOnClickListener(this);
            editView.setOnClickListener(this);
        }

        @Override
        void bind(Object data,final int position) {
            super.bind(data, position);
            address = (AddressModel) data;

            nameView.setText(address.getMemberName());
            phoneView.setText(address.getPhone());

            addressView.setText(address.getAreas()+"\r"+"\r"+address.getDetailAddress());
            // A flag of 1 checks the box and 0 clears it; any other value leaves the box as the
            // recycled view last had it.
            if(address.getIsDefault()==1){
                defaultCheckBox.setChecked(true);
                selectedPosition = position;
            }
            else if(address.getIsDefault()==0){
                defaultCheckBox.setChecked(false);

            }
            // Moves the default flag from the previous default to this address
            defaultCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clearing every flag first means exactly one default remains once the tapped
                    // row is set below.
                    for (AddressModel a : addresses) {
                        if (a.getIsDefault() == 1) {
                            a.setIsDefault(0);
                        }
                    }
                    // getAdapterPosition gives the row's current place in the list, not the
                    // position captured at bind time.
                    selectedPosition = getAdapterPosition();
                    addresses.get(selectedPosition).setIsDefault(1);
                    // A full refresh rebinds every row, so the old default's checkbox is also
                    // cleared on screen.
                    notifyDataSetChanged();
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.DEFAULT_ADDRESS, null, address.getId()));
                }
            });

        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tvAddressDelete:
                    // The adapter position sent here is the index that removeAddress expects if
                    // the subscriber removes the row.
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.DELETE_ADDRESS, v, address.getId(), getAdapterPosition()));
                    break;
                case R.id.tvAddressEdit :
                    // The cast requires the row's context to be an Activity.
                    ActivityNavigator.getInstance().openEditAddress((Activity) itemView.getContext(), false, address,EditAddressActivity.TYPE_ADD);
                    break;
            }
        }
    }

}
