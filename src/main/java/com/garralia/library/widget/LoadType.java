/*
 * Two ways of loading more content: automatic or manual.
 */
package com.garralia.library.widget;

public enum LoadType {
    /**
     * 自动加载更多
     */
    AUTO_LOAD,

    /**
     * 手动加载更多
     */
    MANUAL_LOAD,
}
