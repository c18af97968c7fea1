/*
 * Drives a RecyclerView for a shopping cart. It shows caller-supplied shop header, goods and
 * activity rows, or one empty-cart placeholder, and when not editing it adds a recommendation
 * title and recommended goods. Selection lives in selectMap, keyed by shop id string or by goods
 * key "id#tag", and is read from and written to CacheManager under the logged-in user's id, or 0
 * when logged out; countMap holds quantities under the same goods keys. State-changing methods end
 * in refreshList, which rebuilds the displayed rows, reports cart state to CartListener, saves the
 * selection and redraws the whole list. Holders change the shared maps on clicks and call back
 * into the adapter, and the goods and activity holders also react to EventBus ClickEvents for
 * prices and chosen activities. The export methods read the same maps to build the checked goods
 * list, the order JSON and the selected keys or ids.
 */
package com.garralia.webview.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garralia.library.utils.CacheManager;
import com.garralia.library.widget.BeautyNumView;
import com.garralia.webview.R;
import com.garralia.webview.event.ClickEvent;
import com.garralia.webview.manager.ActivityNavigator;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.ActivityModel;
import com.garralia.webview.model.GoodsModel;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.model.NewActivityModel;
import com.garralia.webview.model.NewGoodsModel;
import com.garralia.webview.model.ShopCartActivityModel;
import com.garralia.webview.model.ShopCartModel;
import com.garralia.webview.model.ShopModel;
import com.garralia.webview.util.EventBusUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Raw RecyclerView.Adapter: onBindViewHolder casts every holder to BaseCartHolder, so each view
 * type that createItemHolder handles must return a BaseCartHolder subclass.
 */
public class ShopCartAdapter extends RecyclerView.Adapter {

    /**
     * Cache key for the selection map; CacheManager also takes the user id, so each user, and the
     * logged-out id 0, keeps a separate map.
     */
    private static final String SELECT_MAP_KEY = "KEY_SELECT_MAP";

    /**
     * View type ids, also stored in ItemModel.type. The caller puts header, goods and activity
     * rows into cartItems; refreshList adds only the empty-cart, recommend-title and recommend
     * rows.
     */
    private static final int TYPE_RECOMMEND = 1053;
    private static final int TYPE_RECOMMEND_TITLE = 1054;
    private static final int TYPE_SHOP_GOODS = 1055;
    private static final int TYPE_SHOP_HEADER = 1056;
    private static final int TYPE_SHOP_ACTIVITY = 1057;
    private static final int TYPE_EMPTY_CART = 1058;
    /**
     * Upper bound for the quantity picker: a stock of 350 gives a maximum of 200, while a stock of
     * 7 gives 7.
     */
    private static final int MAX_NUMBER = 200;

    /**
     * Rows the RecyclerView reads. refreshList rebuilds them from cartItems and recommendGoods, so
     * edits made only here last until the next refresh.
     */
    private List<ItemModel> displayItems = new ArrayList<>();
    /**
     * Cart rows in caller order. Shop-scoped loops treat every goods row after a header, up to the
     * next header, as belonging to that shop.
     */
    private List<ItemModel> cartItems = new ArrayList<>();
    private List<GoodsModel> recommendGoods = new ArrayList<>();
    /**
     * Selection flags. A shop id such as "5" sits next to goods keys such as "12#a3", and the '#'
     * tells the two apart. A key that is missing counts as unselected everywhere.
     */
    private HashMap<String, Boolean> selectMap = new HashMap<>();
    /**
     * Quantity per goods key. It is filled from the models by syncSelectionState and bindData, and
     * changed by the number picker and updateGoodsCountAndStock.
     */
    private HashMap<String, Integer> countMap = new HashMap<>();
    private CartListener listener;
    /**
     * Activity chosen per goods id. ActivityHolder seeds it with the row's default activity and
     * replaces the entry when a SELECT_GOODS_ACTIVITY event arrives.
     */
    private HashMap<Integer, ActivityModel.ActivityListModel> activityMap = new HashMap<>();
    /**
     * Last price shown per goods id, kept as a string key. GoodsHolder writes it while binding and
     * on price events, and getCheckedGoodsList copies it back onto the goods.
     */
    private HashMap<String, Double> priceMap = new HashMap<>();
    /**
     * Edit mode hides the recommendations and the shop coupon link unless the shop has a coupon,
     * and blocks opening goods details.
     */
    private boolean editing = false;
    /**
     * Activity prices shared by every GoodsHolder. A SHOP_CART_GET_PRICE_SUCCESS event replaces
     * the list, and later binds read it to pick each row's price.
     */
    private List<ShopCartActivityModel> activityList = new ArrayList<>();
    /**
     * Goods id of the activity row clicked last. A later SELECT_GOODS_ACTIVITY event is stored
     * under this id, so the chosen activity goes to the goods that opened the chooser.
     */
    private int selectedGoodsId;// 选中的商品ID

    public ShopCartAdapter(CartListener listener) {
        this.listener = listener;
        // Restores the selection saved by earlier refreshes for this user. The unchecked cast
        // assumes that only a HashMap<String, Boolean> was written under this key.
        this.selectMap = (HashMap<String, Boolean>) CacheManager.getInstance().readCache(
                UserManager.getInstance().isLoggedIn() ? UserManager.getInstance().getUser().getDhsUserId() : 0,
                SELECT_MAP_KEY
        );
        // No cached map yet, for example on first use, so start with nothing selected.
        if (this.selectMap == null) {
            this.selectMap = new HashMap<>();
        }
    }

    /**
     * Replaces the cart rows and clears all counts but keeps selectMap, so choices made before a
     * reload carry over to goods with the same key. A null or empty list leaves the cart empty,
     * and the refresh then shows the placeholder.
     */
    public void setCartItems(List<ItemModel> items) {
        cartItems.clear();
        countMap.clear();
        if (items != null && items.size() > 0) {
            cartItems.addAll(items);
            // 初始化选中状态
            syncSelectionState();
            // 更新总数量
            updateTotalCount();
        }
        refreshList();
    }

