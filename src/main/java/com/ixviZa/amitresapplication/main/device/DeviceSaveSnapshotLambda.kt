/*
 * Shows two snapshot bitmaps, the second possibly null, in an item's image views.
 */
package com.ixviZa.amitresapplication.main.device

import android.graphics.Bitmap

class DeviceSaveSnapshotLambda(private val item: ItemData, private val fragment: DeviceFragment, private val bitmap01: Bitmap, private val bitmap02: Bitmap?) {
    operator fun invoke() {
        // Applied only when the item's device matches the one currently playing.
        if(item.holder.deviceItem == fragment.currentPlayItem?.device) {
            item.holder.snapshot01.setImageBitmap(bitmap01)
            item.holder.snapshot02.setImageBitmap(bitmap02)
        }
    }
}
