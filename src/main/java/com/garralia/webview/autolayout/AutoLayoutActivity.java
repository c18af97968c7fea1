package com.garralia.webview.autolayout;

import android.support.v7.app.AppCompatActivity;

/**
 * Superclass of the app's BaseActivity.
 */
public class AutoLayoutActivity extends AppCompatActivity {
}
