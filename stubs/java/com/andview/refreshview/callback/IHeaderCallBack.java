/*
 * Stand-in for com.andview.refreshview.callback.IHeaderCallBack (XRefreshView library): written
 * from the app's callers, not taken from the library.
 */
package com.andview.refreshview.callback;

/**
 * Implemented by a view used as the pull-down header of an XRefreshView. The refresh view calls
 * these as the header is pulled, released, refreshing and finished.
 */
public interface IHeaderCallBack {

    /** The header is back at rest, or is being pulled but not yet far enough to refresh. */
    void onStateNormal();

    /** The header has been pulled far enough that letting go starts a refresh. */
    void onStateReady();

    /** A refresh has started. */
    void onStateRefreshing();

    /** The refresh has finished; success tells whether it went well. */
    void onStateFinish(boolean success);

    /**
     * The header moved. offsetY is how far it is pulled down, deltaY the change since the last
     * call, headerMovePercent offsetY divided by the header height.
     */
    void onHeaderMove(double headerMovePercent, int offsetY, int deltaY);

    /** Time of the last finished refresh, in milliseconds since the epoch. */
    void setRefreshTime(long lastRefreshTime);

    void hide();

    void show();

    /** Pull distance at which a refresh starts, normally the header's own height. */
    int getHeaderHeight();
}
