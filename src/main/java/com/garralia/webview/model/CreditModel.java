package com.garralia.webview.model;

/**
 * An entry of the points screen's credit list. The screen only declares the list; no field is read.
 */
public class CreditModel {
}
