/*
 * Forms the top of the device query reply: the account's projects, each with its devices, plus
 * devices shared outside any project.
 */
package com.ixviZa.amitresapplication.common.api.models;

import java.util.List;

/**
 * Device query response
 */
public class QueryDeviceResponse extends AbstractResponse {
    /** Projects of the account, the default project first */
    private List<QueryDeviceProject> projects;

    /** Devices shared to the account outside any project */
    private List<QueryDeviceItem> devices;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<QueryDeviceProject> getProjects() {
        return projects;
    }

    public void setProjects(List<QueryDeviceProject> projects) {
        this.projects = projects;
    }

    /**
     * These devices belong to no project, so a full device list must join them with every
     * project's devices.
     */
    public List<QueryDeviceItem> getDevices() {
        return devices;
    }

    public void setDevices(List<QueryDeviceItem> devices) {
        this.devices = devices;
    }
}
