/*
 * Holds the detection settings sent in one request: model, sens and track, plus md and mdSens for
 * the microwave sensor. All are boxed Integers with plain get/set pairs and no range checks.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Intelligent detection setting request
 */
public class setDetctRequest extends BaseCommandRequest {
    /** Command ID */
    private Integer cmd;

    /** Model selection */
    private Integer model;

    /** Detection sensitivity */
    private Integer sens;

    /** Whether tracking is enabled */
    private Integer track;

    /** Microwave working mode */
    private Integer md;

    /** Microwave sensitivity */
    private Integer mdSens;

    public Integer getCmd() {
        return cmd;
    }

    public void setCmd(Integer cmd) {
        this.cmd = cmd;
    }

    public Integer getModel() {
        return model;
    }

    public void setModel(Integer model) {
        this.model = model;
    }

    public Integer getSens() {
        return sens;
    }

    public void setSens(Integer sens) {
        this.sens = sens;
    }

    public Integer getTrack() {
        return track;
    }

    public void setTrack(Integer track) {
        this.track = track;
    }

    public Integer getMd() {
        return md;
    }

    public void setMd(Integer md) {
        this.md = md;
    }

    /**
     * mdSens is kept apart from sens, so changing one sensitivity leaves the other as it was; both
     * stay null until set.
     */
    public Integer getMdSens() {
        return mdSens;
    }

    public void setMdSens(Integer mdSens) {
        this.mdSens = mdSens;
    }
}
