package com.ixviZa.amitresapplication.main.device.plackBack.moreScreen

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.graphics.Color
import android.util.Log
import android.view.TextureView
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.IJKPlayerHelper02
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.myview.CalendarView
import com.ixviZa.amitresapplication.common.myview.LittleTimelineView
import com.ixviZa.amitresapplication.common.myview.TimelineView
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import com.ixviZa.amitresapplication.databinding.ActivityMoreScreenSdBinding
import com.ixviZa.amitresapplication.main.device.plackBack.SdItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer

// This file shows part 9 of 13 of the MoreScreenSdActivity class. It covers leaving
// full screen, switching the layout between full and small screen, showing and hiding
// the system bars, toggling playback, and taking screenshots. Members declared in
// other parts that this part uses:
//   private fun updatePlayUI(state: Int)
//   fun showControl()
//   fun controlPlayBtn()
//   private fun banDrag()
//   fun stopRecord()
class MoreScreenSdActivity:AppCompatActivity(),
    SdItem.OnItemClickListener, View.OnClickListener,
    CalendarView.OnSelectorListener, TimelineView.Listener, TextureView.SurfaceTextureListener,
    IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, Xp2pTools.Listener,
    ZoomTextureView.Listener, LittleTimelineView.Listener{
    lateinit var binding: ActivityMoreScreenSdBinding


    companion object {
        var instance: MoreScreenSdActivity? = null
    }

    private var controllerShowStateJob: Job? = null

    var isFullScreen = false

    private var playState = 0

    private var playerHandelArray = ArrayList<Int>()


    private fun exitFullScreen() {
        binding.videoLayout2.visibility = View.VISIBLE
        binding.littleShowLittleWindow.visibility = View.GONE
        binding.showLittleWindow.setImageResource(R.drawable.show_windows)

        // Bars are shown explicitly only when the manufacturer is "HUAWEI".
        if (GlobalFlags.manufacturer == "HUAWEI") {
            showSystemBars(this)
        }

        binding.videoLayout2.setBackgroundColor(
            ContextCompat.getColor(
                this, R.color.black
            )
        )
        // Stops any pending job that would still change the controller state after leaving full
        // screen.
        controllerShowStateJob?.cancel()
        binding.textureView.reset()
        binding.textureView2.reset()
        banDrag()
        // 切换为竖屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // 显示导航栏和状态栏
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        supportActionBar?.show()
        WindowCompat.setDecorFitsSystemWindows(window, true)
        // Each assignment replaces the previous flags, so only the last one (light status bar,
        // further down) stays in effect.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            v.setPadding(0, 0, 0, 0)
            insets
        }
        binding.littleTimeline.visibility = View.GONE
        binding.littleTimelineBox.setBackgroundColor(Color.TRANSPARENT)
        binding.id1.visibility = View.VISIBLE
        binding.fullscreen.setImageResource(R.drawable.fullscreen)
        binding.controllerLayout.visibility = View.GONE
        // Must be cleared before switchScreen, which picks the scale and constraints from this
        // flag.
        isFullScreen = false
        controlPlayBtn()
        switchScreen()
        window?.decorView?.run {
            @Suppress("DEPRECATION")
            this.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        binding.root.requestLayout()
    }

    private fun switchScreen() {
        showControl()
        val constraintLayout = binding.root
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)

        val videoLayout2 = binding.videoLayout2

        // Full screen halves the small window, otherwise it is doubled
        val scale = if (isFullScreen) 0.5f else 2f
        // Before the first layout pass both sizes are 0, so nothing is applied, not even the
        // background color.
        val currentVideoWidth = videoLayout2.width
        val currentVideoHeight = videoLayout2.height

        if (currentVideoWidth > 0 && currentVideoHeight > 0) {
            val newWidth = (currentVideoWidth * scale).toInt()
            val newHeight = (currentVideoHeight * scale).toInt()

            // isFullScreen must already hold the new mode here; exitFullScreen clears it before
            // calling switchScreen.
            if (isFullScreen) {
                constraintSet.constrainWidth(
                    R.id.video_layout2, newWidth
                )
                constraintSet.constrainHeight(
                    R.id.video_layout2, newHeight
                )
                constraintSet.clear(R.id.video_layout2, ConstraintSet.START)
                constraintSet.connect(
                    R.id.video_layout2,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP,
                    50
                )
                constraintSet.connect(
                    R.id.video_layout2,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                    50
                )
                val heightScreen =
                    Resources.getSystem().displayMetrics.heightPixels
                val widthScreen =
                    Resources.getSystem().displayMetrics.widthPixels
                // The axes are crossed: video_layout takes the height reading as its width, while
                // texture_view keeps the readings as they are.
                constraintSet.constrainWidth(
                    R.id.video_layout, heightScreen
                )
                constraintSet.constrainHeight(
                    R.id.video_layout, widthScreen
                )
                constraintSet.constrainWidth(
                    R.id.texture_view, widthScreen
                )
                constraintSet.constrainHeight(
                    R.id.texture_view, heightScreen
                )
                constraintSet.connect(
                    R.id.id1, ConstraintSet.TOP, R.id.video_layout, ConstraintSet.BOTTOM
                )
            } else {
                // A size of 0 lets the constraints set the size, so the 16:9 ratio below fixes the
                // height from the width.
                constraintSet.constrainWidth(R.id.video_layout2, 0)
                constraintSet.constrainHeight(R.id.video_layout2, 0)
                constraintSet.constrainWidth(R.id.video_layout, 0)
                constraintSet.constrainHeight(R.id.video_layout, 0)
                constraintSet.setDimensionRatio(R.id.video_layout2, "16:9")
                constraintSet.connect(
                    R.id.video_layout2, ConstraintSet.TOP, R.id.video_layout, ConstraintSet.BOTTOM, 0
                )
                constraintSet.connect(
                    R.id.video_layout2, ConstraintSet.START, R.id.video_layout, ConstraintSet.START, 0
                )
                constraintSet.connect(
                    R.id.video_layout2, ConstraintSet.END, R.id.video_layout, ConstraintSet.END, 0
                )
                constraintSet.connect(
                    R.id.id1, ConstraintSet.TOP, R.id.video_layout2, ConstraintSet.BOTTOM, 0
                )
            }

            constraintLayout.setBackgroundColor(
                ContextCompat.getColor(
                    this@MoreScreenSdActivity,
                    if (isFullScreen) R.color.black else R.color.white
                )
            )
            // Posting applies the set after the current message, once the views above have been
            // handled.
            constraintLayout.post {
                constraintSet.applyTo(constraintLayout)
            }
        }

    }

    fun hideSystemBars(activity: Activity) {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)

        WindowCompat.setDecorFitsSystemWindows(activity.window, false)

        val controller =
            WindowInsetsControllerCompat(activity.window, activity.window.decorView)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior = 2
    }

    fun showSystemBars(activity: Activity) {
        val controller =
            WindowInsetsControllerCompat(activity.window, activity.window.decorView)
        controller.show(WindowInsetsCompat.Type.systemBars())
    }

    private fun play() {

        // Only states 2, 3 and 4 do anything. 2 and 4 move to 3 and pause all players; 3 moves to
        // 2 and resumes them. Other values are ignored.
        when(playState){

            2 ->{
                // Recording is stopped before pausing; resuming from 3 does not touch it.
                stopRecord()
                lifecycleScope.launch(Dispatchers.IO) {
                    play1()
                }

                // playState changes right away and does not wait for the IO coroutine to finish.
                playState = 3
                IJKPlayerHelper02.pauseAll()
                // updatePlayUI takes 2 after a pause and 1 after a resume.
                updatePlayUI(2)
            }

            3 ->{
                lifecycleScope.launch(Dispatchers.IO) {
                    play2()
                }
                playState = 2
                IJKPlayerHelper02.resumeAll()
                updatePlayUI(1)
            }

            4 ->{
                stopRecord()
                lifecycleScope.launch(Dispatchers.IO) {
                    play3()
                }

                playState = 3
                IJKPlayerHelper02.pauseAll()
                updatePlayUI(2)
            }
        }
    }

    private fun screenshot() {
        Log.d("TAG", "截图查看权限:${playState}")
        // Screenshots need state 2 or 3; any other state shows a warning dialog instead.
        if (playState == 2 || playState == 3) {
            // Needs at least two player handles, since indexes 0 and 1 are read without checks.
            val videoSize = IJKPlayerHelper02.getVideoSize(playerHandelArray[0])
            val videoSize2 = IJKPlayerHelper02.getVideoSize(playerHandelArray[1])
            // Bitmaps are taken at the video's own size, not the view's size.
            val bitmap = binding.textureView.getBitmap(videoSize.first, videoSize.second)
            val bitmap2 = binding.textureView2.getBitmap(videoSize2.first, videoSize2.second)
            // A view that returns no bitmap is skipped, and the other one is still saved.
            if (bitmap != null) {
                ExtendTools.saveBitmapToGallery(this, bitmap, false)
            }

            if (bitmap2 != null) {
                // The second view is saved with the flag set to true, the first with false.
                ExtendTools.saveBitmapToGallery(this, bitmap2, true)
            }

        } else {
            // The dialog is shown on the main thread.
            lifecycleScope.launch(Dispatchers.Main) {
                IOTApplication.showDialog(
                    this@MoreScreenSdActivity, R.string.warn, R.string.require_play_operation, android.R.string.ok, null, null, null, Color.BLACK, Color.BLACK
                )
            }
        }


    }

}
