package com.ixviZa.amitresapplication.main.device

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.IJKPlayerHelper02
import com.ixviZa.amitresapplication.common.dialog.bottomSheetDialog.OfflineBottomSheet
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogSettingListFragment
import com.ixviZa.amitresapplication.common.myview.PTZView
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.apache.commons.lang3.tuple.MutablePair
import tv.danmaku.ijk.media.player.IMediaPlayer

class DeviceFragment :
    Fragment(),
    View.OnClickListener, ItemData.OnItemClickListener, ZoomTextureView.Listener, PTZView.OnSectorClickListener,
    IMediaPlayer.OnPreparedListener, View.OnTouchListener, Xp2pTools.Listener, OfflineBottomSheet.OnSubmitClickListener,
    DialogCallbackSettingList {
    private lateinit var context: Context
    lateinit var lifecycleScope:LifecycleCoroutineScope

    private lateinit var portraitRecord:TextView
    private lateinit var landscapeRecord:ImageView

    var currentPlayItem:ItemData? = null

    private var currentPower = 0
    private var isRecording = false
    private var recordJob: Job? = null
    private var recordPair01: Pair<String, String>? = null
    private var recordPair02: Pair<String, String>? = null
    private var playState: PlayState? = null

    lateinit var playerHandelArray:ArrayList<Int>

    lateinit var bitmaps01:Array<MutablePair<Long, Bitmap?>>
    lateinit var bitmaps02:Array<MutablePair<Long, Bitmap?>>

    enum class PlayState {
        START,
        PLAYING,
        STOP,
        ERROR
    }

    /**
     * Picks one buffered frame per channel, stores the pair on the device and persists it. A null
     * second-channel frame is passed on as is. Nothing is saved or cleared while the first channel
     * has no frame.
     */
    private fun saveLiveSnapshot() {
        // 两帧都存在时取时间戳较小的一帧
        val bitmap01 = if (this.bitmaps01[0].right == null) {
            this.bitmaps01[1].right
        } else if (this.bitmaps01[1].right == null) {
            this.bitmaps01[0].right
        } else if (this.bitmaps01[0].left <= this.bitmaps01[1].left) {
            this.bitmaps01[0].right
        } else {
            this.bitmaps01[1].right
        }
        val bitmap02 = if (this.bitmaps02[0].right == null) {
            this.bitmaps02[1].right
        } else if (this.bitmaps02[1].right == null) {
            this.bitmaps02[0].right
        } else if (this.bitmaps02[0].left <= this.bitmaps02[1].left) {
            this.bitmaps02[0].right
        } else {
            this.bitmaps02[1].right
        }


        if(bitmap01 != null) {
            currentPlayItem?.let { playItem ->
                ExtendTools.saveBitmapToInternalStorage(this.context, bitmap01, bitmap02, playItem.device.sn)

                playItem.device.bitmap01 = bitmap01
                playItem.device.bitmap02 = bitmap02

                lifecycleScope.launch {
                    saveSnapshotToDevice(playItem, this@DeviceFragment, bitmap01, bitmap02)
                }
            }

            // Both buffers are emptied only after a save. A later snapshot cannot reuse these
            // frames, and a zero timestamp with a null bitmap is the empty-slot state the
            // selection above expects.
            this.bitmaps01.forEach {
                it.left = 0L
                it.right = null
            }
            this.bitmaps02.forEach {
                it.left = 0L
                it.right = null
            }
        }
    }

    private fun screenshot() {
        // Grabbing a bitmap outside PLAYING could read a texture with no decoded frame.
        if (playState != PlayState.PLAYING) return

        currentPlayItem?.let {item ->
            // 保存第一个通道截图

            val videoSize01 = IJKPlayerHelper02.getVideoSize(playerHandelArray[0])


            // The bitmap is requested at the stream's own video size rather than the view's size,
            // so zooming the view does not change the saved resolution.
            val bitmap = item.holder.textureView01.getBitmap(videoSize01.first, videoSize01.second)
            // With currentPower 1 both channels are saved, and the flag passed separates channel
            // one (false) from channel two (true).
            if(this.currentPower == 1) {
                bitmap?.let {
                    ExtendTools.saveBitmapToGallery(this.requireContext(), bitmap, false)
                }
            }else{
                bitmap?.let {
                    ExtendTools.saveBitmapToGallery(this.requireContext(), bitmap)
                }
            }

            // currentPower 为 1 时，保存第二个通道截图
            if(this.currentPower == 1) {
                val videoSize02 = IJKPlayerHelper02.getVideoSize(playerHandelArray[1])


                item.holder.textureView02.getBitmap(videoSize02.first, videoSize02.second)?.let { bitmap->
                    ExtendTools.saveBitmapToGallery(this.requireContext(), bitmap, true)
                }
            }
        }
    }

    private fun showNetworkDialog(type:String, valueData:List<String>) {
        val dialog = DialogSettingListFragment()
        dialog.setDialogData(type, valueData, this@DeviceFragment)
        dialog.show(this@DeviceFragment.parentFragmentManager, "SettingListDialog")
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Must match the request code passed to requestPermissions in startRecord. Only the first
        // result is checked, so a partial grant of the rest still shows the toast.
        if (requestCode == 49374) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                IOTApplication.showToast(this@DeviceFragment.requireContext(),this@DeviceFragment.requireContext().getString(R.string.write_read_permission_re))
            }
        }
    }

    private fun startRecord() {
        lifecycleScope.launch {
            // True only when permission was already held on entry. After the popup path it is
            // false, so the checks below never warn right after the system dialog has been
            // triggered.
            val isShowSecondWarn = when {
                hasMediaPermissions(this@DeviceFragment.context) -> true
                isWriteExternalStoragePermissionGranted(this@DeviceFragment.context) -> true
                else -> {
                    // Suspends until the user answers the popup. A refusal requests nothing.
                    val result = IOTApplication.permissiomPopup(this@DeviceFragment.context, this@DeviceFragment.getString(R.string.open_permission), this@DeviceFragment.getString(R.string.save_record_permission))

                    if (result) {
                        val permissions = when {
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                                arrayOf(
                                    Manifest.permission.READ_MEDIA_IMAGES,
                                    Manifest.permission.READ_MEDIA_VIDEO,
                                    Manifest.permission.READ_MEDIA_AUDIO
                                )
                            }
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                                arrayOf(
                                    Manifest.permission.READ_MEDIA_IMAGES,
                                    Manifest.permission.READ_MEDIA_VIDEO,
                                    Manifest.permission.READ_MEDIA_AUDIO
                                )
                            }
                            else -> {
                                arrayOf(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_MEDIA_IMAGES,
                                    Manifest.permission.READ_MEDIA_VIDEO,
                                    Manifest.permission.READ_MEDIA_AUDIO
                                )
                            }
                        }
                        // Only permissions not yet granted are requested. If all are held, no
                        // system dialog is shown.
                        val permissionsToRequest = mutableListOf<String>()

                        // 筛选未授予的权限
                        for (permission in permissions) {
                            val isGranted = ContextCompat.checkSelfPermission(this@DeviceFragment.context, permission) == PackageManager.PERMISSION_GRANTED
                            if (!isGranted) {
                                permissionsToRequest.add(permission)
                            }
                        }

                        // 请求权限
                        if (permissionsToRequest.isNotEmpty()) {
                            // Requires this fragment's context to be an Activity, or the cast
                            // throws. The request is asynchronous, so the checks below run before
                            // the user answers it.
                            ActivityCompat.requestPermissions(
                                (this@DeviceFragment.context as Activity),
                                permissionsToRequest.toTypedArray(),
                                49374
                            )
                        }
                    }
                    // Recording does not start from this path. The user has to tap again after
                    // granting.
                    false
                }
            }
            // Android 14 and 13 both need the media permissions. Older versions need write access
            // to external storage.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                if (!hasMediaPermissions(this@DeviceFragment.context)) {
                    if (isShowSecondWarn) IOTApplication.showToast(this@DeviceFragment.requireContext(),this@DeviceFragment.requireContext().getString(R.string.save_record_14))
                }else {
                    delay(500L)
                    openRecord()
                }
            }else if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
                if (hasMediaPermissions(this@DeviceFragment.context)) {
                    delay(500L)
                    openRecord()
                }else if (isShowSecondWarn) IOTApplication.showToast(this@DeviceFragment.requireContext(),this@DeviceFragment.requireContext().getString(R.string.save_record_14))
            }else {
                if (isWriteExternalStoragePermissionGranted(this@DeviceFragment.context)) {
                    delay(500L)
                    openRecord()
                }else if (isShowSecondWarn) IOTApplication.showToast(this@DeviceFragment.requireContext(),this@DeviceFragment.requireContext().getString(R.string.save_record_13))
            }
        }
    }

    fun stopRecord() {
        if(!isRecording) return

        this.currentPlayItem?.holder?.recordTime?.visibility = View.GONE
        ExtendTools.setCompoundDrawables(this@DeviceFragment.portraitRecord, R.drawable.record, 1)
        this@DeviceFragment.landscapeRecord.setImageResource(R.drawable.record_full)

        // The timer job is cancelled before the player stops, so the elapsed-time display stops
        // updating first.
        recordJob?.cancel()
        IJKPlayerHelper02.stopRecord()

        // Assumes recording set recordPair01. The isRecording guard above keeps repeat calls from
        // reaching this.
        ExtendTools.saveVideoToGallery(this@DeviceFragment.context, recordPair01!!)

        recordPair01 = null

        // The second file exists only for two-channel devices. On other devices recordPair02 is
        // left untouched.
        currentPlayItem?.device?.channel?.let { channel ->
            if(channel == 2) {
                ExtendTools.saveVideoToGallery(this@DeviceFragment.context, recordPair02!!)
                recordPair02 = null
            }
        }
        // Cleared last, so a second stop call made before this point would still pass the guard.
        isRecording = false
    }

}
