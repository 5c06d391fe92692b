/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.sollevik.dxtt.bean;

public class taglist {
}
