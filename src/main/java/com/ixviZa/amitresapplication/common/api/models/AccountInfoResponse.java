/*
 * Holds the reply to ApiTools.accountInfo; failure is reported through the inherited error field,
 * and the remaining fields only mean something when that field is null.
 */
package com.ixviZa.amitresapplication.common.api.models;

/**
 * Account information response
 */
public class AccountInfoResponse extends AbstractResponse {
    /** Nickname */
    private String nickname;

    /** Account creation time */
    private String createTime;

    /** Whether a WeChat app account is bound */
    private Boolean wcapp;

    /** Account email */
    private String email;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The value is boxed, so it reads null when the reply lacks wcapp; check for null before
     * treating it as a boolean.
     */
    public Boolean getWcapp() {
        return wcapp;
    }

    public void setWcapp(Boolean wcapp) {
        this.wcapp = wcapp;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
