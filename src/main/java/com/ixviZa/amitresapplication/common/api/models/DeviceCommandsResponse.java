/*
 * Wraps the replies of several devices to one command as a list of the caller's type T.
 */
package com.ixviZa.amitresapplication.common.api.models;

import java.util.List;

/**
 * Replies of several devices to one command
 */
public class DeviceCommandsResponse<T> extends AbstractResponse {
    /** Replies, one per device */
    private List<T> data;

    /**
     * Returns the stored list itself, so changes made through it change this response.
     */
    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
