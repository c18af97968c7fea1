/*
 * Shows account bill records in a RecyclerView, one row per record, each with a type label, a date
 * and a signed, colored amount. Callers replace the whole list with setItems or add a page at the
 * end with appendItems; both write into the single accountList that getItemCount and binding read.
 * The holder's bindModel maps the bill type code to a label and picks the sign and color.
 */
package com.garralia.webview.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.model.AccountDetailModel;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailAdapter extends RecyclerView.Adapter {

    /**
     * Stays null until the first setItems or appendItems call, and getItemCount treats null as
     * zero rows. Items are copied in with addAll, so the caller's list is never held here.
     */
    private List<AccountDetailModel> accountList;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds AccountViewHolder.
        bindAccountHolder((AccountViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAccountHolder(parent, viewType);
    }

    public void setItems(List<AccountDetailModel> items) {
        if (accountList == null) {
            accountList = new ArrayList<>();
        } else {
            // The existing list is cleared and reused rather than replaced. A null or empty
            // argument leaves zero rows.
            accountList.clear();
        }
        if (items != null && items.size() > 0) {
            accountList.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void appendItems(List<AccountDetailModel> items) {
        if (accountList == null) {
            accountList = new ArrayList<>();
        }
        if (items != null && items.size() > 0) {
            // The insert range starts at the old size. With 10 rows and 5 new items, RecyclerView
            // is told rows 10 to 14 were inserted, and the first 10 rows are not rebound.
            int pos = accountList.size();
            accountList.addAll(items);
            notifyItemRangeInserted(pos, items.size());
        }
    }

    public AccountViewHolder createAccountHolder(ViewGroup parent, int viewType) {
        return new AccountViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account, parent, false));
    }

    public void bindAccountHolder(AccountViewHolder holder, int position) {
        holder.bindModel(accountList.get(position));
    }


    @Override
    public int getItemCount() {
        return accountList == null ? 0 : accountList.size();
    }

    class AccountViewHolder extends RecyclerView.ViewHolder {
        TextView typeView;
        TextView timesView;
        TextView moneysView;

        AccountViewHolder(View itemView) {
            super(itemView);

            typeView = (TextView) itemView.findViewById(R.id.tvType);
            timesView = (TextView) itemView.findViewById(R.id.tvTimes);
            moneysView = (TextView) itemView.findViewById(R.id.tvMoneys);
        }

        void bindModel(AccountDetailModel model) {
            // All three fields are cleared first because holders are reused. A null model then
            // shows a blank row instead of the previous record's text.
            typeView.setText("");
            timesView.setText("");
            moneysView.setText("");

            if (model == null) {
                return;
            }

            timesView.setText(model.getAddDateStr());
            // By default an amount shows a minus sign in grey. Types 2, 3, 7 and 8 below overwrite
            // this with a plus sign in red. Any other code keeps the minus sign, and a code
            // outside 0 to 10 leaves the type label empty. The cast requires the view's context to
            // be an Activity.
            moneysView.setText(String.format("-%s", model.getMoneyFormat()));
            moneysView.setTextColor(ContextCompat.getColor((Activity) itemView.getContext(), R.color.grey_600));
            // 流水类型：0：订单交易,1：转账，2：订单退款，3：账户充值,4：佣金,5:赠送,6:提现,7：充值卡充值,8:后台增加,9:后台扣除 ,10：便民服务
            switch (model.getBillType()) {
                case "0":
                    typeView.setText("订单交易");
                    break;
                case "1":
                    typeView.setText("转账");
                    break;
                case "2":
                    typeView.setText("订单退款");
                    moneysView.setText(String.format("+%s", model.getMoneyFormat()));
                    moneysView.setTextColor(ContextCompat.getColor((Activity) itemView.getContext(), R.color.red_600));
                    break;
                case "3":
                    typeView.setText("账户充值");
                    moneysView.setText(String.format("+%s", model.getMoneyFormat()));
                    moneysView.setTextColor(ContextCompat.getColor((Activity) itemView.getContext(), R.color.red_600));
                    break;
                case "4":
                    typeView.setText("佣金");
                    break;
                case "5":
                    typeView.setText("赠送");
                    break;
                case "6":
                    typeView.setText("提现");
                    break;
                case "7":
                    typeView.setText("充值卡充值");
                    moneysView.setText(String.format("+%s", model.getMoneyFormat()));
                    moneysView.setTextColor(ContextCompat.getColor((Activity) itemView.getContext(), R.color.red_600));
                    break;
                case "8":
                    typeView.setText("后台增加");
                    moneysView.setText(String.format("+%s", model.getMoneyFormat()));
                    moneysView.setTextColor(ContextCompat.getColor((Activity) itemView.getContext(), R.color.red_600));
                    break;
                case "9":
                    typeView.setText("后台扣除");
                    break;
                case "10":
                    typeView.setText("便民服务");
                    break;
            }
        }
    }
}
