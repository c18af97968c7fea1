package com.garralia.webview.o2o.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the o2o screens: a plain AppCompat activity. Each screen sets its own content view and
 * binds its own views in onCreate.
 */
public class BaseActivity extends AppCompatActivity {
}
