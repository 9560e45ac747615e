package com.ixviZa.amitresapplication.main.device

import android.content.Context
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.api.models.baseModelConfig
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.dialog.bottomSheetDialog.OfflineBottomSheet
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.common.myview.PTZView
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.danmaku.ijk.media.player.IMediaPlayer

class DeviceFragment : Fragment(), View.OnClickListener, ItemData.OnItemClickListener,
    ZoomTextureView.Listener, PTZView.OnSectorClickListener, IMediaPlayer.OnPreparedListener, View.OnTouchListener,
    Xp2pTools.Listener, OfflineBottomSheet.OnSubmitClickListener, DialogCallbackSettingList {
    private var configs: baseModelConfig? = null
    private lateinit var context: Context
    private var currentPower = 0
    lateinit var lifecycleScope: LifecycleCoroutineScope
    private val TAG = "DeviceFragment"


    // Compares the camera firmware with the server versions, then opens the update, voice,
    // playback or live-view screen as requested.
    private fun getVersion(
        sn: String,
        baseModel: String,
        updateType: String,
        afterActivity: String,
        device: Device?
    ) {
        if (device != null) {
            // An offline device asked for playback skips the config and version checks and opens
            // playback at once.
            if (afterActivity == "playBackActivity" && device.online == 0) {
                backPlayActivity(device)
                return
            }
            configs = CacheTools.checkSnAndPrintBaseModel(baseModel, GlobalFlags.producetConfig)
            // Without a camera config for this base model, nothing is opened; the user is asked to
            // retry.
            if (configs?.cameraConfig == null) {
                IOTApplication.showToast(requireContext(), getString(R.string.retry_warn))
                return
            }
            currentPower = configs!!.cameraConfig.power
            // Models starting with C223W or C233W always go through the version check. Other
            // online models open playback or live view directly, but a voiceActivity request still
            // falls through to the check.
            if (!device.model.startsWith("C223W") && !device.model.startsWith("C233W")) {
                if (device.online == 1) {
                    if (afterActivity == "voiceActivity") {

                    } else if (afterActivity == "playBackActivity") {
                        backPlayActivity(device)
                        return
                    } else {
                        livePlayActivity()
                        return
                    }
                }
            }
            // isMin is set only on the system or both-update paths, when comparePriority(sysVer,
            // "0.3.7") holds. The MCU-only path never sets it.
            var isMin = false
            var isUp = false
            // wifi and channel are read before the coroutine starts, so it uses these values even
            // if configs is replaced later.
            val wifi = configs!!.cameraConfig?.wifi
            val channel = configs!!.cameraConfig?.channel
            lifecycleScope.launch {
                val camera = CameraTools.devInfo(context, sn)
                if (camera == null) {
                    IOTApplication.showToast(
                        requireContext(),
                        getString(R.string.retry_warn)
                    )
                    return@launch
                }
                val deviceInfo = ApiTools.deviceFwInfo(context, sn)
                // A server error is shown by its numeric code, and the flow stops.
                deviceInfo?.error?.let {
                    IOTApplication.showToast(requireContext(), it.code.toString())

                    return@launch
                }
                // If either firmware version is missing or errcode is non-zero,
                // GlobalFlags.updateType keeps its previous value and isUp stays false.
                if (deviceInfo?.sysFwVer != null && deviceInfo.mcuFwVer != null && camera.errcode == 0) {
                    Log.d(
                        TAG,
                        "getVersion: 获取版本号" + camera.base.sysVer + "-" + camera.base.mcuVer + "-" + deviceInfo.mcuFwVer + "-" + deviceInfo.sysFwVer
                    )
                    if (CacheTools.comparePriority(camera.base.sysVer, deviceInfo.sysFwVer) ||
                        CacheTools.comparePriority(camera.base.mcuVer, deviceInfo.mcuFwVer)
                    ) {
                        // When both versions differ, bothUpdate takes precedence over the
                        // single-part updates.
                        if (CacheTools.comparePriority(camera.base.sysVer, deviceInfo.sysFwVer) &&
                            CacheTools.comparePriority(camera.base.mcuVer, deviceInfo.mcuFwVer)
                        ) {
                            if (CacheTools.comparePriority(camera.base.sysVer, "0.3.7")) {
                                isMin = true
                            }
                            GlobalFlags.updateType = "bothUpdate"
                            isUp = true
                        } else if (CacheTools.comparePriority(camera.base.sysVer, deviceInfo.sysFwVer)) {
                            // An empty version string on either side counts as no update, even
                            // though the comparison reported a difference.
                            if (deviceInfo.sysFwVer != "" && camera.base.sysVer != "") {
                                if (CacheTools.comparePriority(camera.base.sysVer, "0.3.7")) {
                                    isMin = true
                                }
                                GlobalFlags.updateType = "sysUpdate"
                                isUp = true
                            } else {
                                GlobalFlags.updateType = "noneUpdate"
                            }
                        } else if (CacheTools.comparePriority(camera.base.mcuVer, deviceInfo.mcuFwVer)) {
                            if (deviceInfo.mcuFwVer != "" && camera.base.mcuVer != "") {
                                GlobalFlags.updateType = "mcuUpdate"
                                isUp = true
                            } else {
                                GlobalFlags.updateType = "noneUpdate"
                            }
                        }
                    } else {
                        GlobalFlags.updateType = "noneUpdate"
                    }

                }

                // This branches on the updateType argument, not on the GlobalFlags.updateType
                // value set above. Any value other than voiceUpdate or bothUpdate opens nothing
                // here.
                if (updateType == "voiceUpdate") {
                    if (!isMin) {
                        voiceActivity()
                    } else {
                        // Settings open only when the popup returns true and both wifi and channel
                        // are known.
                        val isBind = IOTApplication.permissiomPopup(
                            context,
                            getString(R.string.warn),
                            getString(R.string.talk_warn),
                            getString(R.string.xml_changembl_btnN),
                            getString(R.string.xml_changembl_btnY),
                        )
                        isMin = false
                        if (isBind) {
                            if (wifi != null && channel != null) {
                                settingActivity(wifi, sn, channel)
                            }
                        }
                    }
                } else if (updateType == "bothUpdate") {
                    if (isUp) {
                        // Once an update is found, an online device goes to settings instead of
                        // the requested screen.
                        if (device.online == 1) {
                            withContext(Dispatchers.Main) {
                                if (device.online == 1 && wifi != null && channel != null) {
                                    settingActivity(wifi, sn, channel)
                                }
                            }
                            isMin = false
                        } else if (afterActivity == "playBackActivity") {
                            backPlayActivity(device)
                        } else if (afterActivity == "livePlayActivity") {
                            livePlayActivity()
                        }
                    } else {
                        // With no update found, the requested screen opens; voiceActivity has no
                        // branch here, so nothing opens.
                        if (afterActivity == "playBackActivity") {
                            backPlayActivity(device)
                        } else if (afterActivity == "livePlayActivity") {
                            livePlayActivity()
                        }
                    }
                }
            }
        }
    }
}
