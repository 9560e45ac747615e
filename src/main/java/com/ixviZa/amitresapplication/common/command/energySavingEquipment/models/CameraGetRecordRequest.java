package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Recording Configuration Request Class
 * Used to get device recording configuration
 */
public class CameraGetRecordRequest extends BaseCommandRequest{

    /**
     * cmd
     * Command ID, used to identify the type of operation
     */
    private Integer cmd;

    /**
     * Only the command ID is sent; it stays null until set, since Integer is used.
     */
    public Integer getCmd() {
        return cmd;
    }

    public void setCmd(Integer cmd) {
        this.cmd = cmd;
    }
}
