package com.garralia.webview.model;

/**
 * A rule of the points rules list. The list's adapter reads no field of it.
 */
public class CreditRegulationModel {
}
