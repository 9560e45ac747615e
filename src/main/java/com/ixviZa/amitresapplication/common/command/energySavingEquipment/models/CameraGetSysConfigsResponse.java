/*
 * Returns a camera's time zone and timer settings together with an error code. The timer fields
 * match CameraCameraSetSysConfigsRequest, so they can be shown, edited and sent back in that
 * request.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Camera system configuration response
 */
public class CameraGetSysConfigsResponse extends BaseCommandResponse {
    /** Error code, 0 on success */
    private Integer errcode;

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

    /**
     * Check errcode before relying on the other fields, which stay null until set.
     */
    public Integer getErrcode() {
        return errcode;
    }

    public void setErrcode(Integer errcode) {
        this.errcode = errcode;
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
     * A timerDay of 127 (binary 1111111) sets all seven low bits, which selects every day of the
     * week.
     */
    public Integer getTimerDay() {
        return timerDay;
    }

    public void setTimerDay(Integer timerDay) {
        this.timerDay = timerDay;
    }

    public Long getTimerStart() {
        return timerStart;
    }

    public void setTimerStart(Long timerStart) {
        this.timerStart = timerStart;
    }

    /**
     * In the packed form, 0x1700 is 23:00, because the high byte 0x17 is 23 and the low byte is 0.
     */
    public Long getTimerEnd() {
        return timerEnd;
    }

    public void setTimerEnd(Long timerEnd) {
        this.timerEnd = timerEnd;
    }
}
