/*
 * Requests an order preview by POST and parses the reply into one PreViewModel. The model holds
 * totals, a freight sum, discounts, invoice details, addresses, and the coupons and notCoupons
 * lists. addParams sets the user id, code, order id and package id. parseResponse reads the
 * top-level values first, then the invoice object, then the address, coupons and notCoupons
 * arrays, in that order. A JSONException ends the walk and is only printed, so a failure partway
 * leaves the later parts of the model unset.
 */
package com.garralia.webview.net;

import android.util.Log;

import com.garralia.webview.event.DataEvent;
import com.garralia.webview.model.AddressModel;
import com.garralia.webview.model.CouponModel;
import com.garralia.webview.model.PreViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviewOrderEngine extends BaseEngine {

    public PreviewOrderEngine(String tag) {
        super(tag, "http://www.shop.example/shop//interface/order/do/previewOrder.jsp");
    }

    public void addParams(String dhsUserId,String code,String orderId,String packageId) {
        putParam("dhsUserId", dhsUserId);
        putParam("code", code);
        putParam("orderId",orderId);
        putParam("packageId",packageId);

    }

    @Override
    protected String getParamNames() {
        // Joins only the user id and code names, passed as an explicit array.
        return joinParams(new String[]{"dhsUserId", "code"});
    }

    // Always uses method 102, whatever is passed in
    @Override
    protected void setMethod(@Method int method) {
        super.setMethod(POST);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return DataEvent.Type.PREVIEW_SUCCESS;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return DataEvent.Type.PREVIEW_FAILURE;
    }

    @Override
    protected Object parseResponse(String result) {
        // The model and its lists exist before the try, so a parse failure still returns a model
        // and not null.
        PreViewModel preViewModel = new PreViewModel();
        // These lists hold coupons, notCoupons and addresses. Each is attached to the model from
        // inside its own loop.
        List<CouponModel> couponModels = new ArrayList<>();
        List<CouponModel> notCouponModels = new ArrayList<>();
        List<AddressModel> addressModels = new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();

        try {
            // The constructor throws JSONException for text that is not a JSON object. In that
            // case the empty model is returned.
            JSONObject jsonObject = new JSONObject(result);

            String totalAmountBefor = getString(jsonObject,"totalAmountBefor");
            // isUseScore is read as an int through getInt, while the fields around it are read as
            // strings.
            int isUseScore= getInt(jsonObject,"isUseScore");
            String zyTotalAmount = getString(jsonObject,"zyTotalAmount");
            preViewModel.setZyTotalAmount(zyTotalAmount);
            preViewModel.setIsUseScore(isUseScore);
            String code = getString(jsonObject,"code");
            preViewModel.setCode(code);

            // Total freight is the sum over all shops
            JSONArray shopFreightList = getArray(jsonObject,"shopFreightList");
            // Starts at zero, so an empty freight list gives a total of 0.0.
            double freight = 0;
            for (int i = 0; i<shopFreightList.length();i++){
                JSONObject json= shopFreightList.getJSONObject(i);
                String strFre = getString(json,"freight");
                // Each freight string is parsed as a double. For two shops with "5" and "3.5" the
                // total is 8.5. A non-numeric value throws NumberFormatException, which the
                // JSONException catch does not handle, so it leaves this method.
                freight+=Double.parseDouble(strFre);

            }
            // The discount and total amounts are kept as the strings the server sent. Only freight
            // is computed locally.
            String activityDiscountPrice = getString(jsonObject,"activityDiscountPrice");
            preViewModel.setActivityDiscountPrice(activityDiscountPrice);


            String packageDiscountPrice = getString(jsonObject,"packageDiscountPrice");
            preViewModel.setPackageDiscountPrice(packageDiscountPrice);


            String nowTotalAmount = getString(jsonObject,"nowTotalAmount");
            // Concatenating with an empty string gives the double's text form: 8.5 becomes "8.5"
            // and a zero total becomes "0.0".
            preViewModel.setFreight(freight+"");
            preViewModel.setTotalAmount(nowTotalAmount);
            preViewModel.setTotalAmountBefor(totalAmountBefor);

            // The invoice is filled field by field from dhsInvoice and then attached to the model
            // as one object.
            JSONObject invoiceJson = getObject(jsonObject,"dhsInvoice");
            PreViewModel.Invoice invoice= new PreViewModel.Invoice();
            String id = getString(invoiceJson,"id");
            invoice.setId(id);
            String type = getString(invoiceJson,"type");
            invoice.setType(type);
            String identification = getString(invoiceJson,"identification");
            invoice.setIdentification(identification);
            String name = getString(invoiceJson,"name");
            invoice.setName(name);
            String address = getString(invoiceJson,"address");
            invoice.setAddress(address);
            String phone = getString(invoiceJson,"phone");
            invoice.setPhone(phone);
            String bankNaem = getString(invoiceJson,"bankNaem");
            invoice.setBankNaem(bankNaem);
            String bankNumber = getString(invoiceJson,"bankNumber");
            invoice.setBankNumber(bankNumber);
            String businessLicensePic = getString(invoiceJson,"businessLicensePic");
            invoice.setBusinessLicensePic(businessLicensePic);
            String taxPic = getString(invoiceJson,"taxPic");
            invoice.setTaxPic(taxPic);
            String generalTaxpayerPic = getString(invoiceJson,"generalTaxpayerPic");
            invoice.setGeneralTaxpayerPic(generalTaxpayerPic);
            preViewModel.invoice = invoice;

            // getJSONArray throws if address is missing. Because the exception ends the try, the
            // coupon arrays after it are not parsed either.
            JSONArray jsonArray = jsonObject.getJSONArray("address");
            for (int i = 0; i < jsonArray.length(); i++) {
                AddressModel model = new AddressModel();
                JSONObject object = jsonArray.getJSONObject(i);
                String areas = getString(object,"areas");
                String id2 = getString(object,"id");
                String isDefault = getString(object,"isDefault");
                String detailAddress = getString(object,"detailAddress");
                String memberName = getString(object,"memberName");

                model.setId(id2);
                model.setAreas(areas);
                model.setMemberName(memberName);
                // isDefault arrives as a string and is converted with Integer.parseInt, so "1"
                // becomes 1. An empty or non-numeric value throws NumberFormatException, which is
                // not caught here.
                model.setIsDefault(Integer.parseInt(isDefault));
                model.setDetailAddress(detailAddress);
                addressModels.add(model);
                // Assigned on every pass, always to the same list, so after the loop the field
                // holds every address. An empty address array never reaches this assignment, and
                // the field stays unset.
                preViewModel.addressModels = addressModels;

            }

            // Each coupons entry carries per-member fields such as useCount, isGet and isUse, plus
            // a nested coupon object with the coupon's own terms.
            JSONArray jsons = jsonObject.getJSONArray("coupons");

            for (int i =0;i<jsons.length();i++){
                CouponModel couponModel = new CouponModel();

                JSONObject object = jsons.getJSONObject(i);
                String id1 = getString(object,"id");
                couponModel.setId(id1);
                String dhsUserId1 = getString(object,"dhsUserId");
                couponModel.setDhsUserId(dhsUserId1);
                String couponId = getString(object,"couponId");
                couponModel.setCouponId(couponId);
                String memberId = getString(object,"memberId");
                couponModel.setMemberId(memberId);
                String useCount = getString(object,"useCount");
                couponModel.setUseCount(useCount);
                String isGet = getString(object,"isGet");
                couponModel.setIsGet(isGet);
                String isUse = getString(object,"isUse");
                couponModel.setIsUse(isUse);

                CouponModel.CouponData couponData = new CouponModel.CouponData();
                // getJSONObject throws if an entry has no coupon object, which stops the rest of
                // the parse, notCoupons included.
                JSONObject jsonObj = object.getJSONObject("coupon");
                String amount = getString(jsonObj,"amount");
                couponData.setAmount(amount);
                String discount = getString(jsonObj,"discount");
                couponData.setDiscount(discount);
                String endTimeShow = getString(jsonObj,"endTimeShow");
                couponData.setEndTimeShow(endTimeShow);
                String couponDataType = getString(jsonObj,"type");
                couponData.setType(couponDataType);
                String typeOfGenus = getString(jsonObj,"typeOfGenus");
                couponData.setTypeOfGenus(typeOfGenus);
                String publicEndTimeShow = getString(jsonObj,"publicEndTimeShow");
                couponData.setPublicEndTimeShow(publicEndTimeShow);
                String startTimeShow = getString(jsonObj,"startTimeShow");
                couponData.setStartTimeShow(startTimeShow);
                String usePlaforam = getString(jsonObj,"usePlaforam");
                couponData.setUsePlaforam(usePlaforam);
                String fullAmount = getString(jsonObj,"fullAmount");
                couponData.setFullAmount(fullAmount);
                String isShopcat = getString(jsonObj,"isShopcat");
                couponData.setIsShopcat(isShopcat);
                String couponType = getString(jsonObj,"couponType");
                couponData.setCouponRange(couponType);
                String publicTimeShow = getString(jsonObj,"publicTimeShow");
                couponData.setPublicTimeShow(publicTimeShow);
                String couponName = getString(jsonObj,"name");
                couponData.setName(couponName);
                String id2 = getString(jsonObj,"id");
                couponData.setId(id2);
                String couponRange = getString(jsonObj,"couponRange");
                couponData.setCouponRange(couponRange);
                String sn = getString(jsonObj,"sn");
                couponData.setSn(sn);
                String desc = getString(jsonObj,"desc");
                couponData.setDesc(desc);
                String status = getString(jsonObj,"status");
                couponData.setStatus(status);

                // The nested data is attached only after all of its fields are set.
                couponModel.couponData=couponData;

                couponModels.add(couponModel);

                // As with addresses, the field is assigned from inside the loop, so an empty
                // coupons array leaves it unset.
                preViewModel.couponModels = couponModels;

            }
            // notCoupons is read with the same field mapping as coupons, but into its own list.
            JSONArray notJsons = jsonObject.getJSONArray("notCoupons");

            if (notJsons!=null) {
                for (int i =0;i<notJsons.length();i++){
                    CouponModel notCouponModel = new CouponModel();

                    JSONObject object = notJsons.getJSONObject(i);
                    String id1 = getString(object,"id");
                    notCouponModel.setId(id1);
                    String dhsUserId1 = getString(object,"dhsUserId");
                    notCouponModel.setDhsUserId(dhsUserId1);
                    String couponId = getString(object,"couponId");
                    notCouponModel.setCouponId(couponId);
                    String memberId = getString(object,"memberId");
                    notCouponModel.setMemberId(memberId);
                    String useCount = getString(object,"useCount");
                    notCouponModel.setUseCount(useCount);
                    String isGet = getString(object,"isGet");
                    notCouponModel.setIsGet(isGet);
                    String isUse = getString(object,"isUse");
                    notCouponModel.setIsUse(isUse);

                    CouponModel.CouponData couponData = new CouponModel.CouponData();
                    // Each notCoupons entry also needs a nested coupon object, or the parse stops
                    // here.
                    JSONObject jsonObj = object.getJSONObject("coupon");
                    String amount = getString(jsonObj,"amount");
                    couponData.setAmount(amount);
                    String discount = getString(jsonObj,"discount");
                    couponData.setDiscount(discount);
                    String endTimeShow = getString(jsonObj,"endTimeShow");
                    couponData.setEndTimeShow(endTimeShow);
                    String couponDataType = getString(jsonObj,"type");
                    couponData.setType(couponDataType);
                    String typeOfGenus = getString(jsonObj,"typeOfGenus");
                    couponData.setTypeOfGenus(typeOfGenus);
                    String publicEndTimeShow = getString(jsonObj,"publicEndTimeShow");
                    couponData.setPublicEndTimeShow(publicEndTimeShow);
                    String startTimeShow = getString(jsonObj,"startTimeShow");
                    couponData.setStartTimeShow(startTimeShow);
                    String usePlaforam = getString(jsonObj,"usePlaforam");
                    couponData.setUsePlaforam(usePlaforam);
                    String fullAmount = getString(jsonObj,"fullAmount");
                    couponData.setFullAmount(fullAmount);
                    String isShopcat = getString(jsonObj,"isShopcat");
                    couponData.setIsShopcat(isShopcat);

                    String couponType = getString(jsonObj,"couponType");
                    couponData.setCouponRange(couponType);

                    String publicTimeShow = getString(jsonObj,"publicTimeShow");
                    couponData.setPublicTimeShow(publicTimeShow);

                    String couponName = getString(jsonObj,"name");
                    couponData.setName(couponName);

                    String id2 = getString(jsonObj,"id");
                    couponData.setId(id2);

                    String couponRange = getString(jsonObj,"couponRange");
                    couponData.setCouponRange(couponRange);

                    String sn = getString(jsonObj,"sn");
                    couponData.setSn(sn);

                    String desc = getString(jsonObj,"desc");
                    couponData.setDesc(desc);

                    String status = getString(jsonObj,"status");
                    couponData.setStatus(status);

                    notCouponModel.couponData =couponData;

                    notCouponModels.add(notCouponModel);

                    // Assigned inside the loop like the coupon list, so an empty notCoupons array
                    // leaves this field unset.
                    preViewModel.notCouponModels = notCouponModels;

                }
            }

            Log.e("ccccc",couponModels.toString());


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Returned after a JSONException too, so callers may get a model holding only the fields
        // read before the failure.
        return preViewModel;
    }
}
