package com.sollevik.dxtt.util;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * The number that the text gives, or 0 when it gives none.
     */
    public static int toInt(String str) {
        try {
            // Null throws inside the try and gives 0, as do "12a" and numbers beyond the int
            // range.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
