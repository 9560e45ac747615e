/*
 * Gathers a camera's whole configuration in one flat object: an error code plus twelve sections,
 * each held as a String. The sections are base, network, motion, power, video, on-screen display,
 * mosaic, record, light, voice, SD card and AOV. It has no base class and no system or detect
 * section, unlike CameraDevInfoResponse, which types each section as its own class. Each field has
 * a plain getter and setter with no checks, so every value is null until set and a section's
 * string is passed through as given.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Consolidated camera device information
 * Contains Base, Network, Motion, Power, and other configuration information
 */
public class CameraDevInfo {
    /** Error code */
    private Integer errcode;

    /**
     * Device base information
     */
    private String base;

    /**
     * Network information
     */
    private String net;

    /**
     * Motion detection configuration
     */
    private String motion;

    /**
     * Power configuration
     */
    private String power;

    /**
     * Video configuration
     */
    private String video;

    /**
     * On-screen display configuration
     */
    private String osd;

    /**
     * Privacy masking mosaic configuration
     */
    private String mosaic;

    /**
     * Recording related configuration
     */
    private String record;

    /**
     * Light related configurations
     */
    private String light;

    /**
     * Voice related configuration
     */
    private String voice;

    /**
     * SD card related configuration
     */
    private String sd;

    /**
     * AOV related configuration
     */
    private String aov;




    /**
     * Get error code
     */
    public Integer getErrcode() {
        return errcode;
    }
    /**
     * Base section as raw text; this class does not parse it into CameraBase or any other type.
     */
    public String getBase() {
        return base;
    }

    /**
     * errcode is an Integer here and stays null until set, whereas CameraDevInfoResponse stores an
     * int.
     */
    public void setErrcode(Integer errcode) {
        this.errcode = errcode;
    }
    public void setBase(String base) {
        this.base = base;
    }



    public String getNet() {
        return net;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public String getMotion() {
        return motion;
    }

    public void setMotion(String motion) {
        this.motion =motion;
    }
    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getOsd() {
        return osd;
    }

    public void setOsd(String osd) {
        this.osd = osd;
    }

    public String getMosaic() {
        return mosaic;
    }

    public void setMosaic(String mosaic) {
        this.mosaic = mosaic;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public String getLight() {
        return light;
    }

    public void setLight(String light) {
        this.light = light;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getSd() {
        return sd;
    }

    public void setSd(String sd) {
        this.sd = sd;
    }

    /**
     * AOV section as raw text, the counterpart of the typed CameraAOV held by
     * CameraDevInfoResponse.
     */
    public String getAov() {
        return aov;
    }

    public void setAov(String aov) {
        this.aov = aov;
    }
}
