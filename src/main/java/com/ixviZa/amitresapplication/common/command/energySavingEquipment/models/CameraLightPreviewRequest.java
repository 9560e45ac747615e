/*
 * Switches a camera's light during live viewing. Unlike most requests here, it sets both fields in
 * its constructor and so has no no-argument constructor.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Light preview request
 * Switches the light on or off while watching live video
 */
public class CameraLightPreviewRequest extends BaseCommandRequest {
    /** Command ID */
    private Integer cmd;

    /** Light switch: 1 on, 0 off */
    private Integer status;

    /**
     * The command ID and the light switch are given together when the request is built.
     */
    public CameraLightPreviewRequest(Integer cmd, Integer status) {
        // Both values are stored as given, and nothing here checks for null or for values other
        // than 0 and 1.
        this.cmd = cmd;
        this.status = status;
    }

    public Integer getCmd() {
        return cmd;
    }

    public void setCmd(Integer cmd) {
        this.cmd = cmd;
    }

    /**
     * The setters can still change the status after the request is built.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
