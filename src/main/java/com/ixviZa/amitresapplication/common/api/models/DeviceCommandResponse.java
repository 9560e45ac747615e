/*
 * Wraps one device's reply to a command, with the caller choosing the reply type T.
 */
package com.ixviZa.amitresapplication.common.api.models;

/**
 * Reply of a device to one command
 */
public class DeviceCommandResponse<T> extends AbstractResponse {
    /** Reply of the device */
    private T data;

    /**
     * Null until set.
     */
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
