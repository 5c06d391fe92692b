/*
 * Builds a list of place entries for a contact-style list widget from a JSON string embedded in
 * the class. getSampleContactList parses cityJson on each call, pairs every name with the value
 * from PinYin.getPinYin1 and wraps both in a CityItem, keeping the order in which the names
 * appear.
 */
package com.sollevik.dxtt.common;

import com.sollevik.dxtt.bean.CityItem;
import com.sollevik.dxtt.weidgt.ContactItemInterface;
import com.sollevik.dxtt.weidgt.pinyin.PinYin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityData {
    public static List<ContactItemInterface> getSampleContactList(){


        List<ContactItemInterface> contactItems=new ArrayList<>();
        try {
            // The string uses single quotes, which the lenient org.json parser accepts. A
            // JSONException stops the loop and is only printed, so the caller gets the entries
            // added before the failure, possibly an empty list, but never null.
            JSONObject sample=new JSONObject(cityJson);
            JSONArray array=sample.getJSONArray("cities");
            for(int i=0;i<array.length();++i){
                String name=array.getString(i);
                String pinyin= PinYin.getPinYin1(name);

                CityItem contactItem=new CityItem(name,pinyin);
                contactItems.add(contactItem);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return contactItems;
    }

    static String cityJson = "{'cities':[" +
            "'#北京',"+
            "'上海',"+
            "'北京',"+
            "'广东',"+
            "'新疆',"+
            "'西藏',"+
            "'黑龙江',"+
            "'青海',"+
            "'广西',"+
            "'云南',"+
            "'贵州',"+
            "'四川',"+
            "'甘肃',"+
            "'陕西',"+
            "'山西',"+
            "'湖南',"+
            "'湖北',"+
            "'内蒙古',"+
            "'吉林',"+
            "'辽宁',"+
            "'山东',"+
            "'江苏',"+
            "'天津',"+
            "'河北',"+
            "'河南',"+
            "'福建',"+
            "'重庆',"+
            "'江西',"+
            "'安徽',"+
            "'香港',"+
            "'澳门',"+
            "'台湾',"+
            "'浙江',"+
            "'海南',"+
            "'宁夏',"+
            "]}";
}
