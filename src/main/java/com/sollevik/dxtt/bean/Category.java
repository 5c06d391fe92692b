/*
 * Read-only name and sort pair that Gson fills from a reply's category list.
 */
package com.sollevik.dxtt.bean;

public class Category {

    private String name;
    private String sort;

    public String getName() {
        return name;
    }

    public String getSort() {
        return sort;
    }
}
