package com.ixviZa.amitresapplication.main.device

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.models.DeviceList
import com.ixviZa.amitresapplication.common.dialog.bottomSheetDialog.OfflineBottomSheet
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.common.myview.PTZView
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer

class DeviceFragment : Fragment(), View.OnClickListener, ItemData.OnItemClickListener,
    ZoomTextureView.Listener, PTZView.OnSectorClickListener,
    IMediaPlayer.OnPreparedListener, View.OnTouchListener, Xp2pTools.Listener,
    OfflineBottomSheet.OnSubmitClickListener, DialogCallbackSettingList {

    // 操作类型枚举
    enum class OpType { DELETE, UPDATE, ADD }

    //缓存的设备列表，用于对比
    private var allDeviceData: LinkedHashMap<String, DeviceList>? = null

    lateinit var adapter: Adapter

    private lateinit var context: Context

    lateinit var lifecycleScope: LifecycleCoroutineScope

    /**
     * Applies the difference between the last known device map and the current cache to the list
     * and the cache. Does nothing while allDeviceData is null, or when the diff yields no
     * operations.
     */
    internal fun checkAndUpdateData() {
        val allDeviceMap = CacheTools.getAllDevice()
        // 对比新旧数据，生成操作列表
        val operations = allDeviceData?.let { diffDeviceLists(it, allDeviceMap) }

        // 处理操作列表
        if (!operations.isNullOrEmpty()) {
            // Operations are handled in the order diffDeviceLists returns them. Each one launches
            // its own coroutine, so the adapter change and the cache write for one device stay
            // together.
            operations.forEach { operation ->
                when (operation.type) {

                    OpType.ADD -> {//添加
                        // An ADD with null data, or data that crteateItemData cannot turn into an
                        // item, is skipped.
                        operation.data?.let { crteateItemData(it) }?.let {

                            lifecycleScope.launch() {
                                adapter.addItem(it)

                                // The cache is written only after the item has been added to the
                                // adapter.
                                CacheTools.setDevice(
                                    operation.data!!.sn,
                                    operation.data!!.baseModel,
                                    operation.data!!.model,
                                    operation.data!!.name,
                                    operation.data!!.mac,
                                    operation.data!!.sysVer,
                                    operation.data!!.mcuVer,
                                    operation.data!!.online,
                                    operation.data!!.permission,
                                    operation.data!!.pid,
                                    operation.data!!.subState,
                                    operation.data!!.eth,
                                )
                            }
                        }
                    }

                    OpType.UPDATE -> {//更新
                        operation.data?.let { crteateItemData(it) }?.let {

                            lifecycleScope.launch {
                                adapter.updateSingleItem(it)
                                CacheTools.updateDevice(
                                    requireContext(),
                                    sn = operation.data!!.sn,
                                    baseModel = operation.data!!.baseModel,
                                    model = operation.data!!.model,
                                    name = operation.data!!.name,
                                    online = operation.data!!.online,
                                    mac = operation.data!!.mac,
                                    permission = operation.data!!.permission,
                                    sysVer = operation.data!!.sysVer,
                                    mcuVer = operation.data!!.mcuVer,
                                    pid = operation.data!!.pid,
                                    subState = operation.data!!.subState,
                                    status = operation.data!!.status,
                                )
                            }
                        }
                    }

                    OpType.DELETE -> {//删除
                        // A delete happens only when both snPosition and data are present.
                        // Otherwise the item stays in the list and in the cache.
                        operation.snPosition?.let { snPositionNonNull ->
                            operation.data?.let { crteateItemData(it) }?.let {
                                // Unlike ADD and UPDATE, this runs on Dispatchers.Main rather than
                                // the scope's default dispatcher.
                                lifecycleScope.launch(Dispatchers.Main) {
                                    adapter.deleteItem(snPositionNonNull,it)
                                    CacheTools.removeDevice(operation.sn)
                                }
                            }

                        }


                    }

                    else -> {}
                }
            }
            // Runs once after every operation has been launched, and only when there was at least
            // one operation.
            listerRecyclerView()

        }

    }

}
