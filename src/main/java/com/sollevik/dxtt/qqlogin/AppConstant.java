/*
 * Holds one compile-time string constant, APP_ID.
 */
package com.sollevik.dxtt.qqlogin;

public class AppConstant {

    public static final String APP_ID = "1000000000";
}
