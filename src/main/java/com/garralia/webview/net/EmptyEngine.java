/*
 * An engine with no URL, event types or parsed result: it passes only the tag to the base class,
 * and every hook returns null.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;

/**
 * 空引擎
 */
public class EmptyEngine extends BaseEngine {

    public EmptyEngine(String tag) {
        super(tag);
    }

    @Override
    protected DataEvent.Type getSuccessType() {
        return null;
    }

    @Override
    protected DataEvent.Type getFailureType() {
        return null;
    }

    @Override
    protected Object parseResponse(String response) {
        return null;
    }
}
