package com.ixviZa.amitresapplication.main.device.plackBack

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.util.Log
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson2.JSON
import com.alibaba.fastjson2.JSONArray
import com.alibaba.fastjson2.JSONObject
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.IJKPlayerHelper
import com.ixviZa.amitresapplication.common.myview.CalendarView
import com.ixviZa.amitresapplication.common.myview.LittleTimelineView
import com.ixviZa.amitresapplication.common.myview.TimelineView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import com.ixviZa.amitresapplication.databinding.ActivitySdStorageBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer

class SdStorageActivity : AppCompatActivity(), SdItem.OnItemClickListener, View.OnClickListener,
    CalendarView.OnSelectorListener, TimelineView.Listener, TextureView.SurfaceTextureListener,
    IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
    Xp2pTools.Listener, LittleTimelineView.Listener {
    private lateinit var binding: ActivitySdStorageBinding

    var currentSegment: TimelineView.Segment? = null
    /**
     * Values set here: 0 before playback, 2 once prepared, 4 after completion, disconnect or
     * stream end.
     */
    private var playState = 0
    private lateinit var surface: Surface
    val TAG = javaClass.kotlin.simpleName
    private val coroutineScope = MainScope()

    private var centerMillis = System.currentTimeMillis()

    private var currentOffset = 0L

    companion object {
        private var instance: SdStorageActivity? = null

        // 提供全局访问方法
        fun getInstance(): SdStorageActivity? {
            return instance
        }

        fun setInstance(activity: SdStorageActivity?) {
            instance = activity
        }
    }

    /**
     * Surface binding happens here only when storage is 0. Any other value, including null, leaves
     * it unbound.
     */
    override fun onPrepared(mp: IMediaPlayer) {
        updatePlayUI(1)
        // 通知播放器初始化完成

        if (storage == 0) {
            // The seek goes 1000 ms before the saved offset (offset 5000 seeks to 4000), and the
            // surface is bound 500 ms later. Offsets of 1000 or less bind at once without seeking.
            if (currentOffset > 1000) {
                lifecycleScope.launch(Dispatchers.IO) {
                    // 跳转到上次播放位置前1秒，等待后再绑定画面
                    Xp2pTools.playbackSeekTo(currentOffset - 1000)
                    delay(500)
                    IJKPlayerHelper.setSurface(this@SdStorageActivity.surface)
                }
            } else {
                IJKPlayerHelper.setSurface(this@SdStorageActivity.surface)
            }
        }

        // Set as soon as the seek coroutine is launched, so state 2 can be reached before the seek
        // and surface binding finish.
        playState = 2
    }

    // 播放完成
    override fun onCompletion(mp: IMediaPlayer) {
        playState = 4
        // With no current segment, completion only sets playState.
        currentSegment?.let {
            // A null storage also takes this branch and does not auto-advance.
            if (storage != 0) {
                updatePlayUI(3)
            } else {
                // The next segment is looked up at the current segment's end, on whichever
                // timeline is visible. When the little timeline is not GONE, the full timeline is
                // not consulted.
                val next: TimelineView.Segment? =
                    if (binding.littleTimeline.visibility == View.GONE) {
                        binding.timeline.findSegment(it.end)
                    } else {
                        binding.littleTimeline.findSegment(it.end)
                    }
                if (next != null) {
                    // The next segment plays from its start, so the saved offset is reset and the
                    // timeline centre moves to it.
                    centerMillis = next.start
                    currentOffset = 0
                    currentSegment = next
                    startPlay(next, false)
                } else
                    updatePlayUI(3)
            }
        }
    }

    private var xp2pState: Xp2pTools.State? = null
    var storage: Int? = null
    override fun onStateChanged(state: Xp2pTools.State) {
        xp2pState = state
        when (state) {
            Xp2pTools.State.DISCONNECT -> {
                // 视频连接已断开
                IOTApplication.showToast(this, R.string.play_error)
                playState = 4
                updatePlayUI(4)
            }

            Xp2pTools.State.STREAM_END -> {
                playState = 4
            }

            else -> {}
        }
    }


    /**
     * The three text buttons all start playback of the item's range. Unknown btnType values are
     * ignored.
     */
    override fun onItemClick(item: SdItem, view: View, btnType: String) {
        when (btnType) {
            "timeText" -> {
                clickEventPlay(item.sdTime.start, item.sdTime.end, true)
            }

            "typeText" -> {
                clickEventPlay(item.sdTime.start, item.sdTime.end, true)
            }

            "playText" -> {
                clickEventPlay(item.sdTime.start, item.sdTime.end, true)
            }

            "downLoad" -> {
                // State 2 is the prepared/playing state set in onPrepared; play() is called before
                // the file query starts.
                if (playState == 2) {
                    play()
                }
                // MainScope runs on the main dispatcher, so the toasts, dialogs and layout calls
                // inside need no thread switch.
                coroutineScope.launch {
                    if (hasMediaPermissions(this@SdStorageActivity) ||
                        isWriteExternalStoragePermissionGranted()
                    ) {
                        // Times are kept in milliseconds but queried in whole seconds, so 90500
                        // becomes 90.
                        var s = Xp2pTools.getFileList(
                            item.sdTime.start / 1000,
                            item.sdTime.end / 1000
                        )

                        if(s==null){
                            Log.d(TAG, "getDevTZ: 请求失败03")
                            IOTApplication.showToast(
                                this@SdStorageActivity,
                                getString(R.string.request_false)
                            )
                            return@launch
                        }

                        var jsonString: String = JSON.toJSONString(s)
                        // A reply that is not a JSON object is read as an array. Only status "405"
                        // in its first element shows a dialog; any other array returns with no
                        // message.
                        if (!Xp2pTools.checkP2pDataType(jsonString, "Object")) {
                            val jsons: JSONArray = JSON.parseArray(s)
                            val json: JSONObject = JSON.parseObject(jsons[0].toString())
                            if (json["status"] == "405") {
                                IOTApplication.showDialog(
                                    this@SdStorageActivity,
                                    R.string.operation_failed,
                                    this@SdStorageActivity.getString(R.string.online_look_error),
                                    android.R.string.ok,
                                    null,
                                    null,
                                    null,
                                    Color.BLACK,
                                    Color.BLACK
                                )
                            }
                            return@launch
                        }
                        val jsonObject = JSON.parseObject(s)
                        if (jsonObject == null) {
                            // 1. 隐藏下载进度条
                            hideDownLoadFileLayout(false)
                            // 2. 提示ui
                            IOTApplication.showAlert(
                                this@SdStorageActivity,
                                getString(R.string.cardSDFragment1),
                                getString(R.string.retrieveFile)
                            )
                            return@launch
                        }
                        if (jsonObject.containsKey("file_list")) {
                            // 开始下载
                            showDownLoadFileLayout()

                            val files = jsonObject.getJSONArray("file_list")
                            if (files.size < 1) {
                                // 提示ui
                                IOTApplication.showAlert(
                                    this@SdStorageActivity,
                                    getString(R.string.cardSDFragment1),
                                    getString(R.string.noFileData)
                                )
                                // 2. 隐藏下载进度条
                                hideDownLoadFileLayout(false)
                                return@launch
                            }
                            // Only the first listed file is downloaded, even if the range holds
                            // several.
                            var fileName: String =
                                JSON.parseObject(files[0].toString()).getString("file_name")
                            DownloadFile(fileName)
                        } else {
                            // 隐藏下载进度条
                            hideDownLoadFileLayout(false)
                            // 提示ui
                            IOTApplication.showAlert(
                                this@SdStorageActivity,
                                getString(R.string.cardSDFragment1),
                                getString(R.string.retrieveFile)
                            )
                        }
                    } else {
                        // The dialog's result is awaited inside the coroutine. Declining ends the
                        // download attempt.
                        val b = IOTApplication.permissiomPopup(
                            this@SdStorageActivity,
                            getString(R.string.open_permission),
                            getString(R.string.save_record_13),
                            this@SdStorageActivity.getString(R.string.xml_changembl_btnN),
                            this@SdStorageActivity.getString(R.string.xml_changembl_btnY)
                        )
                        if (!b) {
                            return@launch
                        }
                        // From API 33 only the READ_MEDIA permissions are requested. Below that,
                        // WRITE_EXTERNAL_STORAGE is requested along with them.
                        val permissions: Array<String> = if (Build.VERSION.SDK_INT >= 34) {
                            arrayOf(
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_VIDEO,
                                Manifest.permission.READ_MEDIA_AUDIO
                            )
                        } else if (Build.VERSION.SDK_INT >= 33) {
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
                        // Only permissions not yet granted are requested. Their result comes back
                        // under request code 49374.
                        val deniedPermissions: MutableList<String> = mutableListOf()
                        for (permission in permissions) {
                            if (ContextCompat.checkSelfPermission(
                                    this@SdStorageActivity,
                                    permission
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                deniedPermissions.add(permission)
                            }
                        }
                        // When nothing is denied, no request is made and the download is not
                        // retried in this call.
                        if (deniedPermissions.isNotEmpty()) {
                            ActivityCompat.requestPermissions(
                                this@SdStorageActivity,
                                deniedPermissions.toTypedArray(), 49374
                            )
                        }
                    }
                }
            }
        }

    }
}
