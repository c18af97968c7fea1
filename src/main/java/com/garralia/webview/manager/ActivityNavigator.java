/*
 * Sends the user to each app screen from anywhere that holds a Context. Every public open method
 * packs its arguments into a Bundle under fixed string keys and passes it to one private
 * startActivity, which builds the Intent, so each key name here must match what the target screen
 * reads. The shorter startActivity overloads only fill in -1 as the unset request code and flag,
 * then delegate to the five-argument version. Many open methods first ask UserManager about the
 * current user and open the login screen instead of the requested one when no one is signed in.
 * One shared instance, reached through getInstance, serves every caller and keeps no fields of its
 * own.
 */
package com.garralia.webview.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garralia.webview.activity.AboutActivity;
import com.garralia.webview.activity.AccountBalanceActivity;
import com.garralia.webview.activity.AccountBindActivity;
import com.garralia.webview.activity.AccountDetailActivity;
import com.garralia.webview.activity.AccountPayActivity;
import com.garralia.webview.activity.ActivityListActivity;
import com.garralia.webview.activity.AddSelectActivity;
import com.garralia.webview.activity.AddressActivity;
import com.garralia.webview.activity.AddressManagerActivity;
import com.garralia.webview.activity.AllTypeActivity;
import com.garralia.webview.activity.AssessCenterActivity;
import com.garralia.webview.activity.BillActivity;
import com.garralia.webview.activity.BillAlbumActivity;
import com.garralia.webview.activity.BindLoginActivity;
import com.garralia.webview.activity.BindPhoneActivity;
import com.garralia.webview.activity.BrowsHistoryActivity;
import com.garralia.webview.activity.ChangeBindActivity;
import com.garralia.webview.activity.ChangePassActivity;
import com.garralia.webview.activity.ChoiceActivity;
import com.garralia.webview.activity.ChooseOrderAddressActivity;
import com.garralia.webview.activity.CollectListActivity;
import com.garralia.webview.activity.CollectionActivity;
import com.garralia.webview.activity.ConfrimOrderActivity;
import com.garralia.webview.activity.ConfrimSelectActivity;
import com.garralia.webview.activity.CountActivity;
import com.garralia.webview.activity.CountFlowActivity;
import com.garralia.webview.activity.CouponActivity;
import com.garralia.webview.activity.CreditActivity;
import com.garralia.webview.activity.CreditDetailActivity;
import com.garralia.webview.activity.EditAddressActivity;
import com.garralia.webview.activity.FindPassActivity;
import com.garralia.webview.activity.FlowFinishActivity;
import com.garralia.webview.activity.GoodGoodsDetialActivity;
import com.garralia.webview.activity.GoodsAlbumActivity;
import com.garralia.webview.activity.GoodsCouponActivity;
import com.garralia.webview.activity.GoodsOrderListActivity;
import com.garralia.webview.activity.HelpFeedbackActivity;
import com.garralia.webview.activity.HelperDetailActivity;
import com.garralia.webview.activity.HistoryActivity;
import com.garralia.webview.activity.HistoryDetailActivity;
import com.garralia.webview.activity.InformationActivity;
import com.garralia.webview.activity.InviteFriendsRuleActivity;
import com.garralia.webview.activity.LeadingCenterActivity;
import com.garralia.webview.activity.LoginActivity;
import com.garralia.webview.activity.MainActivity;
import com.garralia.webview.activity.MessInfoActivity;
import com.garralia.webview.activity.MessageActivity;
import com.garralia.webview.activity.OrderActivity;
import com.garralia.webview.activity.OrderAddressManagerActivity;
import com.garralia.webview.activity.OrderCouponActivity;
import com.garralia.webview.activity.OrderDetailActivity;
import com.garralia.webview.activity.OrderGoodsListActivtiy;
import com.garralia.webview.activity.OrderTrackActivity;
import com.garralia.webview.activity.OtherAddressActivity;
import com.garralia.webview.activity.PayFinishActivity;
import com.garralia.webview.activity.PaymentActivity;
import com.garralia.webview.activity.PopActivity;
import com.garralia.webview.activity.PostCommentActivity;
import com.garralia.webview.activity.PreViewImgActivity;
import com.garralia.webview.activity.ProductDetailActivity;
import com.garralia.webview.activity.RegistAgreementActivity;
import com.garralia.webview.activity.RegisterActivity;
import com.garralia.webview.activity.RequestCodeActivity;
import com.garralia.webview.activity.SearchActivity;
import com.garralia.webview.activity.SearchListActivity;
import com.garralia.webview.activity.SelectActivity;
import com.garralia.webview.activity.SelectHisActivity;
import com.garralia.webview.activity.StoreActivity;
import com.garralia.webview.activity.StoreSearchListActivity;
import com.garralia.webview.activity.SuitActivity;
import com.garralia.webview.activity.SystemSettingActivity;
import com.garralia.webview.activity.TotalActivity;
import com.garralia.webview.activity.UseCouponRuleActivity;
import com.garralia.webview.activity.WebViewActivity;
import com.garralia.webview.model.AccountModel;
import com.garralia.webview.model.ActivityModel;
import com.garralia.webview.model.AddressModel;
import com.garralia.webview.model.ConfrimOrderModel;
import com.garralia.webview.model.CountInfoModel;
import com.garralia.webview.model.GoodsDetailsModel;
import com.garralia.webview.model.HelpModel;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.model.OrderModel;
import com.garralia.webview.model.PreViewModel;
import com.garralia.webview.model.SelectModel;
import com.garralia.webview.model.ShopCartModel;
import com.garralia.webview.useractivity.AccountManagerActivity;
import com.garralia.webview.useractivity.AccountSafeActivity;
import com.garralia.webview.useractivity.ReviseNameActivity;
import com.garralia.webview.useractivity.ReviseSexActivity;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * Apart from the shared instance there is no state, and a null Context turns every open call into
 * a no-op.
 */
