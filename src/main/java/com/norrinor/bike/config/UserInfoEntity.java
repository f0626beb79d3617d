/*
 * Mutable holder for the signed-in user: a login flag and a token, plus profile fields that share
 * names with UserEntity.DataBean, which has all of them except login and token.
 * LoginEntity.DataBean carries one of these as its user, next to its own separate token field.
 * Every field is read and written only through its plain getter and setter, with no checks between
 * fields.
 */
package com.norrinor.bike.config;

/**
 * 登录用户信息，字段名与服务器返回的user对象一致
 */
public class UserInfoEntity {

    /**
     * False by default, so a newly built instance reads as signed out until setLogin(true) is
     * called.
     */
    private boolean login;
    /**
     * Null until set; nothing here checks it against the login flag.
     */
    private String token;
    private String id;
    private String phone;
    /**
     * The int fields default to 0 when they are never set or are absent from parsed data, so a
     * real 0 cannot be told apart from a missing value.
     */
    private int status;
    private int batStatus;
    private int idStatus;
    private int credit;
    private String headImg;
    private String nickname;
    private String idNum;
    private String chPhone;
    private String realName;
    private String openId;

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBatStatus() {
        return batStatus;
    }

    public void setBatStatus(int batStatus) {
        this.batStatus = batStatus;
    }

    public int getIdStatus() {
        return idStatus;
    }

    public void setIdStatus(int idStatus) {
        this.idStatus = idStatus;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public String getChPhone() {
        return chPhone;
    }

    public void setChPhone(String chPhone) {
        this.chPhone = chPhone;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
