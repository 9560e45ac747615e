/*
 * Describes one cloud recording event: its time span in seconds, channel, event id, thumbnail and
 * video URL. The start and end times are boxed Longs that stay null until set.
 */
package com.ixviZa.amitresapplication.common.api.models;

/**
 * One cloud recording event
 */
public class TcCsEvent {
    /** Start time in seconds */
    private Long start;

    /** End time in seconds */
    private Long end;

    /** Video channel */
    private Integer channel;

    /** Event id */
    private String eventId;

    /** Thumbnail URL */
    private String thumbnailURL;

    /** Video URL, null when it must be signed */
    private String url;

    /**
     * Check for null before doing arithmetic, because unboxing null throws NullPointerException.
     */
    public Long getStart() {
        return start;
    }

    public void setStart(Long start) {
        this.start = start;
    }

    /**
     * The duration is end minus start; for example, a start of 1000 and an end of 1030 give a 30
     * second clip.
     */
    public Long getEnd() {
        return end;
    }

    public void setEnd(Long end) {
        this.end = end;
    }

    public Integer getChannel() {
        return channel;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    /**
     * Null until set.
     */
    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public void setThumbnailURL(String thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    /**
     * Test for null before playing; a null url means, per its field note, that a signed URL is
     * needed instead.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
