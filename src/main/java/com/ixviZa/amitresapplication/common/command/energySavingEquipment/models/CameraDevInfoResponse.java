/*
 * Holds a device-info reply with each configuration section typed as its own object, from base,
 * network and AOV through mosaic, light and SD card to system and intelligent detection. Besides
 * the sections it keeps the reply's error code and an ICCID. Every section reference starts null
 * and is read or replaced through its getter and setter. Nothing here builds missing sections or
 * checks them against each other.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Consolidated camera device information response class
 * Contains Base, Network, Motion, Power, and other configuration information
 */
public class CameraDevInfoResponse extends BaseCommandResponse {
    /** Error code */
    private int errcode;
    /** ICCID*/
    private String iccid;


    /**
     * The base section reuses CameraBase, which has its own iccid separate from the top-level one
     * above.
     */
    private CameraBase base;

    private CameraNet net;

    private CameraAOV aov;

    private CameraMotion motion;

    private CameraPower power;

    private CameraVideo video;

    private CameraOSD osd;

    private CameraMosaic mosaic;

    private CameraRecord record;

    /**
     * CameraLight, like CameraMosaic and CameraMotion above, carries its own errcode, distinct
     * from this object's top-level code.
     */
    private CameraLight light;

    private CameraVoice voice;

    private CameraSD sd;

    /**
     * A second CameraPower field kept apart from power; the two are set and read independently, so
     * filling one leaves the other null.
     */
    private CameraPower powerVal;

    private CameraSystem system;

    /**
     * The detection section reuses the detection response type, which holds model, sens, track, md
     * and mdSens.
     */
    private CameraGetDetectResponse detect;




    public CameraAOV getAov() {
        return aov;
    }

    public void setAov(CameraAOV aov) {
        this.aov = aov;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public CameraMosaic  getMosaic() {
        return mosaic;
    }

    /**
     * Get error code
     */
    public int getErrcode() {
        // errcode is a primitive int, so an unset code reads 0 rather than null and cannot be told
        // apart from a reply that sent 0.
        return errcode;
    }
    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }
    public void setMosaic(CameraMosaic mosaic) {
        this.mosaic = mosaic;
    }



    public CameraBase getBase() {
        return base;
    }

    public void setBase(CameraBase base) {
        this.base = base;
    }


    public CameraNet getNet() {
        return net;
    }

    public void setNet(CameraNet net) {
        this.net = net;
    }

    public CameraMotion getMotion() {
        return motion;
    }

    public void setMotion(CameraMotion motion) {
        this.motion =motion;
    }
    public CameraPower getPower() {
        return power;
    }

    public void setPower(CameraPower power) {
        this.power = power;
    }

    public CameraVideo getVideo() {
        return video;
    }

    public void setVideo(CameraVideo video) {
        this.video = video;
    }

    public CameraOSD getOsd() {
        return osd;
    }

    public void setOsd(CameraOSD osd) {
        this.osd = osd;
    }

    public CameraRecord getRecord() {
        return record;
    }

    public void setRecord(CameraRecord record) {
        this.record = record;
    }

    public CameraLight getLight() {
        return light;
    }

    public void setLight(CameraLight light) {
        this.light = light;
    }

    public CameraVoice getVoice() {
        return voice;
    }

    public void setVoice(CameraVoice voice) {
        this.voice = voice;
    }

    public CameraSD getSd() {
        return sd;
    }

    public void setSd(CameraSD sd) {
        this.sd = sd;
    }

    public CameraPower getPowerVal() {
        return powerVal;
    }

    public void setPowerVal(CameraPower powerVal) {
        this.powerVal = powerVal;
    }

    public CameraSystem getSystem() {
        return system;
    }

    public void setSystem(CameraSystem system) {
        this.system = system;
    }

    public CameraGetDetectResponse getDetect() {
        return detect;
    }

    public void setDetect(CameraGetDetectResponse detect) {
        this.detect = detect;
    }
}
