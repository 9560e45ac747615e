package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Motion Detection Configuration Request Class
 * Used to get device motion detection configuration
 */
public class CameraGetMotionRequest extends BaseCommandRequest{
    /***
     * command type
     */
    private Integer cmd;
    public Integer getCmd() {
        return cmd;
    }

    public void setCmd(Integer cmd) {
        this.cmd = cmd;
    }
}
