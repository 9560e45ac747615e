/*
 * Holds only the timer switch of the system settings, as a boxed Integer that stays null until
 * setTimer is called.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment.models;

/**
 * System configuration
 * The system section of CameraDevInfoResponse
 */
public class CameraSystem extends BaseCommandRequest {
    /** Timed detection off switch */
    private Integer timer;

    public Integer getTimer() {
        return timer;
    }

    public void setTimer(Integer timer) {
        this.timer = timer;
    }
}
