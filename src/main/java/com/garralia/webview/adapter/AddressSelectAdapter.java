/*
 * Lists one level of a province, city and district picker, where the selected tab of the given
 * TabLayout decides the level shown. Each row shows the model's full name. Tapping a row records
 * its address id in levelIds by the model's level and its row position in the index for the
 * current tab, clearing deeper levels. It then posts a PROVINCE_CLICK event with the model and
 * levelIds. bindViewHolder stores the row position as the name view's tag before bind, and bind
 * compares it with the current tab's index to draw the chosen row with the mask icon and red text.
 */
package com.garralia.webview.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.model.AddressModel;
import com.garralia.webview.util.LogUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectAdapter extends RecyclerView.Adapter {

    private List<AddressModel> addresses = new ArrayList<>();
    private TabLayout tabLayout;
    /**
     * Chosen address ids for levels "1", "2" and "3" at indexes 0 to 2; the same array instance
     * goes out with every event, so later taps change what subscribers hold.
     */
    private String[] levelIds = new String[3];
    //记录选中内容的列表position
    private int provinceIndex = -1;
    private int cityIndex = -1;
    private int districtIndex = -1;

    public AddressSelectAdapter(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    /**
     * Null or empty input keeps the current rows but still refreshes the view.
     */
    public void replaceAddresses(List<AddressModel> addresses) {

        if (addresses != null && addresses.size() > 0) {
            this.addresses.clear();
            this.addresses.addAll(addresses);
        }
        notifyDataSetChanged();
    }


    @Override
    public BaseSelectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSelectHolder(parent, viewType);
    }

    public BaseSelectHolder createSelectHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_address, parent, false);
        return new SelectViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseSelectHolder) holder, position);
    }

    /**
     * The tag must be set before bind, which reads it to decide the highlight; the cast holds
     * because createSelectHolder only makes SelectViewHolder.
     */
    public void bindViewHolder(BaseSelectHolder holder, int position) {
        SelectViewHolder viewHolder = (SelectViewHolder) holder;
        viewHolder.nameView.setTag(position);
        AddressModel model = addresses.get(position);
        holder.bind(model);

    }

    @Override
    public int getItemCount() {
        return addresses != null ? addresses.size() : 0;
    }

    public class BaseSelectHolder extends RecyclerView.ViewHolder {

        public BaseSelectHolder(View itemView) {
            super(itemView);
        }

        void bind(Object data) {
        }
    }

    class SelectViewHolder extends BaseSelectHolder{

        TextView nameView;
        private AddressModel address;

        public SelectViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tvHistorySearch);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing a higher level clears the ids below it, so a new province drops any
                    // old city and district; levels other than "1" to "3" change nothing.
                    if(address.getLevel().equals("1")){
                        levelIds[0] = address.getAddressId();
                        levelIds[1] = null;
                        levelIds[2] = null;
                    }else if(address.getLevel().equals("2")){
                        levelIds[1] = address.getAddressId();
                        levelIds[2] = null;
                    }else if(address.getLevel().equals("3")){
                        levelIds[2] = address.getAddressId();
                    }
                    // The index to record follows the selected tab, not the model's level.
                    // Example: tapping row 4 on tab 0 sets provinceIndex to 4 and resets cityIndex
                    // and districtIndex to -1.
                    int selectedTabPosition = tabLayout.getSelectedTabPosition();
                    if (selectedTabPosition==0){
                         provinceIndex = (int) nameView.getTag();
                         cityIndex = -1;
                         districtIndex = -1;

                    }else if(selectedTabPosition==1){
                         cityIndex = (int) nameView.getTag();
                         districtIndex = -1;
                    }
                    else if(selectedTabPosition==2){
                         districtIndex = (int) nameView.getTag();
                    }
                    // The same event type is posted for all three levels.
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.PROVINCE_CLICK, v, address,levelIds));
                }
            });
        }

        @Override
        void bind(Object data) {
            super.bind(data);

            address = (AddressModel) data;
            nameView.setText(address.getFullName());
            // bindViewHolder sets the tag before calling bind, so this check passes for rows bound
            // through it.
            if (nameView.getTag() !=null) {

                int   position = (int) nameView.getTag();
                int   selectedTabPosition = tabLayout.getSelectedTabPosition();
                LogUtil.logError("selectedTabPosition"+selectedTabPosition+"    position"+position+"    int1"+provinceIndex);
                // A row is highlighted when its position equals the index stored for the current
                // tab; for example, on tab 1 with cityIndex 2, only row 2 is drawn red with the
                // mask icon.
                if (selectedTabPosition==0&& provinceIndex ==position) {
                    Drawable drawable = nameView.getContext().getResources().getDrawable(R.drawable.mask);
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    nameView.setCompoundDrawables(null, null, drawable, null);
                    nameView.setTextColor(Color.parseColor("#fa301e"));
                }else if(selectedTabPosition==1&& cityIndex ==position) {
                    Drawable drawable = nameView.getContext().getResources().getDrawable(R.drawable.mask);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    nameView.setCompoundDrawables(null, null, drawable, null);
                    nameView.setTextColor(Color.parseColor("#fa301e"));
                }else if(selectedTabPosition==2&& districtIndex ==position) {
                    Drawable drawable = nameView.getContext().getResources().getDrawable(R.drawable.mask);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    nameView.setCompoundDrawables(null, null, drawable, null);
                    nameView.setTextColor(Color.parseColor("#fa301e"));
                }else{
                    // Rows that do not match are reset, since a recycled view may still carry an
                    // earlier highlight.
                    nameView.setCompoundDrawables(null, null, null, null);
                    nameView.setTextColor(Color.parseColor("#434742"));
                }
            }

        }
    }
}
