/*
 * Fetches the purchase activities and bundled packages for one goods item and turns the JSON reply
 * into an ActivityModel. A caller builds the engine with its key and adds the goods id through
 * requestGoodsPackage. BaseEngine then sends the request by POST and hands the reply text to
 * parseResponse. The parsed model carries two lists, activities and packages, and each package
 * carries its own list of member goods.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.ActivityModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsPackageEngine extends BaseEngine {

    public GoodsPackageEngine(String key) {
        super(key, "http://www.shop.example/app//interface/goods/do/goodsPackage.jsp");
    }

    public void requestGoodsPackage(String goodId){
        // The goods id is sent under the parameter name goodsId, which is the only parameter this
        // request adds.
        putParam("goodsId", goodId);
    }

    @Override
    protected void setMethod(@Method int method) {
        // Whatever method is asked for, POST is used instead.
        super.setMethod(POST);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.ACTIVITY_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.ACTIVITY_FAILURE;
    }

    @Override
    protected Object parseResponse(String s) {
        // The model is filled step by step, so if a JSONException is thrown partway through, the
        // model returned holds whatever was parsed before the failure rather than null.
        ActivityModel activityModel = new ActivityModel();
        List<ActivityModel.ActivityListModel> models = new ArrayList<>();
        List<ActivityModel.PacketModel> pack  = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(s);
            JSONArray activityList = getArray(object,"activityList");

            for (int i = 0; i < activityList.length(); i++) {

                JSONObject jsonObject = activityList.getJSONObject(i);

                ActivityModel.ActivityListModel activityListModel = new ActivityModel.ActivityListModel();
                activityListModel.setActivityId(getString(jsonObject, "activityId"));
                activityListModel.setActivityPrice(getString(jsonObject, "activityPrice"));
                activityListModel.setActivityPriceFormat(getString(jsonObject, "activityPriceFormat"));
                activityListModel.setActivityType(getString(jsonObject, "activityType"));
                activityListModel.setDiscount(getString(jsonObject,"discount"));
                activityListModel.setShopCartMess(getString(jsonObject,"shopCartMess"));
                activityListModel.setNumberOfParticipants(getString(jsonObject,"numberOfParticipants"));
                activityListModel.setActivityName(getString(jsonObject,"activityName"));

                models.add(activityListModel);
                // This field is assigned inside the loop, so it is set only when activityList has
                // at least one entry; with none, activityListModels keeps whatever value
                // ActivityModel gives it.
                activityModel.activityListModels = models;

            }
            JSONArray packageList = getArray(object,"packageList");
            for (int i = 0; i < packageList.length(); i++) {
            ActivityModel.PacketModel packetModel = new ActivityModel.PacketModel();
                JSONObject jsonObject = packageList.getJSONObject(i);
                packetModel.setId(getString(jsonObject, "id"));
                packetModel.setName(getString(jsonObject, "name"));
                packetModel.setGoodsPriceCountShow(getString(jsonObject, "goodsPriceCountShow"));
                packetModel.setSubPrice(getString(jsonObject, "subPrice"));
                packetModel.setSumPriceShow(getString(jsonObject, "sumPriceShow"));
                pack.add(packetModel);
                // As with the activities, packetModels is assigned only when packageList has at
                // least one entry.
                activityModel.packetModels = pack;
                JSONArray packageGoodsRespList = getArray(jsonObject,"packageGoodsRespList");
                List<ActivityModel.PacketModel.PackageGoodsRespList> packageGoodsRespLists = new ArrayList<>();
                for (int j = 0; j < packageGoodsRespList.length(); j++) {
                    ActivityModel.PacketModel.PackageGoodsRespList packageGoodsRespList1 = new ActivityModel.PacketModel.PackageGoodsRespList();
                    JSONObject object1 = packageGoodsRespList.getJSONObject(j);
                    packageGoodsRespList1.setGoodsId(getString(object1,"goodsId"));
                    // The reply's goodsImg is prefixed with the image server address, so a value
                    // of "img/1.jpg" becomes that address followed by "img/1.jpg".
                    packageGoodsRespList1.setGoodsImg("http://203.0.113.10:8080/"+getString(object1,"goodsImg"));
                    packageGoodsRespList1.setGoodsName(getString(object1,"goodsName"));
                    packageGoodsRespList1.setPriceShow(getString(object1,"priceShow"));
                    packageGoodsRespLists.add(packageGoodsRespList1);
                }
                // Index i points at the package appended earlier in this same pass, because pack
                // grows by exactly one per iteration, so each goods list is attached to its own
                // package.
                activityModel.packetModels.get(i).packageGoodsRespLists = packageGoodsRespLists;

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return activityModel;
    }
}
