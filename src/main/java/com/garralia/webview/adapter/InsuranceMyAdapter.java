/*
 * Lists the logged-in user's insurance orders, one row each showing product name, order id and
 * application time. The constructor starts loading the first page of ten orders through the
 * presenter. Orders then arrive through addOrders, which either starts the list or extends it.
 * Tapping a row opens FinanceDetailActivity with that row's bean as the data extra.
 */
package com.garralia.webview.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garralia.webview.R;
import com.garralia.webview.activity.FinanceDetailActivity;
import com.garralia.webview.activity.InsuranceMyActivity;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.InsuranceOrderListBean;
import com.garralia.webview.model.UserModel;
import com.garralia.webview.presenter.InsuranceOrderLoader;
import com.garralia.webview.presenter.InsuranceOrderPresenter;

import java.util.List;

public class InsuranceMyAdapter extends RecyclerView.Adapter {

    private InsuranceMyActivity activity;
    /**
     * Stays null until the first addOrders call, and getItemCount reports 0 while it is null.
     */
    private List<InsuranceOrderListBean.ListBean> orders;

    public InsuranceMyAdapter(InsuranceMyActivity activity) {
        this.activity = activity;
        InsuranceOrderLoader presenter = new InsuranceOrderPresenter(this.activity);
        UserModel user = UserManager.getInstance().getUser();
        if (user != null) {
            // Requests page 1 with 10 orders per page; without a logged-in user nothing is
            // requested and the list stays empty.
            presenter.loadInsuranceOrders(user.getDhsUserId() + "", 1, 10);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(activity).inflate(R.layout.item_finance_my, parent, false);
        return new MyViewHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder holder1 = (MyViewHolder) holder;
        final InsuranceOrderListBean.ListBean bean = orders.get(position);
        holder1.mOrderNum.setText("订单编号：" + bean.getOrderId());
        holder1.mOrderTime.setText("投保时间：" + bean.getAppTm());
        holder1.mName.setText(bean.getProductName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, FinanceDetailActivity.class);
                // The bean is stored in the intent as an extra, so its type must be one that
                // putExtra accepts, such as Parcelable or Serializable.
                intent.putExtra("data", bean);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.orders != null ? orders.size() : 0;
    }

    /**
     * When the list already holds entries, the new page is appended to it. When the list is null
     * or empty, the incoming list object itself is adopted, so later pages are appended to that
     * same object. No notify method is called here.
     */
    public void addOrders(InsuranceOrderListBean orders) {
        if (this.orders != null && this.orders.size() != 0) {
            this.orders.addAll(orders.getList());
        } else {
            this.orders = orders.getList();
        }
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.name)
        TextView mName;
        @Bind(R.id.line)
        View mLine;
        @Bind(R.id.order_num)
        TextView mOrderNum;
        @Bind(R.id.order_time)
        TextView mOrderTime;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
