/*
 * Converts text one char at a time with pinyin4j, taking the first reading of each character that
 * has one, so a character with several readings always gets the same one whatever its context.
 */
package com.sollevik.dxtt.weidgt.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinYin {

    /**
     * The text in lower-case pinyin without tones; characters that are not Chinese stay as they are.
     */
    public static String getPinYin1(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        // Each char is one UTF-16 unit, so a character outside the basic plane arrives as two
        // halves and both are copied unchanged.
        for (char c : text.toCharArray()) {
            try {
                String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
                // Non-Chinese chars give null and are copied as they are; e.g. "北京2" becomes
                // "beijing2".
                sb.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c));
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
