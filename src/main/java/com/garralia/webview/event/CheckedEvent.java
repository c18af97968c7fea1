/*
 * Carries a single checked flag as an event payload object.
 */
package com.garralia.webview.event;

public class CheckedEvent {

    public boolean checked;

    public CheckedEvent(boolean checked) {
        this.checked = checked;
    }
}
