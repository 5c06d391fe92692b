/*
 * Read-only contact block of a reply, set only by Gson from its contactus object: the strings
 * phone, about, web, agreement, policy, treatypolicy and download, each null when the JSON leaves
 * it out.
 */
package com.sollevik.dxtt.bean;

public class Contactus {

    private String phone;
    private String about;
    private String web;
    private String agreement;
    private String policy;
    private String treatypolicy;
    private String download;

    public String getPhone() {
        return phone;
    }

    public String getAbout() {
        return about;
    }

    public String getWeb() {
        return web;
    }

    public String getAgreement() {
        return agreement;
    }

    public String getPolicy() {
        return policy;
    }

    public String getTreatypolicy() {
        return treatypolicy;
    }

    public String getDownload() {
        return download;
    }
}
