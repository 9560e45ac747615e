/*
 * Carries the online flag of one device, in the same form as DeviceInfoResponse.
 */
package com.ixviZa.amitresapplication.common.api.models;

/**
 * Device state response
 */
public class DeviceStateResponse extends AbstractResponse {
    /** Online: 0 offline, 1 online */
    private Integer online;

    /**
     * Use equals or check for null first, because unboxing null throws NullPointerException.
     */
    public Integer getOnline() {
        return online;
    }

    public void setOnline(Integer online) {
        this.online = online;
    }
}
