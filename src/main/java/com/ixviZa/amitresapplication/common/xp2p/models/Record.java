package com.ixviZa.amitresapplication.common.xp2p.models;

/**
 * One entry of the device's record index (an item of video_list). Times are Unix seconds kept as
 * the strings the device sends.
 */
public class Record {
    /** Start time in seconds */
    private String start_time;
    /** End time in seconds */
    private String end_time;
    /** Record type: 0 event, 1 continuous, other values AOV */
    private Integer type;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
