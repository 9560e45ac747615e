package com.ixviZa.amitresapplication.main.device

import android.app.Activity
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.dialog.bottomSheetDialog.OfflineBottomSheet
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.common.myview.PTZView
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import com.ixviZa.amitresapplication.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.danmaku.ijk.media.player.IMediaPlayer

class DeviceFragment : Fragment(), View.OnClickListener, ItemData.OnItemClickListener, ZoomTextureView.Listener,
    PTZView.OnSectorClickListener, IMediaPlayer.OnPreparedListener, View.OnTouchListener, Xp2pTools.Listener,
    OfflineBottomSheet.OnSubmitClickListener, DialogCallbackSettingList {

    //--------------------------------- UI组件 ---------------------------------
    private lateinit var activity: MainActivity
    private lateinit var handler: Handler


    // 竖屏底部虚拟键
    private lateinit var portraitController: View

    // 横屏虚拟键控制
    private lateinit var landscapeController: View

    private lateinit var portraitVoice: TextView

    private lateinit var landscapeVoice: ImageView

    private lateinit var talkText: TextView

    private lateinit var portraitPtz: PTZView

    private lateinit var landscapePtz: PTZView

    private var secondHolder: Adapter.MyViewHolder? = null

    private var secondVideoLayout: ViewGroup? = null

    private var secondConstraintLayout: ConstraintLayout? = null

    enum class PlayState {
        START,
        PLAYING,
        STOP,
        ERROR
    }

    private enum class VideoStream {
        STANDARD,
        HIGH,
        ULTRA
    }

    private var voiceOpen = false

    /** 保存当前全屏状态 */
    private var isFullscreen = false

    /** 当前播放项 */
    var currentPlayItem: ItemData? = null

    /** 当前正在播放的状态 */
    private var playState: PlayState? = null

    /** 当前码流 */
    private var videoStream = VideoStream.STANDARD

    /** 当前双目的流码 */
    private var currentPower = 0

    /** 开启语音 Runnable（声明为类成员变量） */
    private var startVoiceRunnable: Runnable? = null

    /** 隐藏播放按钮 */
    private val hidePlayRunnable = Runnable {
        currentPlayItem?.holder?.play?.visibility = View.GONE
    }

    /**
     * Must be assigned before videoStream is called, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var lifecycleScope: LifecycleCoroutineScope


    /** 隐藏系统栏（沉浸式） */
    fun hideSystemBars(activity: Activity) {
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        // Lets content draw behind the system bars so the hidden-bar area is used.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        val controller = WindowInsetsControllerCompat(activity.window, activity.window.decorView)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        // Bars come back briefly on a swipe and then hide again.
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    /** 显示系统栏 */
    fun showSystemBars(activity: Activity) {
        WindowInsetsControllerCompat(activity.window, activity.window.decorView)
            .show(WindowInsetsCompat.Type.systemBars())
    }

    private fun switchScreen(screenType: String) {
        // Going to full screen halves the video box and leaving doubles it, so one round trip
        // restores the size, minus integer truncation: 401x301 becomes 200x150, then 400x300.
        val scale = if (screenType == "fullScreen") 0.5f else 2f

        // Falls back to the cached views so the switch back still finds them when currentPlayItem
        // is null; the result is cached again for the reverse switch.
        val holder: Adapter.MyViewHolder? = currentPlayItem?.holder ?: secondHolder
        val videoLayout2 = holder?.videoLayout2 ?: secondVideoLayout
        val constraintLayout = holder?.root ?: secondConstraintLayout
        secondHolder = holder
        secondVideoLayout = videoLayout2
        secondConstraintLayout = constraintLayout

        // Returns only after caching, so a null holder also clears the cache.
        if (holder == null) return

        val fullSreenContainer = activity.fragmentContainer
        val width = secondVideoLayout?.width
        val height = secondVideoLayout?.height
        // Views not yet laid out report 0, so the resize is skipped rather than set to 0.
        if (width != null && height != null && width > 0 && height > 0){
            val newWidth = (width * scale).toInt()
            val newHeight = (height * scale).toInt()

// 应用新大小
            secondVideoLayout?.let {
                val lp = it.layoutParams
                lp?.width = newWidth
                lp?.height = newHeight
                it.layoutParams = lp
            }
        }


        val constraintSet = ConstraintSet()



        if (screenType == "fullScreen") {

            (secondVideoLayout?.parent as? ViewGroup)?.removeView(videoLayout2)
            // The second video is moved out of the list row into the activity container and
            // overlaid at the top right.
            fullSreenContainer.addView(videoLayout2)

            // Built from the params resized above, so the halved width and height carry over.
            var params: FrameLayout.LayoutParams? = secondVideoLayout?.layoutParams?.let { FrameLayout.LayoutParams(it) }

// 4. 只改对齐方式为右上角
            params?.gravity = Gravity.END or Gravity.TOP
            // Margins are in pixels, not dp.
            params?.setMargins(0, 20, 20, 0)

// 5. 应用到 secondVideoLayout
            secondVideoLayout?.layoutParams = params

        } else {
            isFullscreen = false

            (secondVideoLayout?.parent as? ViewGroup)?.removeView(videoLayout2)
            secondConstraintLayout?.addView(videoLayout2)

            (secondVideoLayout?.parent as? ViewGroup)?.removeView(videoLayout2)
            secondConstraintLayout?.addView(videoLayout2)

            // Cloned after re-adding videoLayout2 so the set knows its current constraints.
            constraintSet.clone(constraintLayout)
            secondVideoLayout?.let { constraintSet.clear(it.id, ConstraintSet.TOP) } // 清除上边
            secondVideoLayout?.let {
                constraintSet.connect(
                    it.id, ConstraintSet.TOP,
                    secondHolder?.videoLayout?.id!!, ConstraintSet.BOTTOM
                )
            }

            // Requires currentPlayItem to be non-null, or this throws, even when holder came from
            // the cache.
            addControllerView(currentPlayItem!!)
            constraintSet.applyTo(constraintLayout)
        }

    }

    /**
     * 控制层UI
     */
    private fun addControllerView(item: ItemData) {
        // 1. 双目没启动，隐藏切换下一目按钮
        if (item.device.channel == null || item.device.channel != 2){
            item.holder.videoLayout2.visibility = View.GONE
        }

        if (isFullscreen) {
            // A view can have only one parent and addView throws otherwise, so an already attached
            // controller is left as is.
            if (landscapeController.parent != null) return
                landscapePtz.visibility = if (item.device.supportPtz) { View.VISIBLE } else { View.GONE }

                showMainBtn(item,false)

                // currentPower 1 is dual-channel mode; the second channel's buttons follow the
                // play state.
                if (currentPower == 1 && playState == PlayState.STOP){
                    hideSecondBtn(item,false)
                }
                if (currentPower == 1 && playState == PlayState.PLAYING){
                    showSecondBtn(item,true)
                }

                item.holder.videoLayout.addView(landscapeController)

        } else {
            if (portraitController.parent != null) return

            item.holder.play.visibility = View.VISIBLE

            portraitPtz.visibility = if (item.device.supportPtz) { View.VISIBLE } else { View.GONE }

            item.holder.root.addView(portraitController)

            // Posted so the scroll runs after the layout pass caused by addView.
            handler.post {
                scrollToItemTopIfAllowed(item)
            }

            // The dormancy button is shown only when channel is exactly 2.
            if (item.device.channel == null || item.device.channel != 2){
                portraitController.findViewById<TextView>(R.id.dormancy_btn).visibility = View.GONE
            } else {
                portraitController.findViewById<TextView>(R.id.dormancy_btn).visibility = View.VISIBLE
            }

            val constraintSet = ConstraintSet()

            constraintSet.clone(item.holder.root)
            constraintSet.connect(
                portraitController.id, ConstraintSet.START,
                ConstraintSet.PARENT_ID, ConstraintSet.START
            )


            // In dual-channel mode the controller sits under the second video instead of the
            // first.
            val topId = if (currentPower == 1) { item.holder.videoLayout2.id } else { item.holder.videoLayout.id }
            constraintSet.connect(
                portraitController.id, ConstraintSet.TOP,
                topId, ConstraintSet.BOTTOM
            )

            // 竖屏时，如果是双目模式，则要隐藏全屏幕和码流，因为没有地方放，所以设置为不可见
            if (currentPower == 1){
                item.holder.fullscreen.visibility = View.INVISIBLE
                item.holder.videoStream.visibility = View.INVISIBLE
            }

            constraintSet.applyTo(item.holder.root)

            // 2秒后隐藏虚拟按键
            handler.postDelayed(hidePlayRunnable, 2000)
        }
    }

    // ---------------- 语音传输 --------------------------------------------------------
    /** 开启语音 */
    private fun startVoice() {
        val item = currentPlayItem
        if (item != null){
            val sn = item.device.sn
            val baseModel = item.device.baseModel
            getVersion(sn, baseModel, "voiceUpdate", "voiceActivity",item.device)
        } else {
            IOTApplication.showToast(
                requireContext(), getString(R.string.retry_warn)
            )
        }
    }

    /** 停止语音 */
    internal fun stopVoice() {
        // Cancels a queued voice start even when voice is not open yet.
        handler.removeCallbacks(startVoiceRunnable)

        // Makes repeated calls harmless: the service is stopped and the UI reset only once.
        if (voiceOpen == false) return
        voiceOpen = false

        Xp2pTools.stopSendService()

        ExtendTools.setCompoundDrawables(portraitVoice, R.drawable.voice_full, 1)
        portraitVoice.background = null
        talkText.text = getString(R.string.open_talk)
        portraitVoice.text = getString(R.string.open_talk)
        landscapeVoice.setImageResource(R.drawable.voice)
    }

    private var isSwitchingStream = false

    private fun videoStream(item: ItemData) {
        // Ignores taps while a switch is still in progress.
        if (isSwitchingStream == true) return
        lifecycleScope.launch {
            isSwitchingStream = true
            item.holder.switchingLayout.visibility = View.GONE
            showSwitchingState()

            // Only single-channel mode changes the label. HIGH goes to ULTRA and anything else
            // goes to HIGH, so this toggle never returns to STANDARD.
            if (currentPower == 0) {
                if (videoStream == VideoStream.HIGH) {
                    item.holder.videoStream.text = getString(R.string.stream_ultra)
                    item.holder.videoStream2.text = getString(R.string.stream_ultra)
                    videoStream = VideoStream.ULTRA
                } else {
                    item.holder.videoStream.text = getString(R.string.stream_high)
                    item.holder.videoStream2.text = getString(R.string.stream_high)
                    videoStream = VideoStream.HIGH
                }
            }

            // Runs the stream update on the IO dispatcher, off the main thread.
            withContext(Dispatchers.IO) {
                videoStreamUpdate(this@DeviceFragment)
            }
        }
    }


}
