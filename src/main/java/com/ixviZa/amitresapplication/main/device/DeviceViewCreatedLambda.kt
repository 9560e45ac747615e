/*
 * Stops live play on the fragment, then refreshes it.
 */
package com.ixviZa.amitresapplication.main.device

class DeviceViewCreatedLambda(private val fragment: DeviceFragment) {
    suspend operator fun invoke() {
        fragment.stopLivePlay()
        fragment.refresh()
    }
}
