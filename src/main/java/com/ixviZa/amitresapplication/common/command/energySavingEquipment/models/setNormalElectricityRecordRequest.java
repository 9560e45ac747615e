/*
 * Holds recording settings for normal power cameras as boxed fields with get/set pairs. It has
 * CameraRecord's fields except the enable switch, so it carries only mode, audio and the time
 * window.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Recording setting request for normal power cameras
 */
public class setNormalElectricityRecordRequest extends BaseCommandRequest {
    /** Command ID */
    private Integer cmd;

    /** Recording mode */
    private Integer mode;

    /** Record audio */
    private Integer audio;

    /** Start time */
    private Long start;

    /** End time */
    private Long end;

    public Integer getCmd() {
        return cmd;
    }

    public void setCmd(Integer cmd) {
        this.cmd = cmd;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public Integer getAudio() {
        return audio;
    }

    public void setAudio(Integer audio) {
        this.audio = audio;
    }

    /**
     * start and end are Long and stay null until set; nothing here checks that start comes before
     * end.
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
}
