package com.ixviZa.amitresapplication.main.device

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import com.alibaba.fastjson2.JSON
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.SharedPreferencesHelper
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.dialog.bottomSheetDialog.OfflineBottomSheet
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.common.myview.PTZView
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import com.ixviZa.amitresapplication.main.device.plackBack.CloudStorageActivity
import com.ixviZa.amitresapplication.main.device.plackBack.SdStorageActivity
import com.ixviZa.amitresapplication.main.device.plackBack.moreScreen.MoreScreenSdActivity
import com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings.SettingsActivity
import com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings.IBZ472Settings
import com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings.MoreScreenSettings
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer

class DeviceFragment : Fragment(), View.OnClickListener, ItemData.OnItemClickListener,
    ZoomTextureView.Listener,
    PTZView.OnSectorClickListener, IMediaPlayer.OnPreparedListener, View.OnTouchListener,
    Xp2pTools.Listener,
    OfflineBottomSheet.OnSubmitClickListener, DialogCallbackSettingList {
    private lateinit var context: Context
    lateinit var lifecycleScope: LifecycleCoroutineScope
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>
    private var voiceOpen = false
    private val permission: String
    lateinit var handler: Handler
    private lateinit var startVoiceRunnable: Runnable
    private var playState: PlayState? = null

    enum class PlayState {
        START,//开始
        PLAYING,//播放中
        STOP,//关闭
        ERROR//异常
    }


    //打开对讲
    private fun voiceActivity() {
        // Talkback starts only while the live stream is PLAYING and is not already open; a null
        // playState (nothing played yet) also returns here.
        if (playState != PlayState.PLAYING || voiceOpen) {
            return
        }
        if (ActivityCompat.checkSelfPermission(
                context,
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // When the stored denial value for this permission is 2, the system request is not
            // made again and the user is sent to the settings dialog instead.
            if (SharedPreferencesHelper.getPermissionDenied(permission) == 2) {
                IOTApplication.showSettingsDialog(context, R.string.record_audio_permission_denied)
            } else {
                // The explanatory popup comes first; only a true result launches the system
                // permission request, and false leaves talkback closed.
                lifecycleScope.launch {
                    val resultCode = IOTApplication.permissiomPopup(
                        requireContext(),
                        getString(R.string.open_permission),
                        getString(R.string.talkbackWarn)
                    )
                    when (resultCode) {
                        true -> {
                            requestPermissionLauncher.launch(permission)
                        }

                        false -> {

                        }
                    }
                }
            }
        } else {
            lifecycleScope.launch {
                var state = Xp2pTools.p2pLiveState("voice")
                if (state == null) {
                    IOTApplication.showToast(requireContext(), getString(R.string.request_false))
                    return@launch
                }
                // A reply that does not parse as a JSON array shows the data error; an empty array
                // passes this check and ends in the failure dialog below.
                if (JSON.parseArray(state.toString()) == null) {
                    IOTApplication.showToast(requireContext(), getString(R.string.data_error))
                    return@launch
                }
                // First element of the result array, if any
                var arrayResult = JSON.parseArray(state.toString())
                    ?.takeIf { it.isNotEmpty() }
                    ?.get(0)?.toString()
                val parseObject = arrayResult?.let { JSON.parseObject(it) }
                // Compares against the string "0", so a missing first element or any other status
                // value shows the talkback-limit dialog.
                if (parseObject?.get("status") == "0") {
                    // Removing before posting keeps at most one pending start, so quick repeated
                    // taps start talkback once, 300 ms after the last accepted reply.
                    handler.removeCallbacks(startVoiceRunnable)
                    handler.postDelayed(startVoiceRunnable, 300L)
                } else {
                    IOTApplication.showDialog(
                        requireContext(),
                        R.string.operation_failed,
                        R.string.outnumber_talk,
                        android.R.string.ok,
                        null,
                        null,
                        null,
                        android.graphics.Color.BLACK,
                        android.graphics.Color.BLACK,
                    )
                }
            }
        }

    }

    //回放
    private fun backPlayActivity(result: Device) {
        // Set before choosing a playback screen, so the opened activity sees this device's base
        // model.
        GlobalFlags.enterLiveBaseModel = result.baseModel
        var snResultBean = CacheTools.checkSnAndPrintBaseModel(
            result.baseModel,
            GlobalFlags.producetConfig
        )
        // Without a matching config, power falls back to 0, which selects the single-screen SD
        // page.
        var power = snResultBean?.cameraConfig?.power ?: 0
        // This is the device's own permission, which shadows the record-audio permission field
        // inside this method.
        val permission = result.permission
        var intent: Intent
        // Cloud storage takes precedence; SD playback is used only when the device lacks it.
        if (result.supportCs) {
            intent = Intent(context, CloudStorageActivity::class.java)
        } else {
            if (power == 1) {
                intent = Intent(context, MoreScreenSdActivity::class.java)
            } else {
                intent = Intent(context, SdStorageActivity::class.java)
            }
        }
        intent.putExtra(
            "sn",
            result.sn
        )
        intent.putExtra(
            "online",
            result.online
        )
        intent.putExtra("permission", permission)
        startActivity(intent)
    }

    //设置
    private fun settingActivity(wifi: Boolean, sn: String, channel: Int) {
        val intent = when (wifi) {
            true -> {
                when (channel) {
                    2 -> Intent(context, MoreScreenSettings::class.java)
                    else -> Intent(context, SettingsActivity::class.java)
                }
            }

            // Non-wifi devices always open IBZ472Settings, whatever the channel.
            false -> Intent(context, IBZ472Settings::class.java)
        }
        intent.putExtra("sn", sn)
        intent.putExtra("sign", "PushUp")
        startActivity(intent)
    }

}
