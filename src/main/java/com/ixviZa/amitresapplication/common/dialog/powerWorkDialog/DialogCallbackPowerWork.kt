/*
 * Two callbacks that return a dialog selection: one carries a String type, the other an Int type
 * and an optional Int value.
 */
package com.ixviZa.amitresapplication.common.dialog.powerWorkDialog

interface DialogCallbackPowerWork {
    fun onDialogSelected(selection: String,type:String)

    fun onDialogPowerWorkSelected(selection: String,type: Int,value:Int?)
}