public class ActivityNavigator {
    /**
     * Private, so the only instance is the one InstanceHolder builds.
     */
    private ActivityNavigator() {
        // 构造器私有化
    }

    /**
     * 获取单例
     */
    public static ActivityNavigator getInstance() {
        // The holder class is loaded, and the instance created, on the first call here; JVM class
        // initialization runs that creation once even if several threads call at the same time.
        return InstanceHolder.INSTANCE;
    }

    /**
     * Plain launch with no extras, no flags and request code -1.
     */
    private void startActivity(Context context, Class<?> actClass) {
        startActivity(context, actClass, -1, null, -1);
    }

    /**
     * Launch with Intent flags only; a flag value of -1 would be read by the full method as no
     * flag at all.
     */
    private void startActivity(Context context, Class<?> actClass, int flag) {
        startActivity(context, actClass, -1, null, flag);
    }

    /**
     * Most open methods end up here; the request code and the flag both stay at -1.
     */
    private void startActivity(Context context, Class<?> actClass, Bundle bundle) {
        startActivity(context, actClass, -1, bundle, -1);
    }

    /**
     * Used where the caller wants a result back, as openSelect does; the caller supplies the
     * request code.
     */
    private void startActivity(Context context, Class<?> actClass, int requestCode, Bundle bundle) {
        startActivity(context, actClass, requestCode, bundle, -1);
    }

    /**
     * Extras plus flags; openMainActivity uses it to add FLAG_ACTIVITY_CLEAR_TOP.
     */
    private void startActivity(Context context, Class<?> actClass, Bundle bundle, int flag) {
        startActivity(context, actClass, -1, bundle, flag);
    }

    /**
     * The only place an Intent is built and started; every overload ends here, and -1 means not
     * given for both requestCode and flag.
     */
    private void startActivity(Context context, Class<?> actClass, int requestCode, Bundle bundle, int flag) {
        // With a null context nothing is launched and no error is raised, and that includes the
        // login redirect started by ensureLoggedIn.
        if (context != null) {
            Intent intent = new Intent(context, actClass);
            if (bundle != null) {
                // Copies the bundle's entries into the Intent extras, and the target screen reads
                // them back under the same keys.
                intent.putExtras(bundle);
            }

            // -1 serves as the sentinel for no flag; because it has every bit set, it can't also
            // stand for a real flag combination.
            if (flag != -1) {
                // addFlags ORs the value into the Intent's existing flags instead of replacing
                // them.
                intent.addFlags(flag);
            }

            // For an Activity the launch can ask for a result and is followed by
            // overridePendingTransition(0, 0), which turns off the enter and exit animations; the
            // platform applies that override only when it is called right after the launch.
            if (context instanceof Activity) {
                // Only a request code of exactly 0 takes the plain path. The default -1 goes to
                // startActivityForResult, and a negative code there returns no result. Example:
                // openSelect with requestCode 5 gets its answer in the caller's onActivityResult,
                // while with 0 it gets none.
                if (requestCode == 0) {
                    // Request code 0 launches without asking for a result.
                    context.startActivity(intent);
                } else {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                }
                ((Activity) context).overridePendingTransition(0, 0);
            } else {
                // Any other Context, such as an Application, launches directly, with no result and
                // no transition override.
                context.startActivity(intent);
            }
        }
    }

    /**
     * 判断是否登录，未登录跳转登录界面
     *
     * @param context 用于跳转
     * @return true:已登录 false:未登录
     */
    private boolean ensureLoggedIn(Context context) {
        // This check uses isLoggedIn, while several open methods below test getUser() != null
        // instead; each method is gated by whichever of the two it calls.
        if (UserManager.getInstance().isLoggedIn()) {
            return true;
        }

        // Opening the login screen is a side effect of the check, so a caller only has to stop on
        // false; this method does not keep track of the screen that was asked for.
        openLogin(context);
        return false;
    }

