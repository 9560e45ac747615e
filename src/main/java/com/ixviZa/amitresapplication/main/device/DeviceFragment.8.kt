package com.ixviZa.amitresapplication.main.device

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.IJKPlayerHelper02
import com.ixviZa.amitresapplication.common.api.models.CameraConfigStat
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.dialog.bottomSheetDialog.OfflineBottomSheet
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.common.myview.PTZView
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.apache.commons.lang3.tuple.MutablePair
import tv.danmaku.ijk.media.player.IMediaPlayer

class DeviceFragment : Fragment(), View.OnClickListener, ItemData.OnItemClickListener,
    ZoomTextureView.Listener,
    PTZView.OnSectorClickListener, IMediaPlayer.OnPreparedListener, View.OnTouchListener,
    Xp2pTools.Listener, OfflineBottomSheet.OnSubmitClickListener, DialogCallbackSettingList {


    private lateinit var context: Context

    private var currentPlayItem: ItemData? = null


    private var isFullscreen = false
    private var isSwitch = false


    private lateinit var lifecycleScope: LifecycleCoroutineScope

    private val itemMap = HashMap<String, ItemData>()


    private lateinit var bitmaps01: Array<MutablePair<Long, Bitmap?>>
    private lateinit var bitmaps02: Array<MutablePair<Long, Bitmap?>>
    private lateinit var playerHandelArray: ArrayList<Int?>



    private val mutex = Mutex()


    /*
    按照设备的SN去，创建ItemData对象，没有就去创建，有就返回
     */
    private fun crteateItemData(item: Device): ItemData {
        // The listeners get this shared holder rather than the item, so they see whatever element
        // it is set to below.
        val itemData = Ref.ObjectRef<ItemData?>()


        //更新设备数据
        if (item.charge != itemMap[item.sn]?.device?.charge){
            itemMap[item.sn]?.device?.charge = item.charge
        }
        // A battery value of -55 is never copied onto the cached device.
        if (item.battery != itemMap[item.sn]?.device?.battery && item.battery != -55){
            itemMap[item.sn]?.device?.battery = item.battery
        }
        if (item.name != itemMap[item.sn]?.device?.name){
            itemMap[item.sn]?.device?.name = item.name
        }
        if (item.subState != itemMap[item.sn]?.device?.subState){
            itemMap[item.sn]?.device?.subState = item.subState
        }
        if (item.online != itemMap[item.sn]?.device?.online){
            itemMap[item.sn]?.device?.online = item.online
        }
        if (item.storage != itemMap[item.sn]?.device?.storage){
            itemMap[item.sn]?.device?.storage = item.storage
        }
        if (item.status != itemMap[item.sn]?.device?.status){
            itemMap[item.sn]?.device?.status = item.status
        }
        if (item.eth != itemMap[item.sn]?.device?.eth){
            itemMap[item.sn]?.device?.eth = item.eth
        }


        itemData.element = itemMap[item.sn]
        if (itemData.element == null) {
            // The config is read here, before the coroutine, so the capability flags come from the
            // config as it stands at this call, even if getConfigs fetches one later.
            val producetConfig = GlobalFlags.producetConfig
            val checkSnAndPrintBaseModel =
                CacheTools.checkSnAndPrintBaseModel(item.baseModel, producetConfig)
            val checkSnAndPrintBaseModel1: CameraConfigStat? =
                checkSnAndPrintBaseModel?.cameraConfig

            //如果config为空，先获取配置
            this.lifecycleScope.launch {
                if (GlobalFlags.producetConfig==null){
                    CacheTools.getConfigs(requireContext())
                }
                item.supportPtz = checkSnAndPrintBaseModel1?.ptz ?: false
                item.channel = checkSnAndPrintBaseModel1?.channel ?: 1
                // A missing config or cs gives true, because null == 0 is false; only cs 0 gives
                // false.
                item.supportCs = !(checkSnAndPrintBaseModel1?.cs==0)
            }

            // Both bitmaps are loaded from the same SN key.
            item.bitmap01 = ExtendTools.loadBitmapFromInternalStorage(context, item.sn)
            item.bitmap02 = ExtendTools.loadBitmapFromInternalStorage(context, item.sn)

            // Checked in this prefix order; an unmatched model gets the generic camera icon.
            val deviceImg = if(item.model.startsWith("IBZ472")){
                R.drawable.icon_472
            }else if (item.model.startsWith("IBG31")){
                R.drawable.icon_31
            }else if (item.model.startsWith("IBG32")){
                R.drawable.icon_32
            }else{
                R.drawable.camera_icon
            }
            itemData.element = ItemData(0, item, deviceImg, this)
            itemMap[item.sn] = itemData.element!!
        }
        // Listeners are attached once, and only while the device is online; the second one only
        // for two-channel devices.
        if (item.online == 1 && itemData.element!!.listener01 == null) {
            itemData.element!!.listener01 = ItemSurfaceListener01(itemData, this)
            if (itemData.element!!.device.channel != null && itemData.element!!.device.channel == 2) {
                itemData.element!!.listener02 = ItemSurfaceListener02(itemData, this)
            }
        }
        return itemData.element!!
    }





    /*
    开始设备直播过程
     */
    private fun startLivePlayProcess(item: ItemData) {
        CoroutineScope(Dispatchers.IO).launch {
            //等待互斥锁后再进行操作
            mutex.withLock {
                stopLivePlay()
                bitmaps01 = arrayOf(
                    MutablePair(0L, null), MutablePair(0L, null)
                )
                bitmaps02 = arrayOf(
                    MutablePair(0L, null), MutablePair(0L, null)
                )
                currentPlayItem = item


                getVersion(
                    item.device.sn,
                    item.device.baseModel,
                    "bothUpdate",
                    "livePlayActivity",
                    item.device
                )
            }
        }
    }

    /*
    释放播放器
     */
    private fun releasePlayers() {
        for (i in playerHandelArray) {
            // After every handle is stopped, the list is emptied.
            if (i == null || i != -1) {
                IJKPlayerHelper02.stopPlay(i)
            }
        }
        playerHandelArray.clear()
    }


    /*
    切换两个播放器的画面
     */
    private fun switchSurface() {
        // Needs at least two non-null handles in playerHandelArray; the !! calls throw otherwise.
        isSwitch = !isSwitch
        // 先清空两个播放器的 surface
        IJKPlayerHelper02.setSurface(playerHandelArray[0]!!, null)
        IJKPlayerHelper02.setSurface(playerHandelArray[1]!!, null)
        // Outside fullscreen the surfaces are always crossed, whatever isSwitch is.
        var mPlayer01Surface = currentPlayItem?.surface02
        var mPlayer02Surface = currentPlayItem?.surface01
        if (isFullscreen) {
            mPlayer01Surface = if (isSwitch) {
                currentPlayItem?.surface02
            } else {
                currentPlayItem?.surface01
            }
            mPlayer02Surface = if (isSwitch) {
                currentPlayItem?.surface01
            } else {
                currentPlayItem?.surface02
            }
        }

        IJKPlayerHelper02.setSurface(playerHandelArray[0]!!, mPlayer01Surface)
        IJKPlayerHelper02.setSurface(playerHandelArray[1]!!, mPlayer02Surface)

    }

}
