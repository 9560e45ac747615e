/*
 * Reports the serial numbers that failed to bind, sorted into four lists by cause. A serial number
 * that appears in none of the lists is not reported as failed here. Each list stays null until
 * set, so check for null before iterating.
 */
package com.ixviZa.amitresapplication.common.api.models;

import java.util.List;

/**
 * Device binding response
 * Each list holds the serial numbers that failed for that reason
 */
public class ProjectAddDeviceResponse extends AbstractResponse {
    /** Unknown to the cloud */
    private List<String> absent;

    /** Already bound to an account */
    private List<String> bound;

    /** Logged in with a wrong device key */
    private List<String> keyError;

    /** Not online yet */
    private List<String> offline;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getAbsent() {
        return absent;
    }

    public void setAbsent(List<String> absent) {
        this.absent = absent;
    }

    /**
     * Serial numbers that could not be bound because another account already holds them.
     */
    public List<String> getBound() {
        return bound;
    }

    public void setBound(List<String> bound) {
        this.bound = bound;
    }

    /**
     * Serial numbers refused because the device logged in with a wrong key.
     */
    public List<String> getKeyError() {
        return keyError;
    }

    public void setKeyError(List<String> keyError) {
        this.keyError = keyError;
    }

    /**
     * Serial numbers refused because the device has not come online yet.
     */
    public List<String> getOffline() {
        return offline;
    }

    public void setOffline(List<String> offline) {
        this.offline = offline;
    }
}
