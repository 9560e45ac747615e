/*
 * Runs four fragment calls in order: volume up, stop voice, stop recording, light off.
 */
package com.ixviZa.amitresapplication.main.device

class DeviceStopLivePlayLambda(private val fragment: DeviceFragment) {
    operator fun invoke() {
        fragment.volumeUp()
        fragment.stopVoice()
        fragment.stopRecord()
        fragment.lightOff()
    }
}
