/*
 * Describes one device as a device query lists it: its identity (serial number, name, models,
 * MAC), its installed firmware versions and its integer status flags. The same shape is the
 * element type of both QueryDeviceProject.devices and QueryDeviceResponse.devices, so it serves
 * devices inside a project and devices shared outside one. All flags are boxed Integers that stay
 * null until set.
 */
package com.ixviZa.amitresapplication.common.api.models;

/**
 * One device in a device query
 */
public class QueryDeviceItem {
    /** Serial number */
    private String sn;

    /** Device name */
    private String name;

    /** Base model */
    private String baseModel;

    /** Model */
    private String model;

    /** MAC address */
    private String mac;

    /** System firmware version */
    private String sysVer;

    /** MCU firmware version */
    private String mcuVer;

    /** Online: 0 offline, 1 online */
    private Integer online;

    /** Push subscription state: 0 off, 1 on */
    private Integer subState;

    /** Ethernet in use: 0 no, 1 yes */
    private Integer eth;

    /** Permission: 0 owner, otherwise the shared permission */
    private Integer permission;

    /**
     * The serial number is the key that ProjectAddDeviceResponse lists use to report failures.
     */
    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBaseModel() {
        return baseModel;
    }

    public void setBaseModel(String baseModel) {
        this.baseModel = baseModel;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * This is the installed system version; DeviceFwInfoResponse.sysFwVer holds the newest one to
     * compare against with equals.
     */
    public String getSysVer() {
        return sysVer;
    }

    public void setSysVer(String sysVer) {
        this.sysVer = sysVer;
    }

    /**
     * This is the installed MCU version, the counterpart of DeviceFwInfoResponse.mcuFwVer.
     */
    public String getMcuVer() {
        return mcuVer;
    }

    public void setMcuVer(String mcuVer) {
        this.mcuVer = mcuVer;
    }

    /**
     * Use equals or check for null first, because unboxing a null Integer throws
     * NullPointerException.
     */
    public Integer getOnline() {
        return online;
    }

    public void setOnline(Integer online) {
        this.online = online;
    }

    /**
     * subState is the push subscription flag; DeviceSubscribeInfoResponse carries the full
     * subscription with its interval.
     */
    public Integer getSubState() {
        return subState;
    }

    public void setSubState(Integer subState) {
        this.subState = subState;
    }

    /**
     * Null until set; check for null before unboxing.
     */
    public Integer getEth() {
        return eth;
    }

    public void setEth(Integer eth) {
        this.eth = eth;
    }

    /**
     * Only exactly 0 marks the owner, so an owner check must test for 0 and treat null as unknown
     * rather than as owner.
     */
    public Integer getPermission() {
        return permission;
    }

    public void setPermission(Integer permission) {
        this.permission = permission;
    }
}
