/*
 * Holds the command ID and the time zone text as plain fields with get/set pairs.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Time zone request
 * Sets the time zone, or gets it when tz is left empty
 */
public class CameraSetTZRequest extends BaseCommandRequest {
    /** Command ID */
    private Integer cmd;

    /** Time zone */
    private String tz;

    public Integer getCmd() {
        return cmd;
    }

    public void setCmd(Integer cmd) {
        this.cmd = cmd;
    }

    public String getTz() {
        return tz;
    }

    /**
     * No format check is made here; the text is stored exactly as given, null included.
     */
    public void setTz(String tz) {
        this.tz = tz;
    }
}
