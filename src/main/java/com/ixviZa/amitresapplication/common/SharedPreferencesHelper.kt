/*
 * Keeps account credentials and assorted flags in one private SharedPreferences file, opened on
 * the object's first use, so IOTApplication.appContext must already be set by then. Every setter
 * writes through the KTX edit block, which applies asynchronously, and all keys share one
 * namespace, so savePairs or removePairs can also overwrite or drop the stored username and
 * password.
 */
package com.ixviZa.amitresapplication.common

import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import androidx.core.content.edit

import com.ixviZa.amitresapplication.IOTApplication

object SharedPreferencesHelper {
    private const val name = "IOTPreferences_out"
    private val sharedPreferences: SharedPreferences =
        IOTApplication.appContext.getSharedPreferences(name, MODE_PRIVATE)

    fun saveAccount(username: String, password: String) {
        sharedPreferences.edit {
            putString("username", username)
            putString("password", password)
        }
    }

    /**
     * Both return null until saveAccount has run, and syncPostLoginExpired uses that to choose
     * between re-login and sending the user to LoginActivity.
     */
    fun getUsername(): String? = sharedPreferences.getString("username", null)
    fun getPassword(): String? = sharedPreferences.getString("password", null)


    fun savePairs(key: String, value: String?) {
        sharedPreferences.edit {
            putString(key, value)
        }
    }

    fun getString(key: String): String? = sharedPreferences.getString(key, null)

    fun setPermissionDenied(permission: String, value: Int) {
        sharedPreferences.edit {
            putInt(permission, value)
        }
    }


    /**
     * A permission never recorded reads as 0.
     */
    fun getPermissionDenied(permission: String): Int = sharedPreferences.getInt(permission, 0)


    fun setAppActivitionState(appState: String, value: Boolean) {
        sharedPreferences.edit {
            putBoolean(appState, value)
        }
    }


    /**
     * A missing key reads as true, so a state counts as active until it is set false.
     */
    fun getAppActivitionState(appState: String): Boolean =
        sharedPreferences.getBoolean(appState, true)

    fun removePairs(key: String) {
        sharedPreferences.edit {
            remove(key)
        }
    }


}
