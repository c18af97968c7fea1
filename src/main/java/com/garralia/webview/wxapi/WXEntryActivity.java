/*
 * Receives the WeChat SDK callback that follows a share or an authorization request, and for a
 * successful authorization drives a chain of asynchronous steps. onResp turns the returned code
 * into a token request run by AccessTokenTask, whose parse stores openId and accessToken and then
 * either closes or starts a third-party login lookup. The lookup's outcome arrives later as a
 * DataEvent through EventBus, which is why the activity registers in onCreate and unregisters in
 * onDestroy. onEventMainThread then logs in, or fetches profile data with UserInfoTask for a first
 * login and hands it to the information screen. openId and accessToken are fields shared between
 * these steps, so each later step reads what the token parse wrote.
 */
package com.garralia.webview.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.garralia.webview.R;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.UserModel;
import com.garralia.webview.net.LoginEngine;
import com.garralia.webview.net.ServerConfig;
import com.garralia.webview.net.ThirdLoginEngine;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.net.SocketException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信回调页面
 *
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String LOG_TAG = WXEntryActivity.class.getSimpleName();
    /**
     * Android ID read in onCreate; it is sent as a login parameter in both LoginEngine branches of
     * onEventMainThread.
     */
    String deviceId = "";
    //微信服务
    IWXAPI wxApi;
    // 获取第一步的code后，请求以下链接获取access_token
    String accessTokenUrl = "";
    //用户头像地址
    private String avatarUrl = "";
    //用户昵称
    private String nickname = "";
    //获取的OPENID
    private String openId = "";
    //获取的AccessToken
    private String accessToken = "";

    /**
     * Both AsyncTask inner classes assign these same outer fields in fetchResponse instead of
     * using local variables, so they hold whatever the most recent request left in them.
     */
    private HttpClient httpClient;
    private HttpGet httpGet;
    private HttpResponse httpResponse;
    private HttpEntity httpEntity;

    public WXEntryActivity() {
        // Created in the constructor so the handle already exists when onCreate and onNewIntent
        // pass intents to it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
    }

    /**
     * wxEntryActivity初始化
     *
     * @Title: onCreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= 19) {
            //判断android系统是否是4.4以及其以上
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //加载内容
        setContentView(R.layout.activity_wxentry);
        // Registered here so onEventMainThread receives the DataEvents that follow the login
        // engines started later; onDestroy unregisters, so nothing is delivered once the activity
        // is destroyed.
        EventBus.getDefault().register(this);
        //接收到分享或者登录的结果的时候在onResp回调中返回
        wxApi.handleIntent(getIntent(), this);
        deviceId = Settings.System.getString(getContentResolver(),
                Settings.System.ANDROID_ID);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Incoming requests are only logged; all work happens in onResp.
        Log.e(LOG_TAG, "onReq...");
    }

    /**
     * 微信返回的响应将回调到onResp方法
     *
     * @Title: onResp
     */
    @Override
    public void onResp(BaseResp resp) {
        // Type 2 responses are handled as share results: each known error code shows its own
        // toast, and every outcome, including unknown codes, closes the activity.
        if (resp.getType() == 2) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Toast.makeText(WXEntryActivity.this, "分享失败",
                            Toast.LENGTH_LONG).show();
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Toast.makeText(WXEntryActivity.this, "分享取消了",
                            Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    Toast.makeText(WXEntryActivity.this, "分享成功",
                            Toast.LENGTH_LONG).show();
                    finish();
                    break;
                default:
                    finish();
                    break;
            }

        } else if (resp.getType() == 1) {
            // Type 1 responses are authorization results and are cast to SendAuth.Resp to read the
            // code. Denial and cancel post GETOPENID with whatever openId currently holds so
            // listeners are not left waiting, then close.
            switch (resp.errCode) {
                case SendAuth.Resp.ErrCode.ERR_AUTH_DENIED:
                    Toast.makeText(WXEntryActivity.this, "发送被拒绝", Toast.LENGTH_LONG).show();
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.GETOPENID, null, openId));
                    finish();
                    break;
                case SendAuth.Resp.ErrCode.ERR_USER_CANCEL:
                    Toast.makeText(WXEntryActivity.this, "微信登录取消", Toast.LENGTH_LONG).show();
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.GETOPENID, null, openId));
                    finish();
                    break;
                case SendAuth.Resp.ErrCode.ERR_OK:
                    // On success the one-time code is exchanged for a token on a background task;
                    // the activity stays open because the token parse, and possibly a later
                    // DataEvent, decides when to finish.
                    accessTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?"
                            + "appid=" + "YOUR_WECHAT_APP_ID" + "&secret=" + "YOUR_WECHAT_APP_SECRET" + "&code="
                            + ((SendAuth.Resp) resp).code + "&grant_type=authorization_code";
                    //启动线程去获取ACCESSTOKEN
                    new AccessTokenTask().execute(new String[]{accessTokenUrl});
                    // The task runs asynchronously, so the openId logged here is still the value
                    // from before this exchange.
                    Log.i("weixin", "ERR_OK" + openId);
                    break;
                default:
                    // Any other code shows a generic toast and closes.
                    Toast.makeText(WXEntryActivity.this, "发送返回", Toast.LENGTH_LONG).show();
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(LOG_TAG, "onNewIntent");
        // setIntent keeps getIntent in step with the newest intent, and handleIntent dispatches
        // its result to onResp again.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * Called on the main thread by EventBus for each posted DataEvent; only events whose message
     * is "t", the same tag given to both engines here, are handled, and types not listed are
     * ignored.
     */
    public void onEventMainThread(DataEvent event) {
        if (event.message.equals("t")) {
            switch (event.type) {
                /**
                 * 第三方登录第三方的
                 */
                case BIND_SUCCESS:
                    UserModel user = (UserModel) event.data;
                    // Status "1" logs in with the returned account: with an empty user name the
                    // phone becomes the login name and the third-party fields are blank, otherwise
                    // the user name goes with openId, head image and nickname. Status "2" requests
                    // the profile with the stored accessToken and openId; any other status does
                    // nothing and the activity stays open.
                    if (user.getBandStatus().equals("1")) {
                        LoginEngine loginEngine = new LoginEngine("t");
                        if (user.getUserName().equals("")) {
                            loginEngine.setLoginParams(user.getPhone(), user.getPassword(),
                                    deviceId, "", "", "", "", "2");
                        } else {
                            loginEngine.setLoginParams(user.getUserName(), user.getPassword(), deviceId, "",
                                    openId, user.getHeadImg(), user.getNickName(), "2");
                        }
                        loginEngine.execute();
                    } else if (user.getBandStatus().equals("2")) {
                        //用户第一次登陆，获取用户数据
                        new UserInfoTask().execute(new String[]{"https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken +
                                "&openid=" + openId});
                    }
                    break;
                case LOGIN_SUCCESS:
                    // Stores the user for the session and writes the phone to the private
                    // user_info preferences with commit, which writes synchronously before finish
                    // runs.
                    UserModel userModel = (UserModel) event.data;
                    Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
                    UserManager.getInstance().setUser(userModel);
                    SharedPreferences sharedPreferences = getSharedPreferences("user_info", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("phone", userModel.getPhone());
                    editor.commit();
                    finish();
                    break;
                case BIND_FAILURE:
                    // Failure only shows a toast; the activity is not finished here.
                    Toast.makeText(getApplicationContext(), "shia", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取OPENID以及用户ACCESSTOKEN
     */
    class AccessTokenTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            // The cast succeeds because execute was given a String[] as the whole varargs array,
            // so objects is that array; element 0 is the URL.
            return fetchResponse((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object result) {
            parseAccessToken((String) result);
        }

        protected void parseAccessToken(String result) {
            super.onPostExecute(result);
            try {
                // An empty result from a failed request, or a body missing openid or access_token,
                // makes the JSONObject constructor or getString throw, landing in the catch that
                // still posts GETOPENID and closes.
                JSONObject resultJson = new JSONObject(result);
                openId = resultJson.getString("openid").toString().trim();
                accessToken = resultJson.getString("access_token").toString().trim();
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.GETOPENID, null, openId));
                Log.i("weixin", "openid " + " " + openId);
                // With a user already logged in, the activity closes after posting the openId;
                // otherwise ThirdLoginEngine looks up the openId and the activity waits for its
                // DataEvent.
                if (UserManager.getInstance().getUser() != null) {
                    finish();
                } else {
                    ThirdLoginEngine loginEngine = new ThirdLoginEngine("t");
                    loginEngine.setParams(openId, "2");
                    loginEngine.execute();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.GETOPENID, null, openId));
                finish();
            }
        }

        /**
         * Any status other than 200 is thrown as a SocketException and caught with other
         * IOExceptions, so the method returns an empty string instead of failing; for example a
         * 500 response yields "" and the parse then takes its JSON error path. The connection
         * manager is shut down in every case.
         */
        protected String fetchResponse(String... params) {
            httpClient = new DefaultHttpClient();
            httpGet = new HttpGet(ServerConfig.resolve(params[0]));
            String result = "";
            try {
                httpResponse = httpClient.execute(httpGet);
                int res = httpResponse.getStatusLine().getStatusCode();
                if (res == 200) {
                    httpEntity = httpResponse.getEntity();
                    result = (httpEntity != null) ? EntityUtils.toString(httpEntity, "utf-8") : "";
                } else {
                    throw new SocketException("网络异常");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * 微信用户第一次登录获取用户数据
     */
    class UserInfoTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            return fetchResponse((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object result) {
            parseUserInfo((String) result);
        }

        protected void parseUserInfo(String result) {
            super.onPostExecute(result);
            try {
                Log.i("weixin", "fan" + result);
                // Reads nickname and headimgurl, opens the information screen with them, openId
                // and "2", then closes; a JSON failure, including an empty result, only closes.
                JSONObject resultJson = new JSONObject(result);
                nickname = resultJson.getString("nickname").toString().trim();
                avatarUrl = resultJson.getString("headimgurl").toString().trim();
                Log.i("weixin", "" + nickname + avatarUrl);
                ActivityNavigator.getInstance().openInformation(WXEntryActivity.this, nickname, avatarUrl, openId, "2");
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
                finish();
            }
        }

        /**
         * Same logic as AccessTokenTask.fetchResponse: a non-200 status or an I/O failure returns
         * an empty string.
         */
        protected String fetchResponse(String... params) {
            httpClient = new DefaultHttpClient();
            httpGet = new HttpGet(ServerConfig.resolve(params[0]));
            String result = "";
            try {
                httpResponse = httpClient.execute(httpGet);
                int res = httpResponse.getStatusLine().getStatusCode();
                if (res == 200) {
                    httpEntity = httpResponse.getEntity();
                    result = (httpEntity != null) ? EntityUtils.toString(httpEntity, "utf-8") : "";
                } else {
                    throw new SocketException("网络异常");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                httpClient.getConnectionManager().shutdown();
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }
}
