/*
 * Lists the cloud recordings of one day as an array of TcCsEvent.
 */
package com.ixviZa.amitresapplication.common.api.models;

/**
 * Cloud recordings of one day
 */
public class CsTimeResponse extends AbstractResponse {
    /** Recordings */
    private TcCsEvent[] times;

    /**
     * Returns the stored array itself, not a copy, or null when none was set.
     */
    public TcCsEvent[] getTimes() {
        return times;
    }

    public void setTimes(TcCsEvent[] times) {
        this.times = times;
    }
}
