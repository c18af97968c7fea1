/*
 * A serializable holder of two strings that default to empty and three int fields.
 */
package com.garralia.webview.model;

import java.io.Serializable;

public class PfaddModel implements Serializable {
    private String idCipher = "";
    private String sn = "";
    private int id;
    private int dhsUserId;
    private int status;
}
