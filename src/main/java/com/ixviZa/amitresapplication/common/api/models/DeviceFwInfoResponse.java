/*
 * Reports the newest system and MCU firmware versions for a device as plain strings.
 */
package com.ixviZa.amitresapplication.common.api.models;

/**
 * Latest firmware of a device
 */
public class DeviceFwInfoResponse extends AbstractResponse {
    /** Latest system firmware version */
    private String sysFwVer;

    /** Latest MCU firmware version */
    private String mcuFwVer;

    /**
     * These are String objects, so compare them with equals rather than ==; null until set.
     */
    public String getSysFwVer() {
        return sysFwVer;
    }

    public void setSysFwVer(String sysFwVer) {
        this.sysFwVer = sysFwVer;
    }

    public String getMcuFwVer() {
        return mcuFwVer;
    }

    public void setMcuFwVer(String mcuFwVer) {
        this.mcuFwVer = mcuFwVer;
    }
}
