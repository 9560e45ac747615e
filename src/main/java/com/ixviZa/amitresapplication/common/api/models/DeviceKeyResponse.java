/*
 * Carries one device key string.
 */
package com.ixviZa.amitresapplication.common.api.models;

/**
 * Device key response
 */
public class DeviceKeyResponse extends AbstractResponse {
    /** Device key */
    private String key;

    /**
     * Null until set.
     */
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
