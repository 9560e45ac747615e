/*
 * Reports a camera's recording window, mode and audio flag; the window uses the packed
 * hour-and-minute form of the timer fields.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Recording configuration response
 */
public class CameraGetRecordResponse extends BaseCommandResponse {
    /** Start time: low 8 bits minutes, higher bits hours */
    private Long start;

    /** End time: low 8 bits minutes, higher bits hours */
    private Long end;

    /** Recording mode */
    private Integer mode;

    /** Record audio */
    private Integer audio;

    /**
     * Unpack with start >> 8 for the hours and start & 0xFF for the minutes; for example, 5640
     * gives 22 and 8, which is 22:08.
     */
    public Long getStart() {
        return start;
    }

    public void setStart(Long start) {
        this.start = start;
    }

    public Long getEnd() {
        return end;
    }

    public void setEnd(Long end) {
        this.end = end;
    }

    /**
     * mode is an integer code whose meanings are not defined here.
     */
    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    /**
     * Null until set; check for null before unboxing.
     */
    public Integer getAudio() {
        return audio;
    }

    public void setAudio(Integer audio) {
        this.audio = audio;
    }
}