    /**
     * Appends a page of recommendations. Null or empty input is ignored and causes no refresh.
     */
    public void addRecommendGoods(List<GoodsModel> goods) {
        if (goods != null && goods.size() > 0) {
            recommendGoods.addAll(goods);
            refreshList();
        }
    }

    /**
     * Replaces the recommendations. With null or empty input the list is emptied but refreshList
     * is not called, so the rows on screen change only at the next refresh.
     */
    public void setRecommendGoods(List<GoodsModel> goods) {
        recommendGoods.clear();
        if (goods != null && goods.size() > 0) {
            recommendGoods.addAll(goods);
            refreshList();
        }
    }

    /**
     * Drops every selection flag and every chosen activity and saves the empty map. It neither
     * refreshes the list nor reports a new total.
     */
    public void clearSelection() {
        selectMap.clear();
        activityMap.clear();
        CacheManager.getInstance().writeCache(
                UserManager.getInstance().isLoggedIn() ? UserManager.getInstance().getUser().getDhsUserId() : 0,
                SELECT_MAP_KEY,
                selectMap);
    }

    /**
     * Rebuilds the display rows and then updates listener state, the cache and the view, in that
     * order. Every public change to items, selection or edit mode ends here.
     */
    private void refreshList() {
        displayItems.clear();
        if (cartItems.size() > 0) {
            displayItems.addAll(cartItems);
        } else {
            // An empty cart gets one placeholder row with null data, which EmptyCartHolder
            // ignores.
            displayItems.add(new ItemModel(TYPE_EMPTY_CART, null));
        }

        // Recommendations appear only outside edit mode, under one title row.
        if (!editing && recommendGoods.size() > 0) {
            displayItems.add(new ItemModel(TYPE_RECOMMEND_TITLE, "为您推荐"));
            for (GoodsModel goods : recommendGoods) {
                displayItems.add(new ItemModel(TYPE_RECOMMEND, goods));
            }
        }

        if (listener != null) {
            listener.onHasItemsChanged(cartItems.size() > 0);
            listener.onEditModeChanged(editing);

            // 计算是否全选
            boolean isAllSelected = true;
            int size = cartItems.size();
            for (int i = 0; i < size; i++) {
                ItemModel item = cartItems.get(i);
                if (item.type == TYPE_SHOP_HEADER && item.data instanceof ShopModel) {
                    String shopId = String.valueOf(((ShopModel) item.data).getId());
                    // A header whose flag is missing counts as unselected, so one new shop is
                    // enough to clear the select-all state.
                    if (!selectMap.containsKey(shopId) ||
                            !selectMap.get(shopId)) {
                        isAllSelected = false;
                        break;
                    }
                }
            }
            listener.onAllSelectedChanged(isAllSelected);
        }


        // The selection is saved on every refresh, so toggles survive a restart for the same user
        // id.
        CacheManager.getInstance().writeCache(
                UserManager.getInstance().isLoggedIn() ? UserManager.getInstance().getUser().getDhsUserId() : 0,
                SELECT_MAP_KEY,
                selectMap);
        // The whole list is rebound, so each holder redraws its checkbox from selectMap.
        notifyDataSetChanged();
    }

    /**
     * Brings the shop flags in line with their goods after a load. Each header is first set to
     * true, then set to false at the first unselected goods in its section. Example: header 5
     * followed by "1#a"=true and "2#b"=false leaves shop "5" false. It also copies every goods
     * count from the model into countMap.
     */
    private void syncSelectionState() {
        // Gives newly seen goods a default flag first, so that the check below never meets a
        // missing goods key left by a new item.
        initGoodsSelection();
        String currShopId = null;
        int size = cartItems.size();
        for (int i = 0; i < size; i++) {
            ItemModel item = cartItems.get(i);
            if (item.type == TYPE_SHOP_HEADER) {
                // Header data is cast to ShopModel without a type check here, so header rows must
                // carry a ShopModel.
                currShopId = String.valueOf(((ShopModel) item.data).getId());
                selectMap.put(currShopId, true);
            } else if (item.type == TYPE_SHOP_GOODS &&
                    item.data instanceof NewGoodsModel) {
                NewGoodsModel goods = (NewGoodsModel) item.data;
                String goodsId = String.format(Locale.getDefault(), "%d#%s", goods.getId(), goods.getTag());
                // The model count is taken as the quantity, since setCartItems has just cleared
                // countMap.
                countMap.put(goodsId, goods.getCount());
                if (currShopId != null &&
                        (!selectMap.containsKey(goodsId) ||
                                !selectMap.get(goodsId))) {
                    selectMap.put(currShopId, false);
                    // Once the shop is marked false, clearing currShopId skips the check for its
                    // remaining goods until the next header.
                    currShopId = null;
                }
            }
        }
    }

    /**
     * Goods that have never been seen start selected. An existing false entry is kept, so a goods
     * the user unchecked stays unchecked across reloads.
     */
    private void initGoodsSelection() {
        int size = cartItems.size();
        for (int i = 0; i < size; i++) {
            ItemModel item = cartItems.get(i);
            if (item.type == TYPE_SHOP_GOODS && item.data instanceof NewGoodsModel) {
                NewGoodsModel goods = (NewGoodsModel) item.data;
                String goodsId = String.format(Locale.getDefault(), "%d#%s", goods.getId(), goods.getTag());
                if (!selectMap.containsKey(goodsId)) {
                    selectMap.put(goodsId, true);
                }
            }
        }
    }

    /**
     * Applies a shop checkbox to its goods. The loop skips rows until the header whose id matches,
     * sets each goods in that section, and stops at the next header. The shop's own flag is set by
     * the caller. An unknown shopId changes nothing but still recounts and refreshes.
     */
    private void setShopSelected(String shopId, boolean selected) {
        int size = cartItems.size();
        boolean inSubList = false;
        for (int i = 0; i < size; i++) {
            ItemModel item = cartItems.get(i);
            // 只处理列表头以下，下一个列表头之前的数据
            if (item.type == TYPE_SHOP_HEADER) {
                if (inSubList) {
                    break;
                }
                if (item.data instanceof ShopModel &&
                        shopId.equals(String.valueOf(((ShopModel) item.data).getId()))) {
                    inSubList = true;
                }
            } else if (item.type == TYPE_SHOP_GOODS && inSubList) {
                if (item.data instanceof NewGoodsModel) {
                    NewGoodsModel goods = (NewGoodsModel) item.data;
                    selectMap.put(String.format(Locale.getDefault(), "%d#%s",
                            goods.getId(), goods.getTag()), selected);
                }
            }
        }
        // 更新总数量
        updateTotalCount();

        refreshList();
    }

