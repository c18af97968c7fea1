/*
 * Shows the invoice notice text: initViews sets the title and starts an OtherContentEngine request
 * for content type "2" tagged with this screen. A matching DETAILFP_SUCCESS event with a
 * successful model puts the content into tvDetail.
 */
package com.garralia.webview.activity;

import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.DetailModel;
import com.garralia.webview.net.OtherContentEngine;

public class BillDetailActivity extends BaseActivity {
    private TextView detailText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_billdetail;
    }

    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back,"发票须知" );
        detailText = (TextView) findViewById(R.id.tvDetail);
         // The request starts in initViews, so loadData is left empty.
         requestDetail();
    }

    @Override
    protected void loadData() {

    }
    public void requestDetail() {
        OtherContentEngine engine =new OtherContentEngine(getTag());
        engine.setContentType("2");
        engine.execute();
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        super.onEventMainThread(event);
        // Only results carrying this screen's tag are used.
        if (!event.message.equals(getTag()))
            return;
        switch (event.type) {
            case DETAILFP_SUCCESS: {
                DetailModel detailModel= (DetailModel) event.data;
                // An unsuccessful model leaves the text view unchanged.
                if (detailModel.isSuccess()){
                    detailText.setText(detailModel.getContent());
                }
                break;
            }
        }
    }

}
