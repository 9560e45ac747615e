/*
 * Shows connection progress as a localized loading label on the item's row.
 */
package com.ixviZa.amitresapplication.main.device

import com.ixviZa.amitresapplication.R

/**
 * 更新加载进度文字
 */
fun DeviceFragment.updateLoadingPercent(percent: Int, item: ItemData) {
    // Only 0, 30, 60 and 90 have their own text; any other value, such as 45, shows the 0% text.
    item.holder.loadingText.text = when (percent) {
        0 -> getString(R.string.connecting_0_percent)
        30 -> getString(R.string.connecting_30_percent)
        60 -> getString(R.string.connecting_60_percent)
        90 -> getString(R.string.connecting_90_percent)
        else -> getString(R.string.connecting_0_percent)
    }
}
