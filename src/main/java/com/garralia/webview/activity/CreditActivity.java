/*
 * Shows the user's point total from the launching intent and a short list of recent point entries,
 * with links to the full history and the rules screen. loadData requests the first page of 10
 * entries only when a user is present. Its SOCRE_SUCCESS event fills the list with at most four
 * entries. Tapping the credit row opens the detail screen.
 */
package com.garralia.webview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.adapter.CreditListAdapter;
import com.garralia.webview.adapter.CreditRecyclerAdapter;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.CreditModel;
import com.garralia.webview.model.ScoreDetailModel;
import com.garralia.webview.net.IntegralDetailEngine;
import com.garralia.webview.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class CreditActivity extends BaseActivity implements View.OnClickListener {
    //标题栏


    private Toolbar toolbar;
    private RelativeLayout creditLayout;
    private MyListView listView;
    private ScrollView scrollView;
    private List<ScoreDetailModel> scoreDetails;
    private List<ScoreDetailModel> recentScores;
    private CreditListAdapter adapter;
    private TextView scoreText;
    private CreditRecyclerAdapter detailAdapter;
    private ScoreDetailModel scoreDetail = new ScoreDetailModel();
    private List<CreditModel> creditList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_credit;
    }

    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back, "我的积分", "使用规则");
        TextView rightText = (TextView) findViewById(R.id.tv_title_right);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreditActivity.this, RuleActivity.class);
                startActivity(intent);
            }
        });
        bindViews();
        bindListeners();
        // The launching intent must carry extras; score is shown only for a logged-in user,
        // otherwise "0".
        Bundle extras = getIntent().getExtras();

        //记录用户积分总数
        String score = extras.getString("score");
        scoreText.setText(UserManager.getInstance().isLoggedIn() ? score : "0");
    }

    @Override
    protected void loadData() {
        //获取网络数据
        if (UserManager.getInstance().getUser() == null) {
            return;
        }
        IntegralDetailEngine engine = new IntegralDetailEngine(getTag());
        // Only a logged-in user's points are requested: the first page of 10 entries.
        engine.requestIntegralDetail(UserManager.getInstance().getUser().getDhsUserId() + "", "", 1, 10);
        engine.execute();
    }

    @Override
    protected boolean needsNetworkCheck() {
        return true;
    }

    @Override
    protected int getContentId() {
        return R.id.scrollview;
    }

    private void bindViews() {
        creditLayout = (RelativeLayout) findViewById(R.id.rela_credit);
        listView = (MyListView) findViewById(R.id.lv);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        scoreText = (TextView) findViewById(R.id.tvScoreDetail);
        recentScores = new ArrayList<>();
    }

    private void bindListeners() {
        creditLayout.setOnClickListener(this);
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        super.onEventMainThread(event);
        // The tag is compared with ==, so only the same String instance returned by getTag
        // matches.
        if (event.message == getTag()) {
            switch (event.type) {
                case SOCRE_SUCCESS:
                    //更新列表
                    scoreDetails = (List<ScoreDetailModel>) event.data;
                    // With more than three entries, only the first four are copied into
                    // recentScores; three or fewer, or null, go straight to the adapter. For
                    // example, 10 entries show 4 and 2 entries show 2.
                    if (scoreDetails != null && scoreDetails.size() > 3) {
                        for (int i = 0; i < 4; i++) {
                            recentScores.add(i, scoreDetails.get(i));
                        }
                        adapter = new CreditListAdapter(recentScores, CreditActivity.this);
                    } else {
                        adapter = new CreditListAdapter(scoreDetails, CreditActivity.this);
                    }


                    // A fresh adapter is set on each success, replacing the list contents.
                    listView.setAdapter(adapter);
                    break;
            }
        }
    }

    @Override
    protected void onRightClick(View v) {
        super.onRightClick(v);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_credit:
                ActivityNavigator.getInstance().openCreditDetail(this);
                break;
        }
    }
}
