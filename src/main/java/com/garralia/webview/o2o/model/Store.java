package com.garralia.webview.o2o.model;

/**
 * The location the web map page posts when the user picks one. Nothing reads its fields yet.
 */
public class Store {
}
