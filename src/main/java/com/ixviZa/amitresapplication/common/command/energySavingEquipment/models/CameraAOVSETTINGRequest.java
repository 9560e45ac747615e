package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * AOV setting request class
 * Used to send control commands to the device
 * 用于发送设备控制指令
 */
public class CameraAOVSETTINGRequest extends BaseCommandRequest {
    /**
     * Command ID
     */
    private Integer cmd;

    /**
     * Device serial number, used to identify the target camera
     */
    private String sn;

    /**
     * Integer rather than int, so a command that was never set stays null instead of reading as 0.
     */
    public Integer getCmd() {
        return cmd;
    }

    public void setCmd(Integer cmd) {
        this.cmd = cmd;
    }
}
