/*
 * Carrier names, each looked up in AppConfig by key once, when the interface's implicitly static
 * fields initialise.
 */
package com.garralia.webview.carrier;

public interface CarrierConstants {
    String MOBILE_CARRIER = AppConfig.getInstance().getValue("TEL_MOBILE");
    String UNICOM_CARRIER = AppConfig.getInstance().getValue("TEL_UNICOM");
    String TELECOM_CARRIER = AppConfig.getInstance().getValue("TELECOM");
}
