/*
 * Envelope that GsonUtil parses server replies into: a result code, a message and a Resultvalue.
 * UpdateManager treats a result code of "200" as success and then reads the version from the
 * Resultvalue. Each field of Resultvalue is filled only when the reply's resultvalue object
 * carries that key.
 */
package com.sollevik.dxtt.bean;

import java.util.ArrayList;

public class ResponseData {

    private String resultcode;
    private String resultmsg;
    private Resultvalue resultvalue;

    public String getResultcode() {
        return resultcode;
    }

    public String getResultmsg() {
        return resultmsg;
    }

    public Resultvalue getResultvalue() {
        return resultvalue;
    }

    /**
     * Holds every kind of payload at once; a reply fills only the keys it sends, leaving the other
     * lists and objects null.
     */
    public static class Resultvalue {
        private ArrayList<Category> category;
        private ArrayList<Categorya> categorya;
        private ArrayList<Categoryd> categoryd;
        private Contactus contactus;
        private ArrayList<Selkeyword> selkeyword;
        private String selswt;
        private ArrayList<Onecaseswt> onecaseswt;
        private User user;
        /**
         * UpdateManager compares this with the installed versionCode; a reply without it leaves 0,
         * which never exceeds a version code of 0 or more.
         */
        private int version;

        public ArrayList<Category> getCategory() {
            return category;
        }

        public ArrayList<Categorya> getCategorya() {
            return categorya;
        }

        public ArrayList<Categoryd> getCategoryd() {
            return categoryd;
        }

        public Contactus getContactus() {
            return contactus;
        }

        public ArrayList<Selkeyword> getSelkeyword() {
            return selkeyword;
        }

        public String getSelswt() {
            return selswt;
        }

        public ArrayList<Onecaseswt> getOnecaseswt() {
            return onecaseswt;
        }

        public User getUser() {
            return user;
        }

        public int getVersion() {
            return version;
        }
    }
}