    /*----------------------------------------------------*\
    |                       我是分割线                        |
    \*----------------------------------------------------*/

    /**
     * 打开主界面
     *
     * @param context 用于跳转
     * @param type    跳转Tab {@link com.garralia.webview.activity.MainActivity.Type}
     */
    public void openMainActivity(Context context, @MainActivity.Type int type) {
        // The tab travels as an int under KEY_TYPE and is limited by the MainActivity.Type
        // annotation.
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_TYPE", type);
        // CLEAR_TOP finishes every activity above an existing MainActivity in the task, so going
        // back to the main screen drops the screens stacked on top of it.
        startActivity(context, MainActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /* -------------------------------------- 用户登录/注册相关 ------------------------------------------ */

    /**
     * 打开登录界面
     */
    public void openLogin(Context context) {
        // No login check here, so ensureLoggedIn can call it without looping back into itself.
        startActivity(context, LoginActivity.class);
    }

    /**
     * 打开注册界面
     */
    public void openRegister(Activity activity, boolean registerBind, String userName, String userImg, String openid) {
        // The boolean and all three strings are stored even when null; a null string is simply
        // kept as a null entry under its key.
        Bundle bundle = new Bundle();
        bundle.putBoolean("REGISTER_BIND", registerBind);
        bundle.putString("userName", userName);
        bundle.putString("userImg", userImg);
        bundle.putString("openid", openid);
        startActivity(activity, RegisterActivity.class, bundle);
    }

    /**
     * Uses the same userName, userImg and openid keys as openRegister and openInformation, plus a
     * type string; no login check is made.
     */
    public void openBindLogin(Activity activity, String userName, String userImg, String openid, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("userName", userName);
        bundle.putString("userImg", userImg);
        bundle.putString("openid", openid);
        bundle.putString("type", type);
        startActivity(activity, BindLoginActivity.class, bundle);
    }

    /**
     * 打开找回密码界面
     */
    public void openFindPass(Activity activity) {
        startActivity(activity, FindPassActivity.class);
    }

    /**
     * 打开修改密码界面
     */
    public void openChangePass(Activity activity) {
        // The gate here is getUser() != null rather than isLoggedIn; a signed-out user gets the
        // login screen instead.
        if (UserManager.getInstance().getUser() != null) {
            startActivity(activity, ChangePassActivity.class);
        } else {
            openLogin(activity);
        }
    }

    /**
     * 打开更换绑定手机界面
     */
    public void openChangeBind(Activity activity) {
        // No login check here, unlike openChangePass.
        startActivity(activity, ChangeBindActivity.class);
    }

    /**
     * 打开绑定手机号码
     *
     * @param needPassword 是否需要密码
     */
    public void openBindPhone(Activity activity, boolean needPassword) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_NEED_PASSWORD", needPassword);
        startActivity(activity, BindPhoneActivity.class, bundle);
    }

    /**
     * 打开搜索界面
     */
    public void openSearch(Activity activity) {
        startActivity(activity, SearchActivity.class);
    }

    /**
     * 打开帮助与反馈界面
     */
    public void openHelpFeedback(Activity activity) {
        startActivity(activity, HelpFeedbackActivity.class);
    }

    /**
     * 打开系统设置
     */
    public void openSystemSetting(Context context) {
        startActivity(context, SystemSettingActivity.class);
    }

    /**
     * 打开关于
     */
    public void openAbout(Activity activity) {
        startActivity(activity, AboutActivity.class);
    }

    /**
     * 打开账户管理
     */
    public void openAccountManager(Context context) {
        // If this is false, ensureLoggedIn has already opened the login screen, so nothing more
        // happens.
        if (ensureLoggedIn(context)) {
            startActivity(context, AccountManagerActivity.class);
        }
    }

    /**
     * 打开账号与安全
     */
    public void openAccountSafe(Activity activity) {
        // Checks isLoggedIn directly and starts LoginActivity itself; the screen shown matches
        // ensureLoggedIn, but there is no boolean to act on.
        if (UserManager.getInstance().isLoggedIn()) {
            startActivity(activity, AccountSafeActivity.class);
        } else {
            startActivity(activity, LoginActivity.class);
        }
    }

    /**
     * 打开修改姓名
     */
    public void openReviseName(Activity activity) {
        startActivity(activity, ReviseNameActivity.class);
    }

    /**
     * 打开修改性别
     */
    public void openReviseSex(Activity activity) {
        startActivity(activity, ReviseSexActivity.class);
    }

    /**
     * 打开注册协议
     */
    public void openRegistAgreement(Activity activity) {
        startActivity(activity, RegistAgreementActivity.class);
    }

    /*---------------------------------------商品详情----------------------------------------*/

    /**
     * 打开商品详情
     */
    public void openProductDetail(Activity activity, String id, int type) {
        // id is stored as a String and type as an int, so ProductDetailActivity must read each
        // with the matching getter; a Bundle returns the default value for a key that was stored
        // under another type.
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("type", type);
        startActivity(activity, ProductDetailActivity.class, bundle);
    }

    /**
     * 打开商品详情
     */
    public void openGoodsDetailBySerializable(Activity activity, Serializable sr) {
        // Opens the same screen as openGoodsDetailById, but passes the goods object under content
        // instead of an id under id.
        Bundle bundle = new Bundle();
        bundle.putSerializable("content", sr);
        startActivity(activity, GoodGoodsDetialActivity.class, bundle);
    }

    /**
     * 打开商品详情
     */
    public void openGoodsDetailById(Activity activity, String goodsId) {
        Bundle bundle = new Bundle();
        bundle.putString("id", goodsId);
        startActivity(activity, GoodGoodsDetialActivity.class, bundle);
    }

    /**
     * 打开Select界面
     *
     * @param selectModel 显示的选框
     * @param list        选择的列表
     */
    public void openSelect(Context context, @Nullable SelectModel selectModel, @NonNull List<ItemModel> list, int requestCode) {
        // selectModel may be null, and putParcelable stores the null under the key.
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_SELECT_MODEL", selectModel);
        // The item list is passed through a static field, not the Bundle. It must therefore be set
        // before the launch, and it stays shared by every SelectActivity that reads it until
        // something reassigns it.
        SelectActivity.itemList = list;
        // The choice comes back to the caller's onActivityResult only when the context is an
        // Activity and requestCode is positive; a requestCode of 0 launches without a result.
        startActivity(context, SelectActivity.class, requestCode, bundle);
    }

    //打开款式选择
    public void openChoiceWithColors(Activity activity, List<GoodsDetailsModel.GoodsColorList> goodsistList, String name, String text,
                                     String enable, String spec, String specId, String goodsid, String activityId) {
        Bundle bundle = new Bundle();
        bundle.putString("isEnable", name);
        // The cast to Serializable throws ClassCastException at runtime if the list implementation
        // is not Serializable; ArrayList is Serializable.
        bundle.putSerializable("goodsList", (Serializable) goodsistList);
        bundle.putString("text", text);
        bundle.putString("name", enable);
        bundle.putString("spec", spec);
        bundle.putString("specId", specId);
        bundle.putString("goodsid", goodsid);
        bundle.putString("activityId", activityId);
        startActivity(activity, ChoiceActivity.class, bundle);
    }

    //打开款式选择
    public void openChoice(Activity activity, List<GoodsDetailsModel.Prod.GoodsColorListIs> goodsistList, String name, String text,
                           String enable) {
        // Writes the same ChoiceActivity keys as openChoiceWithColors, except spec, specId,
        // goodsid and activityId, which are absent here, and goodsList holds another element type.
        Bundle bundle = new Bundle();
        bundle.putString("isEnable", name);
        bundle.putString("text", text);
        bundle.putSerializable("goodsList", (Serializable) goodsistList);
        bundle.putString("name", enable);
        startActivity(activity, ChoiceActivity.class, bundle);
    }

    /**
     * 打开收藏界面
     */
    public void openCollectList(Activity activity) {
        // A signed-out user gets LoginActivity started directly rather than through openLogin; the
        // screen shown is the same.
        if (UserManager.getInstance().getUser() != null) {
            startActivity(activity, CollectListActivity.class);
        } else {
            startActivity(activity, LoginActivity.class);
        }
    }

    /**
     * 打开消息详情
     */
    public void openMessInfo(Activity activity, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        startActivity(activity, MessInfoActivity.class, bundle);
    }

    /**
     * 打开收藏
     */
    public void openCollection(Activity activity, boolean isStore) {
        // KEY_STORE_GOODS is set only when a user is present, because the other branch opens login
        // with no extras.
        if (UserManager.getInstance().getUser() != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_STORE_GOODS", isStore);
            startActivity(activity, CollectionActivity.class, bundle);
        } else {
            startActivity(activity, LoginActivity.class);
        }
    }

    /**
     * 打开支付列表
     */
    public void openPayment(Activity activity, String value) {
        // Three entry points share PaymentActivity under different keys: money here, info plus
        // type for an order, and accountModel for an account.
        Bundle bundle = new Bundle();
        bundle.putString("money", value);
        startActivity(activity, PaymentActivity.class, bundle);
    }

    /**
     * 打开支付列表
     */
    public void openPaymentWithOrder(Activity activity, ConfrimOrderModel orderModel, int type) {
        Bundle bundle = new Bundle();
        // putSerializable takes a Serializable, so ConfrimOrderModel has to implement it for this
        // line to compile.
        bundle.putSerializable("info", orderModel);
        bundle.putInt("type", type);
        startActivity(activity, PaymentActivity.class, bundle);
    }

    /**
     * 打开支付列表
     */
    public void openPaymentWithAccount(Activity activity, AccountModel accountModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("accountModel", accountModel);
        startActivity(activity, PaymentActivity.class, bundle);
    }

    /**
     * 打开地址管理
     */
    public void openAddress(Context context) {
        startActivity(context, AddressActivity.class);
    }

    /**
     * 打开收货地址
     */
    public void openChooseOrderAddress(Context context) {
        // Gated by ensureLoggedIn, while openAddress and openOtherAddress open without any check.
        if (ensureLoggedIn(context)) {
            startActivity(context, ChooseOrderAddressActivity.class);
        }
    }

    /**
     * 打开其他收货地址
     */
    public void openOtherAddress(Context context) {
        startActivity(context, OtherAddressActivity.class);
    }

    /*-------------------------------------------------发票------------------------------------------------*/
    /**
     * 查看相册上传图片
     */
    public void openGoodsAlbum(Activity activity, int position, String[] previewImg) {
        // Writes the same position and arr keys as openBillAlbum, so both album screens read one
        // key contract; nothing here checks that position lies within previewImg.
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putStringArray("arr", previewImg);
        startActivity(activity, GoodsAlbumActivity.class, bundle);
    }

    /**
     * 查看发票照片
     */
    public void openBillAlbum(Activity activity, int position, String[] previewImg) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putStringArray("arr", previewImg);
        startActivity(activity, BillAlbumActivity.class, bundle);
    }

