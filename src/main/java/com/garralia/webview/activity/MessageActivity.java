package com.garralia.webview.activity;

import android.view.View;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.fragment.ArticleFragment;
import com.garralia.webview.fragment.MessageFragment;
import com.garralia.webview.net.NewsCheckEngine;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.IsHaveMessage;
import com.garralia.webview.model.NewsNumber;
import com.garralia.webview.model.UserModel;

public class MessageActivity extends BaseActivity implements View.OnClickListener {
    private TextView siteMessageView;
    private TextView personMessageView;

    public MessageActivity() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_activity;
    }

    @Override
    protected void initViews() {
        this.bindViews();
        this.setTitleBar(R.drawable.ic_back, "站内消息");
        ArticleFragment articleFragment = new ArticleFragment();
        this.getSupportFragmentManager().beginTransaction().replace(R.id.fr_message, articleFragment).commit();
    }

    @Override
    protected void loadData() {
        UserModel userModel = UserManager.getInstance().getUser();
        if(userModel != null) {
            NewsCheckEngine engine = new NewsCheckEngine(this.getTag());
            engine.setUserId(userModel.getDhsUserId() + "");
            engine.execute();
        }

    }

    @Override
    public void onEventMainThread(DataEvent event) {
        if(event.message.equals(this.getTag())) {
            switch(event.type) {
                case IS_HAVE_MESSAGE_SUCCESS:
                    NewsNumber newsNumber1 = ((IsHaveMessage)event.data).getNewsNumber();
                    if(newsNumber1.getNewSysMess().equals("0")) {
                        this.siteMessageView.setText("站内消息");
                    } else {
                        this.siteMessageView.setText("站内消息(" + newsNumber1.getNewSysMess() + ")");
                    }

                    if(newsNumber1.getNewUserMess().equals("0")) {
                        this.personMessageView.setText("个人消息");
                    } else {
                        this.personMessageView.setText("个人消息(" + newsNumber1.getNewUserMess() + ")");
                    }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        UserModel userModel = UserManager.getInstance().getUser();
        if(userModel != null) {
            NewsCheckEngine engine = new NewsCheckEngine(this.getTag());
            engine.setUserId(userModel.getDhsUserId() + "");
            engine.execute();
        }

    }

    private void bindViews() {
        this.siteMessageView = (TextView)this.findViewById(R.id.textView_site_message);
        this.personMessageView = (TextView)this.findViewById(R.id.textView_person_message);
        this.siteMessageView.setOnClickListener(this);
        this.personMessageView.setOnClickListener(this);
        this.siteMessageView.setTextColor(-65536);
        this.personMessageView.setTextColor(-16777216);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.textView_person_message:
                this.siteMessageView.setTextColor(-16777216);
                this.personMessageView.setTextColor(-65536);
                MessageFragment messageFragment = new MessageFragment();
                this.getSupportFragmentManager().beginTransaction().replace(R.id.fr_message, messageFragment).commit();
                break;
            case R.id.textView_site_message:
                this.siteMessageView.setTextColor(-65536);
                this.personMessageView.setTextColor(-16777216);
                ArticleFragment articleFragment = new ArticleFragment();
                this.getSupportFragmentManager().beginTransaction().replace(R.id.fr_message, articleFragment).commit();
        }

    }
}
