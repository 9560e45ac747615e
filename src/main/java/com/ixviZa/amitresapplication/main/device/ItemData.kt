/*
 * Per-row state for the device list; only the constructor values feed the data-class equals and
 * hashCode, so the surface and listener slots and the holder are mutable extras outside equality.
 */
package com.ixviZa.amitresapplication.main.device

import android.view.Surface
import android.view.TextureView
import android.view.View

import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView

/**
 * 设备列表项数据，保存设备、图标、holder以及两个texture的surface与监听
 */
data class ItemData(
    var position: Int,
    val device: Device,
    val iconId: Int,
    val ztvListener: ZoomTextureView.Listener,
) {
    var listener01: TextureView.SurfaceTextureListener? = null
    var listener02: TextureView.SurfaceTextureListener? = null
    var surface01: Surface? = null
    var surface02: Surface? = null

    /**
     * Must be assigned before it is read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var holder: Adapter.MyViewHolder// 携带holder，方便外部访问
    interface OnItemClickListener {
        fun onItemClick(item: ItemData, view: View)
    }
}
