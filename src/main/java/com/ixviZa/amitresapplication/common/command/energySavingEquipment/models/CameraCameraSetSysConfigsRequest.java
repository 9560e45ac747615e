/*
 * Sets a camera's time zone and its timer: an on/off switch, the days of the week as a bit mask,
 * and start and end times packed into one number each. The fields match
 * CameraGetSysConfigsResponse apart from errcode, so values read from it can be edited and sent
 * back.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Request for setting camera system configurations
 */
public class CameraCameraSetSysConfigsRequest extends BaseCommandRequest {
    /** Command ID */
    private Integer cmd;

    /** Time zone */
    private String tz;

    /** Timer switch */
    private Integer timer;

    /** Days of week, bit 0 first */
    private Integer timerDay;

    /** Start time: low 8 bits minutes, higher bits hours */
    private Long timerStart;

    /** End time: low 8 bits minutes, higher bits hours */
    private Long timerEnd;

    public Integer getCmd() {
        return cmd;
    }

    public void setCmd(Integer cmd) {
        this.cmd = cmd;
    }

    public String getTz() {
        return tz;
    }

    public void setTz(String tz) {
        this.tz = tz;
    }

    public Integer getTimer() {
        return timer;
    }

    public void setTimer(Integer timer) {
        this.timer = timer;
    }

    /**
     * With bit 0 first, a timerDay of 5 (binary 101) selects the first and third days.
     */
    public Integer getTimerDay() {
        return timerDay;
    }

    public void setTimerDay(Integer timerDay) {
        this.timerDay = timerDay;
    }

    /**
     * Packing shifts the hours left by 8 and adds the minutes, so 08:30 becomes 8 * 256 + 30 =
     * 2078; 2078 >> 8 and 2078 & 0xFF give back 8 and 30.
     */
    public Long getTimerStart() {
        return timerStart;
    }

    public void setTimerStart(Long timerStart) {
        this.timerStart = timerStart;
    }

    /**
     * timerEnd uses the same packing; whether an end before the start runs past midnight is not
     * decided here.
     */
    public Long getTimerEnd() {
        return timerEnd;
    }

    public void setTimerEnd(Long timerEnd) {
        this.timerEnd = timerEnd;
    }
}
