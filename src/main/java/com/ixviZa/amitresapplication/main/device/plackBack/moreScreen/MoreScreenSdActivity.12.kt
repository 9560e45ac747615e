package com.ixviZa.amitresapplication.main.device.plackBack.moreScreen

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
import com.alibaba.fastjson2.JSON
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.IJKPlayerHelper02
import com.ixviZa.amitresapplication.common.myview.CalendarView
import com.ixviZa.amitresapplication.common.myview.LittleTimelineView
import com.ixviZa.amitresapplication.common.myview.TimelineView
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import com.ixviZa.amitresapplication.databinding.ActivityMoreScreenSdBinding
import com.ixviZa.amitresapplication.main.device.plackBack.SdItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer

class MoreScreenSdActivity : AppCompatActivity(), SdItem.OnItemClickListener, View.OnClickListener,
    CalendarView.OnSelectorListener, TimelineView.Listener, TextureView.SurfaceTextureListener,
    IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, Xp2pTools.Listener,
    ZoomTextureView.Listener, LittleTimelineView.Listener {
    companion object {
        /**
         * A single static reference shared by all callers. It holds whatever was last passed to
         * setInstance, and can be null.
         */
        private var instance: MoreScreenSdActivity? = null
        fun getInstance(): MoreScreenSdActivity? {
            return instance
        }

        fun setInstance(instance: MoreScreenSdActivity?) {
            this.instance = instance
        }
    }

    private lateinit var binding: ActivityMoreScreenSdBinding
    private var currentOffset = 0L
    private var centerMillis: Long = 0
    private var xp2pState: Xp2pTools.State? = null
    private var playState = 0
    private var currentSurface1: Surface? = null
    private var currentSurface2: Surface? = null
    private var isSwitch = false
    private var currentSegment: TimelineView.Segment? = null
    private lateinit var coroutineScope: CoroutineScope
    private var storage: Int? = null
    private lateinit var playerHandelArray: ArrayList<Int>

    override fun onStateChanged(state: Xp2pTools.State) {
        xp2pState = state
        when (state) {
            Xp2pTools.State.READY -> {
                Log.d("播放器初始化拉流成功", "onStateChanged: ")
            }

            // DISCONNECT sets playState to 4 and refreshes the UI. STREAM_END sets the same state
            // but leaves the UI unchanged. All other states are only recorded in xp2pState.
            Xp2pTools.State.DISCONNECT -> {
                IOTApplication.showToast(this@MoreScreenSdActivity, R.string.play_error)
                playState = 4
                updatePlayUI(4)
            }

            Xp2pTools.State.STREAM_END -> {
                playState = 4
            }

            else -> {}
        }
    }

    override fun onItemClick(
        item: SdItem,
        view: View,
        btnType: String
    ) {
        when (btnType) {
            "downLoad" -> {
                if (playState == 2) play()
                coroutineScope.launch {
                    //启用另一个方法判断权限
                    var file_list: String? = null
                    if (hasMediaPermissions(this@MoreScreenSdActivity) || isWriteExternalStoragePermissionGranted()) {
                        when (storage) {
                            0 -> {
                                //按条目的时间段（秒）获取设备文件列表
                                val sdTime = item.sdTime
                                // Timeline times are in milliseconds and the file list is queried
                                // in seconds. Integer division truncates, so a 90,500 ms end
                                // becomes 90.
                                val startTime = sdTime.start / 1000
                                val endTime = sdTime.end / 1000
                                file_list = Xp2pTools.getFileList(startTime, endTime)
                            }

                            else -> {
                                return@launch
                            }
                        }
                    } else {
                        // If the explanation popup returns false, no permission is requested.
                        if (!IOTApplication.permissiomPopup(
                                this@MoreScreenSdActivity,
                                getString(R.string.open_permission),
                                getString(R.string.save_record_13),
                                getString(R.string.xml_changembl_btnN),
                                getString(R.string.xml_changembl_btnY)
                            )
                        ) {
                            return@launch
                        }
                        // The 33 and 34+ branches request the same media permissions; only below
                        // 33 is WRITE_EXTERNAL_STORAGE added.
                        val permissions = if (Build.VERSION.SDK_INT >= 34) {
                            arrayOf(
                                "android.permission.READ_MEDIA_IMAGES",
                                "android.permission.READ_MEDIA_VIDEO",
                                "android.permission.READ_MEDIA_AUDIO"
                            )
                        } else if (Build.VERSION.SDK_INT >= 33) {
                            arrayOf(
                                "android.permission.READ_MEDIA_IMAGES",
                                "android.permission.READ_MEDIA_VIDEO",
                                "android.permission.READ_MEDIA_AUDIO"
                            )
                        } else {
                            arrayOf(
                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_MEDIA_IMAGES",
                                "android.permission.READ_MEDIA_VIDEO",
                                "android.permission.READ_MEDIA_AUDIO"
                            )
                        }
                        //只申请尚未授予的权限
                        val missingPermissions = permissions.filter {
                            ContextCompat.checkSelfPermission(
                                this@MoreScreenSdActivity,
                                it
                            ) != PackageManager.PERMISSION_GRANTED
                        }
                        // The request is made without waiting for its result and the coroutine
                        // then returns. The user has to tap download again after granting. The
                        // result comes back through onRequestPermissionsResult with this request
                        // code.
                        if (missingPermissions.isNotEmpty()) {
                            ActivityCompat.requestPermissions(
                                this@MoreScreenSdActivity,
                                missingPermissions.toTypedArray(),
                                49374
                            )
                        }
                        return@launch
                    }
                    // 获取发送文件进行下载操作
                    if (file_list == null) {
                        IOTApplication.showToast(
                            this@MoreScreenSdActivity,
                            getString(R.string.request_false)
                        )
                        return@launch
                    }
                    // The reply is checked for an object shape before parsing. A non-object reply
                    // is read as an array, and only its first entry's status is inspected. A "405"
                    // shows a dialog; any other status returns silently.
                    val startMap = JSON.toJSONString(file_list)
                    val json = Xp2pTools.checkP2pDataType(startMap, "Object")
                    if (!json) {
                        val parseArray = JSON.parseArray(file_list)
                        val any: Any = parseArray.get(0)
                        val o = JSON.parseObject(any.toString())
                        if (o.get("status") == "405") {
                            IOTApplication.showDialog(
                                this@MoreScreenSdActivity,
                                R.string.operation_failed,
                                getString(R.string.online_look_error),
                                android.R.string.ok, null, null, null,
                                Color.BLACK,
                                Color.BLACK
                            )
                        }
                        return@launch
                    }
                    // This inner file_list shadows the raw string of the same name from here on.
                    val fileJSONObject =
                        JSON.parseObject(file_list)
                    if (fileJSONObject == null) {
                        hideDownLoadFileLayout(false)
                        IOTApplication.showAlert(
                            this@MoreScreenSdActivity,
                            getString(R.string.cardSDFragment1),
                            getString(R.string.retrieveFile)
                        )
                        return@launch
                    }
                    var fileName = ""
                    if (fileJSONObject.containsKey("file_list")) {
                        // The download layout is shown before the list is checked, so each failure
                        // path below has to hide it again.
                        showDownLoadFileLayout()
                        val file_list = fileJSONObject.getJSONArray("file_list")
                        if (file_list.size < 1) {
                            IOTApplication.showAlert(
                                this@MoreScreenSdActivity,
                                getString(R.string.cardSDFragment1),
                                getString(R.string.noFileData)
                            )
                            hideDownLoadFileLayout(false)
                            return@launch
                        }
                        // Only the first entry's file_name is downloaded, even when the list holds
                        // several files.
                        val fileJson = JSON.parseObject(file_list.get(0).toString())
                        fileName = fileJson.getString("file_name")
                    } else {
                        hideDownLoadFileLayout(false)
                        IOTApplication.showAlert(
                            this@MoreScreenSdActivity,
                            getString(R.string.cardSDFragment1),
                            getString(R.string.retrieveFile)
                        )
                        return@launch
                    }
                    DownloadFile(fileName)
                }
            }

            "timeText" -> {
                clickEventPlay(item.sdTime.start, item.sdTime.end, true)
            }

            "typeText" -> {
                clickEventPlay(item.sdTime.start, item.sdTime.end, true)
            }

            "playText" -> {
                clickEventPlay(item.sdTime.start, item.sdTime.end, true)
            }
        }
    }


    /**
     * playState is set to 4 even when no segment is tracked, so a completion with a null
     * currentSegment still records the same state as a stream end.
     */
    override fun onCompletion(mp: IMediaPlayer?) {
        playState = 4
        if (currentSegment == null) return
        //判断当前是云存储还是本地存储，本地存储结束需要继续播放撞他视频 云端暂停即可
        when (storage) {
            // For storage 0, playback chains into the segment that contains the finished segment's
            // end time. It searches whichever timeline is showing, and restarts at offset 0 from
            // that segment's start. With no following segment, or any other storage, only the UI
            // state is updated.
            0 -> {
                var segment: TimelineView.Segment?
                if (binding.littleTimeline.getVisibility() == View.GONE) {
                    segment = binding.timeline.findSegment(currentSegment!!.end)
                } else {
                    segment = binding.littleTimeline.findSegment(currentSegment!!.end)
                }
                if (segment == null) {
                    updatePlayUI(3)
                } else {
                    centerMillis = segment.start
                    currentOffset = 0
                    currentSegment = segment
                    startPlay(segment, false)
                }
            }

            else -> {
                updatePlayUI(3)
            }
        }
    }

    /**
     * Swaps which surface each of the first two player handles renders into, and flips isSwitch so
     * the next call restores the original pairing. Returns early only when no handle is
     * registered; both index 0 and index 1 are read.
     */
    fun switchStreams() {
        if (playerHandelArray.size <= 0) {
            return
        }
        isSwitch = !isSwitch
        if (isSwitch) {
            IJKPlayerHelper02.setSurface(playerHandelArray[0], currentSurface2)
            IJKPlayerHelper02.setSurface(playerHandelArray[1], currentSurface1)
        } else {
            IJKPlayerHelper02.setSurface(playerHandelArray[1], currentSurface2)
            IJKPlayerHelper02.setSurface(playerHandelArray[0], currentSurface1)
        }
    }
}
