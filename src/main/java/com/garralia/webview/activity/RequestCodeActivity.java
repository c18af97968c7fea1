/*
 * Shows the member's invite code and shares a registration link carrying that code to WeChat,
 * WeChat Moments, QQ or Qzone through the Umeng share SDK. initViews binds the buttons and
 * underlines the rule link. loadData reads the phone from the "user_info" preferences to show the
 * code, and onClick reads it again to build each share's target URL. Share outcomes reach
 * shareListener, which shows a toast. onActivityResult passes results on to UMShareAPI, which the
 * SDK needs to complete shares that return through another activity.
 */
package com.garralia.webview.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garralia.webview.R;
import com.garralia.webview.manager.ActivityNavigator;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 邀请好友
 */
public class RequestCodeActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Share buttons for each platform, the rule link, and the label that shows the invite code.
   */
  private TextView tvWeiXin, tvWeiXinFriends, tvQq, tvRule, tvQqZone, tvRequestCode;
  private ImageView ivBack;

  @Override protected int getLayoutId() {
    return R.layout.activity_request;
  }

  @Override protected void initViews() {
    tvWeiXin = (TextView) findViewById(R.id.tv_weiXin);
    tvWeiXinFriends = (TextView) findViewById(R.id.tv_weiXin_friends);
    tvQq = (TextView) findViewById(R.id.tv_qq);
    tvRule = (TextView) findViewById(R.id.tv_rule);
    tvQqZone = (TextView) findViewById(R.id.tv_qq_Zone);
    ivBack = (ImageView) findViewById(R.id.iv_Back);
    tvRequestCode = (TextView) findViewById(R.id.tv_requestCode2);
    tvWeiXin.setOnClickListener(this);
    tvWeiXinFriends.setOnClickListener(this);
    tvQq.setOnClickListener(this);
    tvQqZone.setOnClickListener(this);
    tvRule.setOnClickListener(this);
    ivBack.setOnClickListener(this);
    // setFlags replaces every paint flag with the underline flag alone, which also clears
    // anti-aliasing, so the next line has to turn it back on.
    tvRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    tvRule.getPaint().setAntiAlias(true);
    //此处为Html格式
    tvRule.setText(Html.fromHtml("查看详细规则"));
  }

  @Override protected void loadData() {
    // The invite code shown is the member's phone, which login saves as "phone" in "user_info",
    // or the fallback string when that entry is absent.
    SharedPreferences mSharedPreferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
    String mString = mSharedPreferences.getString("phone", "10000000000");
    if (mString != null) {
      tvRequestCode.setText("您的邀请码是:" + mString);
    }
  }


  @Override public void onClick(View v) {
    // Reads the phone again on every click, so a share uses the value stored at that moment rather
    // than the one shown by loadData.
    SharedPreferences mSharedPreferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
    String mString = mSharedPreferences.getString("phone", "10000000000");
    switch (v.getId()) {
      case R.id.iv_Back:
        finish();
        break;

      // The WeChat and Moments shares send text, title, an image and a link. For a stored phone of
      // 13800000000, the link ends in "?yqStr=13800000000".
      case R.id.tv_weiXin:
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
            .withText("安全放心，质量可靠。居家购物首选优品汇。快来加入我们吧！")
            .withTitle("悦农之路，真心服务。电商选择优品汇，点击链接马上体验~ 快来加入我们")
            .withMedia(new UMImage(this, "邀请好友"))
            .withTargetUrl("http://www.shop.example/app//interface/member/reg/reg.html?yqStr=" + mString)
            .setCallback(shareListener)
            .share();
        break;

      case R.id.tv_weiXin_friends:
        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
            .withText("安全放心，质量可靠。居家购物首选优品汇。快来加入我们吧！")
            .withTitle("悦农之路，真心服务。电商选择优品汇，点击链接马上体验~ 快来加入我们")
            .withMedia(new UMImage(this, "邀请好友"))
            .withTargetUrl("http://www.shop.example/app//interface/member/reg/reg.html?yqStr=" + mString)
            .setCallback(shareListener)
            .share();
        break;
      // The QQ and Qzone shares attach no image media; they send only text, title and link.
      case R.id.tv_qq:
        new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
            .withText("安全放心，质量可靠。居家购物首选优品汇。快来加入我们吧！")
            .withTitle("悦农之路，真心服务。电商选择优品汇，点击链接马上体验~ 快来加入我们")
            .withTargetUrl("http://www.shop.example/app//interface/member/reg/reg.html?yqStr=" + mString)
            .setCallback(shareListener)
            .share();
        break;
      case R.id.tv_qq_Zone:
        new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE)
            .withText("安全放心，质量可靠。居家购物首选优品汇。快来加入我们吧！")
            .withTitle("悦农之路，真心服务。电商选择优品汇，点击链接马上体验~ 快来加入我们")
            .withTargetUrl("http://www.shop.example/app//interface/member/reg/reg.html?yqStr=" + mString)
            .setCallback(shareListener)
            .share();
        break;
      // Opens the invite rule page through the shared navigator; the activity stays on the back
      // stack.
      case R.id.tv_rule:
        ActivityNavigator.getInstance().openInviteFriendsRule(this);
        break;
    }
  }

  /**
   * Receives the SDK's share result for whichever platform was used and reports it with a short
   * toast.
   */
  private UMShareListener shareListener = new UMShareListener() {
    @Override
    public void onResult(SHARE_MEDIA platform) {
      Log.d("plat", "platform" + platform);
      Toast.makeText(RequestCodeActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
      Toast.makeText(RequestCodeActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
      // The SDK may pass a null throwable, so the message is logged only when one exists.
      if (t != null) {
        Log.d("throw", "throw:" + t.getMessage());
      }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
      Toast.makeText(RequestCodeActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
    }
  };

  @Override
  protected void onActivityResult(int requestCode, int responseCode, Intent data) {
    super.onActivityResult(requestCode, responseCode, data);
    // Forwards the result to the Umeng SDK after the framework handles it, so that platform
    // clients returning here can finish the share and fire shareListener.
    UMShareAPI.get(this).onActivityResult(requestCode, responseCode, data);
  }
}
