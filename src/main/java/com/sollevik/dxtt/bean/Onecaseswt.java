/*
 * Entry of a reply's onecaseswt list, holding one link string.
 */
package com.sollevik.dxtt.bean;

public class Onecaseswt {

    private String link;

    public String getLink() {
        return link;
    }
}
