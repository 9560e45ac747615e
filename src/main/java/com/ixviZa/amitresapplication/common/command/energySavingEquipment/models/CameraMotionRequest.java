/*
 * Configures motion detection on a camera: an on/off switch, sensitivity, alarm type, how long and
 * how often alarms repeat, and a timer window limited to chosen days. Every field is a boxed
 * Integer that stays null until set, so only the fields a caller fills carry values. Unlike
 * CameraCameraSetSysConfigsRequest, its timer start and end are Integer rather than Long.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Motion detection setting request
 */
public class CameraMotionRequest extends BaseCommandRequest {
    /** Command ID */
    private Integer cmd;

    /** Switch */
    private Integer enable;

    /** Motion detection sensitivity */
    private Integer sens;

    /** Alarm type */
    private Integer mode;

    /** Duration */
    private Integer duration;

    /** Time interval */
    private Integer gap;

    /** Interval duration */
    private Integer gapDuration;

    /** Timer configuration type */
    private Integer timer;

    /** Day of week */
    private Integer timerDay;

    /** Start time */
    private Integer timerStart;

    /** End time */
    private Integer timerEnd;

    public Integer getCmd() {
        return cmd;
    }

    public void setCmd(Integer cmd) {
        this.cmd = cmd;
    }

    /**
     * Null until set; check for null before unboxing.
     */
    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    /**
     * The sensitivity is an integer whose range is not checked here.
     */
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

    /**
     * duration, gap and gapDuration are three separate settings, each set on its own with no
     * checks between them.
     */
    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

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

    /**
     * timer is an integer type code, distinct from the day and time fields that follow.
     */
    public Integer getTimer() {
        return timer;
    }

    public void setTimer(Integer timer) {
        this.timer = timer;
    }

    /**
     * An Integer that stays null until set; its bit layout is not defined in this class.
     */
    public Integer getTimerDay() {
        return timerDay;
    }

    public void setTimerDay(Integer timerDay) {
        this.timerDay = timerDay;
    }

    /**
     * timerStart and timerEnd are Integers, so a packed value taken from a Long field must be
     * narrowed with intValue() when it is copied in.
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
}
