/*
 * Fetches one service order by the id from the launching intent and fills the detail screen from
 * the result. initViews binds the views and sends a ServiceOrderDetailEngine request tagged with
 * this screen. The reply arrives as a DataEvent, which sets the shared detail and payStatus fields
 * and fills every row. The bottom button then reads those two fields to reopen a purchase screen
 * with the order's phone, face value, id and amount.
 */
package com.garralia.webview.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.model.CountInfoModel;
import com.garralia.webview.model.SeDetailModel;
import com.garralia.webview.net.ServiceOrderDetailEngine;

public class HistoryDetailActivity extends BaseActivity implements View.OnClickListener{

    private TextView snText;
    private TextView stateText;
    private TextView phoneText;
    private TextView localText;
    private TextView faceValueText;
    private TextView payTypeText;
    private TextView amountText;
    private TextView nowMoneyText;
    private TextView payTimeText;
    private TextView payStateButton;
    private TextView flowTypeText;
    private TextView canTimeText;
    private TextView canDateText;
    private TextView canAreaText;

    /**
     * Empty until initViews reads the "id" extra, which happens before the request is sent.
     */
    private String orderId="";
    /**
     * Set to "0" or "1" only by the status branches of the event handler. For any other status it
     * stays empty, and a button click then opens nothing.
     */
    private String payStatus="";
    /**
     * Null until the detail event arrives. Both the event handler and onClick read it.
     */
    SeDetailModel detail;
    private CountInfoModel countInfo=new CountInfoModel();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hisdetail;
    }

    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back,"订单详情");
        findViews();
        orderId=getIntent().getStringExtra("id");
        requestDetail();
    }

    @Override
    protected void loadData() {

    }

    public void findViews(){
        snText=(TextView)findViewById(R.id.tvSn);
        stateText=(TextView)findViewById(R.id.tvState);
        phoneText=(TextView)findViewById(R.id.tvPayPhone);
        localText=(TextView)findViewById(R.id.tvPayLocal);
        faceValueText=(TextView)findViewById(R.id.tvPayMoney);
        payTypeText=(TextView)findViewById(R.id.tvPayUse);
        amountText=(TextView)findViewById(R.id.tvGoodsMoney);
        nowMoneyText=(TextView)findViewById(R.id.tvNowMoney);
        payTimeText=(TextView)findViewById(R.id.tvPayTime);
        flowTypeText=(TextView)findViewById(R.id.tvFlowType);
        canTimeText=(TextView)findViewById(R.id.tvCanTime);
        canDateText=(TextView)findViewById(R.id.tvCanDate);
        canAreaText=(TextView)findViewById(R.id.tvCanArea);
        payStateButton=(TextView)findViewById(R.id.tvPayState);
        payStateButton.setOnClickListener(this);
    }

    public void requestDetail(){
        ServiceOrderDetailEngine serviceOrderDetailEngine=new ServiceOrderDetailEngine(getTag());
        serviceOrderDetailEngine.requestServiceOrderDetail(orderId);
        serviceOrderDetailEngine.execute();
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        // Base handling runs first for every event. This class then acts only on events tagged for
        // this screen.
        super.onEventMainThread(event);
        if (event.message.equals(getTag())){
            switch (event.type){
                case SERVICE_DETAIL_SUCCESS:
                    detail=(SeDetailModel)event.data;
                    // Type "0" hides the flow type row and the three can rows, and any other type
                    // shows them again.
                    if (detail.getType().equals("0")){
                        flowTypeText.setVisibility(View.GONE);
                        canTimeText.setVisibility(View.GONE);
                        canDateText.setVisibility(View.GONE);
                        canAreaText.setVisibility(View.GONE);
                    }else {
                        flowTypeText.setVisibility(View.VISIBLE);
                        canTimeText.setVisibility(View.VISIBLE);
                        canDateText.setVisibility(View.VISIBLE);
                        canAreaText.setVisibility(View.VISIBLE);
                    }
                    snText.setText("订单编号："+detail.getSn());
                    String status=detail.getStatus();
                    // Status "0" shows order cancelled and "1" shows completed; both keep the
                    // button as "再次购买" and record payStatus. Status "2" shows cancelled and any
                    // other value shows refunded; both hide the button and leave payStatus
                    // unchanged.
                    if (status.equals("0")){
                        stateText.setText("订单取消");
                        payStateButton.setText("再次购买");
                        payStatus="0";
                    }else if (status.equals("1")){
                        stateText.setText("已完成");
                        payStateButton.setText("再次购买");
                        payStatus="1";
                    }else if (status.equals("2")){
                        stateText.setText("已取消");
                        payStateButton.setVisibility(View.GONE);
                    }else{
                        stateText.setText("已退款");
                        payStateButton.setVisibility(View.GONE);
                    }
                    phoneText.setText("手机号码："+detail.getPhone());
                    // Type "0" shows the region and a face value followed by "元". Other types hide
                    // the region row and show the face value with no unit.
                    if (detail.getType().equals("0")){
                        localText.setText("归属地区："+detail.getAddress());
                        faceValueText.setText("充值面额："+detail.getFaceValue()+"元");
                    }else {
                        localText.setVisibility(View.GONE);
                        faceValueText.setText("流量面值："+detail.getFaceValue());
                    }
                    Log.e("dev",detail.getPayType()+"支付方式");
                    // An empty pay type means unpaid, and "1" to "4" map to balance, Alipay,
                    // WeChat and UnionPay. Any other value leaves the text as the layout set it.
                    if (detail.getPayType().equals("")){
                        payTypeText.setText("未付款");
                    }else if (detail.getPayType().equals("1")){
                        payTypeText.setText("余额支付");
                    }else if (detail.getPayType().equals("2")){
                        payTypeText.setText("支付宝支付");
                    }else if (detail.getPayType().equals("3")){
                        payTypeText.setText("微信支付");
                    }else if (detail.getPayType().equals("4")){
                        payTypeText.setText("银联支付");
                    }
                    // Both amount rows show the same amount string, each prefixed with "¥".
                    amountText.setText("¥"+detail.getAmountStr());
                    nowMoneyText.setText("¥"+detail.getAmountStr());
                    payTimeText.setText("下单时间："+detail.getAddTimeStr());
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvPayState:
                // The "0" and "1" branches do the same thing: type "0" calls openCount, type "1"
                // calls openCountFlow, and other types do nothing. Example: an order of type "1"
                // with status "1" calls openCountFlow with its phone, face value, id and amount
                // string.
                if (payStatus.equals("0")){
                    if (detail.getType().equals("0")){
                        ActivityNavigator.getInstance().openCount(HistoryDetailActivity.this,detail.getPhone(),detail.getFaceValue(),detail.getId(),detail.getAmountStr());
                    }else if (detail.getType().equals("1")){
                        ActivityNavigator.getInstance().openCountFlow(HistoryDetailActivity.this,detail.getPhone(),detail.getFaceValue(),detail.getId(),detail.getAmountStr());
                    }
                }else if (payStatus.equals("1")){
                    if (detail.getType().equals("0")){
                        ActivityNavigator.getInstance().openCount(HistoryDetailActivity.this,detail.getPhone(),detail.getFaceValue(),detail.getId(),detail.getAmountStr());
                    }else if (detail.getType().equals("1")){
                        ActivityNavigator.getInstance().openCountFlow(HistoryDetailActivity.this,detail.getPhone(),detail.getFaceValue(),detail.getId(),detail.getAmountStr());
                    }
                }
                break;
        }
    }
}
