/*
 * Carries a camera's power work mode and power value, used both to set the mode and as the power
 * section of the device info reply.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Power configuration
 * Request for setting the power mode and the power section of CameraDevInfoResponse
 */
public class CameraPower extends BaseCommandRequest {
    /** Command ID */
    private Integer cmd;

    /** Power work mode */
    private Integer mode;

    /** Power value */
    private Integer powerVal;

    public Integer getCmd() {
        return cmd;
    }

    public void setCmd(Integer cmd) {
        this.cmd = cmd;
    }

    /**
     * mode and powerVal are independent Integers that stay null until set, and nothing here ties a
     * range of values to a mode.
     */
    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public Integer getPowerVal() {
        return powerVal;
    }

    public void setPowerVal(Integer powerVal) {
        this.powerVal = powerVal;
    }
}
