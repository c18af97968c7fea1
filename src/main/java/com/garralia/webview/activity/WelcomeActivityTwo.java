/*
 * Empty subclass that adds nothing to AppCompatActivity.
 */
package com.garralia.webview.activity;

import android.support.v7.app.AppCompatActivity;

public class WelcomeActivityTwo extends AppCompatActivity {
}
