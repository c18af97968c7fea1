/*
 * BaseLinkage subclass whose reset hook does nothing, so the inherited behaviour stays as it is.
 */
package com.garralia.webview.o2o.linkage;

public class DefaultLinkage extends BaseLinkage {
    @Override
    protected void reset()
    {
    }
}
