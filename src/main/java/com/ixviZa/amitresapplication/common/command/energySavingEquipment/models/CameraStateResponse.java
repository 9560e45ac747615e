/*
 * Describes the camera state reply with one self-referencing type: the data field is itself a
 * CameraStateResponse, so the same getters read either a top-level state or the state nested
 * inside a batch item. All fields are boxed and stay null until set, which lets a reader tell a
 * missing value from zero.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Camera state response
 * A single query fills the state directly; a batch query returns one item per device with sn and data
 */
public class CameraStateResponse extends BaseCommandResponse {
    /** Error code, 0 on success */
    private Integer errcode;

    /** Device serial number of a batch item */
    private String sn;

    /** State of a batch item */
    private CameraStateResponse data;

    /** Working status */
    private Integer status;

    /** Battery level */
    private Integer batLevel;

    /** Charging status */
    private Integer batCharge;

    /** Signal strength */
    private Integer strength;

    /** Wired network status */
    private Integer eth;

    public Integer getErrcode() {
        return errcode;
    }

    public void setErrcode(Integer errcode) {
        this.errcode = errcode;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * For a batch item, getSn() names the device and its state is read through getData(), e.g.
     * getData().getBatLevel(); on an object where data was never set this returns null.
     */
    public CameraStateResponse getData() {
        return data;
    }

    public void setData(CameraStateResponse data) {
        this.data = data;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getBatLevel() {
        return batLevel;
    }

    public void setBatLevel(Integer batLevel) {
        this.batLevel = batLevel;
    }

    public Integer getBatCharge() {
        return batCharge;
    }

    public void setBatCharge(Integer batCharge) {
        this.batCharge = batCharge;
    }

    public Integer getStrength() {
        return strength;
    }

    public void setStrength(Integer strength) {
        this.strength = strength;
    }

    public Integer getEth() {
        return eth;
    }

    public void setEth(Integer eth) {
        this.eth = eth;
    }
}
