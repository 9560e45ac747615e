/*
 * Shows the end-of-playback state when the watch limit is exceeded. The loading layout stays
 * visible with its spinner hidden and a play-end text. Then a failure dialog shows the outnumber
 * message with one OK button and black colors.
 */
package com.ixviZa.amitresapplication.main.device.plackBack.moreScreen

import android.graphics.Color
import android.view.View
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R

class MoreScreenSdActivityOutnumberWatchDialog(
    private val activity: MoreScreenSdActivity
) : () -> Any? {
    override fun invoke(): Any? {
        return with(activity) {
            binding.loadingLayout.visibility =View.VISIBLE               // 显示加载布局
            binding.loadingPb.visibility =View.GONE                      // 隐藏加载动画
            binding.loadingText.setText(R.string.play_end)         // 设置提示文本
            val message = getString(R.string.outnumber_watch)
            IOTApplication.showDialog(this,
                R.string.operation_failed,
                message,
                android.R.string.ok,
                null,
                null,
                null, Color.BLACK, Color.BLACK)
            // The with block's value, false, becomes the result of invoke.
            false
        }
    }
}
