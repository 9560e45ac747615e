package com.ixviZa.amitresapplication.main.device.plackBack.moreScreen

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.alibaba.fastjson2.JSON
import com.alibaba.fastjson2.JSONArray
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.api.models.baseModelConfig
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.myview.CalendarView
import com.ixviZa.amitresapplication.common.myview.LittleTimelineView
import com.ixviZa.amitresapplication.common.myview.TimelineView
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import com.ixviZa.amitresapplication.databinding.ActivityMoreScreenSdBinding
import com.ixviZa.amitresapplication.main.MainActivity
import com.ixviZa.amitresapplication.main.device.plackBack.CloudStorageActivity
import com.ixviZa.amitresapplication.main.device.plackBack.SdItem
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer

class MoreScreenSdActivity : AppCompatActivity(), SdItem.OnItemClickListener, View.OnClickListener,
                        CalendarView.OnSelectorListener, TimelineView.Listener, TextureView.SurfaceTextureListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, Xp2pTools.Listener, ZoomTextureView.Listener, LittleTimelineView.Listener {
    lateinit var binding: ActivityMoreScreenSdBinding
    var isFullScreen = false
    private lateinit var newSn: String//新的设备序列号
    private var configs: baseModelConfig? =null//配置信息
    private val coroutineScope = MainScope()
    private var playState: Int = 0

    companion object {
        /**
         * The static reference keeps this activity reachable until setInstance(null) clears it.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: MoreScreenSdActivity? = null
        fun getInstance(): MoreScreenSdActivity? {
            return instance
        }

        fun setInstance(activity: MoreScreenSdActivity?) {
            instance = activity
        }
    }


    /**
     * When playState is 2, play() is called before the file list is requested. Times arrive in
     * milliseconds and are sent in whole seconds, so 90500 ms becomes 90.
     */
    private fun downLoadFile(fileStartTime: Long, fileEndTime: Long) {
        if (playState == 2) {
            play()
        }
        coroutineScope.launch {
            // Without media or storage permission the user is prompted, and the coroutine then
            // returns in every case. A granted permission does not resume the download, so it has
            // to be started again.
            val timeListJSON = if (hasMediaPermissions(this@MoreScreenSdActivity) || isWriteExternalStoragePermissionGranted()) {
                Xp2pTools.getFileList(
                    fileStartTime / 1000, fileEndTime / 1000,
                )
            } else {
                if (IOTApplication.permissiomPopup(this@MoreScreenSdActivity, getString(R.string.open_permission), getString(R.string.save_record_13), getString(R.string.xml_changembl_btnN) , getString(R.string.xml_changembl_btnY))) {
                    val permissions: Array<String>
                    // From API 33 up only the media read permissions are asked for. Below that,
                    // write storage is added to the list.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        permissions = arrayOf(
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO,
                        )
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        permissions = arrayOf(
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO
                        )
                    } else {
                        permissions = arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_AUDIO
                        )
                    }
                    val permissionsToRequest = permissions.filter {
                        ContextCompat.checkSelfPermission(this@MoreScreenSdActivity, it) != PackageManager.PERMISSION_GRANTED
                    }

                    if (permissionsToRequest.isNotEmpty()) {
                        // Only permissions not yet granted are requested, and nothing is requested
                        // when all are held. The result comes back under request code 49374.
                        ActivityCompat.requestPermissions(this@MoreScreenSdActivity, permissionsToRequest.toTypedArray(), 49374)
                    }
                }
                return@launch
            }
            // A null reply means the request failed, so a toast is shown and nothing else happens.
            if (timeListJSON == null) {
                IOTApplication.showToast(this@MoreScreenSdActivity, getString(R.string.request_false))
                return@launch
            }
            val timeListJSONString = JSON.toJSONString(timeListJSON)
            // The reply can be a JSON object or a JSON array. An object carries the file list, and
            // an array carries a status.
            if (Xp2pTools.checkP2pDataType(timeListJSONString, "Object")) {
                val jsonObject = JSON.parseObject(timeListJSON)
                if (jsonObject == null) {
                    hideDownLoadFileLayout(false)
                    IOTApplication.showAlert(this@MoreScreenSdActivity, getString(R.string.cardSDFragment1), getString(R.string.retrieveFile))
                    return@launch
                }
                if (jsonObject.containsKey("file_list")) {
                    showDownLoadFileLayout()
                    val jsonArray = jsonObject.getJSONArray("file_list")
                    // An empty file_list shows the no-data alert and hides the download layout
                    // that was just shown.
                    if (jsonArray.size < 1) {
                        IOTApplication.showAlert(this@MoreScreenSdActivity, getString(R.string.cardSDFragment1), getString(R.string.noFileData))
                        hideDownLoadFileLayout(false)
                    } else {
                        // Only the first entry of file_list is downloaded, and any further files
                        // are ignored.
                        val fileItem = jsonArray.get(0).toString()
                        val jsonObjectItem = JSON.parseObject(fileItem)
                        val fileName = jsonObjectItem.getString("file_name")
                        DownloadFile(
                            fileName!!
                        )
                    }

                } else {
                    hideDownLoadFileLayout(false)
                    IOTApplication.showAlert(this@MoreScreenSdActivity, getString(R.string.cardSDFragment1), getString(R.string.retrieveFile))
                }
            } else {
                val jsonArray: JSONArray = JSON.parseArray(timeListJSON)
                val fileItem = jsonArray.get(0).toString()
                val jsonObjectItem = JSON.parseObject(fileItem)
                // Status is compared with the string "405", and any other status returns silently.
                if (jsonObjectItem.get("status") == "405") {
                    IOTApplication.showDialog(this@MoreScreenSdActivity, R.string.operation_failed, this@MoreScreenSdActivity.getString(R.string.online_look_error), android.R.string.ok, null, null, null, Color.BLACK, Color.BLACK)
                }
                return@launch
            }

        }
    }



    /**
     * Only enterLiveMode 1 leaves toward another screen, and any other value just finishes. When
     * configs is known, cs 0 goes to MainActivity and anything else reorders CloudStorageActivity
     * to the front. When configs is null, CloudStorageActivity is started without that flag. This
     * activity stays on the stack in both CloudStorageActivity cases.
     */
    private fun redirectToTargetActivity() {
        if (GlobalFlags.enterLiveMode == 1) {
            if (configs!= null) {
                val cloudPlayType = configs!!.cameraConfig.cs
                if (cloudPlayType == 0) {
                    redirectToMainActivity()
                } else {
                    val controlIntent = Intent(this, CloudStorageActivity::class.java)
                    controlIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    controlIntent.putExtra("sn", newSn) // sn
                    controlIntent.putExtra("online", 1)
                    startActivity(controlIntent)
                }
            } else {
                val controlIntent = Intent(this, CloudStorageActivity::class.java)
                controlIntent.putExtra("sn", newSn) // sn
                controlIntent.putExtra("online", 1)
                startActivity(controlIntent)
            }
        } else {
            finish()
        }
    }

    private fun redirectToMainActivity() {
        val intent = Intent(this, MainActivity::class.java).apply {
            // 设置Intent的标志来清除栈顶以上的所有Activity，并重用已存在的MainActivity
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        startActivity(intent) // 启动MainActivity
        finish() // 结束当前Activity
    }
    /**
     * The start is inclusive and the end exclusive. For a segment 100..200, 100 matches and 200
     * does not. When segments overlap the first match wins, and null means no segment covers the
     * timestamp.
     */
    fun findSegmentIndex(segments: ArrayList<TimelineView.Segment>, timestamp: Long):Int? {
        val index = segments.indexOfFirst { segment ->
            val start = segment.start
            val end = segment.end

            timestamp in start until end
        }
        return if (index != -1) index else null
    }

    override fun onStart() {
        super.onStart()
        GlobalFlags.notifitionPage = 2
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        startPlayBack()
        // The manufacturer must be stored before the HUAWEI check below reads it.
        GlobalFlags.manufacturer = Build.MANUFACTURER
        // A new callback is added on every onStart, and the dispatcher runs the most recently
        // added enabled one.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    redirectToTargetActivity()
                }
            }
        )
        if(!isFullScreen){
            binding.controllerLayout.visibility = View.GONE
        }

        // System bars are hidden only in full screen on HUAWEI devices. Swiping shows them
        // briefly.
        if ((isFullScreen &&  GlobalFlags.manufacturer == "HUAWEI")) {
            val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
            windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
        controlPlayBtn()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
