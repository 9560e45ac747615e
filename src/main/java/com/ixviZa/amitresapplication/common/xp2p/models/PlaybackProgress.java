package com.ixviZa.amitresapplication.common.xp2p.models;

/**
 * Reply to the playback progress query. progress is null when the device leaves it out and is
 * kept as text, so the caller converts it to a number.
 */
public class PlaybackProgress {
    /** Playback progress */
    private String progress;

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }
}
