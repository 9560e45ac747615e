/*
 * Holds one privacy mask rectangle for a camera: an enable switch, x and y offsets, and width and
 * height. It adds a cmd code for sending the mask and an errcode for when it comes back as
 * CameraDevInfoResponse's mosaic section.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * 隐私遮罩配置类
 */
public class CameraMosaic extends BaseCommandRequest{
    /** 错误码*/
    private Integer errcode;
    /** 开关*/
    private Integer enable;
    /** 指令*/
    private Integer cmd;
    /**
     * x轴偏移量
     */
    public Integer xPer;
    /** y轴偏移量*/
    public Integer yPer;
    /** 宽度*/
    private Integer widthPer;
    /**高度*/
    private Integer heightPer;

    public Integer getErrcode() {
        return errcode;
    }

    public void setErrcode(Integer errcode) {
        this.errcode = errcode;
    }

    public Integer getEnable() {
        return enable;
    }

    /**
     * The accessors are named getxPer and setxPer, so JavaBeans introspection derives the property
     * xPer; renamed to getXPer, it would become XPer.
     */
    public Integer getxPer() {
        return xPer;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public void setxPer(Integer xPer) {
        this.xPer = xPer;
    }

    public Integer getyPer() {
        return yPer;
    }

    /**
     * The Per values are plain Integers; no range is checked here.
     */
    public Integer getWidthPer() {
        return widthPer;
    }

    public Integer getCmd() {
        return cmd;
    }

    public void setCmd(Integer cmd) {
        this.cmd = cmd;
    }

    public void setyPer(Integer yPer) {
        this.yPer = yPer;
    }

    public void setWidthPer(Integer widthPer) {
        this.widthPer = widthPer;
    }

    public Integer getHeightPer() {
        return heightPer;
    }

    public void setHeightPer(Integer heightPer) {
        this.heightPer = heightPer;
    }
}
