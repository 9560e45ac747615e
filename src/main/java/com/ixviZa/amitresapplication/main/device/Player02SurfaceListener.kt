/*
 * Does the same work as the first-surface listener, but for the item's second video surface and
 * player handle 1. When the texture becomes available, the surface is stored on the item and,
 * during an orientation switch of the playing item, attached to that player. Destroying the
 * texture clears the surface and stops live play unless the orientation is switching. Frame
 * updates throttle snapshots into fragment.bitmaps02.
 */
package com.ixviZa.amitresapplication.main.device

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import com.ixviZa.amitresapplication.common.IJKPlayerHelper02
import com.ixviZa.amitresapplication.common.cache.GlobalFlags

internal class Player02SurfaceListener(
    private val item: ItemData,
    private val fragment: DeviceFragment
) : TextureView.SurfaceTextureListener {
    override fun onSurfaceTextureAvailable(
        surface: SurfaceTexture,
        width: Int,
        height: Int
    ) {
        item.surface02 = Surface(surface)
        // This leaves isSwitchingOrientation set, so the flag is still true when the destroy
        // callback checks it.
        if (item == fragment.currentPlayItem && fragment.isSwitchingOrientation) {
            val playerHandle = fragment.playerHandelArray[1]
            IJKPlayerHelper02.setSurface(playerHandle!!, item.surface02)
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        item.surface02 = null

        // Before hasRefreshIndexState is set, destruction only clears the surface.
        if (!GlobalFlags.hasRefreshIndexState) {
            return true
        }

        if (item == fragment.currentPlayItem) {
            if (!fragment.isSwitchingOrientation) {
                fragment.stopLivePlayProcess()
            }
        }
        // Returning true hands release of the SurfaceTexture to the TextureView.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        val currentTime = System.currentTimeMillis()
        // Refresh the older of the two cached snapshots, at most once per second
        val pair = if (fragment.bitmaps02[0].left <= fragment.bitmaps02[1].left) {
            fragment.bitmaps02[0]
        } else {
            fragment.bitmaps02[1]
        }

        // left is the earliest time this slot may refresh. A frame at t=2000 fills the slot and
        // sets it to 3000.
        if (currentTime > pair.left) {
            pair.right = item.holder.textureView02.bitmap
            pair.right = item.holder.textureView02.bitmap
            pair.left = currentTime + 1000
        }
    }
}
