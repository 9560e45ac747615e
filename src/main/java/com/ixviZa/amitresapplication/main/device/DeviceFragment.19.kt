package com.ixviZa.amitresapplication.main.device

import android.content.Context
import android.os.Handler
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.dialog.bottomSheetDialog.OfflineBottomSheet
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.common.myview.PTZView
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer

class DeviceFragment : Fragment(), View.OnClickListener, ItemData.OnItemClickListener,
    ZoomTextureView.Listener, PTZView.OnSectorClickListener, IMediaPlayer.OnPreparedListener,
    View.OnTouchListener, Xp2pTools.Listener, OfflineBottomSheet.OnSubmitClickListener,
    DialogCallbackSettingList {

    enum class PlayState {
        START, PLAYING, STOP, ERROR
    }

    enum class OpType {
        DELETE, UPDATE, ADD
    }

    data class Operation(
        val type: OpType,
        val sn: String,
        val snPosition: Int?,
        val data: Device?,
    )

    private var isSwitchState = false
    var currentPlayItem: ItemData? = null
    private var isFullscreen = false
    private var showFullScreenController: Job? = null

    private lateinit var landscapeController: View
    private lateinit var context: Context
    lateinit var handler: Handler
    private lateinit var lifecycleScope: LifecycleCoroutineScope
    private var currentPower = 0

    override fun onSingleTouch(viewId: Int) {
        // Taps only act while playback is running and no surface switch is in progress. In every
        // other state a tap is ignored.
        if (playState == PlayState.PLAYING && !isSwitchState) {
            if (isFullscreen) {
                if (currentPlayItem?.holder?.textureView01 != null && viewId == currentPlayItem?.holder?.textureView01?.id) {
                    showFullScreenController?.cancel()
                    showFullScreenController = null
                    if (landscapeController.visibility == View.VISIBLE) {
                        landscapeController.visibility = View.GONE
                        currentPlayItem?.holder?.backLine?.visibility = View.INVISIBLE
                    } else {
                        currentPlayItem?.holder?.backLine?.visibility = View.VISIBLE
                        landscapeController.visibility = View.VISIBLE
                        showFullScreenController = lifecycleScope.launch(Dispatchers.Main) {
                            delay(3 * 1000L)
                            currentPlayItem?.holder?.backLine?.visibility = View.GONE
                            landscapeController.visibility = View.GONE
                        }
                        //这里同步竖屏时的逻辑，下方按钮
                        if (currentPower == 1) {
                            // Keep the bottom buttons in step with portrait mode: they are passed
                            // true only when currentPower is 1.
                            showMainBtn(currentPlayItem!!, true)
                        } else {
                            showMainBtn(currentPlayItem!!, false)
                        }
                    }
                }
                // In fullscreen, a tap on the second texture view swaps the two surfaces instead
                // of toggling the controls.
                if (currentPlayItem?.holder?.textureView02 != null && viewId == currentPlayItem?.holder?.textureView02?.id) {
                    switchSurface()
                }
            } else {
                // Drop any pending hide before deciding, so a toggle never races an earlier timer.
                // Showing the play button re-arms a single 2 second hide.
                handler.removeCallbacks(hidePlayRunnable)
                if (currentPlayItem != null) {
                    if (currentPlayItem!!.holder.play.visibility == View.VISIBLE) {
                        currentPlayItem!!.holder.play.visibility = View.GONE
                    } else {
                        if (!isSwitchState)
                            currentPlayItem!!.holder.play.visibility = View.VISIBLE
                        else currentPlayItem!!.holder.play.visibility = View.GONE
                        handler.postDelayed(hidePlayRunnable, 2000L)
                    }
                }
            }
        }
    }

    private enum class VideoStream {
        STANDARD, HIGH, ULTRA
    }

    private var playState: PlayState? = null
    private val TAG = ""

    private var videoStream: VideoStream? = null

    private val hidePlayRunnable = Runnable {
        currentPlayItem?.holder?.play?.visibility = View.GONE
    }

    override fun onDialogSelected(selection: String, type: String) {
        // 处理用户选择的选项
        if (type == "QualityMode") {
            Log.d(TAG, "onDialogSelected: 选中的画质" + type + "," + selection)
            // The dialog's "super" selection maps to ULTRA. An unrecognised selection leaves
            // videoStream and the labels unchanged.
            when (selection) {
                "standard" -> {
                    videoStream = VideoStream.STANDARD
                    currentPlayItem?.holder?.videoStream?.text = getString(R.string.stream_standard)
                    currentPlayItem?.holder?.videoStream2?.text =
                        getString(R.string.stream_standard)
                }

                "super" -> {
                    videoStream = VideoStream.ULTRA
                    currentPlayItem?.holder?.videoStream?.text = getString(R.string.stream_ultra)
                    currentPlayItem?.holder?.videoStream2?.text = getString(R.string.stream_ultra)
                }

                "high" -> {
                    videoStream = VideoStream.HIGH
                    currentPlayItem?.holder?.videoStream?.text = getString(R.string.stream_high)
                    currentPlayItem?.holder?.videoStream2?.text = getString(R.string.stream_high)
                }
            }

            // The stream is re-applied only when an item is current. Both the portrait and
            // landscape labels are updated first, so they match the chosen mode.
            currentPlayItem?.let {
                videoStream(it)
            }
        }
    }

    /**
     * 唤醒普通休眠设备
     */
    private fun wakeUpNormalElectricity(item: ItemData) {
        lifecycleScope.launch {
            val context = requireContext()
            val sn = item.device.sn
            val wakeup = CameraTools.wakeup(context, sn)
            // A null response counts as a failed wake-up, the same as a nonzero errcode, and shows
            // the failure toast.
            if (wakeup != null && wakeup.errcode == 0) {
                item.holder.sleepMask.visibility = View.GONE
                // After a successful wake-up, the cached device keeps all its current fields
                // except the last argument, which is set to 1.
                CacheTools.updateDevice(
                    context,
                    sn,
                    item.device.baseModel,
                    item.device.model,
                    item.device.name,
                    item.device.online,
                    item.device.mac,
                    item.device.permission,
                    item.device.sysVer,
                    item.device.mcuVer,
                    item.device.pid,
                    item.device.subState,
                    1
                )
                GlobalFlags.resetIndex = true
            } else {
                IOTApplication.showToast(context, getString(R.string.wakeup_fail))
            }
        }
    }

    /**
     * Returning true consumes every touch event on the views this listener is attached to.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return true
    }

    override fun completeActivityStream(state: Boolean) {

    }

    override fun writeActivityStream(data: ByteArray) {

    }

    override fun onCompletion(mp: IMediaPlayer) {
    }
}