    public void openBill(Activity activity,String type, PreViewModel.Invoice invoice){
        // A null invoice is stored as a null entry under invoice.
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        bundle.putSerializable("invoice", invoice);
        startActivity(activity, BillActivity.class, bundle);
    }

    /**
     * 打开话费流量充值
     */
    public void openCountFlow(Activity activity, String phone, String value, String id, String moneyTab) {
        // The keys differ from the parameter names: phone goes under phoneNum, value under
        // faceValue and moneyTab under amountStr.
        if (UserManager.getInstance().getUser() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("phoneNum", phone);
            bundle.putString("faceValue", value);
            bundle.putString("id", id);
            bundle.putString("amountStr", moneyTab);
            startActivity(activity, CountFlowActivity.class, bundle);
        } else {
            startActivity(activity, LoginActivity.class);
        }
    }

    /**
     * 话费充值
     */
    public void openCount(Activity activity, String phone, String value, String id, String moneyTab) {
        // Builds exactly the same bundle as openCountFlow; only the target screen differs.
        if (UserManager.getInstance().getUser() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("phoneNum", phone);
            bundle.putString("faceValue", value);
            bundle.putString("id", id);
            bundle.putString("amountStr", moneyTab);
            startActivity(activity, CountActivity.class, bundle);
        } else {
            startActivity(activity, LoginActivity.class);
        }
    }

