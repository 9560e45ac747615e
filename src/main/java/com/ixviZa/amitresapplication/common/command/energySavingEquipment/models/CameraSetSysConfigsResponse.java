/*
 * Carries only the error code of the reply, which a caller compares with 0; it stays null when
 * never set.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Response for setting camera system configurations
 */
public class CameraSetSysConfigsResponse extends BaseCommandResponse {
    /** Error code, 0 on success */
    private Integer errcode;

    public Integer getErrcode() {
        return errcode;
    }

    public void setErrcode(Integer errcode) {
        this.errcode = errcode;
    }
}
