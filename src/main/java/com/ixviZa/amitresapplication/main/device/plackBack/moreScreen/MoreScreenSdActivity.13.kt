package com.ixviZa.amitresapplication.main.device.plackBack.moreScreen

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.myview.CalendarView
import com.ixviZa.amitresapplication.common.myview.LittleTimelineView
import com.ixviZa.amitresapplication.common.myview.TimelineView
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import com.ixviZa.amitresapplication.databinding.ActivityMoreScreenSdBinding
import com.ixviZa.amitresapplication.main.device.plackBack.SdItem
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.danmaku.ijk.media.player.IMediaPlayer

class MoreScreenSdActivity : AppCompatActivity(), SdItem.OnItemClickListener, View.OnClickListener,
    CalendarView.OnSelectorListener, TimelineView.Listener, TextureView.SurfaceTextureListener,
    IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
    Xp2pTools.Listener, ZoomTextureView.Listener, LittleTimelineView.Listener {

    companion object {
        var instance: MoreScreenSdActivity ?= null
    }

    internal lateinit var binding: ActivityMoreScreenSdBinding
    private var controllerShowStateJob: Job? = null
    private var currentOffset = 0L
    internal var currentSegment: TimelineView.Segment?= null
    internal  var isFullScreen = false
    private var loadingVideoJob: Job? = null
    private var outputStream: OutputStream? = null
    private lateinit var resolver: ContentResolver
    internal var restartRecord = false
    private lateinit var videoFileUri: Uri
    internal var  storage: Int ?= null
    internal var saveNetwork = false
    private var centerMillis = 0L

    private fun controlLoadingVideo(centerMillis: Long, segment: TimelineView.Segment?) {

        // Waits 500 ms before acting, so a job cancelled within that window never loads anything.
        loadingVideoJob = lifecycleScope.launch {
            delay(500)
            if (this.isActive) {
                GlobalFlags.isNetwork = ApiTools.isNetworkAvailable(this@MoreScreenSdActivity)

                // Clearing saveNetwork while offline lets the next call see the network as newly
                // restored.
                if (!GlobalFlags.isNetwork) {
                    saveNetwork = GlobalFlags.isNetwork
                }
                // When the network has just come back, only the segment is reloaded and the offset
                // and center logic below is skipped.
                if (!saveNetwork && GlobalFlags.isNetwork) {
                    saveNetwork = GlobalFlags.isNetwork
                    currentSegment = segment
                    lifecycleScope.launch {
                        loadVideoSegment(segment)
                    }
                } else {
                    if (ApiTools.isNetworkAvailable(this@MoreScreenSdActivity)) {
                        restartRecord = false
                        this@MoreScreenSdActivity.centerMillis = centerMillis
                        currentSegment = segment
                        currentOffset = 0
                        // When storage is 0, playback is aligned to centerMillis. A segment
                        // starting after the center moves the center to its start with offset 0. A
                        // segment starting at 10000 with center 13500 gives offset 3500.
                        if (segment != null && storage == 0) {
                            if (segment.start > centerMillis) {
                                this@MoreScreenSdActivity.centerMillis = segment.start
                            } else if (segment.start < centerMillis) {
                                currentOffset = centerMillis - segment.start
                            }
                        }
                        // A null segment means nothing to play at this point, so playback stops.
                        if (segment != null) {
                            startPlay(segment, true)
                        } else {
                            stopPlay()
                        }
                    } else {
                        IOTApplication.showToast(
                            this@MoreScreenSdActivity,
                            getString(R.string.net_error)
                        )
                    }
                    // Cleared on the normal path even when the network check fails, but not on the
                    // reconnect path.
                    GlobalFlags.enterLiveData = null
                }

            }
        }
    }

    //显示下载布局
    private fun showDownLoadFileLayout() {
        binding.downLoadLayout.visibility = View.VISIBLE
    }

    //隐藏下载布局
    private fun hideDownLoadFileLayout(isSuccess: Boolean = true) {
        // On failure the layout stays visible and only the failed handler runs.
        if (!isSuccess) {
            lifecycleScope.launch {
                withContext(Dispatchers.Main) { hideDownLoadFileLayoutFailed() }
            }
            return
        }
        lifecycleScope.launch {
            withContext(Dispatchers.Main) { hideDownLoadFileLayoutSuccess() }
        }
        binding.downLoadLayout.visibility = View.GONE
    }

    //下载文件
    private fun DownloadFile(fileName: String) {
        val contentResolver = contentResolver
        this.resolver = contentResolver

        // 创建媒体文件
        val videoUri = createVideoFile(contentResolver, fileName)
        if (videoUri != null) {
            // 保存文件 Uri
            videoFileUri = videoUri
            // The stream is opened before the receive service starts, so incoming chunks have a
            // target.
            outputStream = resolver.openOutputStream(videoFileUri)

            //执行文件下载操作
            Xp2pTools.startAvRecvService(fileName)
        } else {
            //下载文件失败
            hideDownLoadFileLayout(false)
        }
    }

    //创建文件
    private fun createVideoFile(resolver: ContentResolver, fileName: String): Uri? {
        // 设置视频内容的类型和路径
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            // The file is placed under Movies/MyApp in shared storage.
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/MyApp")
        }

        // 创建媒体文件
        return resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
    }

    //开始写文件
    override fun writeActivityStream(data: ByteArray?) {
        if (data != null) {
            // Writes run on the UI thread, as does finishWriting, so chunks are written in arrival
            // order and none reach a closed stream. Data arriving after the stream is cleared is
            // dropped.
            runOnUiThread { outputStream?.write(data) }
        } else {
            //下载文件失败
            hideDownLoadFileLayout(false)
        }
    }

    //写文件完成
    override fun completeActivityStream(state: Boolean) {
        runOnUiThread {
            // Only a successful completion closes the stream and hides the layout.
            if (state) {
                finishWriting()
                //下载文件成功
                hideDownLoadFileLayout(true)
            }
        }
    }

    //关闭文件流
    private fun finishWriting() {
        outputStream?.flush()
        outputStream?.close()
        // Clearing the reference turns any later writes into no-ops.
        outputStream = null
    }

    //点击事件
    override fun onSingleTouch(viewId: Int) {
        when (viewId) {
            binding.textureView2.id -> {
                // Taps on the small view swap the streams only in full screen.
                if (isFullScreen) {
                    switchStreams()
                }
            }
        }
    }

    //小轴控制
    private fun controlPress() {

        binding.littleTimelineBox.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 手指按下时取消计时器
                    controllerShowStateJob?.cancel()
                }

                MotionEvent.ACTION_UP -> {
                    // 手指抬起时重新控制控制栏的显示状态
                    changeControllerShowState(true)
                }
            }
            // Returning true consumes every touch, so views behind the box never receive it.
            true // 消费触摸事件
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }

    override fun getActivity(): MoreScreenSdActivity {
        return this
    }


}
