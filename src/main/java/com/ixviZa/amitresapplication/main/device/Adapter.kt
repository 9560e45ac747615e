/*
 * Keeps a mutable list of device rows for a RecyclerView and paints each row's camera card: name,
 * icon, snapshots, signal, battery, wired network, and offline or sleep overlays. Callers change
 * the list through setItems, addItem, updateSingleItem and deleteItem, and the last three match
 * rows by device.sn and send the matching RecyclerView notifications. Binding stores the holder on
 * its ItemData, so updateState can later repaint just the status part of a shown row through
 * setState without a full rebind. Every clickable control in a row forwards that row's ItemData
 * and the tapped view to one shared listener.
 */
package com.ixviZa.amitresapplication.main.device

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.example.batteryview.BatteryView
import com.example.chargingBatteryView.ChargingBatteryView
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.CacheTools.setBatterySizeBasedOnPixelDensity
import com.ixviZa.amitresapplication.common.cache.CacheTools.setImageSizeBasedOnPixelDensity
import com.ixviZa.amitresapplication.common.cache.CacheTools.setTextSizeBasedOnPixelDensity
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.cache.GlobalFlags.producetConfig
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView

/**
 * dataList is the caller's own MutableList, not a copy, so setItems, addItem, updateSingleItem and
 * deleteItem change that list in place for anyone else holding the same reference.
 */
