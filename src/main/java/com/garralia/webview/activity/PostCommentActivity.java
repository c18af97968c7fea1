/*
 * Posts a rating and a text review for one item, whose image URL and id arrive as intent extras.
 * Typing updates a remaining-character count, and anything past 500 characters is cut off. Submit
 * sends the user id, item id, text and rating through AddCommentEngine. On success it posts a
 * ClickEvent so comment lists can refresh, then finishes. Back with an unsent draft opens a dialog
 * whose two buttons are handled by the same onClick as the submit view.
 */
package com.garralia.webview.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garralia.library.utils.StringUtils;
import com.garralia.webview.R;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.net.AddCommentEngine;
import com.bumptech.glide.Glide;

import de.greenrobot.event.EventBus;

public class PostCommentActivity extends BaseActivity implements TextWatcher, View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    /**
     * This action string travels in the ClickEvent posted after a successful save, so listeners
     * can tell which update it is.
     */
    public static final String commentListAction = "UPDATE_COMMENT_LIST";
    /**
     * 评论图片
     */
    private ImageView goodsImageView;

    private TextView submitView;
    private EditText contentEdit;
    private RatingBar ratingBar;
    private TextView numberView;

    private Dialog dialog;//点击返回键,弹出的dialog

    /**
     * This holds only the first character of the bar's value as text, and it stays null until
     * onRatingChanged first runs.
     */
    private String rating;//获取评分星星

    private String goodsImgUrl;
    private String goodsId;

    private CharSequence lastText;
    private int selectionStart;
    private int selectionEnd;
    private TextView negativeView;//取消按钮
    private TextView positiveView;//确定按钮
    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_comment;
    }

    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back, getResources().getString(R.string.comment_title));
        findViews();
        bindListeners();
    }

    @Override
    protected void loadData() {
        goodsImgUrl = getIntent().getExtras().getString("goodsImg");
        goodsId = getIntent().getExtras().getString("id");

        Glide.with(PostCommentActivity.this).load(goodsImgUrl).crossFade().into(goodsImageView);
    }

    private void bindListeners() {
        submitView.setOnClickListener(this);
        ratingBar.setOnRatingBarChangeListener(this);
        contentEdit.addTextChangedListener(this);
    }

    private void findViews() {
        goodsImageView = (ImageView) findViewById(R.id.ivGoodsImg);
        submitView = (TextView) findViewById(R.id.tvCommitComment);
        contentEdit = (EditText) findViewById(R.id.etContent);
        ratingBar = (RatingBar) findViewById(R.id.ratingStar);
        numberView = (TextView) findViewById(R.id.tvNumChange);

        //点击空白处,切换软键盘
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rlKey);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput hides the keyboard if it is showing and shows it if it is
                // hidden.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCommitComment://提交评论
                // The loading indicator is hidden by the next DataEvent this screen receives (see
                // onEventMainThread).
                showLoading(getResources().getString(R.string.load_moring));
                AddCommentEngine addCommentEngine = new AddCommentEngine(getTag());
                addCommentEngine.addParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()),
                        goodsId, contentEdit.getText().toString(), rating);
                addCommentEngine.execute();
                break;
            // This id and tvNeigative belong to the back-key dialog views wired in
            // showCommentDialog. The positive button only dismisses the dialog and keeps the
            // draft, while the negative button leaves the screen.
            case R.id.tvPosition:
                //点击返回键确认按钮
                dialog.dismiss();
                break;
            case R.id.tvNeigative:
                finish();
                break;
        }
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        super.onEventMainThread(event);
        // hideLoading runs before the tag check, so a DataEvent with any tag hides the indicator.
        hideLoading();
        if (!event.message.equals(getTag()))
            return;
        switch (event.type) {
            case SAVE_COMMENT_SUCCESS:
                showToast("评价成功");
                //通知刷新评论列表
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.UPDATA_COMMENT_LIST
                        , null, commentListAction));
                finish();
                break;
            case SAVE_COMMENT_FAILURE:
                // On failure the event data is shown as the toast text, and the screen stays open
                // so the user can resubmit.
                showToast(event.data.toString());
                break;
        }
    }


    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // For example, 4.5 becomes "4.5" and is stored as "4", so half stars are dropped. A value
        // of 0.0 gives "0".
        this.rating = String.valueOf(rating).substring(0, 1);//截取rating的字符串
        if (Integer.parseInt(this.rating) != 0) {
            // The background only changes for a nonzero rating, and nothing here changes it back
            // when the rating later returns to 0.
            submitView.setBackgroundResource(R.drawable.login_bg);//提交按钮背景改变
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastText = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming in afterTextChanged triggers this again, so pasting to 503 characters briefly
        // shows -3 and then 0.
        numberView.setText(String.valueOf(500-s.length()));
    }

    @Override
    public void afterTextChanged(Editable s) {
        selectionStart = contentEdit.getSelectionStart();
        selectionEnd = contentEdit.getSelectionEnd();
        if (s.length()>500){
            showToast("字数不得超过500字");
            // Deletes all characters beyond 500 in one pass, just before the selection end, or
            // from the end of the text when fewer characters precede it.
            int excess = s.length() - 500;
            // For example, pasting 3 characters at position 7 into a 500-character text gives
            // excess 3 and selectionEnd 10, so 7..10 is deleted and the cursor goes to 7. If
            // selectionEnd is 2, then end is 503 and 500..503 is deleted.
            int end = selectionEnd >= excess ? selectionEnd : s.length();
            s.delete(end - excess, end);
            contentEdit.setSelection(end - excess);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores auto-repeats from a held key. Returning true consumes the
        // key, so the default back handling does not also run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {//返回键判断
            if (!StringUtils.isEmpty(contentEdit.getText().toString())) {
                showCommentDialog();
            } else {
                finish();
            }
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    private void showCommentDialog() {
        View view=getLayoutInflater().inflate(R.layout.dialog_post_comment,null);
        negativeView = (TextView) view.findViewById(R.id.tvNeigative);
        positiveView = (TextView) view.findViewById(R.id.tvPosition);
        // A new dialog is built on each qualifying back press and stored in the dialog field,
        // which the positive button later dismisses.
        dialog = new AlertDialog.Builder(this).create();
        // The window content is replaced only after show, because AlertDialog installs its own
        // layout when it is first shown.
        dialog.show();
        dialog.getWindow().setContentView(view);
        // AlertDialog can set this flag on its window, and clearing it lets the dialog window
        // interact with the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.setCanceledOnTouchOutside(true);
        negativeView.setOnClickListener(this);
        positiveView.setOnClickListener(this);
    }
}
