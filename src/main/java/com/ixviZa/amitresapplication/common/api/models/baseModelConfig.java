/*
 * Pairs one base model with its camera capabilities and forms one entry of
 * QueryProductConfigResponse.
 */
package com.ixviZa.amitresapplication.common.api.models;

/**
 * Product configuration of one base model
 */
public class baseModelConfig {
    /** Base model */
    private String baseModel;

    /** Camera capabilities */
    private CameraConfigStat cameraConfig;

    /**
     * This is the value to match against a device's baseModel.
     */
    public String getBaseModel() {
        return baseModel;
    }

    public void setBaseModel(String baseModel) {
        this.baseModel = baseModel;
    }

    /**
     * Returns the CameraConfigStat as stored, or null until set.
     */
    public CameraConfigStat getCameraConfig() {
        return cameraConfig;
    }

    public void setCameraConfig(CameraConfigStat cameraConfig) {
        this.cameraConfig = cameraConfig;
    }
}
