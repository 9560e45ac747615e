/*
 * Ties the first video surface of a list item to the fragment's live player. When the texture
 * becomes available, it is wrapped in a Surface on the item, and during an orientation switch the
 * playing item's player handle 0 is pointed at it. When the texture is destroyed, the surface is
 * cleared and live play stops, unless the orientation is switching. Frame updates save snapshots
 * into fragment.bitmaps01.
 */
package com.ixviZa.amitresapplication.main.device

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import com.ixviZa.amitresapplication.common.IJKPlayerHelper02
import com.ixviZa.amitresapplication.common.cache.GlobalFlags

internal class Player01SurfaceListener(
    private val item: ItemData,
    private val fragment: DeviceFragment
) : TextureView.SurfaceTextureListener {

    override fun onSurfaceTextureAvailable(
        surface: SurfaceTexture,
        width: Int,
        height: Int
    ) {
        item.surface01 = Surface(surface)
        // A rotation recreates the view, so the running player must be moved to the new surface.
        // The flag is cleared once that is done.
        if (item == fragment.currentPlayItem && fragment.isSwitchingOrientation) {
            val playerHandle = fragment.playerHandelArray[0]
            IJKPlayerHelper02.setSurface(playerHandle!!, item.surface01)
            fragment.isSwitchingOrientation = false
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        item.surface01 = null

        // Until hasRefreshIndexState is set, destruction only clears the surface.
        if (!GlobalFlags.hasRefreshIndexState) {
            return true
        }

        if (item == fragment.currentPlayItem) {
            if (!fragment.isSwitchingOrientation) {
                fragment.stopLivePlayProcess()
            }
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        val currentTime = System.currentTimeMillis()
        // Refresh the older of the two cached snapshots, at most once per second
        val pair = if (fragment.bitmaps01[0].left <= fragment.bitmaps01[1].left) {
            fragment.bitmaps01[0]
        } else {
            fragment.bitmaps01[1]
        }

        // left holds the next allowed refresh time. A snapshot at t=5000 sets it to 6000, and the
        // other slot, now older, is chosen for the next frame.
        if (currentTime > pair.left) {
            pair.right = item.holder.textureView01.bitmap
            pair.right = item.holder.textureView01.bitmap
            pair.left = currentTime + 1000
        }
    }
}
