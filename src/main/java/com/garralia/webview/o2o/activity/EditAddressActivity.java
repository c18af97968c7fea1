package com.garralia.webview.o2o.activity;

import android.os.Bundle;
import android.view.View;

import com.garralia.webview.R;

/**
 * Form for a delivery address: contact, phone and address. Started without extras, for a new
 * address and for an edit alike. Nothing in o2o stores addresses, so saving only closes the form.
 */
public class EditAddressActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address_o2o);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.back).setOnClickListener(close);
        findViewById(R.id.tv_save).setOnClickListener(close);
    }
}
