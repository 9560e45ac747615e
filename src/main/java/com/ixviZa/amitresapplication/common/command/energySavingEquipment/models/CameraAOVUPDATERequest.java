/*
 * Builds the command that changes a camera's AOV settings: cmd holds the instruction, sn picks the
 * target device, and sens, mode and AOVgap carry the new values under the same property names as
 * CameraAOV.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * AOV update request class
 */
public class CameraAOVUPDATERequest extends BaseCommandRequest{
    /**Instruction type*/
    private Integer cmd;
    /**Sensitivity*/
    private Integer sens;
    /** work mode*/
    private Integer mode;
    /**serial number*/
    private String sn;
    /** AOV timing*/
    public Integer AOVgap;



    /**
     * No field is checked here; cmd and sn stay null until set.
     */
    public Integer getCmd() {
        return cmd;
    }

    public void setCmd(Integer cmd) {
        this.cmd = cmd;
    }

    public Integer getSens() {
        return sens;
    }

    public void setSens(Integer sens) {
        this.sens = sens;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public Integer getAOVgap() {
        return AOVgap;
    }

    public void setAOVgap(Integer AOVgap) {
        this.AOVgap = AOVgap;
    }
}
