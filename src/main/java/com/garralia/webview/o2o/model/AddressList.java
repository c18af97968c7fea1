package com.garralia.webview.o2o.model;

import java.util.List;

/**
 * Reply of the map service's place suggestion: the addresses that match the typed keyword.
 */
public class AddressList {

    private List<Address> data;

    public List<Address> getAddresses() {
        return data;
    }

    /**
     * One suggested place.
     */
    public static class Address {
        private String title = "";
        private String address = "";

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }
    }
}