    /**
     * 打开发表评论的界面
     */
    public void openAssessCenter(Activity activity, String orderId) {
        // orderId is a String here, while openOrderTrack passes an int under the same key name.
        if (UserManager.getInstance().getUser() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderId);
            startActivity(activity, AssessCenterActivity.class, bundle);
        } else {
            startActivity(activity, LoginActivity.class);
        }
    }

    /**
     * The order type string travels under KEY_PAYMENT.
     */
    public void openOrder(Activity activity, String type){
        if (UserManager.getInstance().getUser() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_PAYMENT", type);
            startActivity(activity, OrderActivity.class, bundle);
        } else {
            startActivity(activity, LoginActivity.class);
        }
    }

    /**
     * 打开订单跟踪
     */
    public void openOrderTrack(Activity activity, int orderId) {
        // No login check here, and the id is an int.
        Bundle bundle = new Bundle();
        bundle.putInt("orderId", orderId);
        startActivity(activity, OrderTrackActivity.class, bundle);
    }

    /**
     * 打开管理收货地址
     */
    public void openAddressManager(Activity activity) {
        // Both address manager methods use the getUser() gate and send a signed-out user to
        // LoginActivity.
        if (UserManager.getInstance().getUser() != null) {
            startActivity(activity, AddressManagerActivity.class);
        } else {
            startActivity(activity, LoginActivity.class);
        }
    }

    /**
     * 打开管理收货地址
     */
    public void openOrderAddressManager(Activity activity) {
        if (UserManager.getInstance().getUser() != null) {
            startActivity(activity, OrderAddressManagerActivity.class);
        } else {
            startActivity(activity, LoginActivity.class);
        }
    }

    /**
     * 打开账户绑定
     */
    public void openAccountBind(Activity activity) {
        startActivity(activity, AccountBindActivity.class);
    }

    public void openPostComment(Activity activity,String goodsImg,String id){
        Bundle bundle = new Bundle();
        bundle.putString("goodsImg",goodsImg);
        bundle.putString("id",id);
        startActivity(activity,PostCommentActivity.class,bundle);
    }

    /**
     * Login is checked first, and the score string is passed on unchanged.
     */
    public void openCredit(Context context, String score) {
        if (ensureLoggedIn(context)) {
            Bundle bundle = new Bundle();
            bundle.putString("score", score);
            startActivity(context, CreditActivity.class, bundle);
        }
    }

    public void openCreditDetail(Activity activity) {
        startActivity(activity, CreditDetailActivity.class);
    }

    /**
     * 账户余额
     */
    public void openAccountBalance(Context context, String balance) {
        // The balance arrives as a String and is passed on unchanged under balance.
        if (ensureLoggedIn(context)) {
            Bundle bundle = new Bundle();
            bundle.putString("balance", balance);
            startActivity(context, AccountBalanceActivity.class, bundle);
        }
    }

    /**
     * 账户余额支付
     */
    public void openAccountPay(Activity activity) {
        startActivity(activity, AccountPayActivity.class);
    }

    /**
     * 账单明细
     */
    public void openAccountDetail(Activity activity) {
        startActivity(activity, AccountDetailActivity.class);
    }

    /**
     * 优惠券界面
     */
    public void openCoupon(Activity activity) {
        // Same getUser() gate as the others, with the two branches in the opposite order.
        if (UserManager.getInstance().getUser() == null) {
            startActivity(activity, LoginActivity.class);
        } else {
            startActivity(activity, CouponActivity.class);
        }
    }

    /**
     * 使用优惠券规则
     */
    public void openUseCouponRule(Activity activity) {
        startActivity(activity, UseCouponRuleActivity.class);
    }

    /**
     * 打开确认订单界面
     */
    public void openConfrimOrder(Context context, List<ShopCartModel.CartGoodsList> cartGoodsList, String dhsAddrId, int type) {
        // dhsAddrId goes under id through putSerializable, which works because String is
        // Serializable; the cart list is cast like the other lists and goes under buyInfo, with
        // type as an int.
        if (ensureLoggedIn(context)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("id", dhsAddrId);
            bundle.putSerializable("buyInfo", (Serializable) cartGoodsList);
            bundle.putInt("type", type);
            startActivity(context, ConfrimOrderActivity.class, bundle);
        }
    }

    /**
     * 打开编辑地址界面
     *
     * @param isEdit   是否编辑
     * @param model    地址model
     * @param typeAddr 编辑地址类型 {@link EditAddressActivity.Type}
     */
    public void openEditAddress(Activity activity, boolean isEdit, AddressModel model, @EditAddressActivity.Type int typeAddr) {
        // KEY_TYPE is the same key name that openMainActivity and openSearchList use, but each
        // sits in its own Intent, so the values never clash.
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_EDIT_ADD", isEdit);
        bundle.putSerializable("model", model);
        bundle.putInt("KEY_TYPE", typeAddr);
        startActivity(activity, EditAddressActivity.class, bundle);
    }

    /**
     * 打开选择添加地址界面
     */
    public void openAddSelect(Activity activity) {
        startActivity(activity, AddSelectActivity.class);
    }

    /* ---------------------------------------------搜索列表----------------------------------------- */


    /**
     * 打开默认搜索结果
     *
     * @param context 打开条件
     */
    public void openDefaultSearchList(Context context) {
        // Starts a search with an empty sort id, empty content and search type TYPE_HOT.
        openSearchList(context, "", "", SearchListActivity.TYPE_HOT);
    }


    /**
     * 打开搜索结果
     *
     * @param context    打开条件
     * @param sortId     分类ID
     * @param content    搜索内容
     * @param typeSearch 搜索类型{@link SearchListActivity.Type}
     */
    public void openSearchList(Context context, String sortId, @NonNull String content, @SearchListActivity.Type int typeSearch) {
        // openStoreSearchList writes this identical set of KEY_ extras for another screen, so both
        // screens share one key contract; openDefaultSearchList passes empty strings for sortId
        // and content.
        Bundle bundle = new Bundle();
        bundle.putString("KEY_CONTENT", content);
        bundle.putInt("KEY_TYPE", typeSearch);
        bundle.putString("KEY_SORT_ID", sortId);
        startActivity(context, SearchListActivity.class, bundle);
    }


    /**
     * 打开店铺搜索结果列表
     *
     * @param context    打开条件
     * @param sortId     分类ID
     * @param content    搜索内容
     * @param typeSearch 搜索类型{@link SearchListActivity.Type}
     */
    public void openStoreSearchList(Context context, String sortId, @NonNull String content, @SearchListActivity.Type int typeSearch) {
        // Same three extras as openSearchList; only the target screen differs.
        Bundle bundle = new Bundle();
        bundle.putString("KEY_CONTENT", content);
        bundle.putInt("KEY_TYPE", typeSearch);
        bundle.putString("KEY_SORT_ID", sortId);
        startActivity(context, StoreSearchListActivity.class, bundle);
    }

    /**
     * 打开消息界面
     *
     * @param context 打开条件
     */
    public void openMessage(Context context) {
        // The message list needs a signed-in user.
        if (ensureLoggedIn(context)) {
            startActivity(context, MessageActivity.class);
        }
    }

    /**
     * 打开所有分类
     */
    public void openAllType(Activity activity) {
        startActivity(activity, AllTypeActivity.class);
    }

    /* ---------------------------------------------用户个人相关界面-------------------------------------------- */

    /**
     * 浏览历史
     */
    public void openBrowsHistory(Context context) {
        // Browsing history needs a signed-in user; when no one is signed in, the login screen
        // opens instead.
        if (ensureLoggedIn(context)) {
            startActivity(context, BrowsHistoryActivity.class);
        }
    }


    /**
     * 打开订单详情
     */
    public void openOrderDetail(Activity activity, OrderModel orderModel, String type) {
        // A signed-out user gets LoginActivity, and the order model is never put in a bundle.
        if (UserManager.getInstance().getUser() != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("orderModel", orderModel);
            bundle.putString("type", type);
            startActivity(activity, OrderDetailActivity.class, bundle);
        } else {
            startActivity(activity, LoginActivity.class);
        }
    }


    /**
     * 打开退货
     */
    public void openReturnGoods(Context context, int orderId, int goodsId) {
        if (ensureLoggedIn(context)) {
            // Builds the page address from the current user's id and both ids. Example: user 42,
            // order 7 and goods 3 give the base path followed by
            // ?dhsUserId=42&orderId=7&orderGoodsId=3. Each %d needs an integer type, or format
            // throws IllegalFormatConversionException.
            String url = String.format(Locale.getDefault(),
                    "%s?dhsUserId=%d&orderId=%d&orderGoodsId=%d",
                    "http://shop.example/store//jsp/app/returnGoods/do/returnFirst.jsp",
                    UserManager.getInstance().getUser().getDhsUserId(),
                    orderId,
                    goodsId
            );
            // The page opens in the in-app WebViewActivity through openWebView, not in an outside
            // browser.
            openWebView(context, url);
        }
    }

    /**
     * 打开退货列表
     */
    public void openReturnList(Context context) {
        if (ensureLoggedIn(context)) {
            // Uses the same user id as openReturnGoods but under the query name uid; for user 42
            // the query is ?uid=42.
            String url = String.format(Locale.getDefault(),
                    "%s?uid=%d",
                    "http://shop.example/store//jsp/app/returnGoods/do/returnList.jsp",
                    UserManager.getInstance().getUser().getDhsUserId()
            );
            openWebView(context, url);
        }
    }

    /**
     * 打开消费界面
     */
    public void openPop(Activity activity, CountInfoModel countInfoModel) {
        // The count info object is passed whole under countInfo, with no login check.
        Bundle bundle = new Bundle();
        bundle.putSerializable("countInfo", countInfoModel);
        startActivity(activity, PopActivity.class, bundle);
    }


    //店铺界面

    public void openStore(Activity activity, String goodsId, String title,String img, String id) {
        // Four strings go under goodsId, storeId, id and type, in that argument order, and
        // StoreActivity reads them under those keys.
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", goodsId);
        bundle.putString("storeId", title);
        bundle.putString("id", img);
        bundle.putString("type", id);
        startActivity(activity, StoreActivity.class,bundle);
    }

    public void openGoodsCoupon(Context context, String id,String type) {
        // This method takes a Context rather than an Activity, and a signed-out user gets
        // LoginActivity directly; the id goes under ids as a single String.
        if (UserManager.getInstance().getUser() == null) {
            startActivity(context, LoginActivity.class);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("ids", id);
            bundle.putString("type", type);
            startActivity(context, GoodsCouponActivity.class,bundle);
        }
    }

    public void openOrderGoodsList(Activity activity,List<ShopCartModel.CartGoodsList> goodsLists){
        Bundle bundle=new Bundle();
        // The cart list is cast as in openConfrimOrder, here under goodslist.
        bundle.putSerializable("goodslist",(Serializable) goodsLists);
        startActivity(activity,OrderGoodsListActivtiy.class,bundle);
    }

    /**
     * Writes the same four keys as openBindLogin, but for InformationActivity.
     */
    public void openInformation(Activity activity,String userName, String userImg, String openid, String type){
        Bundle bundle=new Bundle();
        bundle.putString("userName",userName);
        bundle.putString("userImg",userImg);
        bundle.putString("openid",openid);
        bundle.putString("type",type);
        startActivity(activity,InformationActivity.class,bundle);
    }

    /**
     * The id goes under orderId here, while openFlowFinish stores it under id; both use the money
     * and type keys.
     */
    public void openPayFinish(Activity activity,String payment, String id, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("money", payment);
        bundle.putString("orderId", id);
        bundle.putString("type", type);
        startActivity(activity, PayFinishActivity.class, bundle);
    }

    public void openGoodsOrderList(Activity activity,List<ShopCartModel.CartGoodsList> listList){
        Bundle bundle=new Bundle();
        // Stored under list; openOrderCoupon also uses list but for a PreViewModel, and each sits
        // in its own Intent.
        bundle.putSerializable("list",(Serializable)listList);
        startActivity(activity,GoodsOrderListActivity.class,bundle);
    }

    public void openOrderCoupon(Activity activity, PreViewModel preViewModel){
        Bundle bundle=new Bundle();
        bundle.putSerializable("list",preViewModel);
        startActivity(activity,OrderCouponActivity.class,bundle);
    }

    public void openConfrimSelect(Activity activity,String text){
        Bundle bundle=new Bundle();
        bundle.putString("code",text);
        startActivity(activity,ConfrimSelectActivity.class,bundle);
    }

    public void openHelperDetail(Context context, @NonNull HelpModel model) {
        Bundle bundle = new Bundle();
        // HelpModel is Parcelable, so it is stored with putParcelable under KEY_HELP_MODEL.
        bundle.putParcelable("KEY_HELP_MODEL", model);
        startActivity(context, HelperDetailActivity.class, bundle);
    }

    /**
     * 打开web界面
     */
    public void openWebView(Context context, @NonNull String path) {
        // Every web page, including the return-goods pages above, enters WebViewActivity through
        // this single PATH key.
        Bundle bundle = new Bundle();
        bundle.putString("PATH", path);
        startActivity(context, WebViewActivity.class, bundle);
    }

    public void openTotal(Activity activity,ActivityModel model,String type){
        Bundle bundle=new Bundle();
        // The activity model goes under activity together with a type string.
        bundle.putSerializable("activity",model);
        bundle.putString("type",type);
        startActivity(activity,TotalActivity.class,bundle);
    }

    public void openActivityList(Context context,String id){
        Bundle bundle=new Bundle();
        // Takes a Context, so it can be called from outside an Activity.
        bundle.putString("id",id);
        startActivity(context,ActivityListActivity.class,bundle);
    }

    public void openSuit(Activity activity,List<ActivityModel.PacketModel> list){
        Bundle bundle=new Bundle();
        // The packet list is cast to Serializable and put under packetmodel.
        bundle.putSerializable("packetmodel",(Serializable) list);
        startActivity(activity,SuitActivity.class,bundle);
    }

    public void openHistory(Context context){
        startActivity(context, HistoryActivity.class);
    }

    public void openSelectHis(Context context){
        startActivity(context,SelectHisActivity.class);
    }
    //历史记录详情
    public void openHistoryDetail(Context context,String id){
        Bundle bundle=new Bundle();
        bundle.putString("id",id);
        startActivity(context,HistoryDetailActivity.class,bundle);
    }
    //充流量结果
    public void openFlowFinish(Context context,String payment, String id,String type){
        Bundle bundle = new Bundle();
        bundle.putString("money", payment);
        bundle.putString("id", id);
        bundle.putString("type", type);
        // Same money and type keys as openPayFinish, but the id key is id rather than orderId.
        startActivity(context, FlowFinishActivity.class, bundle);
    }

    //预览图片
    public void openPreViewImg(Context context,String path){
        Bundle bundle=new Bundle();
        // The image path travels under url.
        bundle.putString("url",path);
        startActivity(context,PreViewImgActivity.class,bundle);
    }

    //领袖中心
    public void openLeadingCenter(Activity activity){
        startActivity(activity,LeadingCenterActivity.class);
    }
    //邀请码
    public void openRequestCode(Context context){
        // The invite code screen requires login.
        if (ensureLoggedIn(context)) {
            startActivity(context, RequestCodeActivity.class);
        }
    }
    //规则
    public void openInviteFriendsRule(Context context){
        // The rules screen is gated the same way as openRequestCode.
        if (ensureLoggedIn(context)) {
            startActivity(context, InviteFriendsRuleActivity.class);
        }
    }

    /*----------------------------------------------------*\
    |                       我是分割线                        |
    \*----------------------------------------------------*/

    private static class InstanceHolder {
        /**
         * Built when InstanceHolder is first touched, that is on the first getInstance call, not
         * when ActivityNavigator itself is loaded.
         */
        private static ActivityNavigator INSTANCE = new ActivityNavigator();
    }
}
