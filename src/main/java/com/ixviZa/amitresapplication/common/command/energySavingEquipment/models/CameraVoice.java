/*
 * Holds voice and alarm sound settings as boxed Integer fields with plain get/set pairs; every
 * field stays null until set, and no setter checks its value.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Voice configuration
 * Request for setting the voice and the voice section of CameraDevInfoResponse
 */
public class CameraVoice extends BaseCommandRequest {
    /** Command ID */
    private Integer cmd;

    /** Alarm sound switch */
    private Integer alarm;

    /** Voice language: 0 Chinese, otherwise English */
    private Integer language;

    /** Volume in percent */
    private Integer volume;

    /** Alarm sound duration */
    private Integer alarmDuration;

    /** Alarm sound type */
    private Integer alarmType;

    /** Voice language: 0 Chinese, otherwise English */
    private Integer lang;

    /** Input volume in percent */
    private Integer inVol;

    /** Output volume in percent */
    private Integer outVol;

    public Integer getCmd() {
        return cmd;
    }

    public void setCmd(Integer cmd) {
        this.cmd = cmd;
    }

    public Integer getAlarm() {
        return alarm;
    }

    public void setAlarm(Integer alarm) {
        this.alarm = alarm;
    }

    /**
     * language and lang carry the same meaning but are separate fields, and neither setter touches
     * the other, so a caller reading one must have set that same one.
     */
    public Integer getLanguage() {
        return language;
    }

    public void setLanguage(Integer language) {
        this.language = language;
    }

    /**
     * Volumes are percentages, e.g. 60 for 60 percent; the setters accept any number, so nothing
     * here keeps them within 0 to 100.
     */
    public Integer getVolume() {
        return volume;
    }

    public void setVolume(Integer volume) {
        this.volume = volume;
    }

    public Integer getAlarmDuration() {
        return alarmDuration;
    }

    public void setAlarmDuration(Integer alarmDuration) {
        this.alarmDuration = alarmDuration;
    }

    public Integer getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(Integer alarmType) {
        this.alarmType = alarmType;
    }

    public Integer getLang() {
        return lang;
    }

    public void setLang(Integer lang) {
        this.lang = lang;
    }

    public Integer getInVol() {
        return inVol;
    }

    public void setInVol(Integer inVol) {
        this.inVol = inVol;
    }

    /**
     * inVol and outVol are independent of volume: setting volume leaves both unchanged, e.g.
     * volume 80 with outVol still null.
     */
    public Integer getOutVol() {
        return outVol;
    }

    public void setOutVol(Integer outVol) {
        this.outVol = outVol;
    }
}
