/*
 * Holds a camera's network details: signal strength, SIM ICCID, joined WLAN, IP address, gateway,
 * subnet mask and wireless MAC. It extends BaseCommandRequest but has no command ID of its own,
 * and every field stays null until set.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Network information
 * The net section of CameraDevInfoResponse
 */
public class CameraNet extends BaseCommandRequest {
    /** Signal strength */
    private Integer strength;

    /** ICCID */
    private String iccid;

    /** Connected WLAN name */
    private String wlan;

    /** IP address */
    private String ip;

    /** Gateway */
    private String gw;

    /** Subnet mask */
    private String mask;

    /** Wireless MAC address */
    private String mac;

    /**
     * strength is a bare integer whose scale is not defined here.
     */
    public Integer getStrength() {
        return strength;
    }

    public void setStrength(Integer strength) {
        this.strength = strength;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getWlan() {
        return wlan;
    }

    public void setWlan(String wlan) {
        this.wlan = wlan;
    }

    /**
     * ip, gw and mask are stored as plain strings and are not parsed or validated.
     */
    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getGw() {
        return gw;
    }

    public void setGw(String gw) {
        this.gw = gw;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    /**
     * This is the wireless interface's address; QueryDeviceItem.mac is a separate field filled by
     * a device query.
     */
    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
