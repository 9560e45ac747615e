/*
 * Carries a device's connection details: an online flag, the last update and last login times in
 * seconds, a product id, a device name and a link information string. Every field is a boxed
 * number or a reference, so each one stays null until set.
 */
package com.ixviZa.amitresapplication.common.api.models;

/**
 * Connection information of a device
 */
public class TcCsInfoResponse extends AbstractResponse {
    /** Online: 0 offline, 1 online */
    private Integer online;

    /** Last update of the connection information, in seconds */
    private Long lastUpdate;

    /** Last device login, in seconds */
    private Long loginTime;

    /** Product id */
    private String productId;

    /** Device name on the link */
    private String deviceName;

    /** Link information */
    private String xp2pInfo;

    /**
     * Use equals or check for null before unboxing.
     */
    public Integer getOnline() {
        return online;
    }

    public void setOnline(Integer online) {
        this.online = online;
    }

    /**
     * The value is in seconds, so multiply by 1000 before passing it to APIs that take
     * milliseconds, such as java.util.Date.
     */
    public Long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(Long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    /**
     * Also in seconds; convert it the same way as lastUpdate.
     */
    public Long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(Long loginTime) {
        this.loginTime = loginTime;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Stored and returned as a plain string; nothing here parses it.
     */
    public String getXp2pInfo() {
        return xp2pInfo;
    }

    public void setXp2pInfo(String xp2pInfo) {
        this.xp2pInfo = xp2pInfo;
    }
}
