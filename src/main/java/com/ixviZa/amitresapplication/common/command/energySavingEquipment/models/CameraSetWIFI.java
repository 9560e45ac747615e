/*
 * Holds the Wi-Fi network name and key for a set-Wi-Fi command as plain fields with get/set pairs.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Request for setting the WiFi
 */
public class CameraSetWIFI extends BaseCommandRequest {
    /** Command ID */
    private Integer cmd;

    /** WiFi name */
    private String ssid;

    /** WiFi password */
    private String key;

    public Integer getCmd() {
        return cmd;
    }

    public void setCmd(Integer cmd) {
        this.cmd = cmd;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * The key is held as plain text in this object and returned unchanged.
     */
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
