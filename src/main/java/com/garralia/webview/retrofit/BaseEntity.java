package com.garralia.webview.retrofit;

/**
 * Envelope of every Retrofit reply: {"status":10000,"message":"...","data":...}; a status other
 * than 10000 is an error whose message is shown.
 */
public class BaseEntity<T> {

    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
