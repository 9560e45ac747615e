/*
 * Stores true under the key appState in the private preferences file of the same name.
 */
package com.ixviZa.amitresapplication.main.device.plackBack.moreScreen

import android.content.Context

fun MoreScreenSdActivity.setAppStateTrue() {
    // apply() writes asynchronously, so the flag may not be on disk yet.
    getSharedPreferences("appState", Context.MODE_PRIVATE)
        .edit()
        .putBoolean("appState", true)
        .apply();
}
