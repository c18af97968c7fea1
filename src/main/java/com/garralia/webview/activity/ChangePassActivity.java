/*
 * Lets the logged-in user change their password. The confirm tap checks the three fields in a
 * fixed order and shows the first problem it finds as a toast. Only when every check passes does
 * it send the user id with the old and new passwords to UpdatePasswordEngine. The reply comes back
 * as a DataEvent tagged with this screen. The screen closes only when that reply's JSON carries a
 * true success flag.
 */
package com.garralia.webview.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garralia.library.utils.StringUtils;
import com.garralia.webview.R;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.net.UpdatePasswordEngine;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassActivity extends BaseActivity implements View.OnClickListener {

    private EditText oldPassInput,newPassInput,confirmPassInput;
    private TextView confirmButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pass;
    }

    @Override
    protected void initViews() {
        setTitleBar(R.drawable.ic_back, getResources().getString(R.string.pass_setting));
        bindViews();
        bindListeners();
    }

    @Override
    protected void loadData() {

    }

    private void bindViews(){
        oldPassInput =(EditText)findViewById(R.id.etOldPass);
        newPassInput =(EditText)findViewById(R.id.etNewPass);
        confirmPassInput =(EditText)findViewById(R.id.etSurePass);
        confirmButton =(TextView)findViewById(R.id.tvConfirm);
    }

    private void bindListeners(){
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        super.onEventMainThread(event);
        // Replies meant for other screens carry another tag and are skipped.
        if(event.message.equals(getTag())) {
            switch (event.type) {
                case CHANGE_PASS_SUCCESS:
                    // The engine passes the reply body on as it is: a refused change (a wrong old
                    // password) shows the server's message and the screen stays.
                    try {
                        // event.data is expected to be the raw JSON text of the reply.
                        JSONObject reply = new JSONObject(event.data.toString());
                        if (!reply.optBoolean("success")) {
                            showToast(reply.optString("message"));
                            break;
                        }
                    } catch (JSONException e) {
                        // A reply that is not JSON shows nothing and leaves the screen open.
                        e.printStackTrace();
                        break;
                    }
                    // Reached only for a parsed reply whose success flag is true.
                    showToast("修改成功");
                    finish();
                    break;
                case CHANGE_PASS_FAILURE:
                    showToast(event.data.toString());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvConfirm:
                // The checks run top to bottom and stop at the first match; for example, old
                // "abc", new "abc" and confirm "abd" shows only the pass_judge toast.
                if(StringUtils.isEmpty(oldPassInput.getText().toString())){
                    Toast.makeText(this,getResources().getString(R.string.change_oldpass),Toast.LENGTH_SHORT).show();
                }else  if(StringUtils.isEmpty(newPassInput.getText().toString())){
                    Toast.makeText(this,getResources().getString(R.string.change_newpass),Toast.LENGTH_SHORT).show();
                }else  if(StringUtils.isEmpty(confirmPassInput.getText().toString())){
                    Toast.makeText(this,getResources().getString(R.string.change_surepass),Toast.LENGTH_SHORT).show();
                }else  if(oldPassInput.getText().toString().equals(newPassInput.getText().toString())){
                    Toast.makeText(this,getResources().getString(R.string.pass_judge),Toast.LENGTH_SHORT).show();
                }else  if(!newPassInput.getText().toString().equals(confirmPassInput.getText().toString())){
                    Toast.makeText(this,getResources().getString(R.string.newpass_judge),Toast.LENGTH_SHORT).show();
                }else {
                    UpdatePasswordEngine updatePasswordEngine = new UpdatePasswordEngine(getTag());
                    // The confirmation field is not sent; it serves only the match check above.
                    updatePasswordEngine.setPasswordParams(String.valueOf(UserManager.getInstance().getUser().getDhsUserId()), oldPassInput.getText().toString(),newPassInput.getText().toString());
                    updatePasswordEngine.execute();
                }

                break;
        }
    }
}
