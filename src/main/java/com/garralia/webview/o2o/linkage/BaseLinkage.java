package com.garralia.webview.o2o.linkage;

/**
 * Base of the links between a category list and its goods list; a subclass says how the link is
 * reset.
 */
public abstract class BaseLinkage {

    /**
     * Puts the link back to its starting state.
     */
    protected abstract void reset();
}
