/*
 * Adds nothing to WebViewActivity: it shows the page passed in "link".
 */
package com.sollevik.dxtt.activity;

public class BookingActivity extends WebViewActivity {
}
