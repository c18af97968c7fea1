package com.garralia.webview.o2o.model;

/**
 * A row of the o2o lists. code is the row's view type (1080 shop, 1081 goods, 1082 "more",
 * 1083 category, 1084 goods or child row, 1085 spec title, 1086 spec item); payload is the row's
 * data, shown as text when set.
 */
public class Message2 {

    public int code;
    public Object payload;
    /**
     * Where the adapter inserts or removes this row's child row.
     */
    public int position;
    /**
     * Whether the row is expanded or selected.
     */
    private boolean enabled;

    public Message2(int code, Object payload) {
        this.code = code;
        this.payload = payload;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
