/*
 * Callback that receives an item's view type and adapter position after a click.
 */
package com.garralia.webview.o2o.linkage;

public interface ItemClickListener {
    public void onItemClick(int type, int position);
    
}
