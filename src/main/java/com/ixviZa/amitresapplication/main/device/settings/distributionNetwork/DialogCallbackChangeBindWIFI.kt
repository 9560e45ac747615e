/*
 * Single-method callback that receives a JSON object with a type string and may throw
 * JSONException.
 */
package com.ixviZa.amitresapplication.main.device.settings.distributionNetwork

import org.json.JSONException
import org.json.JSONObject

interface DialogCallbackChangeBindWIFI {
    @Throws(JSONException::class)
    fun onDialog(inputText: JSONObject, type: String )
}
