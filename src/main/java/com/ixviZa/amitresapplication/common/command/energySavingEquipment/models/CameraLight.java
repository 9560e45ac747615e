/*
 * Carries a camera's light settings (switch status, mode, sensitivity and alarm behaviour). It
 * serves both as a request body with a cmd code and as the light section of CameraDevInfoResponse,
 * where its errcode also comes along.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * 灯光配置类
 */

public class CameraLight extends BaseCommandRequest{

    /**
     * Error code kept in the section itself, separate from any top-level code of an enclosing
     * reply.
     */
    private Integer errcode;

    /**
     * 灯光控制指令
     */
    private Integer cmd;

    /** 灯光开关 */
    private Integer status;

    /**
     * mode: 灯光模式
     */
    private Integer mode;

    /** 灵敏度 */
    private Integer sens;

    /** 报警开关 */
    private Integer alarm;

    /** 报警闪烁 */
    private Integer alarmFlash;

    /** 报警灯光持续时间 */
    private Integer alarmDuration;

    public Integer getErrcode() {
        return errcode;
    }

    public void setErrcode(Integer errcode) {
        this.errcode = errcode;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public Integer getSens() {
        return sens;
    }

    public void setSens(Integer sens) {
        this.sens = sens;
    }

    public Integer getAlarmFlash() {
        return alarmFlash;
    }

    public void setAlarmFlash(Integer alarmFlash) {
        this.alarmFlash = alarmFlash;
    }

    public Integer getAlarmDuration() {
        return alarmDuration;
    }

    public void setAlarmDuration(Integer alarmDuration) {
        this.alarmDuration = alarmDuration;
    }

    /**
     * The cmd code sits beside the settings, so one object can carry both the instruction and its
     * values.
     */
    public Integer getCmd() {
        return cmd;
    }

    public void setCmd(Integer cmd) {
        this.cmd = cmd;
    }

    /**
     * alarm, alarmFlash and alarmDuration are stored independently; nothing here ties flash or
     * duration to the value of alarm.
     */
    public Integer getAlarm() {
        return alarm;
    }

    public void setAlarm(Integer alarm) {
        this.alarm = alarm;
    }
}