    /**
     * Sets one goods flag and recomputes its shop flag. Walking from the top, allSelected is reset
     * at each header and cleared by any unselected goods. Once the target is found, the walk ends
     * at the next header, so currShopId and allSelected describe the target's shop.
     */
    private void setGoodsSelected(String goodsId, boolean selected) {
        int size = cartItems.size();
        String currShopId = null;
        // Starting from the new value means that deselecting a goods always makes its shop false,
        // whatever its sibling goods hold.
        boolean allSelected = selected;
        boolean inSubList = false;

        for (int i = 0; i < size; i++) {
            ItemModel item = cartItems.get(i);

            if (item.type == TYPE_SHOP_HEADER) {
                // 遍历进下一个列表头后，退出遍历
                if (inSubList) {
                    break;
                }
                currShopId = String.valueOf(((ShopModel) item.data).getId());
                // Reset at each header so that flags from an earlier shop do not leak into the
                // result for this one.
                allSelected = selected;
            } else if (item.type == TYPE_SHOP_GOODS &&
                    item.data instanceof NewGoodsModel) {
                NewGoodsModel goods = (NewGoodsModel) item.data;
                String key = String.format(Locale.getDefault(), "%d#%s", goods.getId(), goods.getTag());

                if (goodsId.equals(key)) {
                    selectMap.put(key, selected);
                    inSubList = true;
                }
                // Every goods in the current section is checked, including those before the
                // target, so the result covers the whole shop.
                if (allSelected &&
                        (!selectMap.containsKey(key) ||
                                !selectMap.get(key))) {
                    allSelected = false;
                }
            }
        }

        // Example: shop 5 holds "1#a"=true, and "2#b" is set to true, so shop "5" becomes true.
        // Had "1#a" been false, shop "5" would be false.
        selectMap.put(currShopId, allSelected);

        updateTotalCount();

        refreshList();
    }

    /**
     * Selecting all sets every header and goods flag to true. Deselecting clears the whole map,
     * which also drops choices kept for goods not in the current cart; since a missing key reads
     * as unselected, every row shows unchecked.
     */
    public void selectAll(boolean isSelect) {
        if (isSelect) {
            int size = cartItems.size();
            for (int i = 0; i < size; i++) {
                ItemModel item = cartItems.get(i);
                if (item.type == TYPE_SHOP_HEADER) {
                    if (item.data instanceof ShopModel) {
                        String shopId = String.valueOf(((ShopModel) item.data).getId());
                        selectMap.put(shopId, true);
                    }
                } else if (item.type == TYPE_SHOP_GOODS && item.data instanceof NewGoodsModel) {
                    NewGoodsModel goods = (NewGoodsModel) item.data;
                    selectMap.put(String.format(Locale.getDefault(), "%d#%s", goods.getId(), goods.getTag()), true);
                }
            }
        } else {
            selectMap.clear();
        }

        // 更新总数量
        updateTotalCount();
        refreshList();
    }

    /**
     * Sums the quantities of the selected goods. Shop keys have no countMap entry and add nothing.
     * Example: "1#a" selected with count 2, "2#b" unselected with count 3, shop "5" selected gives
     * a total of 2. Without a listener nothing is computed.
     */
    private void updateTotalCount() {
        if (listener != null) {
            int total = 0;
            for (Map.Entry<String, Boolean> entry : selectMap.entrySet()) {
                if (entry.getValue()) {
                    String key = entry.getKey();
                    if (countMap.containsKey(key)) {
                        total += countMap.get(key);
                    }
                }
            }
            listener.onTotalCountChanged(total);
        }
    }

