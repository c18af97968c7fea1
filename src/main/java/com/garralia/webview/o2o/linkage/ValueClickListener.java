/*
 * Callback that receives a view type together with the clicked value of type V.
 */
package com.garralia.webview.o2o.linkage;

public interface ValueClickListener<V> {
    void onValueClick(int type, V value);
}
