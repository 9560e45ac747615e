package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * Intelligent detection configuration response class
 * Returns intelligent detection configuration information
 */
public class CameraGetDetectResponse extends BaseCommandResponse {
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

    /**
     * Same five detection fields as CameraGetMotionResponse and CameraMotion; this class is also
     * the detect section of CameraDevInfoResponse.
     */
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

    /**
     * md and mdSens are separate from the camera sensitivity sens; each is null when unset.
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
