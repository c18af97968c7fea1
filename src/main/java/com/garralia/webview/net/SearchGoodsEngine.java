/*
 * Runs a paged goods search with filters and returns both the matching goods and the filter
 * choices the server offers. requestSearchGoods turns an optional SelectModel into flat string
 * parameters, with empty strings for unused filters. parseResponse splits a successful reply into
 * a two-slot array, goods first and filter rows second. Filter rows are ItemModel entries whose
 * type marks each one as a section title, a brand or an attribute value, kept in the order they
 * are read.
 */
package com.garralia.webview.net;

import android.support.annotation.Nullable;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.ItemModel;
import com.garralia.webview.model.LabelModel;
import com.garralia.webview.model.NewGoodsModel;
import com.garralia.webview.model.SelectModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchGoodsEngine extends BaseEngine {

    public SearchGoodsEngine(String tag) {
        super(tag, "http://www.shop.example/app//interface/goods/do/searchGoods.jsp");
    }

    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    /**
     * Every parameter is always sent. A null select leaves all filters empty and sortType at "0",
     * so the request becomes an unfiltered search; the page size is fixed at 10.
     */
    public void requestSearchGoods(@Nullable SelectModel select, int pageNumber) {
        // Page numbers start at 1, so zero or negative input is raised to 1.
        if (pageNumber < 1) {
            pageNumber = 1;
        }

        String idCipher = "";           // 菜单
        String searchName = "";         // 关键词
        String brandIdStr = "";         // 品牌,参数以英文逗号连接
        String hasStock = "";           // 精确库存
        String dhsType = "";          // 搜索类型 1:自营
        String priceMin = "";           // 最低价格
        String priceMax = "";           // 最高价格
        String attrStr = "";            // 规格属性,参数以英文逗号连接
        String sortType = "0";          // 排序类型

        if (select != null) {
            // 菜单
            if (select.getSortId() != null) {
                idCipher = select.getSortId();
            }

            // 关键词
            searchName = select.getContent();

            // 品牌
            List<String> brands = select.getBrandIds();
            if (brands != null) {
                for (String brand : brands) {
                    // Ids are joined with commas and no trailing comma, so brand ids ["3","7"]
                    // give "3,7"; an empty list leaves the string empty.
                    if (brandIdStr.length() == 0) {
                        brandIdStr += brand;
                    } else {
                        brandIdStr += "," + brand;
                    }
                }
            }

            // 精确库存
            if (select.isOnlyLookStock()) {
                hasStock = "true";
            }

            // 搜索类型
            if (select.isSelf()) {
                dhsType = "1";
            }

            // 价格
            priceMin = String.valueOf(select.getMinPrice());
            if (select.getMaxPrice() > 0) {
                priceMax = String.valueOf(select.getMaxPrice());
            }

            // 属性
            List<String> attrs = select.getAttrIds();
            if (attrs != null) {
                for (String attr : attrs) {
                    if (attrStr.length() == 0) {
                        attrStr += attr;
                    } else {
                        attrStr += "," + attr;
                    }
                }
            }

            // 排序
            switch (select.getOrderType()) {
                // Only order types 0 to 4 pass through as their own digit, and any other value
                // falls back to "0".
                case 0:
                    sortType = "0";
                    break;
                case 1:
                    sortType = "1";
                    break;
                case 2:
                    sortType = "2";
                    break;
                case 3:
                    sortType = "3";
                    break;
                case 4:
                    sortType = "4";
                    break;
                default:
                    sortType = "0";
                    break;
            }
        }

        putParam("idCipher", idCipher);
        putParam("searchName", searchName);
        putRawParam("brandIdStr", brandIdStr);
        putParam("hasStock", hasStock);
        putParam("dhsType", dhsType);
        putParam("priceMin", priceMin);
        putParam("priceMax", priceMax);
        putRawParam("attrStr", attrStr);
        putParam("sortType", sortType);
        putParam("pageNumber", String.valueOf(pageNumber));
        putParam("pageSize", String.valueOf(10));
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.SEARCH_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.SEARCH_FAILURE;
    }

    @Override
    protected Object parseResponse(String s) {
        try {
            JSONObject json = new JSONObject(s);
            // A reply whose success flag is not true yields null, the same result as a JSON parse
            // failure, so callers must treat null as an error.
            if (getBoolean(json, "success")) {
                // Slot 0 holds the List of NewGoodsModel and slot 1 holds the List of ItemModel
                // filter rows.
                Object[] result = new Object[2];
                // 商品列表
                JSONArray goodsArray = getArray(json, "list");
                // When the goods list is absent or empty, slot 0 stays null rather than holding an
                // empty list, while slot 1 is always a list, possibly empty.
                if (goodsArray != null && goodsArray.length() > 0) {
                    List<NewGoodsModel> goodsList = new ArrayList<>();
                    for (int i = 0, length = goodsArray.length(); i < length; i++) {
                        JSONObject object = goodsArray.optJSONObject(i);
                        NewGoodsModel goods = new NewGoodsModel();
                        goods.setId(getInt(object, "id"));
                        goods.setName(getString(object, "name"));
                        goods.setLogo(getString(object, "firstImg"));
                        goods.setPrice(getDouble(object, "minPriceShow"));
                        goods.setStock(getInt(object, "stock"));
                        goods.setPraiseRate(getInt(object, "praiseRate"));
                        goods.setCommentNum(getInt(object, "commentCount"));
                        // Only a type of 1 marks the goods as self-operated; any other value
                        // clears the flag.
                        goods.setSelf(getInt(object, "type") == 1); // 类型 1:自营
                        goodsList.add(goods);
                    }
                    result[0] = goodsList;
                }

                // 筛选条件
                // 品牌
                List<ItemModel> items = new ArrayList<>();
                JSONArray brandArray = getArray(json, "brandList");
                if (brandArray != null && brandArray.length() > 0) {
                    // A single brand title row with id "0" is added before the brands, and only
                    // when at least one brand exists.
                    items.add(new ItemModel(ItemModel.ITEM_SELECT_TITLE, new LabelModel("0", "品牌")));
                    for (int i = 0, length = brandArray.length(); i < length; i++) {
                        JSONObject object = brandArray.optJSONObject(i);
                        LabelModel tag = new LabelModel();
                        tag.setId(getString(object, "id"));
                        tag.setName(getString(object, "name"));
                        items.add(new ItemModel(ItemModel.ITEM_SELECT_BRAND, tag));
                    }
                }
                // 属性
                JSONArray attrArray = getArray(json, "attrList");
                if (attrArray != null && attrArray.length() > 0) {
                    for (int i = 0, length = attrArray.length(); i < length; i++) {
                        JSONObject object = attrArray.optJSONObject(i);
                        JSONArray attrValueArray = getArray(object, "attrValueList");
                        // Attribute groups with no values are skipped entirely, so no group title
                        // appears without value rows under it.
                        if (attrValueArray != null && attrValueArray.length() > 0) {
                            LabelModel group = new LabelModel();
                            String groupId = getString(object, "id");
                            group.setId(groupId);
                            group.setName(getString(object, "name"));
                            items.add(new ItemModel(ItemModel.ITEM_SELECT_TITLE, group));

                            // 子项属性
                            for (int n = 0, size = attrValueArray.length(); n < size; n++) {
                                JSONObject valueObj = attrValueArray.optJSONObject(n);
                                LabelModel attr = new LabelModel();
                                // Value ids are prefixed with their group id, so values from
                                // different groups that share a raw id stay distinct; group "5"
                                // with value "12" gives "5_12".
                                attr.setId(groupId + "_" + getString(valueObj, "id"));
                                attr.setName(getString(valueObj, "attrValue"));
                                items.add(new ItemModel(ItemModel.ITEM_SELECT_LABEL, attr));
                            }
                        }
                    }
                }
                result[1] = items;

                return result;
            } else {
                // 出错
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


}
