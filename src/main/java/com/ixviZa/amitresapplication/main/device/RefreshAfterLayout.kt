/*
 * After layout, logs for each showDevices index whether the RecyclerView has a view holder for it,
 * then may schedule changeHasRefresh 500 ms later.
 */
package com.ixviZa.amitresapplication.main.device

import android.util.Log

import com.ixviZa.amitresapplication.common.cache.GlobalFlags

/**
 * 布局完成后检查各项的渲染状态，并延迟执行 changeHasRefresh
 */
internal fun DeviceFragment.refreshAfterLayout() {
    // 在这里可以访问 RecyclerView 的布局结果
    for (i in 0..showDevices.size-1){
        Log.d("执行refresh after find " + i + " result","..." )
        // Null for positions not laid out, such as those scrolled off-screen.
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(i)
        if (viewHolder != null) {
            Log.d("执行refresh after result", "第 $i 项渲染完成")
        } else {
            Log.d("执行refresh after result", "第 $i 项还未渲染，可能未在可视区域")
        }
    }
    // 在布局完成后执行需要的操作
    if (!GlobalFlags.hasRefreshIndexState) {
        // Removing first keeps repeated layouts from queuing several pending runs.
        handler.removeCallbacks(changeHasRefresh)
        handler.postDelayed(changeHasRefresh, 500)
    }
}
