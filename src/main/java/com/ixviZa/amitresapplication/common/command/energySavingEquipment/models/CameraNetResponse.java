/*
 * Reply to a WiFi query, holding an error code and the name of the WLAN the camera has joined.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * WiFi configuration response
 */
public class CameraNetResponse extends BaseCommandResponse {
    /** Error code, 0 on success */
    private Integer errcode;

    /** Connected WLAN name */
    private String wlan;

    /**
     * Check for null before unboxing, because null is neither success nor an error code.
     */
    public Integer getErrcode() {
        return errcode;
    }

    public void setErrcode(Integer errcode) {
        this.errcode = errcode;
    }

    /**
     * Only the network name is held here; CameraNet carries the fuller network details.
     */
    public String getWlan() {
        return wlan;
    }

    public void setWlan(String wlan) {
        this.wlan = wlan;
    }
}
