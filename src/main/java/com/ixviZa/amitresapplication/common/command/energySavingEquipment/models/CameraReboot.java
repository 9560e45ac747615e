/*
 * Asks a camera to reboot; like CameraBaseRequest, it sends only a command ID.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Device reboot request
 */
public class CameraReboot extends BaseCommandRequest {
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
