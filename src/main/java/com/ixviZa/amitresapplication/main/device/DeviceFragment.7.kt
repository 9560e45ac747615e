package com.ixviZa.amitresapplication.main.device

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.dialog.bottomSheetDialog.OfflineBottomSheet
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.common.myview.PTZView
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer

class DeviceFragment : Fragment(), View.OnClickListener, ItemData.OnItemClickListener,
    ZoomTextureView.Listener, PTZView.OnSectorClickListener, IMediaPlayer.OnPreparedListener, View.OnTouchListener,
    Xp2pTools.Listener, OfflineBottomSheet.OnSubmitClickListener, DialogCallbackSettingList {
    private lateinit var context: Context
    private lateinit var lifecycleScope: LifecycleCoroutineScope
    private lateinit var recyclerView: RecyclerView
    private lateinit var showDevices: Collection<Device>
    private var isStateRunning = false
    private val itemMap = HashMap<String, ItemData>()

    /**
     * Only one batch state request runs at a time. When a request is already in flight or the list
     * is empty, this skips the fetch and goes straight to checkAndUpdateData.
     */
    private fun asyncDeviceStates(devices: List<String>){

        if (!isStateRunning && devices.isNotEmpty()) {
            isStateRunning = true

            lifecycleScope.launch(Dispatchers.IO) {
                val stateBatchResponses = CameraTools.stateBatch(context, devices.toTypedArray())
                // A null batch response clears the flag so a later call can retry, and nothing in
                // the UI is updated.
                if (stateBatchResponses == null) {
                    isStateRunning = false
                    return@launch
                }
                stateBatchResponses.forEach {
                    val data = it.data
                    val sn = it.sn
                    val deviceInfo = CacheTools.getDevice(sn)
                    // Entries with no cached device, no data, or a non-zero errcode are skipped,
                    // so their cached values stay as they were.
                    if (deviceInfo != null && data != null && data.errcode == 0) {
                        // Missing values fall back to 0, except eth which falls back to -1
                        deviceInfo.battery = data.batLevel ?: 0
                        deviceInfo.charge = data.batCharge ?: 0
                        deviceInfo.signal = data.strength ?: 0
                        deviceInfo.status = data.status ?: 0
                        deviceInfo.eth = data.eth ?: -1
                    }
                }

                // The LifecycleCoroutineScope default dispatcher is the main thread, so the UI
                // refresh leaves the IO thread. The flag below is cleared right after this is
                // queued, not after the refresh finishes.
                lifecycleScope.launch {
                    updateDeviceStates(this@DeviceFragment)
                }

                isStateRunning = false
            }
            return
        }

        checkAndUpdateData()
    }

    private fun changeNotification(device: Device) {
        // Toggles the subscription: a subState of 1 becomes 0 (off), and any other value becomes 1
        // (on).
        val msgReceive =
            if (device.subState == 1)
                0
            else
                1

        var resId = 0

        lifecycleScope.launch {
            val apiResponse = ApiTools.deviceSubscribeModify(
                requireContext(), device.sn, msgReceive, null
            )

            if (apiResponse?.error == null && isActive) {
                when(msgReceive) {
                    0 -> {
                        resId = R.drawable.filled_notification_off03
                        IOTApplication.showToast(requireContext(), getString(R.string.close_intrusion_notification))
                    }
                    1 -> {
                        resId = R.drawable.message04
                        IOTApplication.showToast(requireContext(), getString(R.string.open_intrusion_notification))
                    }
                }

                //修改內存及本地設備信息
                CacheTools.updateDevice(
                    requireContext(), device.sn, device.baseModel, device.model, device.name,
                    device.online, device.mac, device.permission, device.sysVer, device.mcuVer,
                    device.pid, msgReceive, device.status
                )

                // Keeps the item's device in step with the cache so the next toggle reads the new
                // subState.
                itemMap[device.sn]?.device?.subState = msgReceive

                // The row is found by sn in showDevices. If it is off-screen or absent, the holder
                // is null and no icon is set.
                notificationIndex = showDevices.indexOfFirst {
                    it.sn == device.sn
                }

                (recyclerView.findViewHolderForAdapterPosition(notificationIndex)
                        as Adapter.MyViewHolder?)?.notificationImg
                    ?.setImageResource(resId)
            } else {
                IOTApplication.showToast(requireContext(), getString(R.string.modificationFail))
            }
        }
    }

    /**
     * Keeps the order of deviceList, with one item per device.
     */
    internal fun createDeviceItem(deviceList: Collection<Device>): List<ItemData> {
        return arrayListOf<ItemData>().apply {
            deviceList.forEach {
                add(crteateItemData(it))
            }
        }
    }
}
