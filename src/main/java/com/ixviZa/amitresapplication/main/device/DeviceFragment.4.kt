package com.ixviZa.amitresapplication.main.device

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson2.JSON
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.api.models.QueryDeviceResponse
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.dialog.bottomSheetDialog.OfflineBottomSheet
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.common.myview.PTZView
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.danmaku.ijk.media.player.IMediaPlayer

class DeviceFragment : Fragment(), View.OnClickListener, ItemData.OnItemClickListener,
    ZoomTextureView.Listener, PTZView.OnSectorClickListener, IMediaPlayer.OnPreparedListener,
    View.OnTouchListener, Xp2pTools.Listener, OfflineBottomSheet.OnSubmitClickListener,
    DialogCallbackSettingList {
    private lateinit var context: Context
    private lateinit var lifecycleScope: LifecycleCoroutineScope
    private var triggerRefresh: Boolean = false
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var swipeRefreshLayout2: SwipeRefreshLayout
fun refresh() {
    GlobalFlags.hasRefreshIndexState = false
    swipeRefreshLayout.isRefreshing = true
    swipeRefreshLayout2.isRefreshing = true
    triggerRefresh = true
    lifecycleScope.launch(Dispatchers.IO) {
        val queryDevice: QueryDeviceResponse? = ApiTools.queryDevice(context, ApiTools.productIdCamera)
        // A null result stops both spinners and returns without touching the cache or the wake-up
        // steps.
        if (queryDevice == null) {
            swipeRefreshLayout.isRefreshing = false
            swipeRefreshLayout2.isRefreshing = false
            return@launch
        }
        else if (queryDevice.error != null) {
            // The server error object is shown to the user as its JSON text.
            swipeRefreshLayout.isRefreshing = false
            swipeRefreshLayout2.isRefreshing = false
            IOTApplication.showToast(requireContext(), JSON.toJSONString(queryDevice.error))
            return@launch
        }
        // sns
        val onlineSns = ArrayList<String>()
        // pid
        GlobalFlags.attributePid = queryDevice.projects[0].pid
        // clear cache
        CacheTools.clearAllDevices()
        CacheTools.clearAllProjects()
        // save cache
        queryDevice.projects?.forEach { project ->
            // sns
            val sns = ArrayList<String>()
            // devices
            project.devices?.forEach { device ->
                // sns
                sns.add(device.sn)
                // onlineSns
                if (device.online != null && device.online == 1) {
                    // Only online == 1 counts as online, and null or any other value is treated as
                    // offline.
                    onlineSns.add(device.sn)
                }
                // save
                val baseModel = if (device.baseModel != null) device.baseModel else "0"
                val model = if (device.model != null) device.model else "0"
                val mac = if (device.mac != null) device.mac else "0"
                // Empty, "0" or missing versions are stored as "0.0.0", so a sysVer of "0" becomes
                // "0.0.0". A missing eth is stored as -1.
                val sysVer = if (device.sysVer == "" || device.sysVer == "0" || device.sysVer == null)"0.0.0" else device.sysVer
                val mcuVer = if (device.mcuVer == "" || device.mcuVer == "0" || device.mcuVer == null) "0.0.0" else device.mcuVer
                CacheTools.setDevice(
                    device.sn, baseModel, model, device.name, mac, sysVer, mcuVer, device.online, project.permission,project.pid,device.subState, device.eth ?: -1)
            }
            // save
            CacheTools.setProject(
                project.pid, project.name, project.attribute, sns, project.total, project.online, project.warn, project.permission
            )
        }
        // loiter devices
        queryDevice.devices?.forEach { device ->
            // onlineSns
            if (device.online != null && device.online == 1) {
                onlineSns.add(device.sn)
            }
            // save
            val sysVer = if (device.sysVer == "" || device.sysVer == "0" || device.sysVer == null)"0.0.0" else device.sysVer
            val mcuVer = if (device.mcuVer == "" || device.mcuVer == "0" || device.mcuVer == null) "0.0.0" else device.mcuVer
            // Devices outside any project are cached with a null pid and their own permission,
            // with baseModel, model and mac passed as received.
            CacheTools.setDevice(
                device.sn, device.baseModel, device.model, device.name, device.mac, sysVer, mcuVer, device.online, device.permission, null, device.subState, device.eth ?: -1)
        }
        // back on the main thread
        withContext(Dispatchers.Main) {
            // The spinners stop on the main thread before the state refresh and wake-up steps run.
            swipeRefreshLayout.isRefreshing = false
            swipeRefreshLayout2.isRefreshing = false
        }
        // refresh device state
        asyncDeviceStates(onlineSns)
        // wakeUp
        if (GlobalFlags.autoManage && !GlobalFlags.hasWakeUp) {
           IOTApplication.enterAPP(onlineSns)
        }
        if (GlobalFlags.hasWakeUp) {
            checkAndAwakeUp(onlineSns)
        }
    }
}

private fun checkAndAwakeUp(awakeUpSns: ArrayList<String>) {
    lifecycleScope.launch(Dispatchers.IO) {
    }
}
}
