/*
 * Describes one project of the account in a device query: its id, name, counts of all, online and
 * warning devices, the account's permission, and its QueryDeviceItem entries. The counts are
 * separate fields, and nothing here keeps them in step with the size or the flags of the devices
 * list.
 */
package com.ixviZa.amitresapplication.common.api.models;

import java.util.List;

/**
 * One project (family) in a device query
 */
public class QueryDeviceProject {
    /** Project id */
    private String pid;

    /** Project name */
    private String name;

    /** "default" for the default project */
    private String attribute;

    /** Number of devices */
    private Integer total;

    /** Number of online devices */
    private Integer online;

    /** Number of devices with a warning */
    private Integer warn;

    /** Permission: 0 owner, otherwise the shared permission */
    private Integer permission;

    /** Devices of the project */
    private List<QueryDeviceItem> devices;

    /**
     * Null until set.
     */
    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Compare with "default".equals(attribute) so that a null attribute gives false rather than a
     * NullPointerException.
     */
    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    /**
     * total, online and warn are each set on their own, so nothing here stops online or warn from
     * exceeding total.
     */
    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getOnline() {
        return online;
    }

    public void setOnline(Integer online) {
        this.online = online;
    }

    public Integer getWarn() {
        return warn;
    }

    public void setWarn(Integer warn) {
        this.warn = warn;
    }

    /**
     * As on QueryDeviceItem, exactly 0 means owner and any other value is a share permission.
     */
    public Integer getPermission() {
        return permission;
    }

    public void setPermission(Integer permission) {
        this.permission = permission;
    }

    /**
     * Returns the stored list itself, not a copy, or null until set.
     */
    public List<QueryDeviceItem> getDevices() {
        return devices;
    }

    public void setDevices(List<QueryDeviceItem> devices) {
        this.devices = devices;
    }
}
