/*
 * Sets the given item's play UI to the STOP state through the fragment.
 */
package com.ixviZa.amitresapplication.main.device

class DeviceStopLivePlayItemLambda(private val fragment: DeviceFragment, private val item: ItemData) {
    operator fun invoke() {
        fragment.updatePlayUI(item, DeviceFragment.PlayState.STOP)
    }
}
