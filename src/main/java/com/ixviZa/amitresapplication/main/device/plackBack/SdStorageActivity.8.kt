package com.ixviZa.amitresapplication.main.device.plackBack

import android.Manifest
import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.TextureView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.IJKPlayerHelper
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.myview.CalendarView
import com.ixviZa.amitresapplication.common.myview.LittleTimelineView
import com.ixviZa.amitresapplication.common.myview.TimelineView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import com.ixviZa.amitresapplication.databinding.ActivitySdStorageBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer

class SdStorageActivity : AppCompatActivity(), SdItem.OnItemClickListener , TimelineView.Listener,
    View.OnClickListener, CalendarView.OnSelectorListener , Xp2pTools.Listener,
    TextureView.SurfaceTextureListener ,
    IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener , LittleTimelineView.Listener {



    lateinit var binding: ActivitySdStorageBinding
    /**
     * -1 means nothing has started yet. play() only acts on 2, 3 and 4. Pausing from 2 or from 4
     * both end in 3.
     */
    private var playState : Int = -1

    companion object {
        /**
         * This static reference is set and cleared only through setInstance.
         */
        private var instance : SdStorageActivity? = null
        fun getInstance() = instance
        fun setInstance(i : SdStorageActivity?) {
            instance = i
        }
    }

    private var controllerShowStateJob: Job? = null


    private var isFullScreen: Boolean = false
    private fun enterFullScreen() {
        if(GlobalFlags.manufacturer == "HUAWEI")
            hideSystemBars(this)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        supportActionBar?.hide()
        // INVISIBLE keeps id1's space in the layout, so the player area doesn't resize.
        binding.id1.visibility = View.INVISIBLE
        binding.fullscreen.setImageResource(R.drawable.fullscreen_exit)
        binding.littleTimeline.visibility = View.VISIBLE
        val backgroundColor = ContextCompat.getColor(this, R.color.black_alpha_75)
        binding.littleTimelineBox.setBackgroundColor(backgroundColor)
        isFullScreen = true
    }

    private fun exitFullScreen() {
        // Cancelling the job stops a pending controller update from running after full screen is
        // left.
        controllerShowStateJob?.cancel()
        binding.littleTimelineBox.visibility = View.VISIBLE
        if(GlobalFlags.manufacturer == "HUAWEI")
            showSystemBars(this)
        binding.textureView.reset()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        window.decorView.systemUiVisibility = 0
        supportActionBar?.show()
        // This reverses the setDecorFitsSystemWindows(false) made by hideSystemBars on the HUAWEI
        // path.
        WindowCompat.setDecorFitsSystemWindows(window, true)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        // Zeroing the padding keeps the root from taking inset padding. The insets are returned
        // unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, windowInsets ->
            view.setPadding(0, 0, 0, 0)
            windowInsets
        }
        binding.littleTimeline.visibility = View.GONE
        binding.littleTimelineBox.setBackgroundColor(Color.TRANSPARENT)
        binding.id1.visibility = View.VISIBLE
        binding.fullscreen.setImageResource(R.drawable.fullscreen)
        isFullScreen = false
        // Each systemUiVisibility assignment replaces the earlier flags, so the values set at 82
        // and 85 don't stay. Only the light status bar flag is left after exiting full screen.
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        binding.root.requestLayout()
    }
    fun hideSystemBars(activity: Activity) {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)

        WindowCompat.setDecorFitsSystemWindows(activity.window, false)

        val windowInsetsController = WindowInsetsControllerCompat(activity.window, activity.window.decorView)
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
        windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    fun showSystemBars(activity: Activity) {
        val windowInsetsController = WindowInsetsControllerCompat(activity.window, activity.window.decorView)
        windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
    }

    private fun play() {
        // 2: playing, 3: paused
        when(playState) {
            2 -> {
                // Recording requires playState 2, so any recording is stopped before leaving that
                // state.
                stopRecord()
                // The device call runs on IO and is not awaited. playState and the player change
                // right away.
                lifecycleScope.launch(Dispatchers.IO) {
                    Xp2pTools.tl_pause()
                }
                playState = 3
                IJKPlayerHelper.pause()
                updatePlayUI(2)
            }
            3 -> {
                lifecycleScope.launch(Dispatchers.IO) {
                    Xp2pTools.tl_resume()
                }
                playState = 2
                IJKPlayerHelper.start()
                updatePlayUI(1)
            }
            4 -> {
                stopRecord()
                lifecycleScope.launch(Dispatchers.IO) {
                    Xp2pTools.liveView_pause()
                }
                playState = 3
                IJKPlayerHelper.pause()
                updatePlayUI(2)
            }
        }
    }

    private fun screenshot() {
        // Screenshots are only allowed in state 2. A paused or idle player gets a toast instead.
        if(playState != 2) {
            runOnUiThread {
                IOTApplication.showToast(
                    this, getString(R.string.require_play_operation)
                )
            }
            return
        }
        val videoSize = IJKPlayerHelper.getVideoSize()
        // The bitmap is taken at the video's own size, not the view's size. A null bitmap means
        // nothing is saved.
        val bitmap = binding.textureView.getBitmap(videoSize.first, videoSize.second)
        if(bitmap != null) {
            ExtendTools.saveBitmapToGallery(this, bitmap)
        }
    }

    private fun startRecord() {
        // This becomes true only when some storage or media permission was already granted on
        // entry. After the permission popup it stays false, so no second warning is shown.
        var isShowSecondWarn = false
        if(playState != 2) {
            runOnUiThread {
                IOTApplication.showToast(
                    this, getString(R.string.require_play_operation)
                )
            }
            return
        }

        lifecycleScope.launch {
            //检查权限
            if(!hasMediaPermissions(this@SdStorageActivity) && !this@SdStorageActivity.isWriteExternalStoragePermissionGranted()) {
                isShowSecondWarn = false
                val userAccess = IOTApplication.permissiomPopup(
                    this@SdStorageActivity,
                    getString(R.string.open_permission),
                    getString(R.string.save_record_permission)
                )
                if(userAccess) {
                    val permissions = when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> arrayOf(
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO
                        )
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arrayOf(
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO
                        )
                        else -> arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO
                        )
                    }
                    // Only missing permissions are requested. If all are granted, no dialog is
                    // shown.
                    val permissionsToRequest = permissions.filter {
                        ContextCompat.checkSelfPermission(this@SdStorageActivity, it) != PackageManager.PERMISSION_GRANTED
                    }
                    if (permissionsToRequest.isNotEmpty()) {
                        // requestPermissions returns before the user answers, so the checks below
                        // still see the state from before the request. Recording can only start on
                        // a later attempt, once the permission has been granted.
                        ActivityCompat.requestPermissions(this@SdStorageActivity, permissionsToRequest.toTypedArray(), 49374)
                    }
                }
            } else
                isShowSecondWarn = true

            // Android 14 and 13 use the same media check and message. Older versions check the
            // write permission and show save_record_13 instead.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                if(hasMediaPermissions(this@SdStorageActivity)) {
                    // delay suspends the coroutine, so the main thread isn't blocked while
                    // waiting.
                    delay(500)
                    openRecord()
                } else {
                    if(isShowSecondWarn) {
                        IOTApplication.showToast(
                            this@SdStorageActivity,
                            getString(R.string.save_record_14)
                        )
                    }
                }
            } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if(hasMediaPermissions(this@SdStorageActivity)) {
                    //延时500毫秒
                    delay(500)
                    openRecord()
                } else {
                    if(isShowSecondWarn) {
                        IOTApplication.showToast(
                            this@SdStorageActivity,
                            getString(R.string.save_record_14)
                        )
                    }
                }
            } else {
                if(this@SdStorageActivity.isWriteExternalStoragePermissionGranted()) {
                    //延时500毫秒
                    delay(500)
                    openRecord()
                } else {
                    if(isShowSecondWarn) {
                        IOTApplication.showToast(
                            this@SdStorageActivity,
                            getString(R.string.save_record_13)
                        )
                    }
                }
            }
        }

    }
}
