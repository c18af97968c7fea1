/*
 * Shows a list of addresses in a RecyclerView, one row per AddressModel, and hands a tapped
 * address to an OnItemSelectListener. setAddresses copies the given entries into the adapter's own
 * list and redraws the list. createHolder builds each AddressHolder and bindHolder fills it.
 * createHolder ignores the view type, so every row uses the same layout. A row's default marker
 * and its red name and phone text follow the address's isDefault flag. Its edit icon opens the
 * edit-address screen for that address.
 */
package com.garralia.webview.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.activity.EditAddressActivity;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.model.AddressModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类     名：AddressAdapter
 * 描     述：地址列表适配器
 */

public class AddressAdapter extends RecyclerView.Adapter {
    /**
     * Receives the address of the tapped row. It stays null until setOnItemSelectListener is
     * called, and taps are ignored while it is null.
     */
    private OnItemSelectListener listener = null;
    private Context context;
    private ArrayList<AddressModel> addresses = new ArrayList<>();
    private HashMap<Integer, Boolean> checkedStates = new HashMap<>();
    /**
     * Starts at -1 and is only compared with checkedPosition in the holder's first click handler.
     */
    private int selectedPosition = -1;//选择的地址位置
    private int showMode = 0;
    private int checkedPosition;

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseHolder) holder, position);
    }

    public AddressAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears the list and the check states before copying, so a null or empty argument leaves the
     * adapter empty instead of keeping old rows. The entries are copied, so later changes to the
     * caller's list do not show here.
     */
    public void setAddresses(ArrayList<AddressModel> addresses) {
        this.addresses.clear();
        this.checkedStates.clear();
        if (null != addresses && addresses.size() > 0)
            this.addresses.addAll(addresses);
        notifyDataSetChanged();
    }

    /**
     * With one or more entries, the row at position is dropped and the whole list is redrawn.
     * position must be a valid index into the current list.
     */
    public void removeAddress(int position) {
        if (addresses != null && addresses.size() > 1) {
            addresses.remove(position);
            notifyDataSetChanged();
        } else if (addresses.size() == 1) {
            addresses.remove(position);
            notifyDataSetChanged();
        }
    }

    public BaseHolder createHolder(ViewGroup parent, int type) {
        BaseHolder baseHolder = null;
        // The type argument is not consulted, so every row inflates the same item layout and
        // becomes an AddressHolder.
        baseHolder = new AddressHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_send_item, parent, false));
        return baseHolder;
    }

    public void bindHolder(BaseHolder holder, int position) {
        holder.bind(addresses.get(position));
        // Marks the holder non-recyclable, so RecyclerView will not reuse this bound view for a
        // different position.
        holder.setIsRecyclable(false);
    }

    @Override
    public int getItemCount() {
        return addresses != null ? addresses.size() : 0;
    }

    /**
     * Base holder that bindHolder calls through. Its bind does nothing, so a subclass must supply
     * the row contents.
     */
    public class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
        }

        void bind(Object data) {
        }
    }

    class AddressHolder extends BaseHolder implements View.OnClickListener {
        private TextView nameView;
        private TextView phoneView;
        private TextView addressView;
        private ImageView editView;
        private ImageView defaultView;
        private AddressModel address;
        public AddressHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tvOrderNameSend);
            phoneView = (TextView) itemView.findViewById(R.id.tvOrderPhoneSend);
            addressView = (TextView) itemView.findViewById(R.id.tvOrderAddressSend);
            defaultView = (ImageView)itemView.findViewById(R.id.ivSelect);
            this.editView = (ImageView) itemView.findViewById(R.id.ivOrderAddressEdit);
            // Set before any bind. bind replaces it with a listener that forwards to
            // OnItemSelectListener, so this one only runs on a holder that has not been bound yet.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedPosition == checkedPosition) {
                        defaultView.setVisibility(View.GONE);
                    } else if (showMode == 0) {
                        defaultView.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Edit-icon taps are handled by the holder itself through onClick below.
            editView.setOnClickListener(this);
        }

        @Override
        void bind(Object data) {
            super.bind(data);
            // data must be an AddressModel, because the cast fails for any other type.
            address = (AddressModel) data;
            nameView.setText(address.getMemberName());
            phoneView.setText(address.getPhone());
            String Address = address.getAreas();
            // The area and the detail address are joined by two carriage-return characters in one
            // text value.
            addressView.setText(Address + "\r\r" + address.getDetailAddress());

            // An isDefault of 0 hides the marker and greys the name and phone. Any other value
            // shows the marker and turns them red.
            if (address.getIsDefault() == 0) {//0-false
                defaultView.setVisibility(View.GONE);
                nameView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.grey_700));
                phoneView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.grey_700));
            } else {
                defaultView.setVisibility(View.VISIBLE);
                nameView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.red_500));
                phoneView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.red_500));
            }
            // A new listener is set on every bind, so a tap reports the address this holder shows
            // now, not one from an earlier bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemSelect(v, address);
                    }
                }
            });
        }

        @Override
        public void onClick(View v) { // 修改地址
            // Only the edit icon is routed here. The item view context must be an Activity for the
            // cast. The address from the last bind is passed in edit mode.
            switch (v.getId()) {
                case R.id.ivOrderAddressEdit:
                    ActivityNavigator.getInstance()
                            .openEditAddress((Activity) itemView.getContext(), false, address,
                                    EditAddressActivity.TYPE_EDIT);
                    break;
            }
        }
    }

    public interface OnItemSelectListener {
        void onItemSelect(View view, Object object);
    }

    /**
     * Replaces any earlier listener. Passing null stops tap reports.
     */
    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }
}
