package com.ixviZa.amitresapplication.main.device

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.DeviceListSharedPreferenceHelper
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.cache.models.DeviceList
import com.ixviZa.amitresapplication.common.dialog.bottomSheetDialog.OfflineBottomSheet
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.common.myview.PTZView
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import kotlinx.coroutines.launch
import org.chromium.base.ThreadUtils
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 * Device list screen. It shows the devices of the selected group and works out a list of changes
 * between an older and a newer device snapshot.
 */
class DeviceFragment : Fragment(), View.OnClickListener, ItemData.OnItemClickListener, ZoomTextureView.Listener,
    PTZView.OnSectorClickListener, IMediaPlayer.OnPreparedListener, View.OnTouchListener,
    OfflineBottomSheet.OnSubmitClickListener, Xp2pTools.Listener, DialogCallbackSettingList {

    private lateinit var context: Context
    private lateinit var addDevice: ImageView
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: Adapter
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var swipeRefreshLayout2: SwipeRefreshLayout
    private lateinit var noDeviceLayout: LinearLayout
    private lateinit var groupMenu: TextView

    lateinit var showDevices: Collection<Device>
    private var isCurrentPage = false
    var currentGroupId: String? = null
    var selectedPid: String? = null

    enum class OpType { DELETE, UPDATE, ADD }

    lateinit var lifecycleScope : LifecycleCoroutineScope

    fun loadGroupShow(groupId: String?) {
        isCurrentPage = true

        // Both fixed groups keep their own id and bind attributePid. Any other id binds itself and
        // resolves to its project's pid. A null id or an unknown project falls back to the
        // all-devices group.
        var currentDeviceGroupId= run {
            if (groupId == CacheTools.allDeviceGroupId || groupId == CacheTools.ungroupId) {
                GlobalFlags.bindingPid = GlobalFlags.attributePid
                groupId
            } else {
                GlobalFlags.bindingPid = groupId
                groupId?.let { CacheTools.getProject(it)?.pid ?: CacheTools.allDeviceGroupId }
                    ?: CacheTools.allDeviceGroupId

            }
        }

        this.currentGroupId = currentDeviceGroupId
        this.selectedPid = currentDeviceGroupId

        if (CacheTools.allDevice.size == 0) {
            swipeRefreshLayout.visibility = View.GONE
            swipeRefreshLayout2.visibility = View.VISIBLE
            noDeviceLayout.visibility = View.VISIBLE
        } else {
            swipeRefreshLayout.visibility = View.VISIBLE
            swipeRefreshLayout2.visibility = View.GONE
        }
        // Display device or project information based on the received PID
        var groupName = ""
        // Stays -1 unless a known project is selected. Only permission 0 or the all-devices group
        // shows the add button.
        var permission = -1
        when {
            currentDeviceGroupId== CacheTools.allDeviceGroupId -> {
                if (CacheTools.allDevice.isNotEmpty()) {
                    // If the cache is empty, showDevices keeps whatever it held before.
                    showDevices = CacheTools.allDevice.values
                }
                groupName = getString(R.string.all_devices)
            }

            currentDeviceGroupId== CacheTools.ungroupId -> {
                showDevices = CacheTools.ungroupDevice
                groupName = getString(R.string.ungroup_devices)
            }
            else -> {
                // For an unknown project, showDevices and permission are left unchanged.
                CacheTools.getProject(currentDeviceGroupId)?.let { item ->
                    permission = item.permission!!
                    showDevices = CacheTools.getProjectDevice(currentDeviceGroupId)
                }
                groupName = CacheTools.getProject(currentDeviceGroupId)?.name.toString()
            }
        }

        // The first call after a download skips the adapter refresh and only clears the flag.
        // Every later call refreshes.
        if (!GlobalFlags.firstDownLoadData) {
            ThreadUtils.runOnUiThread {
                adapter.setItems(createDeviceItem(showDevices.toList()))
            }
        }


        if( GlobalFlags.firstDownLoadData) {
            GlobalFlags.firstDownLoadData= false
        }

        groupMenu.text = groupName
        if (showDevices.isEmpty()) {
            if (permission == 0 || currentDeviceGroupId== CacheTools.allDeviceGroupId) {
                swipeRefreshLayout.visibility = View.GONE
                swipeRefreshLayout2.visibility = View.VISIBLE
                noDeviceLayout.visibility = View.VISIBLE
                addDevice.visibility = View.VISIBLE
            } else {
                swipeRefreshLayout.visibility = View.GONE
                swipeRefreshLayout2.visibility = View.VISIBLE
                noDeviceLayout.visibility = View.GONE
                addDevice.visibility = View.GONE
            }
        }

        if (!showDevices.isEmpty()) {
            if (permission == 0) {
                swipeRefreshLayout.visibility = View.VISIBLE
                swipeRefreshLayout2.visibility = View.GONE
                addDevice.visibility = View.VISIBLE
            } else if (currentDeviceGroupId== CacheTools.allDeviceGroupId) {
                swipeRefreshLayout.visibility = View.VISIBLE
                swipeRefreshLayout2.visibility = View.GONE
                addDevice.visibility = View.VISIBLE
            } else {
                swipeRefreshLayout.visibility = View.VISIBLE
                swipeRefreshLayout2.visibility = View.GONE
                addDevice.visibility = View.GONE
            }
        }
        if( GlobalFlags.firstDownLoadData) {
            recyclerView.scrollToPosition(0)
        }

        // Saves the cache snapshot for the resolved group from a coroutine, so it can finish after
        // this method returns.
        lifecycleScope.launch{
            DeviceListSharedPreferenceHelper.saveData(requireContext(), CacheTools.allDevice,
                CacheTools.allProject, CacheTools.ungroupDevice, currentDeviceGroupId,
                CacheTools.getProjectDevice(currentDeviceGroupId))
        }

    }

    /**
     * Copies field by field so the diff can compare an old entry with a new one through Device
     * equality.
     */
    fun DeviceList.toDevice(): Device{
        return Device(
            sn = this.sn,
            baseModel = this.baseModel,
            model = this.model,
            name = this.name,
            mac = this.mac,
            sysVer = this.sysVer,
            mcuVer = this.mcuVer,
            online = this.online,
            permission = this.permission,
            pid = this.pid,
            subState = this.subState,
            eth = this.eth,
            signal = this.signal,
            battery = this.battery,
            charge = this.charge,
            supportCs = this.supportCs,
            supportPtz = this.supportPtz,
            channel = this.channel,
            status = this.status,
            wlan = this.wlan,
            strength = this.strength,
            storage = this.storage
        )
    }
    /**
     * Returns every DELETE and UPDATE first, in old order, then every ADD, in new order. DELETE
     * and UPDATE carry their index in oldMap, ADD its index in newMap. Indices are not shifted for
     * earlier operations. Example: old [a,b,c], new [a,c',d] gives DELETE b@1, UPDATE c@2, ADD
     * d@2.
     */
    fun diffDeviceLists(
        oldMap: LinkedHashMap<String, DeviceList>,
        newMap: LinkedHashMap<String, Device>
    ): List<Operation> {
        val operations = mutableListOf<Operation>()

        // 处理删除和更新
        oldMap.entries.forEachIndexed { index, entry ->
            val sn = entry.key
            val oldDevice = entry.value
            val newDevice = newMap[sn]

            when {
                newDevice == null -> {
                    // 删除操作
                    operations.add(Operation(OpType.DELETE, sn, index, null))
                }
                // Any field difference counts as an update, and the new value is carried along.
                newDevice != oldDevice.toDevice() -> {
                    // 更新操作
                    operations.add(Operation(OpType.UPDATE, sn, index, newDevice))
                }
            }
        }

        // 处理添加
        newMap.entries.forEachIndexed { index, entry ->
            val sn = entry.key
            val newDevice = entry.value
            // Matching is by sn only. A device that only changes position yields no operation.
            if (!oldMap.containsKey(sn)) {
                operations.add(Operation(OpType.ADD, sn, index, newDevice))
            }
        }

        return operations
    }
}
