/*
 * Carries the AOV configuration read back from a device, built on AbstractResponse rather than
 * BaseCommandResponse. The interval is named gap here but AOVgap in CameraAOV and
 * CameraAOVSETTINGResponse, so copying by property name would not carry it across.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

import com.ixviZa.amitresapplication.common.api.models.AbstractResponse;

/**
 * AOV configuration response class
 * Returns the device's AOV configuration
 * 返回设备的 AOV配置
 */
public class CameraAOVResponse extends AbstractResponse {
    /**
     * Time interval
     */
    private Integer gap;
    /**
     * Working mode
     */
    private Integer mode;
    /**
     * Sensitivity
     */
    private Integer sens;

    public Integer getGap() {
        return gap;
    }

    public void setGap(Integer gap) {
        this.gap = gap;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public Integer getSens() {
        return sens;
    }

    public void setSens(Integer sens) {
        this.sens = sens;
    }
}