    /**
     * Builds the checkout list from the selected goods in cart order. It first writes the current
     * count, the chosen activity id and the shown price onto each NewGoodsModel, so the cart
     * models themselves are changed. The activityMap parameter, keyed by goods id, hides the field
     * of the same name.
     */
    public List<ShopCartModel.CartGoodsList> getCheckedGoodsList(HashMap<Integer, String> activityMap) {

        List<ShopCartModel.CartGoodsList> list = new ArrayList<>();
        for (ItemModel item : cartItems) {
            if (item.type == TYPE_SHOP_GOODS && item.data instanceof NewGoodsModel) {
                NewGoodsModel goods = (NewGoodsModel) item.data;
                String key = String.format(Locale.getDefault(), "%d#%s", goods.getId(), goods.getTag());
                if (selectMap.containsKey(key) && selectMap.get(key)) {
                    if (countMap.containsKey(key)) {
                        goods.setCount(countMap.get(key));
                    }
                    //activityMap 选择活动集合
                    if (activityMap.containsKey(goods.getId())) {
                        if (!activityMap.get(goods.getId()).equals("")) {
                            goods.setActivityId(Integer.parseInt(activityMap.get(goods.getId())));
                        } else {
                            goods.setActivityId(0);
                        }
                    }
                    //priceMap 活动价格和原价格集合
                    if (priceMap.containsKey("" + goods.getId())) {
                        goods.setPrice(priceMap.get("" + goods.getId()));
                    }


                    ShopCartModel.CartGoodsList cartGoods = ShopCartModel.CartGoodsList.parse(goods);
                    // Goods that CartGoodsList.parse turns into null are left out of the list.
                    if (cartGoods != null) {
                        list.add(cartGoods);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Refreshes at once, because edit mode changes which rows exist and how the shop headers and
     * goods rows behave.
     */
    public void setEditing(boolean editing) {
        this.editing = editing;
        refreshList();
    }

    // 获取选择的活动和数量
    public String getOrderJson(HashMap<Integer, String> activityMap) {
        JSONArray array = new JSONArray();
        int size = cartItems.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                ItemModel item = cartItems.get(i);
                if (item.type == TYPE_SHOP_GOODS && item.data instanceof NewGoodsModel) {
                    NewGoodsModel goods = (NewGoodsModel) item.data;
                    String key = String.format(Locale.getDefault(), "%d#%s", goods.getId(), goods.getTag());
                    // Goods with no flag at all are left out, just as unselected ones are.
                    if (selectMap.containsKey(key)) {
                        boolean isSelected = selectMap.get(key);
                        try {
                            if (isSelected) {
                                JSONObject object = new JSONObject();
                                object.put("goodsId", String.valueOf(goods.getId()));
                                object.put("cartId", goods.getTag());
                                if (countMap.containsKey(key)) {
                                    object.put("count", String.valueOf(countMap.get(key)));
                                } else {
                                    object.put("count", String.valueOf(goods.getCount()));
                                }
                                if (activityMap.containsKey(goods.getId())) {
                                    object.put("activityId", activityMap.get(goods.getId()));
                                } else {
                                    object.put("activityId", String.valueOf(goods.getActivityId() > 0 ? goods.getActivityId() : ""));
                                }
                                array.put(object);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return array.toString();
    }

    // 获取选择的活动和数量
    public String getSelectedJson() {
        JSONArray array = new JSONArray();
        int size = cartItems.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                ItemModel item = cartItems.get(i);
                if (item.type == TYPE_SHOP_GOODS && item.data instanceof NewGoodsModel) {
                    NewGoodsModel goods = (NewGoodsModel) item.data;
                    String key = String.format(Locale.getDefault(), "%d#%s", goods.getId(), goods.getTag());
                    if (selectMap.containsKey(key)) {
                        boolean isSelected = selectMap.get(key);
                        try {
                            if (isSelected) {
                                JSONObject object = new JSONObject();
                                object.put("goodsId", String.valueOf(goods.getId()));
                                object.put("cartId", goods.getTag());
                                if (countMap.containsKey(key)) {
                                    object.put("count", String.valueOf(countMap.get(key)));
                                } else {
                                    object.put("count", String.valueOf(goods.getCount()));
                                }
                                object.put("activityId", String.valueOf(goods.getActivityId() > 0 ? goods.getActivityId() : ""));
                                array.put(object);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return array.toString();
    }

    // 获取选择的商品key
    public List<String> getSelectedKeys() {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : selectMap.entrySet()) {
            if (entry.getValue()) {
                String key = entry.getKey();
                if (key.contains("#")) {
                    ids.add(key);
                }
            }
        }
        return ids;
    }

    // 获取选中商品的id
    public List<String> getSelectedGoodsIds() {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : selectMap.entrySet()) {
            if (entry.getValue()) {
                String key = entry.getKey();
                if (key.contains("#")) {
                    String[] arr = key.split("#");
                    if (arr.length > 0) {
                        ids.add(arr[0]);
                    }
                }
            }
        }
        return ids;
    }

    /**
     * Passes 0 for stock, which updateGoodsCountAndStock reads as "leave the stock unchanged".
     */
    public void setGoodsCount(String id, int count) {
        updateGoodsCountAndStock(id, count, 0);
    }

    /**
     * Passes 0 for count, so only the stock is changed.
     */
    public void setGoodsStock(String id, int stock) {
        updateGoodsCountAndStock(id, 0, stock);
    }

    /**
     * id must be a goods key with '#'; any other value changes nothing and skips the refresh. A
     * count or stock of 0 or less leaves that field unchanged; a restored count is priced again.
     * Only the first matching row gets the new stock.
     */
    public void updateGoodsCountAndStock(String id, int count, int stock) {
        if (id.contains("#")) {
            if (count > 0) {
                countMap.put(id, count);
                // The new total is reported at once; the refresh below rebinds the number picker
                // from countMap.
                updateTotalCount();
            }
            if (stock > 0) {
                // Finds the row by rebuilding each goods key. The stock is stored as given, and
                // the MAX_NUMBER cap is applied only when the row is bound.
                for (ItemModel item : cartItems) {
                    if (item.type == TYPE_SHOP_GOODS &&
                            item.data instanceof NewGoodsModel) {
                        NewGoodsModel goods = (NewGoodsModel) item.data;
                        String goodsId = String.format(Locale.getDefault(), "%d#%s", goods.getId(), goods.getTag());
                        if (id.equals(goodsId)) {
                            goods.setStock(stock);
                            break;
                        }
                    }
                }
            }
            refreshList();
        }
    }

    /**
     * Lists the goods ids of one shop's section, comma-separated, such as "12,15", for the coupon
     * page. It returns "" when the shop is not found or has no goods, and repeats an id that
     * appears under two tags.
     */
    private String getGoodsIdsOfShop(int shopId) {
        String ids = "";
        int size = cartItems.size();
        boolean inSubList = false;
        for (int i = 0; i < size; i++) {
            ItemModel item = cartItems.get(i);
            // 只处理列表头以下，下一个列表头之前的数据
            if (item.type == TYPE_SHOP_HEADER) {
                if (inSubList) {
                    break;
                } else if (item.data instanceof ShopModel &&
                        shopId == ((ShopModel) item.data).getId()) {
                    inSubList = true;
                }
            } else if (item.type == TYPE_SHOP_GOODS &&
                    inSubList && item.data instanceof NewGoodsModel) {
                NewGoodsModel goods = (NewGoodsModel) item.data;
                if (ids.length() == 0) {
                    ids = "" + goods.getId();
                } else {
                    ids = ids + "," + goods.getId();
                }
            }
        }
        return ids;
    }

    /**
     * Checks the cart rows, not displayItems, which always holds at least the placeholder.
     */
    public boolean isEmpty() {
        return cartItems == null || cartItems.size() == 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each row's ItemModel.type is used directly as its view type, so createItemHolder must
        // handle every type that refreshList and the caller produce.
        return displayItems.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder builds only BaseCartHolder subclasses.
        bindHolder((BaseCartHolder) holder, position);

    }

    /**
     * Maps each view type to its layout and holder class. An unrecognized type returns null.
     */
    public BaseCartHolder createItemHolder(ViewGroup parent, int viewType) {
        BaseCartHolder holder = null;
        switch (viewType) {
            case TYPE_SHOP_HEADER:
                holder = new ShopHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_shop_cart_title, parent, false));
                break;
            case TYPE_SHOP_GOODS:
                holder = new GoodsHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_shop_cart_goods, parent, false));
                break;
            case TYPE_SHOP_ACTIVITY:
                holder = new ActivityHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_shop_cart_activity, parent, false));
                break;
            case TYPE_EMPTY_CART:
                holder = new EmptyCartHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_shop_cart_no, parent, false));
                break;
            case TYPE_RECOMMEND_TITLE:
                holder = new CartTitleHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_title_shop_car, parent, false));
                break;
            case TYPE_RECOMMEND:
                holder = new RecommendHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_goods_recommend, parent, false));
                break;
        }
        return holder;
    }

    public void bindHolder(BaseCartHolder holder, int position) {
        // The adapter position is passed along because GoodsHolder keeps it for removing its row
        // on delete.
        holder.bindData(displayItems.get(position).data, position);
    }

    @Override
    public int getItemCount() {
        return displayItems != null ? displayItems.size() : 0;
    }

    /**
     * Inner, not static, so each holder reads and changes the adapter's maps and calls its
     * selection methods directly.
     */
    abstract class BaseCartHolder extends RecyclerView.ViewHolder {

        BaseCartHolder(View itemView) {
            super(itemView);
        }

        abstract void bindData(Object data, int position);
    }

    private class ShopHolder extends BaseCartHolder {

        private ImageView checkBox;
        private TextView titleText;
        private TextView couponText;
        private View divider;
        private ShopModel shop;

        ShopHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.viewLine);
            couponText = itemView.findViewById(R.id.tvActivity);
            checkBox = itemView.findViewById(R.id.ivCheck);
            titleText = itemView.findViewById(R.id.tvTitle);
            // With a coupon, opens the coupon page for this shop's goods ids, passing the fixed
            // second argument "1"; without one, shows a short toast.
            couponText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shop != null) {
                        if (shop.isHasCoupon()) {
                            ActivityNavigator.getInstance().openGoodsCoupon(v.getContext(),
                                    getGoodsIdsOfShop(shop.getId()),
                                    "1");
                        } else {
                            Toast.makeText(v.getContext(), "暂无优惠券", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            // Toggles the shop flag, where a missing or false flag becomes true. The flag is
            // stored first, then setShopSelected copies it to the shop's goods, recounts and
            // refreshes.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shop != null) {
                        String key = String.valueOf(shop.getId());

                        boolean isSelected = !selectMap.containsKey(key) ||
                                !selectMap.get(key);
                        selectMap.put(key, isSelected);

                        checkBox.setSelected(isSelected);
                        setShopSelected(key, isSelected);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shop != null) {
                    }
                }
            });
        }

        @Override
        void bindData(Object data, int position) {
            // Edit mode hides the coupon link and divider first. The coupon branch runs
            // afterwards, so a shop with a coupon shows both even while editing.
            if (data instanceof ShopModel) {
                shop = (ShopModel) data;
                titleText.setText(shop.getName());
                if (editing) {
                    couponText.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                } else {
                    couponText.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                }

                if (shop.isHasCoupon()) {
                    divider.setVisibility(View.VISIBLE);
                    couponText.setVisibility(View.VISIBLE);
                    couponText.setTextColor(Color.parseColor("#000000"));
                    divider.setBackgroundColor(Color.parseColor("#000000"));
                    couponText.setText("优惠券");
                } else {
                    couponText.setTextColor(Color.parseColor("#9E9E9E"));
                    divider.setBackgroundColor(Color.parseColor("#9E9E9E"));
                }

                String key = String.valueOf(shop.getId());
                // The checkbox shows the stored shop flag, which syncSelectionState and
                // setGoodsSelected keep in line with the shop's goods.
                boolean isSelect = selectMap.containsKey(key) &&
                        selectMap.get(key) ? true : false;
                checkBox.setSelected(isSelect);
            } else {
                // Data that is not a ShopModel blanks the row and clears shop, so the click
                // handlers do nothing.
                shop = null;
                titleText.setText("");
                divider.setVisibility(View.GONE);
                couponText.setVisibility(View.GONE);
            }
        }
    }


    // Public, as EventBus calls its onEventMainThread by reflection.
    public class GoodsHolder extends BaseCartHolder {

        private TextView titleText;
        private TextView contentText;
        private TextView priceText;
        private ImageView checkBox;
        private ImageView logoView;
        private BeautyNumView numberView;
        /**
         * Set by bindData and read by every click handler, so the handlers always act on the goods
         * bound last.
         */
        private NewGoodsModel goods;
        private int position;
        private TextView deleteText;
        private RelativeLayout container;

        GoodsHolder(View itemView) {
            super(itemView);
            // Registers this holder with the default EventBus and passes the holder and its view
            // to EventBusUtil.registerWhileAttached, so price events can reach it.
            EventBus.getDefault().register(this);
            EventBusUtil.registerWhileAttached(this, itemView);
            contentText = itemView.findViewById(R.id.tvContent);
            titleText = itemView.findViewById(R.id.tvTitle);
            numberView = itemView.findViewById(R.id.bnvNum);
            priceText = itemView.findViewById(R.id.tvPrice);
            logoView = itemView.findViewById(R.id.ivLogo);
            checkBox = itemView.findViewById(R.id.ivCheck);
            deleteText = itemView.findViewById(R.id.tv_delete);
            container = itemView.findViewById(R.id.re);
            // A quantity change reports the old and new counts, stores the new one, and selects
            // the goods if it was unchecked, on the reasoning that changing a quantity implies
            // wanting the goods.
            numberView.setOnNumChangeListener(new BeautyNumView.NumChangeListener() {
                @Override
                public void onNumChanged(View view, int number) {
                    if (goods != null) {
                        String key = String.format(Locale.getDefault(), "%d#%s",
                                goods.getId(), goods.getTag());

                        if (listener != null) {
                            // The previous value is read from countMap before the put below, so
                            // the listener sees both the old and the new count.
                            listener.onGoodsCountChanged(key, countMap.get(key), number);
                        }
                        countMap.put(key, number);

                        if (!selectMap.containsKey(key) ||
                                !selectMap.get(key)) {
                            selectMap.put(key, true);
                            checkBox.setSelected(true);
                            // setGoodsSelected also updates the shop flag, recounts and refreshes
                            // the list.
                            setGoodsSelected(key, true);
                        }
                        // When the goods was already selected, this is the only recount for the
                        // new quantity.
                        updateTotalCount();
                    }
                }
            });
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goods != null) {
                        String key = String.format(Locale.getDefault(), "%d#%s",
                                goods.getId(), goods.getTag());

                        // Toggle rule: a missing or false flag becomes true, and a true flag
                        // becomes false.
                        boolean isSelected = !selectMap.containsKey(key) ||
                                !selectMap.get(key);
                        selectMap.put(key, isSelected);

                        checkBox.setSelected(isSelected);
                        setGoodsSelected(key, isSelected);
                    }
                }
            });
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goods != null) {
                        // Details open only outside edit mode. The view's context is cast to
                        // Activity, so the list must be hosted in one.
                        if (!editing)
                            ActivityNavigator.getInstance().openProductDetail((Activity) v.getContext(), String.valueOf(goods.getId()), 2);
                    }
                }
            });

            deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the row only from displayItems. cartItems and the maps keep the
                    // goods, so the next refreshList brings the row back unless the DELETE_CART
                    // subscriber reloads the cart.
                    displayItems.remove(position);
                    notifyItemRemoved(position);
                    notifyDataSetChanged();
                    List<String> list = new ArrayList<>();
                    list.clear();
                    // The key list sent with the event is built as id + "#" + tag, the same shape
                    // as the selectMap keys.
                    list.add(goods.getId() + "#" + goods.getTag());
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.DELETE_CART, null, list));
                }
            });
        }

        @Override
        void bindData(Object data, int position) {
            if (data instanceof NewGoodsModel) {
                this.position = position;
                goods = (NewGoodsModel) data;
                titleText.setText(goods.getName());
                contentText.setText(goods.getSpec());
                Glide.with(itemView.getContext()).load(goods.getLogo())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.recommendnormal)
                        .error(R.drawable.recommendnormal)
                        .crossFade()
                        .into(logoView);
                String priceStr;
                // The first price shown is the default activity price when it is non-zero,
                // otherwise the regular price. Locale.US keeps '.' as the decimal mark so that the
                // span boundaries can be found.
                if (goods.getDefaultActivityPrice() != 0) {
                    priceStr = String.format(Locale.US, "¥ %.2f", goods.getDefaultActivityPrice());
                    priceMap.put(goods.getId() + "", goods.getDefaultActivityPrice());
                } else {
                    priceStr = String.format(Locale.US, "¥ %.2f", goods.getPrice());
                    priceMap.put(goods.getId() + "", goods.getPrice());
                }
                // Three size spans: "¥", the space and the integer part, then the decimals. For "¥
                // 19.90", start1=1 and end=4, giving 12 for [0,1), 14 for [1,4) and 12 for [4,7).
                int start1 = priceStr.indexOf(" ");
                int end = priceStr.indexOf(".");
                SpannableString priceString = new SpannableString(priceStr);
                priceString.setSpan(new AbsoluteSizeSpan(
                                itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12))
                        , 0, start1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                priceString.setSpan(new AbsoluteSizeSpan(
                                itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_14))
                        , start1, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                priceString.setSpan(new AbsoluteSizeSpan(
                                itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12))
                        , end, priceStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                priceText.setText(priceString);
                priceText.getPaint().setFakeBoldText(true);

                String key = String.format(Locale.getDefault(), "%d#%s",
                        goods.getId(), goods.getTag());
                boolean isSelect = selectMap.containsKey(key) &&
                        selectMap.get(key) ? true : false;
                checkBox.setSelected(isSelect);

                // 设置商品的数量
                if (!countMap.containsKey(key)) {
                    countMap.put(key, goods.getCount());
                }

                // The picker maximum is the stock capped at MAX_NUMBER.
                int goodsStock = goods.getStock();
                if (goodsStock > MAX_NUMBER) {
                    goodsStock = MAX_NUMBER;
                }
                numberView.setMaxNumber(goodsStock);
                numberView.setNumber(countMap.get(key));

                // An entry in activityList for this goods id replaces the displayed price and
                // priceMap. If several entries match, the last one wins.
                int size = activityList.size();
                for (int i = 0; i < size; i++) {
                    if (activityList.get(i).getGoodsId() == goods.getId()) {
                        priceMap.put(goods.getId() + "", activityList.get(i).getActivityPrice());
                        priceStr = String.format(Locale.US, "¥ %.2f", activityList.get(i).getActivityPrice());
                        int star = priceStr.indexOf(" ");
                        int endstr = priceStr.indexOf(".");
                        SpannableString priceSpannableString = new SpannableString(priceStr);
                        priceSpannableString.setSpan(new AbsoluteSizeSpan(
                                        itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12))
                                , 0, star, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        priceSpannableString.setSpan(new AbsoluteSizeSpan(
                                        itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_14))
                                , star, endstr, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        priceSpannableString.setSpan(new AbsoluteSizeSpan(
                                        itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12))
                                , endstr, priceStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        priceText.setText(priceSpannableString);
                        priceText.getPaint().setFakeBoldText(true);
                    }
                }

                //没有活动商品
                if (!containsGoods(activityList, goods.getId())) {
                    priceStr = String.format(Locale.US, "¥ %.2f", goods.getPrice());
                    priceMap.put(goods.getId() + "", goods.getPrice());
                    int star = priceStr.indexOf(" ");
                    int endstr = priceStr.indexOf(".");
                    SpannableString priceSpannableString = new SpannableString(priceStr);
                    priceSpannableString.setSpan(new AbsoluteSizeSpan(
                                    itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12))
                            , 0, star, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    priceSpannableString.setSpan(new AbsoluteSizeSpan(
                                    itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_14))
                            , star, endstr, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    priceSpannableString.setSpan(new AbsoluteSizeSpan(
                                    itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12))
                            , endstr, priceStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    priceText.setText(priceSpannableString);
                    priceText.getPaint().setFakeBoldText(true);
                }

            } else {
                // Non-goods data blanks the text and shows the placeholder image, and clears goods
                // so the click handlers do nothing.
                goods = null;
                titleText.setText("");
                contentText.setText("");
                priceText.setText("");
                Glide.with(itemView.getContext()).load(R.drawable.recommendnormal)
                        .placeholder(R.drawable.recommendnormal)
                        .error(R.drawable.recommendnormal)
                        .crossFade()
                        .into(logoView);
            }
        }

        /**
         * Called on the main thread for each posted ClickEvent. A price event replaces the shared
         * activityList, which every later bind uses, and repaints this holder's own price by the
         * same rules as bindData.
         */
        public void onEventMainThread(ClickEvent event) {
            switch (event.type) {
                case SHOP_CART_GET_PRICE_SUCCESS:
                    //活动信息
                    if (event.data instanceof List) {
                        activityList = (List<ShopCartActivityModel>) event.data;
                        int size = activityList.size();
                        for (int i = 0; i < size; i++) {
                            if (activityList.get(i).getGoodsId() == goods.getId()) {
                                String priceStr = String.format(Locale.US, "¥ %.2f", activityList.get(i).getActivityPrice());
                                priceMap.put(goods.getId() + "", activityList.get(i).getActivityPrice());
                                int star = priceStr.indexOf(" ");
                                int endstr = priceStr.indexOf(".");
                                SpannableString priceSpannableString = new SpannableString(priceStr);
                                priceSpannableString.setSpan(new AbsoluteSizeSpan(
                                                itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12))
                                        , 0, star, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                priceSpannableString.setSpan(new AbsoluteSizeSpan(
                                                itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_14))
                                        , star, endstr, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                priceSpannableString.setSpan(new AbsoluteSizeSpan(
                                                itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12))
                                        , endstr, priceStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                priceText.setText(priceSpannableString);
                                priceText.getPaint().setFakeBoldText(true);
                            }
                        }

                        //没有活动商品
                        if (!containsGoods(activityList, goods.getId())) {
                            String priceStr = String.format(Locale.US, "¥ %.2f", goods.getPrice());
                            priceMap.put(goods.getId() + "", goods.getPrice());
                            int star = priceStr.indexOf(" ");
                            int endstr = priceStr.indexOf(".");
                            SpannableString priceSpannableString = new SpannableString(priceStr);
                            priceSpannableString.setSpan(new AbsoluteSizeSpan(
                                            itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12))
                                    , 0, star, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            priceSpannableString.setSpan(new AbsoluteSizeSpan(
                                            itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_14))
                                    , star, endstr, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            priceSpannableString.setSpan(new AbsoluteSizeSpan(
                                            itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_12))
                                    , endstr, priceStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            priceText.setText(priceSpannableString);
                            priceText.getPaint().setFakeBoldText(true);
                        }
                    }
                    break;
            }
        }

        /**
         * Linear search of the activity list by goods id; an empty list returns false.
         */
        public boolean containsGoods(List<ShopCartActivityModel> list, int goodsId) {
            boolean found = false;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (list.get(i).getGoodsId() == goodsId) {
                    found = true;
                    break;
                }
            }
            return found;
        }
    }

    // Public, as EventBus calls its onEventMainThread by reflection.
    public class ActivityHolder extends BaseCartHolder {

        private NewActivityModel activity;
        private TextView activityText;
        private TextView stateText;
        public TextView titleView;

        /**
         * Registers itself the same way as GoodsHolder, so SELECT_GOODS_ACTIVITY events reach
         * every registered activity row.
         */
        ActivityHolder(View itemView) {
            super(itemView);
            EventBus.getDefault().register(this);
            EventBusUtil.registerWhileAttached(this, itemView);
            activityText = itemView.findViewById(R.id.tvActivity);
            stateText = itemView.findViewById(R.id.tvState);
            titleView = itemView.findViewById(R.id.tvTitle);
            activityText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Records which goods asked for an activity choice, then posts the goods id as
                    // a string. The chosen activity comes back later as a SELECT_GOODS_ACTIVITY
                    // event.
                    selectedGoodsId = activity.getGoodsId();
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.CART_GOODS_ACTIVITY, null, "" + selectedGoodsId));
                }
            });
            // Clicking anywhere on the row acts the same as clicking the activity text.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedGoodsId = activity.getGoodsId();
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.CART_GOODS_ACTIVITY, null, "" + selectedGoodsId));
                }
            });
        }

        @SuppressLint("WrongConstant")
        @Override
        void bindData(Object data, int position) {
            if (data instanceof NewActivityModel) {
                activity = (NewActivityModel) data;
                titleView.setText(activity.getName());

                if (!activityMap.containsKey(activity.getGoodsId())) {
                    ActivityModel.ActivityListModel activityListModel = new ActivityModel.ActivityListModel();
                    activityListModel.setActivityId(activity.getId() + "");
                    activityListModel.setShopCartMess(activity.getName());
                    activityListModel.setActivityType(activity.getType() + "");
                    activityMap.put(activity.getGoodsId(), activityListModel);
                }
                stateText.setVisibility(View.VISIBLE);
                // Type codes 0 to 5 map to fixed labels, and any other code shows an empty label.
                switch (activity.getType()) {
                    case 0:
                        stateText.setText("无优惠");
                        break;
                    case 1:
                        //抢购
                        stateText.setText("抢购");
                        break;
                    case 2:
                        //团购
                        stateText.setText("团购");
                        break;
                    case 3:
                        //折扣
                        stateText.setText("折扣");
                        break;
                    case 4:
                        //满减
                        stateText.setText("满减");
                        break;
                    case 5:
                        //包邮
                        stateText.setText("包邮");
                        break;
                    default:
                        stateText.setText("");
                        break;
                }
                // Looks for the entry for this goods id; Integer keys are unboxed for the ==
                // comparison. This switch on the string type has no default, so an unknown type
                // keeps the label set by the switch above.
                for (Map.Entry<Integer, ActivityModel.ActivityListModel> entry : activityMap.entrySet()) {
                    if (entry.getKey() == activity.getGoodsId()) {
                        titleView.setText(entry.getValue().getShopCartMess());
                        stateText.setVisibility(View.VISIBLE);
                        switch (entry.getValue().getActivityType()) {
                            case "0":
                                stateText.setText("无优惠");
                                break;
                            case "1":
                                //抢购
                                stateText.setText("抢购");
                                break;
                            case "2":
                                //团购
                                stateText.setText("团购");
                                break;
                            case "3":
                                //折扣
                                stateText.setText("折扣");
                                break;
                            case "4":
                                //满减
                                stateText.setText("满减");
                                break;
                            case "5":
                                //包邮
                                stateText.setText("包邮");
                                break;
                        }
                    }
                }
            } else {
                // Non-activity data blanks the texts, hides the state label and clears activity.
                activity = null;
                titleView.setText("");
                activityText.setText("");
                stateText.setVisibility(View.GONE);
            }
        }

        /**
         * Every registered activity holder gets the event and stores the choice under
         * selectedGoodsId, repeating the same put. Only the holder bound to that goods updates its
         * title and label.
         */
        public void onEventMainThread(ClickEvent event) {
            switch (event.type) {
                case SELECT_GOODS_ACTIVITY:
                    //选中活动
                    if (event.data instanceof ActivityModel.ActivityListModel) {
                        ActivityModel.ActivityListModel activityListModel = (ActivityModel.ActivityListModel) event.data;
                        activityMap.put(selectedGoodsId, activityListModel);
                        if (selectedGoodsId == activity.getGoodsId()) {
                            titleView.setText(activityListModel.getShopCartMess());
                            stateText.setVisibility(View.VISIBLE);
                            switch (activityListModel.getActivityType()) {
                                case "0":
                                    stateText.setText("无优惠");
                                    break;
                                case "1":
                                    //抢购
                                    stateText.setText("抢购");
                                    break;
                                case "2":
                                    //团购
                                    stateText.setText("团购");
                                    break;
                                case "3":
                                    //折扣
                                    stateText.setText("折扣");
                                    break;
                                case "4":
                                    //满减
                                    stateText.setText("满减");
                                    break;
                                case "5":
                                    //包邮
                                    stateText.setText("包邮");
                                    break;
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Shows a fixed title layout; the "为您推荐" text stored in its ItemModel is not bound.
     */
    private class CartTitleHolder extends BaseCartHolder {

        CartTitleHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bindData(Object data, int position) {
        }
    }

    /**
     * Shows one recommended goods and opens its detail page on click.
     */
    private class RecommendHolder extends BaseCartHolder {

        private TextView titleText;
        private ImageView logoView;
        private TextView priceText;
        private GoodsModel goods;

        RecommendHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tvTitle);
            priceText = itemView.findViewById(R.id.tvPrice);
            logoView = itemView.findViewById(R.id.ivLogo);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goods != null) {
                        ActivityNavigator.getInstance().openProductDetail((Activity) v.getContext(), goods.getId(), 2);
                    }
                }
            });
        }

        public void setGoods(GoodsModel goods) {
            this.goods = goods;
        }

        @Override
        void bindData(Object data, int position) {
            if (data instanceof GoodsModel) {
                goods = (GoodsModel) data;
                titleText.setText(goods.getGoodsName());
                Glide.with(itemView.getContext()).load(goods.getImageMap())
                        .placeholder(R.drawable.recommendnormal)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .error(R.drawable.recommendnormal)
                        .crossFade()
                        .into(logoView);
                // The price is joined to "¥ " as returned, with no formatting. For "¥ 9.9",
                // start=1 and end=3, giving the sizes 10 for "¥", 14 for " 9" and 11 for ".9".
                String priceStr = "¥ " + goods.getGoodsPrice();
                int start = priceStr.indexOf(" ");
                int end = priceStr.indexOf(".");
                SpannableString priceString = new SpannableString(priceStr);
                priceString.setSpan(new AbsoluteSizeSpan(
                                itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_10))
                        , 0, start, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                priceString.setSpan(new AbsoluteSizeSpan(
                                itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_14))
                        , start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                priceString.setSpan(new AbsoluteSizeSpan(
                                itemView.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_11))
                        , end, priceStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                priceText.setText(priceString);
                priceText.getPaint().setFakeBoldText(true);
            } else {
                // Non-goods data blanks the row and shows the placeholder image, and clears goods
                // so a click does nothing.
                goods = null;
                titleText.setText("");
                priceText.setText("");
                Glide.with(itemView.getContext()).load(R.drawable.recommendnormal)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.drawable.recommendnormal)
                        .error(R.drawable.recommendnormal)
                        .crossFade()
                        .into(logoView);
            }
        }
    }


    /**
     * Placeholder for an empty cart. Its button posts SHOW_HOME, and whichever subscriber handles
     * that event leads the user away from the cart.
     */
    private class EmptyCartHolder extends BaseCartHolder {

        EmptyCartHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.tvGuanag).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.SHOW_HOME, null, null));
                }
            });
        }

        @Override
        void bindData(Object data, int position) {
        }
    }

    /**
     * Callbacks from refreshList, updateTotalCount and the number picker. Apart from the count
     * callback, they fire only inside those methods, and only when a listener was given.
     */
    public interface CartListener {

        /**
         * Sum of the countMap quantities of the selected goods keys.
         */
        void onTotalCountChanged(int total);

        /**
         * previous is the countMap value before the change, keyed by the "id#tag" goods key.
         */
        void onGoodsCountChanged(String goodsId, int previous, int count);

        /**
         * True when cartItems has any rows, whatever their type.
         */
        void onHasItemsChanged(boolean hasItems);

        void onEditModeChanged(boolean isEditing);

        /**
         * Worked out from the shop header flags alone, and true when there are no headers.
         */
        void onAllSelectedChanged(boolean isAllSelected);
    }
}
