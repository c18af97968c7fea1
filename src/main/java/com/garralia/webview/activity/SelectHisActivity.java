/*
 * Lets the user pick an order-history filter (all, phone credit or data) and remembers the pick in
 * the "cache" SharedPreferences under "type". On open it clears every mark and highlights the
 * stored choice. A tap marks the option, posts a SERVICE_CLICK event carrying the choice, saves it
 * and closes the screen.
 */
package com.garralia.webview.activity;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.util.SharedPrefsUtil;
import com.garralia.webview.event.ClickEvent;

import de.greenrobot.event.EventBus;

/*
历史订单的筛选界面
 */
public class SelectHisActivity extends BaseActivity implements View.OnClickListener {

    private SharedPreferences sp;

    private TextView allView, phoneView, flowView;

    /**
     * Saved choice: "all", "0" for phone credit or "1" for data; it is empty when nothing was
     * saved.
     */
    private String selectedType;//全部 流量 话费

    private boolean selectedAll = false;

    private boolean selectedPhone = false;

    private boolean selectedFlow = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_hisselelct;
    }

    @Override
    protected void initViews() {
        sp = getSharedPreferences("cache", MODE_PRIVATE);
        selectedType = SharedPrefsUtil.getString(sp, "type", "");
        allView = (TextView) findViewById(R.id.tvSelectAll);
        phoneView = (TextView) findViewById(R.id.tvSelectPhone);
        flowView = (TextView) findViewById(R.id.tvSelectFlow);
        allView.setOnClickListener(this);
        phoneView.setOnClickListener(this);
        flowView.setOnClickListener(this);

        // Every option starts unmarked, so at most one is marked after the check below; an unknown
        // or empty saved value leaves all three unmarked.
        setItemSelected(allView, false);
        setItemSelected(phoneView, false);
        setItemSelected(flowView, false);

        if ("all".equals(selectedType)) {
            setItemSelected(allView, true);
            // The saved option also gets the highlight text color, which the taps below do not
            // set.
            allView.setTextColor(ContextCompat.getColor(this, R.color.text_color_line));
            allView.setSelected(true);
        } else if ("0".equals(selectedType)) {
            setItemSelected(phoneView, true);
            phoneView.setTextColor(ContextCompat.getColor(this, R.color.text_color_line));
            phoneView.setSelected(true);
        } else if ("1".equals(selectedType)) {
            setItemSelected(flowView, true);
            flowView.setTextColor(ContextCompat.getColor(this, R.color.text_color_line));
            flowView.setSelected(true);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    public void onEventMainThread(ClickEvent event) {
        // Besides the base handling, a SERVICE_CLICK payload is taken as the new choice.
        super.onEventMainThread(event);
        switch (event.type) {
            case SERVICE_CLICK:
                this.selectedType = (String) event.data;//选择类型
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSelectAll://全部
                setItemSelected(allView, true);
                // The event for "all" carries an empty string, while the stored value is "all".
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.SERVICE_CLICK, null,""));
                SharedPrefsUtil.putString(sp, "type", "all");
                finish();
                break;
            case R.id.tvSelectPhone://话费
                setItemSelected(phoneView, true);
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.SERVICE_CLICK, null, "0"));
                SharedPrefsUtil.putString(sp, "type", "0");
                finish();
                break;
            case R.id.tvSelectFlow://流量
                setItemSelected(flowView, true);
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.SERVICE_CLICK, null, "1"));
                SharedPrefsUtil.putString(sp, "type", "1");
                finish();
                break;
        }
    }

    /**
     * Marks a view with the red check icon on its left when selected and removes all its compound
     * icons otherwise; a null view is ignored.
     */
    private void setItemSelected(TextView textView, boolean selected) {
        if (textView != null) {
            textView.setSelected(selected);
            if (selected) {
                Drawable drawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.ic_select_red);
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }
}
