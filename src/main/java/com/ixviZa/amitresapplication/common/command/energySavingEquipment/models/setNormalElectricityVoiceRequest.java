/*
 * Holds voice settings for normal power cameras. Compared with CameraVoice it keeps only lang,
 * inVol, outVol, alarm and alarmType, with no language, volume or alarmDuration fields. Every
 * field is a boxed Integer, null until set, and the setters store values unchecked.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Voice setting request for normal power cameras
 */
public class setNormalElectricityVoiceRequest extends BaseCommandRequest {
    /** Command ID */
    private Integer cmd;

    /** Voice language */
    private Integer lang;

    /** Input volume */
    private Integer inVol;

    /** Output volume */
    private Integer outVol;

    /** Alarm sound switch */
    private Integer alarm;

    /** Alarm sound type */
    private Integer alarmType;

    public Integer getCmd() {
        return cmd;
    }

    public void setCmd(Integer cmd) {
        this.cmd = cmd;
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
     * inVol and outVol are set separately, e.g. inVol 50 with outVol 80; neither affects the
     * other.
     */
    public Integer getOutVol() {
        return outVol;
    }

    public void setOutVol(Integer outVol) {
        this.outVol = outVol;
    }

    public Integer getAlarm() {
        return alarm;
    }

    public void setAlarm(Integer alarm) {
        this.alarm = alarm;
    }

    public Integer getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(Integer alarmType) {
        this.alarmType = alarmType;
    }
}
