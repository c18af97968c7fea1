/*
 * A bare engine built with only a tag: it supplies no event types and no parsed result, returning
 * null from all three hooks.
 */
package com.garralia.webview.net;

import com.garralia.webview.event.DataEvent;

public class NullResultEngine extends BaseEngine {

  public NullResultEngine(String tag) {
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
