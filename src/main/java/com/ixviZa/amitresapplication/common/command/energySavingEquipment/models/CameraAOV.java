/*
 * Holds the three AOV settings (working mode, sensitivity and interval) as a request body, and
 * CameraDevInfoResponse also uses it as its aov section. Every field is a nullable Integer, null
 * until its setter runs.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * AOV配置参数类
 * 用于配置设备的 AOV模式参数
 */
public class CameraAOV extends BaseCommandRequest{

    /**
     * mode: 工作模式
     */
    private Integer mode;

    /**
     * sens: 灵敏度
     */
    private Integer sens;
    /**
     * AOV模式时间间隔
     */
    public Integer AOVgap;

    public Integer getAOVgap() {
        return AOVgap;
    }

    public void setAOVgap(Integer AOVgap) {
        this.AOVgap = AOVgap;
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