class Adapter(
    private var dataList: MutableList<ItemData>,
    private val itemClickListener: ItemData.OnItemClickListener
) :
    RecyclerView.Adapter<Adapter.MyViewHolder>() {
    // 获取item类型
    override fun getItemViewType(position: Int): Int {
        // 双通道设备使用类型 1
        return if (dataList[position].device.channel == 2) {
            // Devices whose channel equals 2 report type 1 and all others type 0; updateSingleItem
            // compares these types to choose between a change notification and a
            // remove-plus-insert.
            1
        } else {
            0
        }
    }

    // 创建ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // The same two-video layout is inflated for both view types; bind hides the second video
        // area when the device's channel is not 2.
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_device_two_layout, parent, false)

        return MyViewHolder(view)
    }

    override fun getItemCount(): Int = dataList.size

    // 绑定view控件
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val device = dataList[position]
        // Keeping the holder on the item lets updateState reach the row later; when a holder is
        // recycled it is stored on the new item too, so an older item can still point at a holder
        // now showing another row.
        device.holder = holder
        holder.bind(device, itemClickListener)

    }

    /**
     * Replaces the whole list; passing null or omitting the argument leaves the adapter empty, and
     * notifyDataSetChanged makes every shown row rebind.
     */
    fun setItems(newItems: List<ItemData>? = null) {
        dataList.clear()
        // 更新数据
        if (newItems != null) {
            dataList.addAll(newItems)
        }
        notifyDataSetChanged() // 通知 RecyclerView 更新
    }

    fun getPositionForItem(item: ItemData): Int {
        // Uses ItemData's equals rather than the sn match used elsewhere, and returns -1 when the
        // item is absent.
        return dataList.indexOf(item)
    }

    /**
     * Repaints only the status parts of one row through setState, without touching text, listeners
     * or texture surfaces; positions at or past the end of the list are ignored.
     */
    fun updateState(position: Int) {
        if (position >= dataList.size) {
            return
        }
        if (position == 0 && dataList.size == 0) {
            return
        }
        // The item must have been bound at least once, because holder is filled only by
        // onBindViewHolder and the !! throws for an item that was never shown.
        val holder = dataList[position].holder!!
        // A recycled holder now showing another row is skipped; the next bind paints this item.
        if (holder.adapterPosition != position) {
            return
        }
        holder.setState(dataList[position].device)
    }

    /**
     * Finds the row by device.sn, not by equality, so a fresh ItemData for the same device
     * replaces the old one at its current position.
     */
    fun updateSingleItem(newItem: ItemData) {
        Log.d("Adapter", "updateSingleItem:  $newItem -- ${newItem.device.sn}")
        var itemType: Int
        var newItemType: Int
        // 找到 item 在 dataList 中的位置
        val index = dataList.indexOfFirst {
            it.device.sn == newItem.device.sn
        }

        // 没找到就返回
        if (index == -1) return

        var oldItem: ItemData = dataList[index]

        // The old type is read before dataList[index] is overwritten, because getItemViewType
        // looks at whatever sits in the list. Example: a device going from channel 1 to channel 2
        // gives itemType 0 and newItemType 1.
        itemType = getItemViewType(index)
        newItemType = if (oldItem.device.channel != newItem.device.channel) {
            if (newItem.device.channel == 2) {
                1
            } else {
                0
            }
        } else {
            itemType
        }
        // 更新 item 的信息
        if (oldItem == newItem) return // 数据一样，就不更新了
        // Reached only when the sn matches but ItemData's equals reports a difference; an equal
        // item leaves both the list and the view untouched.
        dataList[index] = newItem // 更新数据
        if (itemType != newItemType) {
            // A changed type is reported as a removal and an insertion at the same index, so the
            // row gets a holder for the new type instead of a rebind of the old one.
            notifyItemRemoved(index)
            notifyItemInserted(index)
        } else {
            // 通知 RecyclerView 更新该 item
            notifyItemChanged(index)
        }
    }

    fun addItem(newItem: ItemData) {
        Log.d("Adapter", "addItem:  $newItem ${newItem.device.sn}")
        // A device whose sn is already listed is ignored, so addItem never adds a second row for
        // an sn that is present.
        if(dataList.any { it.device.sn == newItem.device.sn }){
            return
        }
        dataList.add(newItem)
        // The new row is appended, so its index is the last one after the add.
        notifyItemInserted(dataList.size - 1)
    }

    fun deleteItem(
        position: Int,
        itemData: ItemData
    ) {
        // The row removed is the first one whose sn matches itemData, found by a fresh search of
        // the current list.
        Log.d("Adapter", "deleteItem:$position  $itemData ${itemData.device.sn}")
        // 找到 item 在 dataList 中的位置
        val index = dataList.indexOfFirst {
            it.device.sn == itemData.device.sn
        }

        // 没找到就返回
        if (index == -1) return
        dataList.removeAt(index)
        notifyItemRemoved(index)
    }

    // 创建 ViewHolder 类
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Every view is looked up once when the holder is created; the holder is reused for many
         * rows, so bind and setState must set each property they vary, or a recycled row keeps the
         * previous device's look.
         */
        val root: ConstraintLayout = itemView.findViewById(R.id.root)
        private val icon: ImageView = itemView.findViewById(R.id.icon)
        val name: TextView = itemView.findViewById(R.id.name)
        val settings: LinearLayout = itemView.findViewById(R.id.settings)
        val playback: LinearLayout = itemView.findViewById(R.id.playback)
        private val share: LinearLayout = itemView.findViewById(R.id.share)
        private val notification: LinearLayout = itemView.findViewById(R.id.notification)
        var videoLayout: ViewGroup = itemView.findViewById(R.id.video_layout)
        var videoLayout2: ViewGroup = itemView.findViewById(R.id.video_layout2)
        var littleShowLittleWindow: ImageView = itemView.findViewById(R.id.little_showLittleWindow)
        var mainLittleShowLittleWindow: ImageView =
            itemView.findViewById(R.id.main_little_showLittleWindow)
        val snapshot01: ImageView = itemView.findViewById(R.id.snapshot)
        var snapshot02: ImageView = itemView.findViewById(R.id.snapshot2)
        val textureView01: ZoomTextureView = itemView.findViewById(R.id.texture_view)
        var textureView02: ZoomTextureView = itemView.findViewById(R.id.textureView02)
        val recordTime: TextView = itemView.findViewById(R.id.record_time)
        val loadingLayout: ViewGroup = itemView.findViewById(R.id.loading_layout)
        val loadingText: TextView = itemView.findViewById(R.id.loading_text)
        val play: ImageView = itemView.findViewById(R.id.play)
        val backLine: LinearLayout = itemView.findViewById(R.id.back_line)
        val backBtn: ImageView = itemView.findViewById(R.id.back_btn)
        var switchingLayout: LinearLayout = itemView.findViewById(R.id.switching_layout)
        val fullscreen: ImageView = itemView.findViewById(R.id.fullscreen)
        var fullscreen2: ImageView = itemView.findViewById(R.id.fullscreen2)
        val videoStream: TextView = itemView.findViewById(R.id.video_stream)
        var videoStream2: TextView = itemView.findViewById(R.id.video_stream2)
        var refreshFullscreen: ImageView = itemView.findViewById(R.id.refresh_fullscreen)
        private val offlineLayout: ViewGroup = itemView.findViewById(R.id.offline_layout)
        private var offlineLayout02: ViewGroup = itemView.findViewById(R.id.offline_layout2)
        var sleepMask: FrameLayout = itemView.findViewById(R.id.sleep_mask)
        private var wakenUp: TextView = itemView.findViewById(R.id.waken_up)
         private val IBZ472OfflineLayout: ViewGroup =
             itemView.findViewById(R.id.IBZ472_offline_layout)
         val notificationImg :ImageView = itemView.findViewById(R.id.notification_img)
         private val notificationText: TextView = itemView.findViewById(R.id.notification_text)
         private val shareImg: ImageView = itemView.findViewById(R.id.share_img)
         private val shareText: TextView = itemView.findViewById(R.id.share_text)

         private val playbackImg: ImageView = itemView.findViewById(R.id.playback_img)
         private val playbackText: TextView = itemView.findViewById(R.id.playback_text)

        private val settingsImg: ImageView = itemView.findViewById(R.id.settings_img)
        private val settingsText: TextView = itemView.findViewById(R.id.settings_text)

        private val signal: ImageView = itemView.findViewById(R.id.signal)
        private val batteryView: BatteryView = itemView.findViewById(R.id.batteryView)
        private var ethView: ImageView = itemView.findViewById(R.id.eth_icon)
        private val changeIcon: ChargingBatteryView = itemView.findViewById(R.id.change_icon)

        // IBZ472
        private val IBZ472OfflineLayoutTitle: TextView =
            itemView.findViewById(R.id.IBZ472_offline_layout_title)
        private val IBZ472OfflineLayoutContent1: TextView =
            itemView.findViewById(R.id.IBZ472_offline_layout_content1)
        private val IBZ472OfflineLayoutContent2: TextView =
            itemView.findViewById(R.id.IBZ472_offline_layout_content2)
        private val IBZ472OfflineLayoutContent3: TextView =
            itemView.findViewById(R.id.IBZ472_offline_layout_content3)

        /**
         * Set by setState on each bind and update, so it holds the device this holder last
         * painted; reading it before the first setState throws
         * UninitializedPropertyAccessException.
         */
        lateinit var deviceItem: Device


        /**
         * Runs on each bind of a possibly recycled holder: it resets sizes and default
         * visibilities, calls setState for the status parts, then sets the play, share and
         * notification controls and attaches every click listener.
         */
        fun bind(itemData: ItemData, itemClickListener: ItemData.OnItemClickListener) {

            // Sizes are scaled by GlobalFlags.density on every bind, using 16 for action icons, 12
            // for their labels, 20 for the signal icon, 25 by 12 for the battery and 16 for the
            // name.
            setImageSizeBasedOnPixelDensity(shareImg, GlobalFlags.density, 16)
            setTextSizeBasedOnPixelDensity(shareText, GlobalFlags.density, 12)

            setImageSizeBasedOnPixelDensity(playbackImg, GlobalFlags.density, 16)
            setTextSizeBasedOnPixelDensity(playbackText, GlobalFlags.density, 12)

            setImageSizeBasedOnPixelDensity(settingsImg, GlobalFlags.density, 16)
            setTextSizeBasedOnPixelDensity(settingsText, GlobalFlags.density, 12)

            setImageSizeBasedOnPixelDensity(notificationImg, GlobalFlags.density, 16)
            setTextSizeBasedOnPixelDensity(notificationText, GlobalFlags.density, 12)

            setImageSizeBasedOnPixelDensity(signal, GlobalFlags.density, 20)
            setBatterySizeBasedOnPixelDensity(batteryView, GlobalFlags.density, 25, 12)

            setTextSizeBasedOnPixelDensity(name, GlobalFlags.density, 16)

            val device = itemData.device
            // 更新视图
            icon.setImageResource(itemData.iconId)
            name.text = device.name
            // These defaults undo what a previous device left on this holder: the snapshot shown,
            // and the fullscreen, record time, loading, stream and refresh controls hidden.
            snapshot01.visibility = View.VISIBLE // 默认显示图片
            fullscreen.visibility = View.GONE
            recordTime.visibility = View.GONE
            loadingLayout.visibility = View.GONE
            videoStream.visibility = View.GONE
            refreshFullscreen.visibility = View.GONE
            if (device.channel != 2) {
                videoLayout2.visibility = View.GONE
            } else {
                // For two-channel devices the second fullscreen and stream controls are INVISIBLE
                // rather than GONE, so they keep their space in the layout.
                fullscreen2.visibility = View.INVISIBLE
                videoStream2.visibility = View.INVISIBLE // 默认隐藏
                snapshot02.visibility = View.VISIBLE // 默认显示图片
            }
            setState(device)

            // Play is shown only when online is 1, and its arrow image is reset on each bind.
            if (device.online == 1) { // 设备在线
                play.visibility = View.VISIBLE
                play.setImageResource(R.drawable.play_arrow)
            } else {
                play.visibility = View.GONE
            }

            // Share is offered only when permission is 0.
            if (device.permission == 0) { // 分享
                share.visibility = View.VISIBLE
            } else {
                share.visibility = View.GONE
            }

            if (device.subState == 0) { // 消息通知开关
                notificationImg.setImageResource(R.drawable.filled_notification_off03)
            } else {
                notificationImg.setImageResource(R.drawable.message04)
            }

            // Each row hands its own surface listeners from ItemData to both texture views, and
            // zoom and drag are turned off inside the list.
            textureView01.setSurfaceTextureListener(itemData.listener01)
            textureView01.setEnableZoomAndDrag(false)
            textureView01.setListener(itemData.ztvListener)

            textureView02.setSurfaceTextureListener(itemData.listener02)
            textureView02.setEnableZoomAndDrag(false)
            textureView02.setListener(itemData.ztvListener)

            // Every control below sends the same ItemData to the same listener, which tells them
            // apart by the view argument.
            share.setOnClickListener { v -> // 分享
                itemClickListener.onItemClick(itemData, v)
            }

            playback.setOnClickListener { v -> // 回放
                itemClickListener.onItemClick(itemData, v)
            }

            settings.setOnClickListener { v -> // 进入设置
                itemClickListener.onItemClick(itemData, v)
            }

            // 播放控制
            play.setOnClickListener { v ->
                itemClickListener.onItemClick(itemData, v)
            }

            backBtn.setOnClickListener { v ->
                itemClickListener.onItemClick(itemData, v)
            }

            notification.setOnClickListener { v ->
                itemClickListener.onItemClick(itemData, v)
            }

            backLine.setOnClickListener { v ->
                itemClickListener.onItemClick(itemData, v)
            }

            // 全屏返回
            backBtn.setOnClickListener { v ->
                itemClickListener.onItemClick(itemData, v)
            }

            // 全屏
            fullscreen.setOnClickListener { v ->
                itemClickListener.onItemClick(itemData, v)
            }

            fullscreen2.setOnClickListener { v ->
                itemClickListener.onItemClick(itemData, v)
            }

            videoStream.setOnClickListener { v ->
                itemClickListener.onItemClick(itemData, v)
            }

            refreshFullscreen.setOnClickListener { v ->
                itemClickListener.onItemClick(itemData, v)
            }

            mainLittleShowLittleWindow.setOnClickListener { v ->
                itemClickListener.onItemClick(itemData, v)
            }

            videoStream2.setOnClickListener { v ->
                itemClickListener.onItemClick(itemData, v)
            }

            littleShowLittleWindow.setOnClickListener { v ->
                itemClickListener.onItemClick(itemData, v)
            }

            wakenUp.setOnClickListener { v ->
                itemClickListener.onItemClick(itemData, v)
            }

            videoLayout2.setOnClickListener { v ->
                itemClickListener.onItemClick(itemData, v)
            }

            textureView02.setOnClickListener { v ->
                itemClickListener.onItemClick(itemData, v)
            }

            offlineLayout.setOnClickListener { v ->
                itemClickListener.onItemClick(itemData, v)
            }

            IBZ472OfflineLayout.setOnClickListener { v ->
                itemClickListener.onItemClick(itemData, v)
            }
        }

        /**
         * Paints the connection-dependent parts of the row: network icons, battery, snapshots,
         * offline layouts and sleep mask. It runs from bind and, through updateState, on its own.
         */
        fun setState(device: Device) {
            deviceItem = device
            // The product config is looked up three times by baseModel; when none is found, power
            // defaults to 0, mobile to 0 and wifi to true, which selects the battery icon, the
            // negative-reading signal scale and the ordinary offline layout.
            val power =
                CacheTools.checkSnAndPrintBaseModel(device.baseModel, producetConfig)?.cameraConfig?.power ?: 0 // 电源
            val mobile = CacheTools.checkSnAndPrintBaseModel(
                device.baseModel,
                producetConfig
            )?.cameraConfig?.mobile ?: 0 // 移动网络
            val controllable = CacheTools.checkSnAndPrintBaseModel(
                device.baseModel,
                producetConfig
            )?.cameraConfig?.wifi ?: true // Wifi
            if (device.online == 1) {
                // An eth value of -1 leaves the wired-network icon untouched; 0 shows the offline
                // icon and any other value the online one.
                if(device.eth != -1){
                    ethView.visibility = View.VISIBLE
                    ethView.setImageResource(if(device.eth == 0)R.drawable.eth_offline else R.drawable.eth_online02)
                }

                if (power == 0) { // 电池相机
                    batteryView.visibility = View.VISIBLE // 显示电池图标
                } else {
                    batteryView.visibility = View.GONE // 隐藏电池图标
                }

                // For mobile networks the reading is bucketed, for example 10 picks none, 18 weak,
                // 22 medium, 28 strong, and exactly 99 unknown.
                if (mobile != 0) { // 使用蜂窝网络
                    if (device.signal <= 16) { // 无信号
                        signal.setImageResource(R.drawable.wifi_strength_none)
                    }
                    if (17 <= device.signal && device.signal < 20) { // 弱信号
                        signal.setImageResource(R.drawable.wifi_strength_weak)
                    }
                    if (20 <= device.signal && device.signal < 26) { // 中等信号
                        signal.setImageResource(R.drawable.wifi_strength_medium)
                    }
                    if (26 <= device.signal && device.signal < 32) { // 强信号
                        signal.setImageResource(R.drawable.wifi_strength_strong)
                    }
                    if (device.signal == 99) { // 信号未知
                        signal.setImageResource(R.drawable.wifi_strength_unknown)
                    }
                } else { // 信号
                    // The other scale compares negative readings from the bottom up: -75 gives one
                    // bar, -65 two, -55 three, and -50 or higher four.
                    if (device.signal < -70) {
                        signal.setImageResource(R.drawable.wifi_one02)
                    } else if (device.signal < -60) {
                        signal.setImageResource(R.drawable.wifi_two02)
                    } else if (device.signal < -50) {
                        signal.setImageResource(R.drawable.wifi_three02)
                    } else {
                        signal.setImageResource(R.drawable.wifi_four02)
                    }
                }

                // The shown level is battery plus one, capped at 100: 49 becomes 50, 99 becomes
                // 100, and any value above 99 shows 100.
                var battery = 100
                if(device.battery <= 99){
                    battery = device.battery + 1
                }
                // Charge values 1 and 2 both count as charging; the level, layout request and
                // redraw run in either branch, so the bar updates whether or not charging changed.
                if (device.charge == 1 || device.charge == 2) { // 充电中

                    batteryView.setCharging(true) // 设置充电图标
                    changeIcon.visibility = View.VISIBLE // 显示充电图标
                    batteryView.setBatteryLevel(battery)
                    batteryView.requestLayout()
                    batteryView.invalidate()
                } else { // 隐藏充电图标
                    batteryView.setCharging(false)
                    changeIcon.visibility = View.GONE // 隐藏充电
                    batteryView.setBatteryLevel(battery)
                    batteryView.requestLayout()
                    batteryView.invalidate()
                }

                // Missing bitmaps fall back to the home drawable, so a recycled holder does not
                // keep the previous device's snapshot.
                if (device.bitmap01 != null) {
                    snapshot01.setImageBitmap(device.bitmap01)
                } else {
                    snapshot01.setImageResource(R.drawable.home)
                }

                if (device.bitmap02 != null) {
                    snapshot02.setImageBitmap(device.bitmap02)
                } else {
                    snapshot02.setImageResource(R.drawable.home)
                }

                // Online rows hide all three offline layouts before the sleep mask is decided.
                offlineLayout02.visibility = View.GONE // 隐藏离线布局
                offlineLayout.visibility = View.GONE // 隐藏离线布局
                IBZ472OfflineLayout.visibility = View.GONE // 隐藏离线布局
                if (power == 1) { // 睡眠状态时显示睡眠布局
                    // Sleep is read from the cached device with this sn, not from the device
                    // passed in; a missing cache entry or null status counts as 1, so only status
                    // 0 shows the mask.
                    if (CacheTools.getDevice(device.sn)?.status ?: 1 == 0) {
                        sleepMask.visibility = View.VISIBLE // 显示睡眠布局
                    } else {
                        sleepMask.visibility = View.GONE // 隐藏睡眠布局
                    }
                } else {
                    sleepMask.visibility = View.GONE // 隐藏睡眠布局
                }
            } else { // 设备不在线
                // When wifi is false in the config, the offline row shows the IBZ472 layout with
                // its text scaled here, 18 for the title and 16 for each content line; otherwise
                // the ordinary offline layout is shown.
                if (!controllable) { // 当摄像头设备不可控制的时候
                    signal.setImageResource(R.drawable.wifi_strength_unknown) // 无信号显示
                    IBZ472OfflineLayout.visibility = View.VISIBLE // 显示拔掉电源布局
                    offlineLayout.visibility = View.GONE // 隐藏长时间无网布局
                    offlineLayout02.visibility = View.GONE
                    setTextSizeBasedOnPixelDensity(IBZ472OfflineLayoutTitle, GlobalFlags.density, 18)
                    setTextSizeBasedOnPixelDensity(
                        IBZ472OfflineLayoutContent1,
                        GlobalFlags.density,
                        16
                    )
                    setTextSizeBasedOnPixelDensity(
                        IBZ472OfflineLayoutContent2,
                        GlobalFlags.density,
                        16
                    )
                    setTextSizeBasedOnPixelDensity(
                        IBZ472OfflineLayoutContent3,
                        GlobalFlags.density,
                        16
                    )
                } else { // 可控制的摄像头
                    signal.setImageResource(R.drawable.wifi_none02) // 显示无信号图标
                    offlineLayout.visibility = View.VISIBLE // 显示长时间无网布局
                    IBZ472OfflineLayout.visibility = View.GONE // 隐藏拔掉电源布局
                }
                if (power == 1) {
                    sleepMask.visibility = View.GONE // 隐藏睡眠布局
                }

                // As in the online branch, an eth value of -1 leaves the wired-network icon as it
                // was.
                if(device.eth != -1){
                    ethView.visibility = View.GONE
                }
                batteryView.visibility = View.GONE // 隐藏电量图标
                changeIcon.visibility = View.GONE // 隐藏充电图标

                // Offline rows set the offline drawable on both snapshots regardless of any cached
                // bitmap, and hide the play button.
                snapshot01.setImageResource(R.drawable.home_offline) // 离线布局状态
                snapshot02.setImageResource(R.drawable.home_offline) // 离线布局状态

                play.visibility = View.GONE // 播放按钮隐藏
            }
        }
    }
}
