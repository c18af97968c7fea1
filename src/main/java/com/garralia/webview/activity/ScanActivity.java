/*
 * Barcode scanning screen that reuses the embedded ZXing CaptureActivity, its onCreate only
 * calling the parent.
 */
package com.garralia.webview.activity;

import android.os.Bundle;

import com.journeyapps.barcodescanner.CaptureActivity;

public class ScanActivity extends CaptureActivity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
