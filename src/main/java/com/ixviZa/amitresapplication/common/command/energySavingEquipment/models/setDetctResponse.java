/*
 * Carries only the error code of the detection setting reply, a boxed Integer that stays null
 * until set.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Intelligent detection setting response
 */
public class setDetctResponse extends BaseCommandResponse {
    /** Error code, 0 on success */
    private Integer errcode;

    public Integer getErrcode() {
        return errcode;
    }

    public void setErrcode(Integer errcode) {
        this.errcode = errcode;
    }
}
