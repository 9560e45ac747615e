/*
 * Holds a device's reply to an AOV settings command: CameraAOV's mode, sens and AOVgap properties
 * plus an error code.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Camera AOV setting response
 * Device returns current AOV configuration settings
 */
public class CameraAOVSETTINGResponse extends BaseCommandResponse {
    /**
     * Null until set, whereas the int errcode in CameraDevInfoResponse reads 0 when never set, so
     * only here can a missing code be told apart from 0.
     */
    private Integer errcode;
    /** Sensitivity */
    private Integer sens;
    /**
     * Work mode
     */
    private Integer mode;
    /** AOV time interval setting */
    public Integer AOVgap;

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

    public Integer getAOVgap() {
        return AOVgap;
    }

    public void setAOVgap(Integer AOVgap) {
        this.AOVgap = AOVgap;
    }

    public Integer getErrcode() {
        return errcode;
    }

    public void setErrcode(Integer errcode) {
        this.errcode = errcode;
    }
}
