/*
 * Contract of two string getters; CityItem answers them with its full name and its nick name.
 */
package com.sollevik.dxtt.weidgt;

public interface ContactItemInterface {

    String getItemForIndex();

    String getDisplayInfo();
}
