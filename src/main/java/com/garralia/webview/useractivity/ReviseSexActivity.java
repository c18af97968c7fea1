/*
 * Sex selection screen with three rows (man, woman, secret) that act as a single choice: each tap
 * shows one check mark and sets exactly one of three flags. The stored gender is preselected by
 * simulating a click on its row. The title bar's right button sends an update of type 3 with
 * gender 1, 2 or 0, and on a success event with this screen's tag it saves that gender into the
 * stored user, posts CHANGE_SEX with the display text for AccountManagerActivity, and closes.
 */
package com.garralia.webview.useractivity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garralia.webview.R;
import com.garralia.webview.activity.BaseActivity;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.UserModel;
import com.garralia.webview.net.UpdateUserInfoEngine;

import de.greenrobot.event.EventBus;

/**
 * 修改性别
 */
public class ReviseSexActivity extends BaseActivity implements View.OnClickListener{
	// 男
	private RelativeLayout manLayout;
	// 女
	private RelativeLayout womanLayout;
	// 保密
	private RelativeLayout secretLayout;
	// 男
	private ImageView manCheck;
	// 女
	private ImageView womanCheck;
	// 保密
	private ImageView secretCheck;

	private static final String TAG = "ReviseSexActivity";

	/**
	 * Exactly one flag is true after any row tap; all three are false only when no row has been
	 * tapped and the stored gender matched none of the three rows.
	 */
	private boolean manSelected;
	private boolean womanSelected;
	private boolean secretSelected;
	private UserModel user;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_revise_sex;
	}

	@Override
	protected void initViews() {
		setTitleBar(R.drawable.ic_back, getResources().getString(R.string.change_sex), getResources().getString(R.string.change_pass_position));
		user = UserManager.getInstance().getUser();
		bindViews();
		setClickListeners();
	}

	@Override
	protected void loadData() {
	}

	private void setClickListeners() {
		manLayout.setOnClickListener(this);
		secretLayout.setOnClickListener(this);
		womanLayout.setOnClickListener(this);
		// performClick runs the listeners set just above, so these must stay after the
		// setOnClickListener calls or the preselection does nothing.
		int gender = user.getGender();
		Log.e(TAG, "--------gender : "+gender);
		if(gender==1){
			manLayout.performClick();
		}
		if(gender==2){
			womanLayout.performClick();
		}
		// Codes are 1 man, 2 woman and 0 secret, the same values sent in onRightClick and saved on
		// success.
		if(gender==0){
			secretLayout.performClick();
		}
	}

	private void bindViews() {
		secretCheck = (ImageView) findViewById(R.id.ivSercet);
		manCheck = (ImageView) findViewById(R.id.ivMan);
		womanCheck = (ImageView) findViewById(R.id.ivWoman);

		manLayout = (RelativeLayout) findViewById(R.id.rlMan);
		secretLayout = (RelativeLayout) findViewById(R.id.rlSercet);
		womanLayout = (RelativeLayout) findViewById(R.id.rlWoman);
	}

	@Override
	protected void onRightClick(View v) {
		super.onRightClick(v);
		UpdateUserInfoEngine engine = new UpdateUserInfoEngine(getTag(), "http://www.mall.example/shop//interface/member/do/updateUserMess.jsp");
		// The flags are checked in the order woman, secret, man; since at most one is true, the
		// order does not change the outcome.
		if (womanSelected) {
			engine.setUserInfoParams(user.getDhsUserId(), user.getMemeberId(), 3, "", "", 2, "");
		} else if (secretSelected){
			engine.setUserInfoParams(user.getDhsUserId(), user.getMemeberId(), 3, "", "", 0, "");
		} else if (manSelected){
			engine.setUserInfoParams(user.getDhsUserId(), user.getMemeberId(), 3, "", "", 1, "");
		}
		engine.execute();
	}

	@Override
	public void onEventMainThread(DataEvent event) {
		super.onEventMainThread(event);
		if (event.message.equals(getTag())) {
			switch (event.type) {
				case CHANGEINFO_SUCCESS:
					Log.e(TAG, "------getGender: "+user.getGender());
					// The gender is saved from the current flags, not from the reply, so it
					// matches what was sent as long as the selection has not changed in between.
					if (womanSelected) {
						user.setGender(2);
						UserManager.getInstance().setUser(user);
						Log.e("aaa", user.getGender()+"");
						// The posted text is exactly what AccountManagerActivity puts in its
						// gender label.
						EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.CHANGE_SEX,null,"女"));
					} else if (secretSelected) {
						user.setGender(0);
						UserManager.getInstance().setUser(user);
						EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.CHANGE_SEX,null,"保密"));
					} else if (manSelected) {
						user.setGender(1);
						UserManager.getInstance().setUser(user);
						EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.CHANGE_SEX,null,"男"));
					}
					finish();
					break;
				case CHANDEINFO_FAILURE:
					showToast(event.data.toString());
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Every branch shows one check mark, hides the other two and sets the matching flag,
		// keeping the view and the flags in step.
		switch (v.getId()) {
			case R.id.rlWoman:
				secretCheck.setVisibility(View.GONE);
				womanCheck.setVisibility(View.VISIBLE);
				manCheck.setVisibility(View.GONE);
				manSelected = false;
				secretSelected = false;
				womanSelected = true;
				break;

			case R.id.rlSercet:
				womanCheck.setVisibility(View.GONE);
				manCheck.setVisibility(View.GONE);
				secretCheck.setVisibility(View.VISIBLE);
				manSelected = false;
				secretSelected = true;
				womanSelected = false;
				break;

			case R.id.rlMan:
				secretCheck.setVisibility(View.GONE);
				womanCheck.setVisibility(View.GONE);
				manCheck.setVisibility(View.VISIBLE);
				manSelected = true;
				secretSelected = false;
				womanSelected = false;
		}
	}
}
