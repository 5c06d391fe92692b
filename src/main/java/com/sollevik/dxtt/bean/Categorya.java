/*
 * Read-only entry of a reply's categorya list. It has no setters or constructor, so its values
 * come only from Gson, which writes the private fields directly: an int id that stays 0 when
 * absent, plus the strings title, describe, img, videourl, sort, sid and titlename.
 */
package com.sollevik.dxtt.bean;

public class Categorya {

    private int id;
    private String title;
    private String describe;
    private String img;
    private String videourl;
    private String sort;
    private String sid;
    private String titlename;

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

    public String getVideourl() {
        return videourl;
    }

    public String getSort() {
        return sort;
    }

    public String getSid() {
        return sid;
    }

    public String getTitlename() {
        return titlename;
    }
}
