package com.ixviZa.amitresapplication.main.device.plackBack

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.SurfaceTexture
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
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
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import com.ixviZa.amitresapplication.databinding.ActivitySdStorageBinding
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.danmaku.ijk.media.player.IMediaPlayer

class SdStorageActivity : AppCompatActivity(), SdItem.OnItemClickListener,
    View.OnClickListener, CalendarView.OnSelectorListener, TimelineView.Listener,
    TextureView.SurfaceTextureListener,
    IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, Xp2pTools.Listener,
    LittleTimelineView.Listener {

  private val TAG = javaClass.simpleName

  lateinit var binding: ActivitySdStorageBinding

  private var saveNetwork = true

  private var currentSegment: TimelineView.Segment? = null

  var restartRecord = false
  private var currentOffset: Long = 0

  private var centerMillis: Long = System.currentTimeMillis()

  //延时任务
  private var loadingVideoJob: Job? = null

  private var controllerShowStateJob: Job? = null

  private var storage: Int? = null

  private var videoFileUri: Uri? = null
  private var outputStream: OutputStream? = null
  private lateinit var resolver: ContentResolver

  //控制存储可视化化逻辑
  @SuppressLint("UseKtx", "SetTextI18n")
  private fun controlLoadingVideo(millis: Long, segment: TimelineView.Segment?) {
    loadingVideoJob = lifecycleScope.launch {
      // 500 ms debounce, so a newer call that cancels loadingVideoJob during the wait stops this
      // one before any work runs.
      delay(500)
      changeControllerShowState(true)
      if (isActive) {
        GlobalFlags.isNetwork = ApiTools.isNetworkAvailable(this@SdStorageActivity)
        if (!GlobalFlags.isNetwork) {
          saveNetwork = GlobalFlags.isNetwork
        }

        // True only on the first call after a check found no network. Playback is then rebuilt
        // through reconnectVideo and the normal path is skipped.
        if (!saveNetwork && GlobalFlags.isNetwork) {
          saveNetwork = GlobalFlags.isNetwork
          currentSegment = segment
          lifecycleScope.launch {
            reconnectVideo(this@SdStorageActivity, segment)
          }
          return@launch
        }

        if (!ApiTools.isNetworkAvailable(this@SdStorageActivity)) {
          IOTApplication.showToast(this@SdStorageActivity, getString(R.string.net_error))
        } else {
          restartRecord = false
          centerMillis = millis
          Log.d(TAG, "centerMillis06: $centerMillis")
          currentSegment = segment
          currentOffset = 0
          if (segment != null) {
            storage?.let {
              if (it == 0) {
                // With storage 0, a target before the segment moves the center to the segment
                // start; a target inside it plays from an offset, e.g. start 10000, millis 13000
                // gives offset 3000.
                if (segment.start > millis) {
                  centerMillis = segment.start
                  Log.d(TAG, "centerMillis01: $centerMillis")
                } else if (segment.start < millis) {
                  currentOffset = millis - segment.start
                }
              }
            }
            startPlay(segment, true)
          } else {
            stopPlay()
          }
        }
        GlobalFlags.enterLiveData = null
      }
    }
  }

  // 显示文件下载提示布局
  private fun showDownLoadFileLayout() {
    binding.downLoadLayout.visibility = View.VISIBLE
  }

  // 隐藏文件下载提示布局
  private fun hideDownLoadFileLayout(isSuccess: Boolean = true) {

    if (!isSuccess) {
      lifecycleScope.launch {
        withContext(Dispatchers.Main) {
          hideDownloadLayoutFailed(this@SdStorageActivity)
        }
      }

    } else {
      lifecycleScope.launch {
        withContext(Dispatchers.Main) {
          hideDownloadLayoutDone(this@SdStorageActivity)
        }
      }
      // Only success hides the layout; the failure path leaves it visible.
      binding.downLoadLayout.visibility = View.GONE
    }
  }


  // 开始下载视频
  private fun DownloadFile(fileName: String) {
    resolver = contentResolver
    val videoUri = createVideoFile(resolver, fileName)


    videoUri?.let {
      videoFileUri = it
      outputStream = resolver.openOutputStream(it)
      Xp2pTools.startAvRecvService(fileName)
    } ?: run {
      // MediaStore refused the insert, so nothing is recorded and the failure is shown.
      hideDownLoadFileLayout(false)
    }


  }

  // 创建 MediaStore 中的视频文件
  private fun createVideoFile(resolver: ContentResolver, fileName: String): Uri? {
    val values = ContentValues().apply {
      put(MediaStore.Video.Media.DISPLAY_NAME, fileName)
      put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
      put(
        MediaStore.Video.Media.RELATIVE_PATH,
        "Movies/MyApp"
      ) // 可以自定义放置目录，如 "Movies/YourAppName"
    }

    val uri: Uri? = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)

    return uri
  }


  override fun writeActivityStream(data: ByteArray?) {

    data?.let {
      // Writes and finishWriting both run on the main thread, so a chunk is never written while
      // the stream is closing. Chunks arriving after close are dropped because outputStream is
      // null.
      runOnUiThread {
        outputStream?.write(data)
      }

    } ?: hideDownLoadFileLayout(false)

  }

  override fun getActivity(): Activity {
    return this
  }

  override fun completeActivityStream(state: Boolean) {
    runOnUiThread {
      // A false state does nothing here: the stream stays open and the layout stays shown.
      if (state) {
        finishWriting()
        hideDownLoadFileLayout(true)
      }
    }
  }

  private fun finishWriting() {
    outputStream?.flush()
    outputStream?.close()
    outputStream = null
  }

  companion object {
    var instance: SdStorageActivity? = null
  }


  private fun controlPress() {
    // 设置小时间条的触摸监听器
    binding.littleTimelineBox.setOnTouchListener { _, event ->
      when (event.action) {
        MotionEvent.ACTION_DOWN -> {
          controllerShowStateJob?.cancel()
        }

        MotionEvent.ACTION_UP -> {
          changeControllerShowState(true)
        }
      }
      // Consuming every event keeps the controller from auto-hiding while the finger is down.
      // Releasing restarts the hide timer.
      return@setOnTouchListener true
    }


  }


  override fun onSurfaceTextureSizeChanged(
    surface: SurfaceTexture, width: Int,
    height: Int
  ) {
  }

  override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
  }



  override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
    // Returning true lets the TextureView release the SurfaceTexture itself.
    return true
  }
}
