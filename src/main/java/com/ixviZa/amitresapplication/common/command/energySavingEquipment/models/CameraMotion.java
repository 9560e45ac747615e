/*
 * Carries a camera's motion detection settings, both as a request body and as the motion section
 * of CameraDevInfoResponse. The settings are on/off state, sensitivity, duration, a timer
 * schedule, alarm mode, an interval pair and the detection fields model, track, md and mdSens. It
 * has the same fifteen property names as CameraGetMotionResponse except errcode in place of sn, so
 * a by-name copy between them moves every setting but those two. All fields are nullable Integers
 * with plain accessors.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * 移动侦测配置类
 */
public class  CameraMotion extends BaseCommandRequest {
    /**
     * Error code carried inside the section, separate from the int errcode of an enclosing
     * CameraDevInfoResponse.
     */
    private Integer errcode;

    /**
     * 开关
     */
    private Integer enable;

    /**
     * 移动侦测灵敏度
     */
    private Integer sens;



    /**
     * 持续时间
     */
    private Integer duration;

    /** 定时配置类型 */
    private Integer timer;

    /**
     * 星期
     */
    private Integer timerDay;

    /**
     * 开始时间
     */
    private Integer timerStart;

    /**
     * 结束时间
     */
    private Integer timerEnd;

    /**
     * 模式
     */
    private Integer mode;

    /**
     * 时间间隔
     */
    private Integer gap;

    /**
     * 间隔持续时间
     */
    private Integer gapDuration;

    /** 型号选择 */
    private Integer model;

    /** 跟踪 */
    private Integer track;

    /** 微波探测模式 */
    private Integer  md;

    /** 微波灵敏度 */
    private Integer mdSens;

    public Integer getErrcode() {
        return errcode;
    }

    public void setErrcode(Integer errcode) {
        this.errcode = errcode;
    }

    /**
     * timerStart and timerEnd carry no unit or ordering check here; any Integer, including null,
     * is accepted.
     */
    public Integer getTimerStart() {
        return timerStart;
    }

    public void setTimerStart(Integer timerStart) {
        this.timerStart = timerStart;
    }

    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public Integer getSens() {
        return sens;
    }

    public void setSens(Integer sens) {
        this.sens = sens;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    /**
     * timer, timerDay, timerStart and timerEnd are set one by one; nothing here ensures the
     * schedule is complete.
     */
    public Integer getTimer() {
        return timer;
    }

    public void setTimer(Integer timer) {
        this.timer = timer;
    }

    public Integer getTimerDay() {
        return timerDay;
    }

    public void setTimerDay(Integer timerDay) {
        this.timerDay = timerDay;
    }

    public Integer getTimerEnd() {
        return timerEnd;
    }

    public void setTimerEnd(Integer timerEnd) {
        this.timerEnd = timerEnd;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public Integer getGap() {
        return gap;
    }

    public void setGap(Integer gap) {
        this.gap = gap;
    }

    public Integer getGapDuration() {
        return gapDuration;
    }

    public void setGapDuration(Integer gapDuration) {
        this.gapDuration = gapDuration;
    }


    public Integer getModel() {
        return model;
    }

    public void setModel(Integer model) {
        this.model = model;
    }

    public Integer getTrack() {
        return track;
    }

    public void setTrack(Integer track) {
        this.track = track;
    }

    /**
     * md and mdSens are kept apart from enable and sens, so each pair can be changed without
     * touching the other.
     */
    public Integer getMd() {
        return md;
    }

    public void setMd(Integer md) {
        this.md = md;
    }

    public Integer getMdSens() {
        return mdSens;
    }

    public void setMdSens(Integer mdSens) {
        this.mdSens = mdSens;
    }
}
