/*
 * Lets SelectedDialogFragment report a permission choice to its caller or host activity.
 */
package com.ixviZa.amitresapplication.common.dialog.selectedDialog

/**
 * Result of SelectedDialogFragment: mode is "onlyLook" or "control", type is the dialog's type.
 */
interface DialogCallback {
    fun onDialogPermission(mode: String, type: String)
}
