/*
 * Shows one help topic passed as a parcelable HelpModel. Its name becomes the title, and its HTML
 * content is rendered into a text view with image loading, custom tag handling and clickable
 * links. Without the extra, the screen falls back to the generic help title and empty text.
 */
package com.garralia.webview.activity;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.model.HelpModel;
import com.garralia.webview.util.HtmlImageGetter;
import com.garralia.webview.util.HtmlTagHandler;

public class HelperDetailActivity extends BaseActivity {

    public static final String HELP_MODEL_KEY = "KEY_HELP_MODEL";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_helper_detail;
    }

    @Override
    protected void initViews() {
        TextView tvContent = (TextView) findViewById(R.id.tvContent);
        HelpModel helpModel = null;
        // Each step is checked in turn, so a missing intent, missing extras or missing key all
        // lead to the fallback branch rather than an exception.
        if (getIntent() != null
                && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey(HELP_MODEL_KEY)) {
            helpModel = getIntent().getExtras().getParcelable(HELP_MODEL_KEY);
        }
        if (helpModel != null) {
            setTitleBar(R.drawable.ic_back, helpModel.getName(), null);
            tvContent.setText(Html.fromHtml(helpModel.getContent(), new HtmlImageGetter(this, tvContent), new HtmlTagHandler(this)));
            // LinkMovementMethod is what makes the link spans produced by Html.fromHtml respond to
            // taps.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            setTitleBar(R.drawable.ic_back, getResources().getString(R.string.help_feadback), null);
            tvContent.setText("");
        }
    }

    @Override
    protected void loadData() {
    }
}
