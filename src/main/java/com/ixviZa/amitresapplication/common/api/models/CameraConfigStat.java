/*
 * Describes what one camera base model supports in hardware and services, using boxed values. A
 * field the data leaves out therefore reads null rather than 0 or false, so check for null before
 * unboxing or comparing with the codes on the fields.
 */
package com.ixviZa.amitresapplication.common.api.models;

/**
 * Camera capabilities of one base model
 */
public class CameraConfigStat {
    /** Power supply: 0 battery, 1 mains */
    private Integer power;

    /** Mobile network: 0 none, 1 4G */
    private Integer mobile;

    /** Number of video channels (lenses) */
    private Integer channel;

    /** Cloud storage support: 0 no, 1 yes */
    private Integer cs;

    /** SD storage type */
    private Integer storage;

    /** Wi-Fi support */
    private Boolean wifi;

    /** Ethernet support */
    private Boolean eth;

    /** Pan/tilt support */
    private Boolean ptz;

    public Integer getPower() {
        return power;
    }

    public void setPower(Integer power) {
        this.power = power;
    }

    public Integer getMobile() {
        return mobile;
    }

    public void setMobile(Integer mobile) {
        this.mobile = mobile;
    }

    /**
     * Counts lenses; it is null when absent, not 1.
     */
    public Integer getChannel() {
        return channel;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public Integer getCs() {
        return cs;
    }

    public void setCs(Integer cs) {
        this.cs = cs;
    }

    public Integer getStorage() {
        return storage;
    }

    public void setStorage(Integer storage) {
        this.storage = storage;
    }

    /**
     * wifi, eth and ptz are true/false flags, while power, mobile and cs use 0/1 codes, so the two
     * groups are tested differently.
     */
    public Boolean getWifi() {
        return wifi;
    }

    public void setWifi(Boolean wifi) {
        this.wifi = wifi;
    }

    public Boolean getEth() {
        return eth;
    }

    public void setEth(Boolean eth) {
        this.eth = eth;
    }

    public Boolean getPtz() {
        return ptz;
    }

    public void setPtz(Boolean ptz) {
        this.ptz = ptz;
    }
}
