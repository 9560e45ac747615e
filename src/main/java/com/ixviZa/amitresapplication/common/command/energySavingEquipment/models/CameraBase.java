/*
 * Holds a camera's identity, power and software facts: ICCID, serial number, model, MCU and system
 * versions and time zone as strings, and charge state, battery level and status as integers. It is
 * a BaseCommandRequest subclass, yet CameraDevInfoResponse uses it as its base section, so it also
 * arrives as part of a device-info reply.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Basic camera information
 * Contains core camera data such as identification, status, and version information
 */
public class CameraBase extends BaseCommandRequest{
    /** ICCID*/
    private String iccid;
    /** Charging status*/
    private Integer batCharge;
    /** Battery level*/
    private Integer batLevel;
    /** sn*/
    private String sn;
    /** status*/
    private Integer status;
    /** MCU version*/
    private String mcuVer;
    /** Model*/
    private String model;
    /** System version*/
    private String sysVer;
    /** Time zone*/
    private String tz;
    /**
     * This ICCID is separate from the top-level iccid field of CameraDevInfoResponse; the two are
     * set independently.
     */
    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public Integer getBatCharge() {
        return batCharge;
    }

    public void setBatCharge(Integer batCharge) {
        this.batCharge = batCharge;
    }

    public Integer getBatLevel() {
        return batLevel;
    }

    public void setBatLevel(Integer batLevel) {
        this.batLevel = batLevel;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMcuVer() {
        return mcuVer;
    }

    public void setMcuVer(String mcuVer) {
        this.mcuVer = mcuVer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSysVer() {
        return sysVer;
    }

    public void setSysVer(String sysVer) {
        this.sysVer = sysVer;
    }

    /**
     * Time zone as a string, the same type as the tz field of CameraGETTZResponse.
     */
    public String getTz() {
        return tz;
    }

    public void setTz(String tz) {
        this.tz = tz;
    }
}
