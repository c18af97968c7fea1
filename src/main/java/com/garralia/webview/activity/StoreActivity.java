/*
 * Shows one store's home page as a two-column grid of goods, with a category panel, a message
 * badge and a search box. Start-up reads the store id and type from the launching intent, then
 * loadData fires the home, category and (for a signed-in user) message requests, each tagged with
 * getTag(). Results come back through the two onEventMainThread handlers. DataEvents fill the
 * grid, the category labels and the badge. ClickEvents re-query the goods with new sort
 * parameters, or follow or unfollow an item and then reload. Choosing a category or submitting a
 * search hands off to StoreSearchListActivity.
 */
package com.garralia.webview.activity;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garralia.webview.R;
import com.garralia.webview.adapter.StoreHomeAdapter;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.model.IsHaveMessage;
import com.garralia.webview.model.NavList;
import com.garralia.webview.model.UserModel;
import com.garralia.webview.net.AddAttentionEngine;
import com.garralia.webview.net.CancelFollowEngine;
import com.garralia.webview.net.NewsCheckEngine;
import com.garralia.webview.net.StoreHomeEngine;
import com.garralia.webview.net.StoreNavEngine;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class StoreActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;

    private StoreHomeAdapter goodsAdapter;

    private ImageView finishButton;

    private AutoCompleteTextView searchEdit;

    /**
     * All three come from the intent extras "id", "storeId" and "goodsId"; of these, only storeId
     * is sent with any request in this class.
     */
    private String itemId,storeId,goodsId;

    private TextView typeOneView, typeTwoView;

    private RelativeLayout typeLayout,typeSelectLayout;

    /**
     * storeType is the intent's "type" extra and is null when that extra is absent. It is passed
     * to the first home and category requests and to the adapter. encodedId keeps the Base64 form
     * of the last item id followed or unfollowed.
     */
    private String   storeType = "",encodedId;

    private RelativeLayout messageLayout;

    private LinearLayout bottomLayout;

    private TextView typeView;

    private TextView messageBadge;

    /**
     * Tracks whether typeLayout, the category panel, is open. It starts false to match the panel
     * being hidden in setupViews, and every show or hide in onClick updates both together.
     */
    private boolean typeListShown = false;

    /**
     * Category entries from the STORE_HOME_SUCCESS_TWO response. The list is replaced wholesale on
     * each such response and may be null afterwards, which is why every reader checks for null.
     */
    private List<NavList> navList = new ArrayList<>();
    
    /**
     * Id of the last category picked from the panel. It stays empty until then, so a keyboard
     * search before any pick sends an empty category id.
     */
    private String selectedTypeId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store;
    }

    @Override
    protected void initViews() {
        // Order matters: setupViews finds the views and reads storeId and storeType, and both
        // bindClickListeners and loadData depend on them.
        setupViews();
        bindClickListeners();
        loadData();

        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                    // Hides the keyboard first, then opens the search list with the last chosen
                    // category id and the typed text in TYPE_SEARCH mode. An empty box still opens
                    // it, with an empty query.
                    ActivityNavigator.getInstance().openStoreSearchList(StoreActivity.this, selectedTypeId+"", searchEdit.getText().toString(), StoreSearchListActivity.TYPE_SEARCH);
                    
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // for it still runs.
                return false;
            }
        });

        // Placeholder watcher: none of its three callbacks does anything.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void bindClickListeners() {
        finishButton.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        typeSelectLayout.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // One loading indicator covers all the requests below. The DataEvent handler hides it on
        // the first matching response of any kind, so it can disappear while other requests are
        // still pending.
        showLoading(getResources().getString(R.string.load_moring));
        // Every engine is built with getTag() so that onEventMainThread can pick out the responses
        // meant for this screen.
        StoreHomeEngine storeHomeEngine  = new StoreHomeEngine(getTag());
        // Both this call and the category call below use the store type from the intent; later
        // re-queries from the ClickEvent handler send fixed values such as "0", "1" or "2"
        // instead.
        storeHomeEngine.setParams(storeId, "", storeType, "");
        storeHomeEngine.execute();
        StoreNavEngine storeNavEngine = new StoreNavEngine(getTag());
        storeNavEngine.setParams(storeId, "", storeType, "");
        storeNavEngine.execute();
        UserModel user = UserManager.getInstance().getUser();
        // The unread-message check needs a user id, so it is skipped when nobody is signed in and
        // the badge keeps its current state.
        if (user != null) {
            NewsCheckEngine newlCheckEngine = new NewsCheckEngine(getTag());
            newlCheckEngine.setUserId(user.getDhsUserId() + "");
            newlCheckEngine.execute();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the message check each time the screen comes back to the foreground, so the
        // badge is refreshed after returning from other screens.
        UserModel user = UserManager.getInstance().getUser();
        if (user != null) {
            NewsCheckEngine newlCheckEngine = new NewsCheckEngine(getTag());
            newlCheckEngine.setUserId(user.getDhsUserId() + "");
            newlCheckEngine.execute();
        }
    }

    private void setupViews() {
        messageBadge = (TextView) findViewById(R.id.tv_circle_message);
        
        typeView = (TextView) findViewById(R.id.type);
        
        typeLayout = (RelativeLayout) findViewById(R.id.re_type);
        // Start with the category panel hidden; typeListShown is false to match.
        typeLayout.setVisibility(View.GONE);
        typeSelectLayout = (RelativeLayout) findViewById(R.id.reType);
        
        // getExtras() is dereferenced directly, so this screen must be launched with extras
        // present. storeType uses getStringExtra instead and is null when "type" is missing.
        goodsId = getIntent().getExtras().getString("goodsId");
        storeId = getIntent().getExtras().getString("storeId");
        itemId = getIntent().getExtras().getString("id");
        storeType = getIntent().getStringExtra("type");
        
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        finishButton = (ImageView) findViewById(R.id.ivFinish);
        searchEdit = (AutoCompleteTextView) findViewById(R.id.etSearchName);
        messageLayout = (RelativeLayout) findViewById(R.id.re_message);

        bottomLayout = (LinearLayout) findViewById(R.id.lin_bottom);
        typeOneView = (TextView) findViewById(R.id.type_one);
        typeTwoView = (TextView) findViewById(R.id.type_two);

        typeOneView.setOnClickListener(this);
        typeTwoView.setOnClickListener(this);
        typeLayout.setOnClickListener(this);

        // Two columns. The lookup below reads goodsAdapter, which is assigned only further down,
        // but spans are asked for only during layout, after setAdapter.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // view types 1040, 1041 and 1043 span the full row, all others take half
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int size = 2;
                // For example, a STORE_GOODS cell takes span 1, so two sit side by side, while a
                // STORE_GOODS_HEAD cell takes 2 and fills the row alone.
                switch (goodsAdapter.getItemViewType(position)) {
                    case ItemModel.STORE_GOODS_HEAD:
                    case ItemModel.STORE_GOODS_HEAD_TITLE:
                    case ItemModel.STORE_GOODS_BOTTOM_TITLE:
                        size = 2;
                        break;
                    case ItemModel.STORE_GOODS:
                        size = 1;
                        break;
                    case ItemModel.STORE_GOODS_BOTTOM_GOODS:
                        size = 1;
                        break;
                    default:
                        size = 1;
                        break;
                }
                return size;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        goodsAdapter = new StoreHomeAdapter();
        recyclerView.setAdapter(goodsAdapter);

        // Hands the intent's store type to the adapter. No later branch changes it, even when the
        // ClickEvent handler queries with other type values.
        goodsAdapter.setHomeState(storeType);
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        // Only events whose message equals this screen's tag are handled. Any matching event,
        // success or failure, hides the loading indicator.
        if (event.message.equals(getTag())) {
            hideLoading();
            switch (event.type) {
                case STORE_HOME_SUCCESS:
                    List<ItemModel> cardIndex = (List) event.data;
                    // Replaces the whole grid with the new list; every re-query from the
                    // ClickEvent handler also lands here.
                    goodsAdapter.setItems(cardIndex);

                    break;
                case STORE_HOME_FAILURE:
                    // The failure payload is shown as a toast through toString, so it must be
                    // non-null.
                    showToast(event.data.toString());

                    break;
                case STORE_HOME_SUCCESS_TWO:
                    navList = (List<NavList>) event.data;

                    // With fewer than two entries the labels keep their old text, although navList
                    // is still replaced. The labels are crossed: type_one shows entry 1 and
                    // type_two shows entry 0.
                    if (navList != null && navList.size() >= 2) {
                        typeOneView.setText(navList.get(1).getName());
                        typeTwoView.setText(navList.get(0).getName());
                    }
                    break;

                case IS_HAVE_MESSAGE_SUCCESS:
                    IsHaveMessage isHaveMessage = (IsHaveMessage) event.data;
                    // a non-zero flag hides the badge
                    boolean isHave = true;
                    // getIsHave is a string parsed as an int. For example, "0" shows the badge,
                    // "2" hides it, and a non-numeric value makes parseInt throw
                    // NumberFormatException.
                    if (Integer.parseInt(isHaveMessage.getIsHave()) != 0) {
                        isHave = false;
                    }
                    if (isHave) {
                        messageBadge.setVisibility(View.VISIBLE);
                    } else {
                        messageBadge.setVisibility(View.GONE);
                    }

                    break;
                case IS_HAVE_MESSAGE_FAILURE:
                    // When the check fails, the badge is hidden rather than left as it was.
                    messageBadge.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void onEventMainThread(ClickEvent event) {
        // The base class handles the event first; this screen then acts on the store-specific
        // types below.
        super.onEventMainThread(event);
        switch (event.type){
            // Each re-query shows the loading indicator and requests the home list again for the
            // same store, with the sort field and type value chosen by the case. This case uses no
            // sort field and type "0".
            case STORE_HOME_GOODS:
                showLoading(getResources().getString(R.string.load_moring));
                StoreHomeEngine storeHomeEngine  = new StoreHomeEngine(getTag());
                storeHomeEngine.setParams(storeId, "", "0", "");
                storeHomeEngine.execute();
                break;
            case STORE_HOME_All_GOODS:
                showLoading(getResources().getString(R.string.load_moring));
                 StoreHomeEngine storeHomeEngine1  = new StoreHomeEngine(getTag());
                storeHomeEngine1.setParams(storeId, "", "1", "");
                storeHomeEngine1.execute();
                break;
            case STORE_HOME_NEW_GOODS:
                showLoading(getResources().getString(R.string.load_moring));
                 StoreHomeEngine storeHomeEngine2  = new StoreHomeEngine(getTag());
                storeHomeEngine2.setParams(storeId, "", "2", "");
                storeHomeEngine2.execute();
                break;
            case STORE_NEW_GOODS:
                showLoading(getResources().getString(R.string.load_moring));
                // event.data is expected to be the string "0" or "1". It becomes the type value,
                // with ADD_TIME as the sort field.
                String  type3 = (String) event.data;
                 StoreHomeEngine storeHomeEngine3  = new StoreHomeEngine(getTag());
                if (type3.equals("0")){
                    storeHomeEngine3.setParams(storeId, "ADD_TIME", "0", "");
                }else if (type3.equals("1")){
                    storeHomeEngine3.setParams(storeId, "ADD_TIME", "1", "");
                }
                storeHomeEngine3.execute();
                break;
            case STORE_COMMEND:
                showLoading(getResources().getString(R.string.load_moring));
                String type4 = (String) event.data;
                StoreHomeEngine storeHomeEngine4  = new StoreHomeEngine(getTag());
                if (type4.equals("0")){
                    storeHomeEngine4.setParams(storeId, "", "0", "");
                }else if (type4.equals("1")){
                    storeHomeEngine4.setParams(storeId, "", "1", "");
                }
                storeHomeEngine4.execute();
                break;
            case STORE_SALE_NUM:
                showLoading(getResources().getString(R.string.load_moring));
                String type5 = (String) event.data;
                StoreHomeEngine storeHomeEngine5  = new StoreHomeEngine(getTag());
                if (type5.equals("0")){
                    storeHomeEngine5.setParams(storeId, "SALES", "0", "");
                }else if (type5.equals("1")){
                    storeHomeEngine5.setParams(storeId, "SALES", "1", "");
                }
                storeHomeEngine5.execute();
                break;
            case STORE_ADD_PRICE:
                showLoading(getResources().getString(R.string.load_moring));
                String type6 = (String) event.data;
                StoreHomeEngine storeHomeEngine6  = new StoreHomeEngine(getTag());
                if (type6.equals("0")){
                    storeHomeEngine6.setParams(storeId, "MIN_PRICE", "0", "");
                }else if (type6.equals("1")){
                    storeHomeEngine6.setParams(storeId, "MIN_PRICE", "1", "");
                }
                storeHomeEngine6.execute();
                break;
            case STORE_REMOVE_PRICE:
                showLoading(getResources().getString(R.string.load_moring));
                // Unlike the cases above, the sort field changes with the value too: "0" sorts by
                // MIN_PRICE with type "0", while "1" sorts by MAX_PRICE with type "1".
                String type7 = (String) event.data;
                StoreHomeEngine storeHomeEngine7  = new StoreHomeEngine(getTag());
                if (type7.equals("0")){
                    storeHomeEngine7.setParams(storeId, "MIN_PRICE", "0", "");
                }else if (type7.equals("1")){
                    storeHomeEngine7.setParams(storeId, "MAX_PRICE", "1", "");
                }
                storeHomeEngine7.execute();
                break;
            case STORE_CANAEL_COLLECTION:
                String id1 =(String) event.data;
                showLoading(getResources().getString(R.string.load_moring));
                CancelFollowEngine cancelFollowEngine = new CancelFollowEngine(getTag());
                // The id's bytes in the platform default charset are Base64-encoded.
                // Base64.DEFAULT ends the output with a line break, which trim removes, so "12"
                // becomes "MTI=" rather than "MTI=\n".
                encodedId = new String(android.util.Base64.encode(id1.getBytes(), android.util.Base64.DEFAULT)).trim();
                // Reads the signed-in user twice without a null check, so this case needs a user
                // to be signed in.
                cancelFollowEngine.setCancelFollowParams(UserManager.getInstance().getUser().getDhsUserId() + "",UserManager.getInstance().getUser().getMemeberId()+"",encodedId,"2");
                cancelFollowEngine.execute();
                // The toast, the broadcast and the reload below run right after execute, without
                // waiting for the server's answer.
                showToast("取消关注");
                // Other subscribers learn of the change through STORE_CANCEL_ADD_ATTION. The third
                // argument is "1" here for unfollow and "2" in the follow case.
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.STORE_CANCEL_ADD_ATTION, null,"1"));
                // Reloads the home list, the categories and the badge with the intent's store
                // type, dropping any sort chosen earlier.
                loadData();
                break;
            case STORE_COLLECTION:
                String id = (String) event.data;
                showLoading(getResources().getString(R.string.load_moring));
                encodedId = new String(android.util.Base64.encode(id.getBytes(), android.util.Base64.DEFAULT)).trim();
                AddAttentionEngine addAttentionEngine = new AddAttentionEngine(getTag(), AddAttentionEngine.TYPE_ALTERNATE);
                // The add request takes the raw id, in AddAttentionEngine's TYPE_ALTERNATE mode,
                // and reads no user fields here.
                addAttentionEngine.addGoodsIds(id);
                addAttentionEngine.execute();
                showToast("关注成功");
                EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.STORE_CANCEL_ADD_ATTION, null,"2"));
                loadData();
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivFinish:
                finish();
                break;
            case R.id.reType: 
                // The panel toggles only once at least one category has loaded; otherwise a toast
                // says there are no categories.
                if(navList != null && navList.size() > 0){
                    if(typeListShown){
                        typeLayout.setVisibility(View.GONE);
                        typeListShown = false;
                    }else{
                        typeLayout.setVisibility(View.VISIBLE);
                        typeListShown = true;
                    }
                }else{
                    showToast("暂无分类");
                }
                break;
            case R.id.re_message:
                ActivityNavigator.getInstance().openMessage((Context) this);
                break;
            case R.id.type_one:
                if(navList != null){
                    if(navList.size() >= 2){
                        // This matches the crossed labels: type_one shows entry 1, so entry 1's
                        // id is searched under its name. The id is kept so later keyboard
                        // searches use it.
                        selectedTypeId = navList.get(1).getId();
                        ActivityNavigator.getInstance().openStoreSearchList(this,navList.get(1).getId(),navList.get(1).getName(),StoreSearchListActivity.TYPE_SEARCH);
                    }
                }
                // The panel closes after either category tap, even when fewer than two entries
                // exist and nothing was opened.
                typeLayout.setVisibility(View.GONE);
                typeListShown = false;
                
                break;
            case R.id.type_two:
                if (navList != null) {
                    if (navList.size() >= 2) {
                        // type_two shows entry 0, so entry 0's id and name are searched, and that
                        // id is kept for later keyboard searches.
                        selectedTypeId =  navList.get(0).getId();
                        ActivityNavigator.getInstance().openStoreSearchList(this,navList.get(0).getId(),navList.get(0).getName(),StoreSearchListActivity.TYPE_SEARCH);
                    }
                }
                typeLayout.setVisibility(View.GONE);
                typeListShown = false;
                
                break;
        }
    }
}
