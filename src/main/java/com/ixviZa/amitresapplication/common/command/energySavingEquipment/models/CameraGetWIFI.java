/*
 * Asks a camera for its WiFi configuration using only a command ID, the same shape as
 * CameraBaseRequest.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Request for getting the WiFi configuration
 */
public class CameraGetWIFI extends BaseCommandRequest {
    /** Command ID */
    private Integer cmd;

    /**
     * Null until set.
     */
    public Integer getCmd() {
        return cmd;
    }

    public void setCmd(Integer cmd) {
        this.cmd = cmd;
    }
}
