/*
 * Holds the picture settings as boxed Integer fields with plain get/set pairs. Every field stays
 * null until set, and no setter checks its value, so the 0/1 switches and the date position range
 * are not enforced here.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Video configuration
 * Request for setting the video and the video section of CameraDevInfoResponse
 */
public class CameraVideo extends BaseCommandRequest {
    /** Command ID */
    private Integer cmd;

    /** Picture rotation: 0 off, 1 on */
    private Integer rotate;

    /** Picture flip: 0 off, 1 on */
    private Integer flip;

    /** Show date: 0 hidden, 1 shown */
    private Integer date;

    /** Date position, 0 to 5 */
    private Integer dateLoc;

    public Integer getCmd() {
        return cmd;
    }

    public void setCmd(Integer cmd) {
        this.cmd = cmd;
    }

    public Integer getRotate() {
        return rotate;
    }

    public void setRotate(Integer rotate) {
        this.rotate = rotate;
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

    /**
     * A value outside 0 to 5, e.g. 7, is stored unchanged, just as the switches accept numbers
     * other than 0 and 1.
     */
    public void setDateLoc(Integer dateLoc) {
        this.dateLoc = dateLoc;
    }
}
