/*
 * Entry of a reply's selkeyword list, holding one title string.
 */
package com.sollevik.dxtt.bean;

public class Selkeyword {

    private String title;

    public String getTitle() {
        return title;
    }
}
