package com.ixviZa.amitresapplication.main.device.plackBack.moreScreen

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import android.view.TextureView
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.IJKPlayerHelper02
import com.ixviZa.amitresapplication.common.myview.CalendarView
import com.ixviZa.amitresapplication.common.myview.LittleTimelineView
import com.ixviZa.amitresapplication.common.myview.TimelineView
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import com.ixviZa.amitresapplication.databinding.ActivityMoreScreenSdBinding
import com.ixviZa.amitresapplication.main.device.plackBack.SdItem
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer

class MoreScreenSdActivity : AppCompatActivity(), SdItem.OnItemClickListener, View.OnClickListener, CalendarView.OnSelectorListener, TimelineView.Listener,
    TextureView.SurfaceTextureListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, Xp2pTools.Listener, ZoomTextureView.Listener,
    LittleTimelineView.Listener {

    /**
     * Player handles for the two screens. openRecord reads indices 0 and 1, so this list must hold
     * at least two handles before recording starts.
     */
    private var playerHandelArray = ArrayList<Int>()

    internal lateinit var binding: ActivityMoreScreenSdBinding
    private var recordJob: Job? = null
    private var recordPair1: Pair<String, String>? = null
    private var recordPair2: Pair<String, String>? = null
    private var isMuted = false
    private var isRecord = false
    /**
     * Recording only starts while this equals 2. Any other value makes openRecord show the
     * "require play" toast instead.
     */
    private var playState = 0

    private lateinit var audioManager: AudioManager



    // 开始录制
    private fun startRecord() {
        lifecycleScope.launch {
            var isShowSecondWarn = false
            // The prompt appears only when neither the media permissions nor write storage is
            // granted. isShowSecondWarn becomes true only when one of them already is, so the
            // "still missing" toast below never follows the prompt in the same call.
            if (!hasMediaPermissions(this@MoreScreenSdActivity) && !isWriteExternalStoragePermissionGranted()) {
                val result = IOTApplication.permissiomPopup(
                    this@MoreScreenSdActivity,
                    getString(R.string.open_permission),
                    getString(
                        R.string.save_record_permission
                    )
                )
                if (result) {
                    // Request whichever storage/media permissions are still missing
                    val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        arrayOf(
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO
                        )
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        arrayOf(
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO
                        )
                    } else {
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO
                        )
                    }
                    // Only permissions not yet granted are requested. If everything is already
                    // granted, no system dialog appears.
                    val missing = permissions.filter {
                        ContextCompat.checkSelfPermission(this@MoreScreenSdActivity, it) != PackageManager.PERMISSION_GRANTED
                    }
                    if (missing.isNotEmpty()) {
                        // The request returns before the user answers. The checks below therefore
                        // still see the permissions as they were before the dialog, and a fresh
                        // grant takes effect on the next call.
                        ActivityCompat.requestPermissions(this@MoreScreenSdActivity, missing.toTypedArray(), 49374)
                    }
                } else {
                    isShowSecondWarn = false
                }
            } else {
                isShowSecondWarn = true
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) { // Android 14+
                if (!hasMediaPermissions(this@MoreScreenSdActivity)) {
                    if (isShowSecondWarn) {
                        IOTApplication.showToast(
                            this@MoreScreenSdActivity,
                            getString(R.string.save_record_14)
                        )
                    }
                } else {
                    // This suspends rather than blocks. If lifecycleScope is cancelled during the
                    // wait, openRecord is never reached.
                    delay(500L)
                    openRecord()
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13
                if (!hasMediaPermissions(this@MoreScreenSdActivity)) {
                    if (isShowSecondWarn) {
                        IOTApplication.showToast(
                            this@MoreScreenSdActivity,
                            getString(R.string.save_record_14)
                        )
                    }
                } else {
                    delay(500L)
                    openRecord()
                }
            } else {
                if (!isWriteExternalStoragePermissionGranted()) {
                    if (isShowSecondWarn) {
                        IOTApplication.showToast(
                            this@MoreScreenSdActivity,
                            getString(R.string.save_record_13)
                        )
                    }
                } else {
                    delay(500L)
                    openRecord()
                }
            }
        }
    }

    private fun openRecord() {
        // A second call while recording also lands in the else branch and shows the toast; it does
        // not restart the recording.
        if (!isRecord && playState == 2) {
            isRecord = true

            // Each screen gets its own pair, joined as first + separator + second. For example,
            // ("dir", "name") becomes "dir/name". Both pairs are set before isRecord can be read
            // as true by stopRecord.
            recordPair1 = ExtendTools.createRecordPair()
            IJKPlayerHelper02.startRecord(
                playerHandelArray[0],
                recordPair1!!
                    .let { it.first + File.separator + it.second }
            )
            recordPair2 = ExtendTools.createRecordPair()
            IJKPlayerHelper02.startRecord(
                playerHandelArray[1],
                recordPair2!!
                    .let { it.first + File.separator + it.second }
            )
            binding.record2.setImageResource(R.drawable.stop_record)
            binding.record.setImageResource(R.drawable.stop_record)
            binding.recordTime.text = getString(R.string.time_start)
            binding.recordTime.visibility = View.VISIBLE
            // The job is kept so stopRecord can cancel it. The first tick lands about 1.5 s after
            // start and shows time = 1, then the count grows by one every second.
            recordJob = lifecycleScope.launch {
                delay(500L)
                var time = 0
                while (isActive) {
                    delay(1000L)
                    ++time
                    binding.recordTime.text = ExtendTools.secOfDayToTime(time)
                }
            }
        } else {
            // The toast is posted to the UI thread whichever thread calls this.
            runOnUiThread {
                IOTApplication.showToast(
                    this@MoreScreenSdActivity,
                    getString(R.string.require_play_operation)
                )
            }
        }
    }

    private fun isWriteExternalStoragePermissionGranted() = ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    ) == PackageManager.PERMISSION_GRANTED

    // 访问媒体文件权限
    private fun hasMediaPermissions(context: Context): Boolean {
        val permissions = arrayOf(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO
        )

        for (perm in permissions) {
            if (ContextCompat.checkSelfPermission(context, perm)
                != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    // 停止录制
    internal fun stopRecord() {
        // Returning early keeps the !! below sound, because openRecord sets both pairs whenever it
        // sets isRecord.
        if (!isRecord) {
            return
        }
        binding.recordTime.visibility = View.GONE
        recordJob?.cancel()
        binding.record.setImageResource(R.drawable.record_full)
        binding.record2.setImageResource(R.drawable.record_full)

        // Both files are handed to the gallery only after recording stops. The pairs and the flag
        // are cleared last, so a new recording can begin afterwards.
        IJKPlayerHelper02.stopRecord()
        ExtendTools.saveVideoToGallery(this, recordPair1!!)
        ExtendTools.saveVideoToGallery(this, recordPair2!!)
        recordPair1 = null
        recordPair2 = null
        isRecord = false
    }

    /**
     * This mutes or unmutes the device-wide STREAM_MUSIC, not just these players. A flags value of
     * 0 shows no system volume UI. Both volume icons are kept in step with isMuted.
     */
    private fun toggleMute() {
        if (isMuted) {
            audioManager.adjustStreamVolume(
                AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_UNMUTE,
                0
            )
            binding.volume.setImageResource(R.drawable.volume_up_full)
            binding.volume2.setImageResource(R.drawable.volume_up_full)
            isMuted = false
        } else {
            audioManager.adjustStreamVolume(
                AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_MUTE,
                0
            )
            binding.volume.setImageResource(R.drawable.volume_off_full)
            binding.volume2.setImageResource(R.drawable.volume_off_full)
            isMuted = true
        }
    }

    companion object {
        private var instance: MoreScreenSdActivity? = null

        // Returns the current instance of the Activity, if any
        fun getInstance(): MoreScreenSdActivity? {
            return instance
        }

        // Stores the current instance of the Activity
        fun setInstance(activityInstance: MoreScreenSdActivity?) {
            instance = activityInstance
        }
    }

}
