/*
 * Sets and reports the on-screen date overlay of a camera: whether the date is shown and at which
 * of six positions it appears.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * On-screen display configuration
 * Request for setting the OSD and the osd section of CameraDevInfoResponse
 */
public class CameraOSD extends BaseCommandRequest {
    /** Command ID */
    private Integer cmd;

    /** Show date: 0 hidden, otherwise shown */
    private Integer showDate;

    /** Date position: 0 top left, 1 top center, 2 top right, 3 bottom left, 4 bottom center, 5 bottom right */
    private Integer dateLocation;

    public Integer getCmd() {
        return cmd;
    }

    public void setCmd(Integer cmd) {
        this.cmd = cmd;
    }

    /**
     * Any non-zero value shows the date, so test with != 0 after a null check rather than with ==
     * 1.
     */
    public Integer getShowDate() {
        return showDate;
    }

    public void setShowDate(Integer showDate) {
        this.showDate = showDate;
    }

    /**
     * Positions 0 to 2 run along the top and 3 to 5 along the bottom, so dateLocation / 3 gives
     * the row and dateLocation % 3 the column; 4 gives row 1, column 1, which is bottom center.
     */
    public Integer getDateLocation() {
        return dateLocation;
    }

    public void setDateLocation(Integer dateLocation) {
        this.dateLocation = dateLocation;
    }
}
