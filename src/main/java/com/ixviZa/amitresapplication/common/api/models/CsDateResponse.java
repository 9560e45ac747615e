/*
 * Reply to ApiTools.CsDate, giving each day that holds cloud recordings as yyyy-MM-dd text.
 */
package com.ixviZa.amitresapplication.common.api.models;

import java.util.List;

/**
 * Dates that hold cloud recordings
 */
public class CsDateResponse extends AbstractResponse {
    /** Dates, yyyy-MM-dd */
    private List<String> date;

    public List<String> getDate() {
        return date;
    }

    public void setDate(List<String> date) {
        this.date = date;
    }
}
