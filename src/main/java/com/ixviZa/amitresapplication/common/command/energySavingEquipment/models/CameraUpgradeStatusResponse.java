/*
 * Holds the firmware upgrade reply as boxed fields with plain get/set pairs and no checks.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Firmware upgrade status response
 */
public class CameraUpgradeStatusResponse extends BaseCommandResponse {
    /** Error code, 0 on success */
    private Integer errcode;

    /** Upgrade stage */
    private Integer status;

    /** Download progress in percent */
    private Integer progress;

    /** Upgrade type */
    private Integer type;

    public Integer getErrcode() {
        return errcode;
    }

    public void setErrcode(Integer errcode) {
        this.errcode = errcode;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * progress is a percentage, so 45 means 45 of 100 parts downloaded; nothing here clamps it to
     * 0..100, and it stays null until set.
     */
    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
