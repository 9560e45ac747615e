/*
 * Holds a device's time-zone reply: the serial number, the time zone string and an error code,
 * plus the raw reply body as a fastjson2 JSONObject.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

import com.alibaba.fastjson2.JSONObject;

/***
 * Camera get time zone response
 */
public class CameraGETTZResponse extends BaseCommandResponse {
    /**
     * No code here copies between data and the typed fields; each is set on its own.
     */
    private JSONObject data;
    private String sn;
    /**
     * Time zone
     */
    private String tz;
    /**
     * Error code
     */
    private Integer errcode;

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getTz() {
        return tz;
    }

    public void setTz(String tz) {
        this.tz = tz;
    }

    public Integer getErrcode() {
        return errcode;
    }

    public void setErrcode(Integer errcode) {
        this.errcode = errcode;
    }
}
