/*
 * Holds video settings for normal power cameras. Unlike CameraVideo it has no rotate field, only
 * flip, date and dateLoc beside the command ID. All are boxed Integers with plain get/set pairs,
 * null until set and stored without range checks.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Video setting request for normal power cameras
 */
public class setNormalElectricityVideoRequest extends BaseCommandRequest {
    /** Command ID */
    private Integer cmd;

    /** Picture flip */
    private Integer flip;

    /** Show date */
    private Integer date;

    /** Date position */
    private Integer dateLoc;

    public Integer getCmd() {
        return cmd;
    }

    public void setCmd(Integer cmd) {
        this.cmd = cmd;
    }

    public Integer getFlip() {
        return flip;
    }

    public void setFlip(Integer flip) {
        this.flip = flip;
    }

    public Integer getDate() {
        return date;
    }

    public void setDate(Integer date) {
        this.date = date;
    }

    public Integer getDateLoc() {
        return dateLoc;
    }

    public void setDateLoc(Integer dateLoc) {
        this.dateLoc = dateLoc;
    }
}
