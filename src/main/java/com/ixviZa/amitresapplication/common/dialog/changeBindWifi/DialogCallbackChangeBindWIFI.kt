/*
 * A callback that returns a dialog's JSON input together with a type string.
 */
package com.ixviZa.amitresapplication.common.dialog.changeBindWifi

import org.json.JSONObject

public interface DialogCallbackChangeBindWIFI {
    fun onDialog(inputText: JSONObject, type: String)
}
