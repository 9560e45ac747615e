/*
 * Persists a device-list snapshot in one private SharedPreferences file, as fastjson2 JSON strings
 * under fixed keys. saveData is the only writer and puts all its keys in a single edit, while each
 * load function parses one key back. The time-zone map is read, merged and written back by
 * saveData, and loadDeviceTZ reads the same JSON object.
 */
package com.ixviZa.amitresapplication.common

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import androidx.core.content.edit
import com.alibaba.fastjson2.JSON
import com.alibaba.fastjson2.JSONObject
import com.alibaba.fastjson2.TypeReference
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.cache.models.DeviceList
import com.ixviZa.amitresapplication.common.cache.models.Project

/**
 * Keeps the last device list on disk, so the device page can show it at once on the next start
 * and compare it with the fresh data. Devices are written from Device and read back as
 * DeviceList, which has the same fields and a no-arg constructor; the bitmaps are not stored.
 */
object DeviceListSharedPreferenceHelper {
    private const val name = "IOTDeviceList"

    private const val KEY_ALL_DEVICES = "allDevices"
    private const val KEY_ALL_PROJECTS = "allProjects"
    private const val KEY_UNGROUP_DEVICES = "ungroupDevices"
    private const val KEY_SELECT_PID = "selectPid"
    private const val KEY_SELECTED_DEVICES = "selectedDevices"
    private const val KEY_DEVICE_TZ = "deviceTZ"

    private fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences(name, MODE_PRIVATE)

    /**
     * Stores every argument that is not null and leaves the stored value of a null one as it was.
     * The devices of the selected group are stored as well: all devices for the all-devices group,
     * the ungrouped devices for the ungrouped group, and selectedDevices for a project.
     * apName maps serial numbers to time zones and is merged into the time zones already stored.
     */
    fun saveData(
        context: Context,
        allDevices: Map<String, Device>?,
        allProjects: Map<String, Project>?,
        ungroupDevices: Collection<Device>?,
        selectPid: String?,
        selectedDevices: Collection<Device>?,
        apName: JSONObject? = null
    ) {
        val prefs = preferences(context)
        // e.g. selectPid equal to CacheTools.allDeviceGroupId stores the values of allDevices
        // under the selected-devices key, so that group's list can be read back without the whole
        // map; any id other than the two special ones uses selectedDevices.
        val groupDevices = when (selectPid) {
            CacheTools.allDeviceGroupId -> allDevices?.values
            CacheTools.ungroupId -> ungroupDevices
            else -> selectedDevices
        }
        // The stored zones are loaded first, then apName's entries overwrite any with the same
        // serial number; with apName null no time zones are written.
        val deviceTZ = apName?.let { loadTZMap(prefs).apply { putAll(it) } }
        // edit from core-ktx applies every put in the block together when the block ends.
        prefs.edit {
            allDevices?.let { putString(KEY_ALL_DEVICES, JSON.toJSONString(it)) }
            allProjects?.let { putString(KEY_ALL_PROJECTS, JSON.toJSONString(it)) }
            ungroupDevices?.let { putString(KEY_UNGROUP_DEVICES, JSON.toJSONString(it)) }
            selectPid?.let { putString(KEY_SELECT_PID, it) }
            groupDevices?.let { putString(KEY_SELECTED_DEVICES, JSON.toJSONString(it)) }
            deviceTZ?.let { putString(KEY_DEVICE_TZ, it.toJSONString()) }
        }
    }

    /**
     * The group shown last, or null when none was saved.
     */
    fun loadSelectPid(context: Context): String? =
        preferences(context).getString(KEY_SELECT_PID, null)

    /**
     * The devices of the group shown last, in saved order, or null when none were saved.
     */
    fun loadSelectedDevicesData(context: Context): Collection<DeviceList>? {
        val saved = preferences(context).getString(KEY_SELECTED_DEVICES, null) ?: return null
        // Parsed as DeviceList, the read-side type with a no-arg constructor, rather than Device.
        return JSON.parseArray(saved, DeviceList::class.java)
    }

    /**
     * All saved devices keyed by serial number, in saved order, or null when none were saved.
     */
    fun loadAllDevices(context: Context): LinkedHashMap<String, DeviceList>? {
        val saved = preferences(context).getString(KEY_ALL_DEVICES, null) ?: return null
        // The anonymous TypeReference keeps the full generic type, so values come back as
        // DeviceList and the LinkedHashMap keeps the saved key order.
        return JSON.parseObject(saved, object : TypeReference<LinkedHashMap<String, DeviceList>>() {})
    }

    /**
     * The time zone saved for the device when it was bound. A device without one gets the
     * phone's current time zone, which is what binding sends to the device.
     */
    fun loadDeviceTZ(context: Context, sn: String): String =
        loadTZMap(preferences(context)).getString(sn) ?: ExtendTools.getCurrentTimeZone()

    /**
     * A missing key gives an empty object, so callers can always read from the result or put into
     * it.
     */
    private fun loadTZMap(prefs: SharedPreferences): JSONObject =
        prefs.getString(KEY_DEVICE_TZ, null)?.let { JSON.parseObject(it) } ?: JSONObject()
}
