/*
 * Builds a screen with a vertical list filled by AddressManagerAdapter and a back control that
 * closes it; all setup happens once in onCreate.
 */
package com.garralia.webview.o2o.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garralia.webview.R;
import com.garralia.webview.o2o.adapter.AddressManagerAdapter;

/**
 * The saved delivery addresses; a row's edit icon opens EditAddressActivity.
 */
public class AddressManagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager_o2o);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter takes no arguments, so the list's rows come from the adapter alone.
        recyclerView.setAdapter(new AddressManagerAdapter());
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing returns to whichever screen started this one.
                finish();
            }
        });
    }
}
