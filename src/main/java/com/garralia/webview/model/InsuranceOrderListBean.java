package com.garralia.webview.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of insuranceOrderList.jsp: one page of the user's insurance orders.
 */
public class InsuranceOrderListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One insurance order; passed to its detail screen as the "data" extra.
     */
    public static class ListBean implements Serializable {
        private String orderId = "";
        /**
         * When the insurance was applied for.
         */
        private String appTm = "";
        private String productName = "";
        /**
         * Number of copies applied for.
         */
        private String applyNum = "";
        private String insBeginDate = "";
        private String insEndDate = "";
        private String totalAmount = "";
        private String totalPremium = "";

        public String getOrderId() {
            return orderId;
        }

        public String getAppTm() {
            return appTm;
        }

        public String getProductName() {
            return productName;
        }

        public String getApplyNum() {
            return applyNum;
        }

        public String getInsBeginDate() {
            return insBeginDate;
        }

        public String getInsEndDate() {
            return insEndDate;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getTotalPremium() {
            return totalPremium;
        }
    }
}
