/*
 * Holds the cloud storage package reply for one device, an expiry time and a gift state, both
 * stored as given with no checks.
 */
package com.ixviZa.amitresapplication.common.api.models;

/**
 * Cloud storage package of a device
 */
public class CsPackageInfoResponse extends AbstractResponse {
    /** Expiry time in seconds, 0 when no package was ever created */
    private long expire;

    /** Gift package state: 0 not claimed, 1 claimed */
    private Integer giftState;

    /**
     * A primitive long starts at 0, so a reply that never sets it reads the same as a device that
     * never had a package; test for 0 before treating it as a time.
     */
    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    /**
     * Null until set, and unboxing null to an int throws NullPointerException.
     */
    public Integer getGiftState() {
        return giftState;
    }

    public void setGiftState(Integer giftState) {
        this.giftState = giftState;
    }
}
