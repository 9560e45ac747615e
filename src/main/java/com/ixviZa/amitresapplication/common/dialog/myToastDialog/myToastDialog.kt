/*
 * Holds one non-cancelable Dialog with the dialog_mytoast layout and tracks visibility in its own
 * isShowing flag. Only show and dismiss change that flag, so each acts once per state change.
 */
package com.ixviZa.amitresapplication.common.dialog.myToastDialog

import android.app.Dialog
import android.content.Context
import com.ixviZa.amitresapplication.R

class myToastDialog(context: Context) {
    private var dialog: Dialog? = null

    private var isShowing = false

    init {
        dialog = Dialog(context).apply {
            setContentView(R.layout.dialog_mytoast)
            setCancelable(false)
        }
    }

    fun show() {
        if (!isShowing) {
            dialog?.show()
            isShowing = true
        }
    }


    fun dismiss() {
        if (isShowing) {
            dialog?.dismiss()
            isShowing = false
        }
    }

    fun isShowing(): Boolean {
        return isShowing
    }
}
