/*
 * Refreshes the device list screen. It updates the state of each visible row. Unless
 * GlobalFlags.firstDownLoadData is set, it resets the adapter items on the UI thread. It then runs
 * checkAndUpdateData and saves the cached devices, projects and current group to shared
 * preferences.
 */
package com.ixviZa.amitresapplication.main.device

import androidx.recyclerview.widget.LinearLayoutManager
import com.ixviZa.amitresapplication.common.DeviceListSharedPreferenceHelper
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import kotlinx.coroutines.launch
import org.chromium.base.ThreadUtils

internal suspend fun DeviceFragment.updateDeviceStates(){
    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
    val start = layoutManager.findFirstVisibleItemPosition()
    val end = layoutManager.findLastVisibleItemPosition()
    for (i in start..end){
        // When no row is visible, both positions are -1 (RecyclerView.NO_POSITION), so the range
        // -1..-1 runs once and that index is skipped here.
        if (i<0)
            continue
        adapter.updateState(i)
    }

    if (!GlobalFlags.firstDownLoadData){
        ThreadUtils.runOnUiThread {
            if (showDevices.isNotEmpty()){
                adapter.setItems(createDeviceItem(showDevices))
            }else{
                adapter.setItems(null)
            }
        }
    }
    checkAndUpdateData()

    // The save is launched and not awaited, so it may finish after this function has returned.
    lifecycleScope.launch {
        DeviceListSharedPreferenceHelper.saveData(
            requireContext(),
            CacheTools.getAllDevice(),
            CacheTools.getAllProject(),
            CacheTools.getUngroupDevice(),
            currentGroupId,
            CacheTools.getProjectDevice(currentGroupId)
        )
    }
}
