/*
 * Handles a server reply saying the session expired. It either logs in again with the stored
 * credentials through ApiTools.loginAfterEvent, passing along the original request details, or
 * clears the cached devices, projects and preferences and restarts at LoginActivity.
 */
package com.ixviZa.amitresapplication.common.api

import android.content.Context
import android.content.Intent

import com.alibaba.fastjson2.TypeReference
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.SharedPreferencesHelper
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.login.LoginActivity

import kotlinx.coroutines.delay

internal suspend fun syncPostLoginExpired(
    context: Context,
    url: String,
    action: String,
    body: String,
    clzz: Class<out Any?>?,
    typeReference: TypeReference<out Any?>?
) {

    // Clearing requestState first lets only the first caller through; later calls return at once
    // while the flag stays false.
    if (!GlobalFlags.requestState) {
        return
    }
    GlobalFlags.requestState = false

    val userName = SharedPreferencesHelper.getUsername()
    val password = SharedPreferencesHelper.getPassword()
    if (userName != null && password != null) {
        ApiTools.loginAfterEvent(
            context,
            userName,
            password,
            url,
            action,
            body,
            clzz,
            typeReference
        )
    } else {
        // Without stored credentials, the redirect is skipped while loginState is false, as it is
        // after a LogoutResponse.
        if (!GlobalFlags.loginState) return

        IOTApplication.showToast(context, R.string.login_expire)
        CacheTools.clearAllDevices()
        CacheTools.clearAllProjects()
        // The one-second pause comes after the toast and before the preferences are deleted and
        // the screen changes.
        delay(1000)
        ApiTools.deleteSharedPreferences(context)
        val intent = Intent(context, LoginActivity::class.java)
        // NEW_TASK allows starting from a non-Activity context, and CLEAR_TASK removes every
        // existing activity in the task, so back does not return to the old screens.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }

}
