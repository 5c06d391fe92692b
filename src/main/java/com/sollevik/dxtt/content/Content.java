/*
 * Holds app-wide constants: message codes WHAT_0 to WHAT_9, a string key, the avatar file path and
 * a service URL.
 */
package com.sollevik.dxtt.content;

import android.os.Environment;

public class Content {


    public final static int WHAT_0 = 0;
    public final static int WHAT_1 = 1;
    public final static int WHAT_2 = 2;
    public final static int WHAT_3 = 3;
    public final static int WHAT_4 = 4;
    public final static int WHAT_5 = 5;
    public final static int WHAT_6 = 6;
    public final static int WHAT_7 = 7;
    public final static int WHAT_8 = 8;
    public final static int WHAT_9 = 9;

    public static String LOCATION_BCR = "location_bcr";

    /**
     * Read once when the class is first loaded; the avatar path then resolves to root_name +
     * "/ntws/avater/avater.jpg".
     */
    public final static String root_name = Environment.getExternalStorageDirectory().getPath();

    public final static String avater_img_name = "avater.jpg";
    public final static String avater_img_folder = root_name + "/ntws/avater/";
    public final static String avater_img = avater_img_folder + avater_img_name;

    public final static String URL = "http://news.example/ServiceApp.svc/NewsList/name/pwd/\u766b\u75eb\u75c5\u56e0";
}
