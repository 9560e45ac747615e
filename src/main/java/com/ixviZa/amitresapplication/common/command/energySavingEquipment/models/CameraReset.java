/*
 * A reset request carries only the command ID, which stays null until setCmd is called.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Device reset request
 */
public class CameraReset extends BaseCommandRequest {
    /** Command ID */
    private Integer cmd;

    public Integer getCmd() {
        return cmd;
    }

    public void setCmd(Integer cmd) {
        this.cmd = cmd;
    }
}
