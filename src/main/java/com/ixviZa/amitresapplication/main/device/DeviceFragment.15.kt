package com.ixviZa.amitresapplication.main.device

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.IJKPlayerHelper02
import com.ixviZa.amitresapplication.common.SharedPreferencesHelper
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.dialog.bottomSheetDialog.OfflineBottomSheet
import com.ixviZa.amitresapplication.common.dialog.selectedTimerDialog.SelectedTimerDialog
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.common.myview.PTZView
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import com.ixviZa.amitresapplication.login.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer

class DeviceFragment : Fragment(), View.OnClickListener, ItemData.OnItemClickListener,
    ZoomTextureView.Listener, PTZView.OnSectorClickListener, IMediaPlayer.OnPreparedListener,
    View.OnTouchListener, Xp2pTools.Listener, OfflineBottomSheet.OnSubmitClickListener,
    DialogCallbackSettingList {
    enum class PlayState {
        START,
        PLAYING,
        STOP,
        ERROR;
    }

    private lateinit var context: Context
    private lateinit var lifecycleScope: LifecycleCoroutineScope
    private var currentPlayItem: ItemData? = null
    private var currentPower = 0
    private var xp2pState: Xp2pTools.State? = null

    private var ptzJob: Job? = null
    private var ptzDelayTime: Long = 50

    override fun onPrepared(mp: IMediaPlayer?) {
        // If nothing is selected for playing, a prepared player leaves the UI and volumes
        // unchanged.
        currentPlayItem?.let {
            updatePlayUI(it, PlayState.PLAYING)
            IJKPlayerHelper02.setVolume(playerHandelArray[0],1f)
            // With currentPower 1, the second handle is muted so only the first is heard; the
            // array must then hold at least two handles.
            if (currentPower==1){
                IJKPlayerHelper02.setVolume(playerHandelArray[1],0f)
            }
            lifecycleScope.launch (Dispatchers.Main){
                hideSwitchingState()
            }
        }
    }

    private var playerHandelArray: ArrayList<Int> = ArrayList()

    override fun onShortClick(region: PTZView.SectorRegion) {


        // IBG321 moves in smaller steps and in the opposite direction
        val isRe321 = currentPlayItem!!.device.baseModel == "IBG321"
        // Other models send LEFT as (0, 48) and RIGHT as (0, -48); IBG321 sends (0, -12) and (0,
        // 12).
        val gear = if (isRe321) -12 else 48
        val gear124 = if (isRe321) -12 else 12
        val sn = currentPlayItem!!.device.sn
        when (region) {
            PTZView.SectorRegion.LEFT -> {

                lifecycleScope.launch {
                    CameraTools.ptz(context, sn, 0, gear)
                }
            }

            PTZView.SectorRegion.TOP -> {

                lifecycleScope.launch {
                    // TOP negates the tilt step: -12 on other models, +12 on IBG321.
                    CameraTools.ptz(context, sn, 1, -gear124)
                }
            }

            PTZView.SectorRegion.RIGHT -> {

                lifecycleScope.launch {
                    CameraTools.ptz(context, sn, 0, -gear)
                }
            }

            PTZView.SectorRegion.BOTTOM -> {

                lifecycleScope.launch {
                    CameraTools.ptz(context, sn, 1, gear124)
                }
            }

            else -> {

            }
        }
    }

    override fun onLongPress(region: PTZView.SectorRegion) {
        // Repeat the step until the long press is cancelled
        ptzJob = lifecycleScope.launch(Dispatchers.IO) {
            // At the 50 ms delay this fires about 20 steps per second. Each step launches its own
            // ptz call, and only cancelling ptzJob ends the loop at delay.
            while (true) {
                onShortClick(region)
                delay(this@DeviceFragment.ptzDelayTime)
            }
        }

    }

    override fun onLongPressCancel(region: PTZView.SectorRegion) {
        // Does nothing if no long press was started.
        ptzJob?.cancel()
    }


    private fun orderDevList() {
        val dialog = SelectedTimerDialog.newInstance(12, 30)
        dialog.setOnTimeSelectedListener(object : SelectedTimerDialog.OnTimeSelectedListener {
            override fun onTimeSelected(hour: Int, minute: Int) {
            }
        })
        dialog.show(parentFragmentManager, "TimerDialog")


    }





    override fun onStateChanged(state: Xp2pTools.State) {
        xp2pState = state
        // A disconnect shows an error before stopping, but a normal stream end stops quietly.
        if (xp2pState == Xp2pTools.State.DISCONNECT) {
            IOTApplication.showToast(requireContext(), R.string.play_error)
            stopLivePlayProcess()
        }
        if (xp2pState == Xp2pTools.State.STREAM_END){
            stopLivePlayProcess()

        }


    }


    private fun login() {
        // 获取存储的用户名和密码
        val username = SharedPreferencesHelper.username
        val password = SharedPreferencesHelper.password

        // Login opens only when both values are null; if just one is null, login1 still gets it.
        if (username == null && password == null) {
            startActivity(Intent(context, LoginActivity::class.java))
            // Finishing the host keeps back navigation from returning to it.
            requireActivity().finish()
            return
        } else {
            lifecycleScope.launch {
                login1(username, this@DeviceFragment, password)
            }

        }
    }

}
