/*
 * Holds one signed URL for a cloud recording.
 */
package com.ixviZa.amitresapplication.common.api.models;

/**
 * Signed URL of a cloud recording
 */
public class CsSignedVideoURLResponse extends AbstractResponse {
    /** Signed video URL */
    private String url;

    /**
     * Null until set; the string is returned as stored.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
