package com.ixviZa.amitresapplication.main.device

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.IJKPlayerHelper02
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.dialog.bottomSheetDialog.OfflineBottomSheet
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.common.myview.PTZView
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import com.ixviZa.amitresapplication.main.MainActivity
import com.ixviZa.amitresapplication.main.device.management.shareDevice.ShareDeviceActivity
import com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings.SettingsActivity
import com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings.IBZ472Settings
import com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings.MoreScreenSettings
import com.ixviZa.amitresapplication.main.offlineGuide.OfflineDocumentActivity
import java.util.ArrayList
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer

class DeviceFragment
/**
 * 设备列表的fragment
 */
    : Fragment(),
    View.OnClickListener,
    ItemData.OnItemClickListener,
    ZoomTextureView.Listener, PTZView.OnSectorClickListener,
    IMediaPlayer.OnPreparedListener,
    View.OnTouchListener ,Xp2pTools.Listener,OfflineBottomSheet.OnSubmitClickListener, DialogCallbackSettingList{

    private val TAG = "DeviceFragment"
    private lateinit var activity: MainActivity
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    private var portraitLayoutParams: ViewGroup.LayoutParams? = null
    internal lateinit var lifecycleScope:LifecycleCoroutineScope
    private var landscapeLayoutParams: FrameLayout.LayoutParams? = null
    // Bound to the main looper so posted work may touch views.
    internal var handler: Handler = Handler(Looper.getMainLooper())
    private var isFullscreen: Boolean = false
    internal var currentPlayItem: ItemData? = null
    internal var isSwitchingOrientation = false
    private lateinit var portraitController: View
    private lateinit var landscapeController: View
    private lateinit var landscapePtz: PTZView
    // Index 0 holds the main player's handle, checked when leaving fullscreen.
    internal var playerHandelArray = ArrayList<Int>()

    private var showLittleState=true//是否已点击放大状态
    private var currentPower = 0//电量 /** 第一个item放大缩小状态 0 关闭 1充电 2放大*/
    private var isSwitch = false// 是否已交换主副画面
    enum class PlayState {
        START, // 开始播放
        PLAYING, // 正在播放
        STOP, // 暂停
        ERROR // 播放出错
    }

    private var playState: PlayState? = null  //播放状态
    private lateinit var context: Context

    private val hidePlayRunnable: Runnable = Runnable {
    }


    private fun gotoDeviceSettings(device: Device) {
        val config = CacheTools.checkSnAndPrintBaseModel(device.baseModel, GlobalFlags.producetConfig)

        Log.d(TAG, "gotoDeviceSettings: 进入设置也")
        lifecycleScope.launch {
            val context = this@DeviceFragment.context

            val settingsClass = if (config != null) {
                // Throws if the model config has no wifi value. Dual-channel wifi models open
                // MoreScreenSettings, other wifi models SettingsActivity, non-wifi models
                // IBZ472Settings; models with no config fall back to SettingsActivity.
                if (config.cameraConfig.wifi!!) {
                    if (config.cameraConfig.channel == 2) {
                        MoreScreenSettings::class.java
                    } else {
                        SettingsActivity::class.java
                    }
                } else {
                    IBZ472Settings::class.java
                }
            } else {
                SettingsActivity::class.java
            }

            val intent = Intent(context, settingsClass)
            Log.d(TAG, "gotoDeviceSettings: 进入设置也${intent} -- ${device.sn}")
            intent.putExtra("sn", device.sn)
            // Launched through the result launcher so the settings page can report back to this
            // fragment.
            this@DeviceFragment.activityResultLauncher.launch(intent)
        }
    }

    /**
     * 回放
     */
    private fun gotoPlayback(device: Device) {
        val config = CacheTools.checkSnAndPrintBaseModel(device.baseModel, GlobalFlags.producetConfig)
        // Wifi models may open playback even when offline; other models need online to be
        // non-zero.
        if(config?.cameraConfig?.wifi!!||device.online!=0){
            getVersion(device.sn, device.baseModel, "bothUpdate", "playBackActivity", device)

        }else {
            IOTApplication.showToast(requireContext(), getString(R.string.device_offline))
        }
    }

    // Only "more_help" is handled; any other action is ignored.
    override fun onSubmitClick(action: String) {
        when(action){
            "more_help"->{
                val intent = Intent(requireContext(), OfflineDocumentActivity::class.java)
                startActivity(intent)
            }
        }
    }

    private fun gotoShare(device:Device) {

        val intent = Intent(context, ShareDeviceActivity::class.java)
        intent.putExtra("sn", device.sn)
        intent.putExtra("name", device.name)
        startActivity(intent)
    }


    /**
     * 进入全屏
     */
    private fun enterFullscreen(item: ItemData) {

        // Guards against re-entry: a second call would overwrite portraitLayoutParams with the
        // landscape params and lose the portrait layout.
        if (isFullscreen) return //已经全屏，直接返回

//        外部切换布局可拖动
        currentPlayItem?.holder?.backLine?.visibility =View.VISIBLE
        showLittleState=false

        if (currentPower == 1) {
            hideSecondBtn(item,false)
            item.holder.littleShowLittleWindow.visibility = View.VISIBLE
            item.holder.mainLittleShowLittleWindow.visibility = View.VISIBLE
            item.holder.videoLayout2.background =ContextCompat.getDrawable(requireContext(), R.drawable.border_shape_black)
        }

        //获取手机厂商
        val isHuawei = GlobalFlags.manufacturer == "HUAWEI"//是华为手机,隐藏状态栏
        // Huawei devices get their status bar hidden and shown through separate helpers on top of
        // the flags set below.
        if (isHuawei) {
            hideSystemBars(activity)//隐藏状态栏
        }

        isFullscreen = true
        // Set on both enter and exit so the orientation change that follows can be recognised as
        // triggered from here.
        isSwitchingOrientation = true
        if (currentPower == 1) {
            showMainBtn(item,true)
            switchScreen("fullScreen")
        } else {
            showMainBtn(item,false)
        }
        item.holder.textureView01.setEnableZoomAndDrag(true)

        item.holder.fullscreen.setImageResource(R.drawable.fullscreen_exit)

        item.holder.play.visibility = View.GONE
        handler.removeCallbacks(hidePlayRunnable)

        item.holder.root.removeView(portraitController)
        // 先取出来
        portraitLayoutParams = item.holder.videoLayout.layoutParams
        item.holder.root.removeView(item.holder.videoLayout)

        // 再加进去
        item.holder.videoLayout.layoutParams = landscapeLayoutParams

        // The video view moves out of the list item into the activity container so it can fill the
        // landscape screen.
        val container = activity.fragmentContainer
        container.addView(item.holder.videoLayout)
        // The PTZ pad is shown in landscape only for devices that report PTZ support.
        landscapePtz.visibility = if (item.device.supportPtz) View.VISIBLE else View.GONE
        item.holder.videoLayout.addView(landscapeController)

        /** 设置为横屏*/
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

//        收底部按钮栏
        activity.window.decorView.setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        )

        //隐藏底部导航栏
        activity.navigationView.visibility = View.GONE

        // Posted so the scroll runs after the reparenting and orientation change have been laid
        // out.
        handler.post {
            scrollToItemTopIfAllowed(item)
        }
    }

    /**
     * 退出全屏
     */
    private fun exitFullscreen(item: ItemData) {
        // Only undoes a fullscreen that was actually entered, since portraitLayoutParams is only
        // valid after enterFullscreen.
        if(!isFullscreen) return
//        取消外部切换布局可拖动
        currentPlayItem?.holder?.backLine?.visibility =View.INVISIBLE

        item.holder.refreshFullscreen.visibility=View.GONE

        //获取手机厂商
        val isHuawei = GlobalFlags.manufacturer == "HUAWEI"
        if (isHuawei) {
            showSystemBars(activity)//显示状态栏
        }

        // Clears any zoom or drag applied while fullscreen, because zoom is disabled again below.
        item.holder.textureView01.reset()
        item.holder.textureView02.reset()

        /** 设置为竖屏*/
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity.window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE)
        WindowCompat.setDecorFitsSystemWindows(activity.window, true)
        activity.window.getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
        // Every insets pass zeroes MainRoot's padding, so the portrait layout draws under the
        // system bars without extra offset.
        view?.let { fragmentView ->
            ViewCompat.setOnApplyWindowInsetsListener(fragmentView.findViewById(R.id.MainRoot)) { view, insets ->
                view.setPadding(0, 0, 0, 0)
                insets
            }
        }

        isFullscreen = false
        isSwitchingOrientation = true

        if (currentPower == 1) {
            switchScreen("exitFullscreen")
            // Swaps the main and secondary pictures back so portrait always shows them in their
            // original order.
            if (isSwitch) {
                switchSurface()
            }
        }
        item.holder.textureView01.setEnableZoomAndDrag(false)


        item.holder.fullscreen.setImageResource(R.drawable.fullscreen)

        // Read before removal: a non-negative index means the landscape controls were attached,
        // and only then are the portrait controls added back.
        val index = item.holder.videoLayout.indexOfChild(landscapeController)
        item.holder.videoLayout.removeView(landscapeController)
        // 先从 Activity 中移除
        activity.fragmentContainer.removeView(item.holder.videoLayout)
        // 恢复原有布局参数
        item.holder.videoLayout.layoutParams = portraitLayoutParams
        // 然后重新添加到 RecyclerView 的 item 中
        item.holder.root.addView(item.holder.videoLayout)
        // 恢复第一个item放大图标
        if (currentPower == 1) {
                item.holder.videoLayout2.setBackgroundColor(Color.TRANSPARENT)
                item.holder.videoLayout2.visibility=View.VISIBLE
                item.holder.mainLittleShowLittleWindow.visibility = View.INVISIBLE
                item.holder.littleShowLittleWindow.visibility = View.INVISIBLE
            item.holder.littleShowLittleWindow.setImageResource(R.drawable.show_windows)
                item.holder.mainLittleShowLittleWindow.setImageResource(R.drawable.show_windows)
            val constraintSet = ConstraintSet()
            constraintSet.clone(item.holder.root)
            constraintSet.connect(portraitController.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        }
        // Assumes at least one player handle; index 0 is the main player. If it isn't playing, the
        // portrait controls are dropped and the live stream is stopped.
        if (!IJKPlayerHelper02.isPlaying(playerHandelArray[0])) {
            item.holder.root.removeView(portraitController)
            lifecycleScope.launch {
                stopLivePlay()
            }
        }
        if (index >= 0 && IJKPlayerHelper02.isPlaying(playerHandelArray[0])) {
            addControllerView(item)
        }

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity.window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE)
//        退出全屏，显示底部导航栏
        activity.navigationView.visibility = View.VISIBLE

        item.holder.fullscreen.visibility=View.INVISIBLE

        // A plain assignment replaces every earlier flag, so only the light status bar flag stays
        // set.
        activity.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        // 强制布局重设，确保适配新的 LayoutParams
        item.holder.root.requestLayout()
        // Controls come back only while playing; in dual-screen mode the secondary picture's
        // buttons are shown instead of the main ones.
        if(playState==PlayState.PLAYING){
            if (currentPower == 1) {
                showSecondBtn(item,false)
            } else {
            showMainBtn(item,false)
            }
        }

        handler.post {
            scrollToItemTopIfAllowed(item)
        }
    }

}
