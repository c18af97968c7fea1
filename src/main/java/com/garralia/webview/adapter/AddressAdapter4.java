/*
 * Shows a list of addresses, each as area plus detail text with a location icon and an edit icon,
 * and marks one row as chosen. The chosen row is the one whose id matches selectedAddress, or,
 * when that is null, any row flagged as default. A chosen row gets red text, the filled icon and a
 * visible edit icon; other rows are grey with the edit icon hidden. A row click passes its
 * AddressModel to the registered listener, then shows the edit icon only if the clicked position
 * equals selectedPosition. Neither selection setter refreshes the list, so a change appears only
 * after the next bind or click.
 */
package com.garralia.webview.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.model.AddressModel;

import java.util.ArrayList;
import java.util.HashMap;

public class AddressAdapter4 extends RecyclerView.Adapter {
    private Context context;

    private OnItemClickListener itemClickListener = null;
    private ArrayList<AddressModel> addresses = new ArrayList<>();
    private HashMap<Integer, Boolean> checkedStates = new HashMap<>();
    /**
     * -1 means no row; a clicked row shows its edit icon only when its adapter position equals
     * this value.
     */
    private int selectedPosition = -1;
    /**
     * When null, bind falls back to each address's default flag; otherwise rows are matched by id.
     */
    private AddressModel selectedAddress;
    private int clickMode = 0;

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }

    @Override
    public int getItemCount() {
        return addresses != null ? addresses.size() : 0;
    }

    /**
     * Copies the entries into the adapter's own list, so the caller's list is not kept. A null or
     * empty argument leaves the list empty, and the full refresh redraws every row.
     */
    public void setAddresses(ArrayList<AddressModel> addresses) {
        this.addresses.clear();
        checkedStates.clear();
        if (addresses != null && addresses.size() > 0) {
            this.addresses.addAll(addresses);
        }
        notifyDataSetChanged();
    }

    public void removeAddress(int position) {
        // Both branches remove and refresh whenever at least one address exists, so an empty list
        // is left unchanged. A position outside 0..size-1 makes ArrayList.remove throw.
        if (addresses != null && addresses.size() > 1) {
            addresses.remove(position);
            notifyDataSetChanged();
        } else if (addresses.size() == 1) {
            addresses.remove(position);
            notifyDataSetChanged();
        }
    }

    class AddressViewHolder extends BaseAddressViewHolder {

        private TextView addressView;
        private ImageView editIcon, selectIcon;
        /**
         * The address from the last bind, read by the click listener that bind installs.
         */
        private AddressModel address;

        public AddressViewHolder(View itemView) {
            super(itemView);
            addressView = (TextView) itemView.findViewById(R.id.tvOrderAddressSend);
            editIcon = (ImageView) itemView.findViewById(R.id.ivOrderAddressEdit);
            selectIcon = (ImageView) itemView.findViewById(R.id.ivSelect);
            // bind installs its own listener each time it runs, which replaces this one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedPosition == anchorPosition) {
                        editIcon.setVisibility(View.GONE);
                    } else {
                        if (clickMode == 0) {
                            editIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }

        @Override
        void bind(Object data) {
            super.bind(data);
            address = (AddressModel) data;
            addressView.setText(address.getAreas() + address.getDetailAddress());
            if (selectedAddress == null) {
                if (address.getIsDefault() == 0) {
                    selectIcon.setImageResource(R.drawable.ic_locations);
                    editIcon.setVisibility(View.GONE);
                    addressView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.grey_600));
                } else {
                    editIcon.setVisibility(View.VISIBLE);
                    selectIcon.setImageResource(R.drawable.ic_locations1);
                    addressView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.red_500));
                }
            } else {
                // TextUtils.equals treats two null ids as equal, so a selected address without an
                // id matches every row without one.
                if (TextUtils.equals(address.id, selectedAddress.id)) {
                    editIcon.setVisibility(View.VISIBLE);
                    selectIcon.setImageResource(R.drawable.ic_locations1);
                    addressView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.red_500));
                } else {
                    editIcon.setVisibility(View.GONE);
                    selectIcon.setImageResource(R.drawable.ic_locations);
                    addressView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.grey_600));
                }
            }
            // Does nothing without a listener. Example: with selectedPosition 2, tapping the row
            // at position 2 shows its edit icon, while tapping the row at position 0 hides it.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, address);
                        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row
                        // is waiting for layout; that value then matches the initial
                        // selectedPosition of -1.
                        anchorPosition = getAdapterPosition();
                        if (selectedPosition == anchorPosition) {
                            editIcon.setVisibility(View.VISIBLE);
                        } else {
                            editIcon.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseAddressViewHolder baseHolder = (BaseAddressViewHolder) holder;
        bindViewHolder(baseHolder, position);
    }

    public class BaseAddressViewHolder extends RecyclerView.ViewHolder {

        public BaseAddressViewHolder(View itemView) {
            super(itemView);
        }

        void bind(Object obj) {}
    }

    public AddressAdapter4(Context context) {
        this.context = context;
    }

    public BaseAddressViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        BaseAddressViewHolder holder;
        holder = new AddressViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.address_choose_item, viewGroup, false));
        return holder;
    }

    public void bindViewHolder(BaseAddressViewHolder holder, int position) {
        holder.bind(addresses.get(position));
        // The holder is never handed back for reuse, so each row keeps its own views, edit icon
        // state and click listener.
        holder.setIsRecyclable(false);
    }

    /**
     * Shared by all holders and starting at 0; it holds the position of the last clicked row.
     */
    private int anchorPosition;

    public void setSelectedAddress(AddressModel addressModel) {
        this.selectedAddress = addressModel;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Object data);
    }

    /**
     * Without a listener, row clicks leave the edit icon as bind set it.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
