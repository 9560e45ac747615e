/*
 * Holds a Record array, video_list, read and replaced through a plain getter and setter.
 */
package com.ixviZa.amitresapplication.common.xp2p.models;

public class QueryRecordResp {
    private Record[] video_list;

    public Record[] getVideo_list() {
        return video_list;
    }

    public void setVideo_list(Record[] video_list) {
        this.video_list = video_list;
    }
}
