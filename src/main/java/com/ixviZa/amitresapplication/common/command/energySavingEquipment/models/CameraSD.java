/*
 * The SD card request carries only the command ID, kept in a boxed Integer that stays null until
 * setCmd assigns it.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * SD card configuration
 * Request for formatting the SD card and the sd section of CameraDevInfoResponse
 */
public class CameraSD extends BaseCommandRequest {
    /** Command ID */
    private Integer cmd;

    public Integer getCmd() {
        return cmd;
    }

    public void setCmd(Integer cmd) {
        this.cmd = cmd;
    }
}
