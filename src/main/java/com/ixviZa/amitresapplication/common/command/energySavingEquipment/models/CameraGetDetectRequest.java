/*
 * Asks a device for its intelligent detection settings; the only payload is the cmd code, which
 * stays null until set.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Intelligent detection configuration request class
 */
public class CameraGetDetectRequest extends BaseCommandRequest{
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
