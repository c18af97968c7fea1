/*
 * Pairs an app-level message Type with an untyped, possibly null data payload.
 */
package com.garralia.webview.event;

public class MessageEvent {

  public enum Type {
    EXIT_APP, SHOW_SHOP_CART
  }

  public Type type;
  public Object data;

  public MessageEvent(Type type, Object data) {
    this.type = type;
    this.data = data;
  }
}
