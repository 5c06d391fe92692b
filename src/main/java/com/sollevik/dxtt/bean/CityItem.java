/*
 * Immutable pair of strings behind ContactItemInterface: the full name answers getItemForIndex and
 * the nick name answers getDisplayInfo, each passed through as given, null included.
 */
package com.sollevik.dxtt.bean;

import com.sollevik.dxtt.weidgt.ContactItemInterface;

public class CityItem implements ContactItemInterface {

    private final String nickName;
    private final String fullName;

    public CityItem(String nickName, String fullName) {
        this.nickName = nickName;
        this.fullName = fullName;
    }

    @Override
    public String getItemForIndex() {
        return fullName;
    }

    @Override
    public String getDisplayInfo() {
        return nickName;
    }
}
