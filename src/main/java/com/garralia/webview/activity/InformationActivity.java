/*
 * Shows a circular avatar and a greeting for the user name passed in the intent. Tapping either
 * text opens the bind-login or the register screen, passing on the user name, avatar URL and
 * openid, and then closes this screen. initViews reads the extras and binds the views, and
 * loadData later fills the avatar and name from those fields.
 */
package com.garralia.webview.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.manager.ActivityNavigator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class InformationActivity extends BaseActivity implements View.OnClickListener
{

    private String type="";
    private TextView registerText;
    private TextView correlationText;
    private TextView userNameText;
    private String userName;
    private ImageView userImage;
    private String avatarUrl;
    private String openId;
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_information;
    }

    @Override
    protected void initViews()
    {
        setTitleBar(R.drawable.ic_back,getResources().getString(R.string.information_add));
        // Precondition: the intent must carry extras, or this line throws. A missing key leaves
        // its field null, so a missing user name shows as "hi,null".
        Bundle ex= getIntent().getExtras();
        userName= ex.getString("userName");
        avatarUrl= ex.getString("userImg");
        openId=ex.getString("openid");
        type=ex.getString("type");
        findViews();
        setClickListeners();
    }

    @Override
    protected void loadData()
    {
        // circular avatar with the default head as placeholder and error image
        Glide.with(this).load(avatarUrl)
                .placeholder(R.drawable.ic_default_head)
                .error(R.drawable.ic_default_head)
                .bitmapTransform(new Transformation[]{new CropCircleTransformation(this)})
                .crossFade()
                .into(userImage);
        // The greeting is the literal "hi," followed directly by the name, with no space.
        userNameText.setText("hi,"+userName);
    }

    private void setClickListeners()
    {
        registerText.setOnClickListener(this);
        correlationText.setOnClickListener(this);
    }

    private void findViews()
    {
        registerText=(TextView) findViewById(R.id.tvRegister);
        correlationText=(TextView)findViewById(R.id.tvCorrelation);
        userNameText=(TextView)findViewById(R.id.tvUserName);
        userImage=(ImageView)findViewById(R.id.userImg);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tvCorrelation:
                ActivityNavigator.getInstance().openBindLogin(this,userName,avatarUrl,openId,type);
                // Finishing after navigating means that backing out of the bind or register screen
                // does not return here.
                finish();
                break;
            case R.id.tvRegister:
                // Unlike the bind-login call, the register call passes true and does not pass the
                // type.
                ActivityNavigator.getInstance().openRegister(this,true,userName,avatarUrl,openId);
                finish();
                break;
        }
    }
}
