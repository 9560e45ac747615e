package com.ixviZa.amitresapplication.main.device

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.IJKPlayerHelper02
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.dialog.bottomSheetDialog.OfflineBottomSheet
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.common.myview.PTZView
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.chromium.base.ThreadUtils
import tv.danmaku.ijk.media.player.IMediaPlayer

class DeviceFragment : Fragment(), View.OnClickListener, ItemData.OnItemClickListener, ZoomTextureView.Listener,
    PTZView.OnSectorClickListener, IMediaPlayer.OnPreparedListener, View.OnTouchListener, Xp2pTools.Listener,
    OfflineBottomSheet.OnSubmitClickListener, DialogCallbackSettingList {

    // View 控制器
    // 底部控制器
    private lateinit var portraitController: View
    private lateinit var portraitVolume: TextView
    private lateinit var portraitRecord: TextView
    private lateinit var portraitLight: TextView

    // 横屏控制器
    private lateinit var landscapeVolume: ImageView
    private lateinit var landscapeLight: ImageView
    private lateinit var landscapeRecord: ImageView
    //view end


    // 播放器状态变量
    var currentPlayItem: ItemData? = null       //当前播放窗口
    private enum class PlayState {START, PLAYING, STOP, ERROR}
    private var playState: PlayState? = null
    private var volumeUp = false
    private var lightOpen = false
    private var isRecording = false
    private var isFullscreen = false
    /**
     * Each pair is a directory and a file name. The full path is first + File.separator + second.
     */
    private var recordPair01: Pair<String, String>? =null
    private var recordPair02: Pair<String, String>? =null
    private var recordJob: Job?=null

    //全局变量
    lateinit var lifecycleScope: LifecycleCoroutineScope
    private lateinit var context: Context
    private var currentPower: Int= 0
    lateinit var playerHandelArray: ArrayList<Int>      //播放器 handle 列表

    /**
     * Starts recording only while playing and not already recording. The flag is set first, so a
     * repeated call cannot start a second recording.
     */
    private fun openRecord() {
        if (!isRecording && playState == PlayState.PLAYING) {
            isRecording = true

            //主窗口录像
            recordPair01 = ExtendTools.createRecordPair()
            recordPair01?.apply {
                val path = first + File.separator + this@apply.second
                // Index 0 is the main window's player handle. If no path could be created, only an
                // error is logged and no recording starts for that stream, but isRecording stays
                // true.
                IJKPlayerHelper02.startRecord(playerHandelArray[0], path)
            } ?: Log.e("TAG", "Failed to create record path")

            //currentPower 为 1 时第二路也录像
            if (currentPower == 1) {
                // Needs a second handle in playerHandelArray whenever currentPower is 1.
                recordPair02 = ExtendTools.createRecordPair()
                recordPair02?.apply {
                    val path = first + File.separator + this@apply.second
                    IJKPlayerHelper02.startRecord(playerHandelArray[1], path)
                } ?: Log.e("TAG", "Failed to create record path")
            }

            ExtendTools.setCompoundDrawables(
                portraitRecord,
                R.drawable.stop_record,
                1
            )
            landscapeRecord.setImageResource(R.drawable.stop_record)
            currentPlayItem?.apply {
                holder.recordTime.text = getString(R.string.time_start)
                holder.recordTime.visibility = View.VISIBLE
                // 录像计时
                recordJob = lifecycleScope.launch {
                    // The loop checks isRecording only after each 1 s delay, so it can tick once
                    // more after recording stops. For example, 75 s shows "01:15". Minutes are not
                    // capped, so 6000 s shows "100:00".
                    var seconds = 0
                    while (isRecording) {
                        delay(1000)
                        seconds++
                        holder.recordTime.text = "%02d:%02d".format(seconds / 60, seconds % 60)
                    }
                }
            }
        }
    }

    // 检查是否已经获取WRITE_EXTERNAL_STORAGE权限
    private fun isWriteExternalStoragePermissionGranted(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    // 检查多媒体权限是否已经获取
    private fun hasMediaPermissions(context: Context): Boolean {
        // Returns true only if all three media permissions are granted. One missing permission is
        // enough to return false.
        val permissions = arrayOf(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO
        )

        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false  // 如果有任何一个权限没有被授予，返回false
            }
        }
        return true  // 所有权限都已被授予
    }




    fun isFullscreen(): Boolean{
        return isFullscreen
    }

    fun exitFullscreen() {
        currentPlayItem?.apply {
            enterFullscreen(this)
        }
    }

    private fun devSleep() {
        lifecycleScope.launch {
            // The response is null when there is no current item or it has no device. That case
            // gets the same failure toast as a non-zero errcode.
            val response = currentPlayItem?.run {
                device?.run {
                    CameraTools.standby(requireContext(), this.sn)
                }
            }
            if (response == null || response.errcode != 0) {
                IOTApplication.showToast(requireContext(), R.string.standby_fail)
            } else {
                updateObjectAndSleepUI()
            }
        }
    }

    private fun updateObjectAndSleepUI() {
        currentPlayItem?.holder?.root?.removeView(portraitController)
        currentPlayItem?.device?.apply {
            // Writes the device back to the cache with 0 as the last argument. All other fields
            // are passed through unchanged.
            CacheTools.updateDevice(
                requireContext(),
                sn,
                baseModel,
                model,
                name,
                online,
                mac,
                permission,
                sysVer,
                mcuVer,
                pid,
                subState,
                0,
            )
        }
        stopLivePlayProcess()
        // The mask and play button are changed on the UI thread, after live playback has stopped.
        ThreadUtils.runOnUiThread {
            currentPlayItem?.holder?.sleepMask?.visibility = View.VISIBLE
            currentPlayItem?.holder?.play?.visibility = View.GONE
        }
    }

    fun volumeUp() {
        // Only the main stream becomes audible. The second stream, if present, stays muted.
        if (volumeUp) return

        volumeUp = true
        IJKPlayerHelper02.setVolume(playerHandelArray[0], 1.0f)
        if (currentPower == 1) {
            IJKPlayerHelper02.setVolume(playerHandelArray[1], 0.0f)
        }
        ExtendTools.setCompoundDrawables(portraitVolume, R.drawable.volume_up, 1)
        landscapeVolume.setImageResource(R.drawable.volume_up_full)
    }

    private fun volumeOff() {
        if (!volumeUp) return

        volumeUp = false
        // Mutes both streams.
        IJKPlayerHelper02.setVolume(playerHandelArray[0], 0.0f)
        if (currentPower == 1) {
            IJKPlayerHelper02.setVolume(playerHandelArray[1], 0.0f)
        }
        ExtendTools.setCompoundDrawables(portraitVolume, R.drawable.volume_off, 1)
        landscapeVolume.setImageResource(R.drawable.volume_off)
    }

    private fun lightOn() {
        if (lightOpen) return

        // The flag and icons change before the request is sent. They are not reverted if the
        // request fails.
        lightOpen = true
        currentPlayItem?.apply {
            ExtendTools.setCompoundDrawables(portraitLight, R.drawable.light_on, 1)
            landscapeLight.setImageResource(R.drawable.light_on_full)
            // This scope is not tied to the fragment's lifecycle, so the request can still run
            // after the fragment is gone.
            CoroutineScope(Dispatchers.IO).launch {
                CameraTools.lightPreview(this@DeviceFragment.context, device!!.sn, 1)
            }
        }
    }

    fun lightOff() {
        if (!lightOpen) return

        // Mirrors lightOn with value 0 instead of 1.
        lightOpen = false
        currentPlayItem?.apply {
            ExtendTools.setCompoundDrawables(portraitLight, R.drawable.light_off, 1)
            landscapeLight.setImageResource(R.drawable.light_off)
            CoroutineScope(Dispatchers.IO).launch {
                CameraTools.lightPreview(this@DeviceFragment.context, device!!.sn, 0)
            }
        }
    }

}
