/*
 * Lists the members of a shared device or project as a raw fastjson2 JSONArray rather than typed
 * objects.
 */
package com.ixviZa.amitresapplication.common.api.models;

import com.alibaba.fastjson2.JSONArray;

/**
 * Members of a shared device or project
 * Each entry holds nickname, uid and permission
 */
public class ShareInfoResponse extends AbstractResponse {
    /** Members */
    private JSONArray shareInfos;

    /**
     * The entries are untyped, so callers read each field by name from each element.
     */
    public JSONArray getShareInfos() {
        return shareInfos;
    }

    public void setShareInfos(JSONArray shareInfos) {
        this.shareInfos = shareInfos;
    }
}
