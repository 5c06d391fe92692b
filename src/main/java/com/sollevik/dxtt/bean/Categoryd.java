/*
 * Read-only entry of a reply's categoryd list, set only by Gson: an int id, 0 when absent, and the
 * strings title, describe and img.
 */
package com.sollevik.dxtt.bean;

public class Categoryd {

    private int id;
    private String title;
    private String describe;
    private String img;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getImg() {
        return img;
    }
}
