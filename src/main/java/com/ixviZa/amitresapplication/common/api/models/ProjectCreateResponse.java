/*
 * Returns the id of a project that was just created.
 */
package com.ixviZa.amitresapplication.common.api.models;

/**
 * Project creation response
 */
public class ProjectCreateResponse extends AbstractResponse {
    /** Id of the new project */
    private String pid;

    /**
     * Null until set.
     */
    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
