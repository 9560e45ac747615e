/*
 * Single callback carrying a dialog's content text and a type string.
 */
package com.ixviZa.amitresapplication.main.device.settings

interface DialogCallbackSettings {
    fun onDialog(content:String,type:String)
}
