/*
 * The command ID alone selects the action, so one class serves every command that needs no further
 * parameters.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Request that carries only a command ID
 * Used for wake-up, standby, state, device information, power and SD queries
 */
public class CameraBaseRequest extends BaseCommandRequest {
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
