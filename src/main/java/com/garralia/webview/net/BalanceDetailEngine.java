/*
 * Builds a paged balance-detail request and turns its JSON reply into account detail rows. Callers
 * set parameters with addPageParams, and the request always goes out as POST. parseResponse maps
 * each element of the reply's list array into an AccountDetailModel, and the success and failure
 * event types tell listeners which outcome arrived.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.manager.UserManager;
import com.garralia.webview.model.AccountDetailModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BalanceDetailEngine extends BaseEngine {

  public BalanceDetailEngine(String tag) {
    super(tag, "http://shop.example/app//interface/goods/do/balanceDetail.jsp");
  }

  /**
   * Logged-out users send empty id strings rather than leaving the keys out. The page number is
   * clamped, so 0 or -3 becomes 1, and the page size is fixed at 10 rows.
   */
  public void addPageParams(int pageIndex) {
    if (UserManager.getInstance().isLoggedIn()) {
      putParam("dhsUserId", String.valueOf(UserManager.getInstance().getUser().getDhsUserId()));
      putParam("dhsMemberId", String.valueOf(UserManager.getInstance().getUser().getMemeberId()));
    } else {
      putParam("dhsUserId", "");
      putParam("dhsMemberId", "");
    }
    if (pageIndex < 1)
      pageIndex = 1;
    putParam("pageNumber", String.valueOf(pageIndex));
    putParam("pageSize", String.valueOf(10));
  }

  @Override
  protected String getParamNames() {
    return joinParams("dhsUserId", "dhsMemberId");
  }

  @Override
  protected void setMethod(@Method int method) {
    super.setMethod(POST);
  }

  @Override
  protected DataEvent.Type getSuccessType() {
    return DataEvent.Type.ACCOUNTDETAIL_SUCCESS;
  }

  @Override
  protected DataEvent.Type getFailureType() {
    return DataEvent.Type.ACCOUNTDETAIL_FAILURE;
  }

  @Override
  protected Object parseResponse(String response) {
    try {
      JSONObject object = new JSONObject(response);
      JSONArray jsonArray = getArray(object, "list");
      if (jsonArray == null || jsonArray.length() <= 0) return null;
      List<AccountDetailModel> accountDetailList = new ArrayList<>();
      int size = jsonArray.length();
      JSONObject obj = null;
      AccountDetailModel accDetail = null;
      String type = "";
      for (int i = 0; i < size; i++) {
        obj = jsonArray.getJSONObject(i);
        type = getString(obj, "payType");
        accDetail = new AccountDetailModel();
        accDetail.setId(getString(obj, "id"));
        accDetail.setIdCipher(getString(obj, "idCipher"));
        accDetail.setPayType(type);
        accDetail.setBillType(getString(obj, "billType"));
        accDetail.setReMark(getString(obj, "reMark"));
        accDetail.setMoneyFormat(getString(obj, "moneyFormat"));
        accDetail.setAddDateStr(getString(obj, "addDateStr"));
        accountDetailList.add(accDetail);
      }
      return accountDetailList;
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return null;
  }
}
