/*
 * Describes a device's push subscription: whether it is on and the least time between pushes.
 */
package com.ixviZa.amitresapplication.common.api.models;

/**
 * Push subscription of a device
 */
public class DeviceSubscribeInfoResponse extends AbstractResponse {
    /** Push state: 0 off, 1 on */
    private Integer state;

    /** Minimum interval between pushes, in seconds */
    private Integer interval;

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    /**
     * For example, an interval of 60 keeps pushes at least one minute apart; null until set.
     */
    public Integer getInterval() {
        return interval;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }
}
