/*
 * Builds every endpoint URL from one server address, and builds the request parameters each call
 * needs. Each parameter method lays its values out as key-value pairs for a shared helper that
 * puts them into a RequestParams.
 */
package com.sollevik.dxtt.app.constans;

import com.loopj.android.http.RequestParams;

public class HttpConstants {

    /**
     * Every URL starts with this server address; the setting "dxtt.server" points it elsewhere,
     * such as a server on this machine.
     */
    public static final String HOST = System.getProperty("dxtt.server", "http://news.example/ServiceApp.svc/");

    /**
     * Each URL is the host plus the endpoint name, fixed when the class loads, so changing the
     * setting afterwards changes nothing.
     */
    public static final String category = HOST + "category";
    public static final String categoryvedio = HOST + "categoryvedio";
    public static final String OnlyColumn = HOST + "OnlyColumn";
    public static final String categoryd = HOST + "categoryd";
    public static final String articlec = HOST + "articlec";
    public static final String selarticle = HOST + "selarticle";
    public static final String selkeyword = HOST + "selkeyword";
    public static final String contactus = HOST + "contactus";
    public static final String selswt = HOST + "selswt";
    public static final String onecaseswt = HOST + "onecaseswt";
    public static final String version = HOST + "version";
    public static final String login = HOST + "login";
    public static final String rename = HOST + "rename";
    public static final String ChangePassword = HOST + "ChangePassword";
    public static final String mycollect = HOST + "mycollect";
    public static final String Add_ClientS = HOST + "Add_ClientS";

    /**
     * Arguments alternate key and value: params("id", "7") gives one parameter id=7. An odd count
     * throws an ArrayIndexOutOfBoundsException when the last key has no value.
     */
    private static RequestParams params(String... pairs) {
        RequestParams params = new RequestParams();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    /**
     * Paging is passed as text, with both page number and page size given by the caller.
     */
    public static RequestParams sortsel(String title, String pageno, String pagesize) {
        return params("title", title, "pageno", pageno, "pagesize", pagesize);
    }

    public static RequestParams indexpic(String province) {
        return params("province", province);
    }

    public static RequestParams selid(String id) {
        return params("id", id);
    }

    public static RequestParams Login(String phone, String pwd) {
        return params("phone", phone, "pwd", pwd);
    }

    public static RequestParams ChangeNickname(String phone, String nickname) {
        return params("phone", phone, "nickname", nickname);
    }

    /**
     * The keys are sent in this order: old password, phone, new password.
     */
    public static RequestParams ChangePassword(String oldpwd, String phone, String pwd) {
        return params("oldpwd", oldpwd, "phone", phone, "pwd", pwd);
    }

    public static RequestParams mycollect(String userid) {
        return params("userid", userid);
    }

    public static RequestParams Add_ClientS(String SourceId, String ClientPhone, String Doctorname, String Hospitalinfo,
                                            String Pirce, String Serverid, String ServerName, String Details,
                                            String ServerCosts, String Hospitaldisease, String ClientName,
                                            String clientId, String Hospitalname, String ServerSource, String ServerStyle) {
        // Fifteen fields make thirty strings, and each key is spelled exactly as its parameter,
        // "Pirce" included.
        return params("SourceId", SourceId, "ClientPhone", ClientPhone, "Doctorname", Doctorname,
                "Hospitalinfo", Hospitalinfo, "Pirce", Pirce, "Serverid", Serverid, "ServerName", ServerName,
                "Details", Details, "ServerCosts", ServerCosts, "Hospitaldisease", Hospitaldisease,
                "ClientName", ClientName, "clientId", clientId, "Hospitalname", Hospitalname,
                "ServerSource", ServerSource, "ServerStyle", ServerStyle);
    }
}
