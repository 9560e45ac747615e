/*
 * Gives the setting list dialog one method to report the picked row's code and type to its caller.
 */
package com.ixviZa.amitresapplication.common.dialog.settingListDialog

/**
 * Receives the code of the row picked in DialogSettingListFragment, e.g. "0" to "2" or
 * "ONLineNet"/"OFFLineNet", together with the dialog's type.
 */
interface DialogCallbackSettingList {
    fun onDialogSelected(selection: String, type: String)
}
