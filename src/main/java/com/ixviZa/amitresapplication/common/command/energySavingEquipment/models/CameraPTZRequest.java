/*
 * Asks a camera to turn on one axis by a signed number of steps.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Pan/tilt rotation request
 */
public class CameraPTZRequest extends BaseCommandRequest {
    /** Command ID */
    private Integer cmd;

    /** Axis: 0 horizontal, 1 vertical */
    private Integer type;

    /** Signed step count to rotate */
    private Integer step;

    public Integer getCmd() {
        return cmd;
    }

    public void setCmd(Integer cmd) {
        this.cmd = cmd;
    }

    /**
     * Null until set; only 0 and 1 are given a meaning.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * The sign picks the direction, so 5 and -5 turn the same distance in opposite ways; the size
     * of one step is not fixed here.
     */
    public Integer getStep() {
        return step;
    }

    public void setStep(Integer step) {
        this.step = step;
    }
}
