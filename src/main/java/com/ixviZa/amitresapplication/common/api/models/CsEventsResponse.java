/*
 * Reply to one ApiTools.CsEvents call: pass getContext() back as eventContext to fetch the next
 * page, and stop once getOver() is true.
 */
package com.ixviZa.amitresapplication.common.api.models;

import java.util.List;

/**
 * One page of cloud recording events
 */
public class CsEventsResponse extends AbstractResponse {
    /** Base URL of the recordings */
    private String url;

    /** Cursor of the next page */
    private String context;

    /** True when no page follows */
    private boolean over;

    /** Events */
    private List<TcCsEvent> events;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    /**
     * over is a primitive boolean, so a reply without it reads false, which a paging loop takes to
     * mean more pages follow.
     */
    public boolean getOver() {
        return over;
    }

    public void setOver(boolean over) {
        this.over = over;
    }

    public List<TcCsEvent> getEvents() {
        return events;
    }

    public void setEvents(List<TcCsEvent> events) {
        this.events = events;
    }
}
