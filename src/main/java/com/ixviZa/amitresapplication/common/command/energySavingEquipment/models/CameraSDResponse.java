/*
 * Holds the SD card reply as boxed fields filled through setters; the class makes no checks on the
 * values it holds.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * SD card information response
 */
public class CameraSDResponse extends BaseCommandResponse {
    /** Error code, 0 on success */
    private Integer errcode;

    /** Card status; 2 means the card is usable */
    private Integer status;

    /** Total capacity in MB */
    private Integer total;

    /** Used capacity in MB */
    private Integer used;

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

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * used and total share the MB unit, so free space works out as total minus used, e.g. 32000 -
     * 12000 = 20000 MB; both stay null until set.
     */
    public Integer getUsed() {
        return used;
    }

    public void setUsed(Integer used) {
        this.used = used;
    }
}
