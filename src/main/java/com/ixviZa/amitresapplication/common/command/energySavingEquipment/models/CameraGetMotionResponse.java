/*
 * Holds a device's motion detection settings as read back: on/off state, sensitivity, alarm type
 * and duration, an interval pair, a timer schedule and detection fields, keyed by the device
 * serial number. Its fifteen properties match CameraMotion's, except that sn takes the place of
 * errcode, so every value but those two copies across by name. The model, sens, track, md and
 * mdSens fields repeat those of CameraGetDetectResponse.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Motion Detection Configuration Response Class
 * Returns the device's motion detection configuration
 */
public class CameraGetMotionResponse extends BaseCommandResponse {
    /**
     * Serial number of the reporting device; this is the only String field, and every other field
     * is a nullable Integer.
     */
    private String sn;
    /**Whether it is enabled */
    private Integer enable;

    /**Motion detection sensitivity */
    private Integer sens;

    /** Alarm type */
    private Integer mode;

    /** Duration */
    private Integer duration;

    /** Time interval */
    private Integer gap;

    /** Interval duration */
    private Integer gapDuration;

    /**Timer configuration type */
    private Integer timer;
    /**Day of week */
    private Integer timerDay;

    /**Start time */
    private Integer timerStart;

    /**End time */
    private Integer timerEnd;

    /** Detection model */
    private Integer model;

    /** Tracking */
    private Integer track;

    /** Microwave detection mode */
    private Integer  md;

    /** Microwave sensitivity */
    private Integer mdSens;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * enable is an Integer code rather than a boolean, so any value, including null, can be
     * stored.
     */
    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public Integer getSens() {
        return sens;
    }

    public void setSens(Integer sens) {
        this.sens = sens;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    /**
     * gap and gapDuration are stored independently of each other, as are the four timer fields;
     * nothing here checks that one is set when the other is.
     */
    public Integer getGap() {
        return gap;
    }

    public void setGap(Integer gap) {
        this.gap = gap;
    }

    public Integer getGapDuration() {
        return gapDuration;
    }

    public void setGapDuration(Integer gapDuration) {
        this.gapDuration = gapDuration;
    }


    public Integer getTimer() {
        return timer;
    }

    public void setTimer(Integer timer) {
        this.timer = timer;
    }

    public Integer getTimerDay() {
        return timerDay;
    }

    public void setTimerDay(Integer timerDay) {
        this.timerDay = timerDay;
    }

    /**
     * timerStart and timerEnd are plain Integers; this class fixes no unit and does not check that
     * start precedes end.
     */
    public Integer getTimerStart() {
        return timerStart;
    }

    public void setTimerStart(Integer timerStart) {
        this.timerStart = timerStart;
    }

    public Integer getTimerEnd() {
        return timerEnd;
    }

    public void setTimerEnd(Integer timerEnd) {
        this.timerEnd = timerEnd;
    }

    public Integer getModel() {
        return model;
    }

    public void setModel(Integer model) {
        this.model = model;
    }

    public Integer getTrack() {
        return track;
    }

    public void setTrack(Integer track) {
        this.track = track;
    }

    public Integer getMd() {
        return md;
    }

    public void setMd(Integer md) {
        this.md = md;
    }

    public Integer getMdSens() {
        return mdSens;
    }

    public void setMdSens(Integer mdSens) {
        this.mdSens = mdSens;
    }
}
