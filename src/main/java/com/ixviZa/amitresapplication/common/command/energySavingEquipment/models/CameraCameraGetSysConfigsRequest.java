package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Request class for getting camera system configurations
 */
public class CameraCameraGetSysConfigsRequest extends BaseCommandRequest{
    /** Command ID, used to identify the type of operation
     * */
    private Integer cmd;

    /**
     * Only the command ID is sent; it stays null until set.
     */
    public Integer getCmd() {
        return cmd;
    }

    public void setCmd(Integer cmd) {
        this.cmd = cmd;
    }
}
