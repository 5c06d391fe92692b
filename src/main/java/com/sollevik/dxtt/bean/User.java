/*
 * Mutable holder of a login's id, telphone, pwd, face and username, which MyApplication saves to
 * and rebuilds from preferences.
 */
package com.sollevik.dxtt.bean;

public class User {

    private String id;
    private String telphone;
    private String pwd;
    private String face;
    public String username;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
