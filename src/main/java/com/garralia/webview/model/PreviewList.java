/*
 * A mutable pair of string identifiers, id and idCipher, both null until set, with setters that
 * store any value as given.
 */
package com.garralia.webview.model;

public class PreviewList {
    private  String id;

    private  String idCipher;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdCipher() {
        return idCipher;
    }

    public void setIdCipher(String idCipher) {
        this.idCipher = idCipher;
    }
}
