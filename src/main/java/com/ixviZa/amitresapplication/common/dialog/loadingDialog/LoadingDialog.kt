/*
 * Wraps one Android Dialog that shows the loading_dialog layout without a title bar, on a
 * transparent window. show and dismiss check isShowing first, so repeated calls change nothing,
 * and onDestroy closes it the same way.
 */
package com.ixviZa.amitresapplication.common.dialog.loadingDialog

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.widget.ProgressBar
import com.ixviZa.amitresapplication.R
import java.lang.ref.WeakReference

/**
 * 创建加载 dialog 内部变量拥有一个 dialog 对象
 */
class LoadingDialog(
    context: Context

) {
    private val weakContext = WeakReference(context)
    private val dialog: Dialog

    init {
        dialog = Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)

            // Back presses and taps outside cannot close it; only dismiss or onDestroy do.
            setCancelable(false)

            // A transparent window background leaves only the layout visible.
            window?.setBackgroundDrawableResource(android.R.color.transparent)

            setContentView(R.layout.loading_dialog)

            // 找到 ProgressBar 并设置背景颜色
            val progressBar: ProgressBar = findViewById(R.id.progressBar)
            progressBar.setBackgroundColor(0)

        }
    }

    /**
     * 显示加载 dialog
     */
    fun show() {
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * 消失加载 dialog
     */
    fun dismiss() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * 销毁
     */
    fun onDestroy() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
