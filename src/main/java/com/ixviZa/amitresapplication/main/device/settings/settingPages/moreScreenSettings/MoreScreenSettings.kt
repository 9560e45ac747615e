package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson2.JSONObject
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.api.models.baseModelConfig
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraDevInfoResponse
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.loadingDialog.LoadingDialog
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.databinding.ActivityMoreScreenSettingsBinding
import com.ixviZa.amitresapplication.main.MainActivity
import com.ixviZa.amitresapplication.main.device.settings.DialogCallbackSettings
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MoreScreenSettings : AppCompatActivity(), ActivityInputDialogFragment.DialogCallback,
    DialogCallbackSettingList, DialogCallbackSettings {

    private val TAG = "MoreScreenSettings"
    lateinit var binding: ActivityMoreScreenSettingsBinding
    lateinit var device: Device
    lateinit var sn: String
    private lateinit var configs: baseModelConfig
    private var sign: String? = null
    var intervalTimer: Int = 0
    private var warnCheckJob: Job? = null
    private var loadingDialog: LoadingDialog? = null
    var screenFlipState:Boolean=false
    private val detectMode = JSONObject()

    lateinit var devAllData: CameraDevInfoResponse

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes the text "null" through the template, so sn and sign are never
        // null here.
        sn = "${intent.getStringExtra("sn")}"
        sign = "${intent.getStringExtra("sign")}"
        binding = DataBindingUtil.setContentView<ActivityMoreScreenSettingsBinding>(
            this,
            R.layout.activity_more_screen_settings,
        )
        // 长按复制序列号
        binding.devSNRightText.setOnLongClickListener {
            ExtendTools.copyToClipboard(this, binding.devSNRightText.text.toString())
            Toast.makeText(this, getString(R.string.copy_text), Toast.LENGTH_SHORT).show()
            // Returning true consumes the long press, so no normal click follows it.
            true
        }
        resetData(sn)
    }

    override fun onStart() {
        super.onStart()

        // device is lateinit; it must be assigned during onCreate, or reading it here throws
        // UninitializedPropertyAccessException.
        if (device.online == 1) {
            resetSetting()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun cameraREBOOT() {
        binding.cameraReboot.visibility = View.VISIBLE
        val nextBtn = binding.cameraReboot
        nextBtn.setOnClickListener {
            lifecycleScope.launch {
                devReLoading()
            }
        }
    }


    /**
     * 设备重启中弹窗和业务
     */
    internal fun devReLoading() {
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.progress_dialog, null)
        // 查找 TextView
        val loadingText = dialogLayout.findViewById<TextView>(R.id.LoadingText)
        builder.setView(dialogLayout)
        // The dialog cannot be cancelled, so it stays up while the reboot is being checked.
        builder.setCancelable(false)
        val dialog = builder.create()
        // 设置弹窗的背景
        dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_background)
        // 显示弹窗
        dialog.show()

    // 设置弹窗宽度
        val layoutParams = dialog.window?.attributes
        // The width is set after show(), once the dialog window exists, so that showing does not
        // replace it.
        layoutParams?.width = ExtendTools.dpToPx(this, 200)  // 设置弹窗的宽度，这里是 200dp
        dialog.window?.attributes = layoutParams
        loadingText.text = getString(R.string.DevRestarting)
        // 启动业务逻辑
        startDevReLoad(loadingText, dialog)
    }

    private fun startDevReLoad(
        loadingText: TextView,
        dialog: AlertDialog
    ) {
        // 启动业务逻辑
        lifecycleScope.launch {
            // 执行摄像头重启操作
            val res = CameraTools.cameraREBOOT(this@MoreScreenSettings, sn)
            if (res != null && res.errcode == 0) {
                // 重启中检测重启状态
                reLoadStatus(loadingText,dialog)
            } else {
                IOTApplication.showAlert(
                    this@MoreScreenSettings,
                    getString(R.string.cardSDFragment1),
                    getString(R.string.DevRestartFail),
                )
            }
        }
    }

    // 重启后设备状态检查
    private fun reLoadStatus(loadingText: TextView, dialog: AlertDialog) {
        // Polling runs in lifecycleScope, so it is cancelled if this activity is destroyed, and
        // then neither the success nor the failure branch runs.
        lifecycleScope.launch {
            // The first check runs 10 s after the reboot command. Each failed check waits another
            // 10 s, including the third, so a device that never answers is given up on after about
            // 40 s plus request time.
            delay(10000L)
            var reloadIntervalTime = 0
            var reloading = false // 用于跟踪是否跳出了循环
            while (reloadIntervalTime < 3) {
                val getRes = CameraTools.cameraGetWIFI(this@MoreScreenSettings, sn)
                // A null response fails this check through the safe call and counts toward the
                // three attempts.
                if (getRes?.errcode == 0) {
                    reloading = true // 设置为 true，表示成功
                    break // 跳出循环
                }
                delay(10000L)
                reloadIntervalTime++
            }
            // 根据循环结果设置文本
            if (reloading) {
                loadingText.text = getString(R.string.DevRestartSuccess)
                dialog.dismiss()
                val intent = Intent(applicationContext, MainActivity::class.java)
                // With CLEAR_TOP, an existing MainActivity in the task is reused and the
                // activities above it, including this one, are finished.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                // The flag is set on both the success and the failure paths before leaving this
                // screen.
                GlobalFlags.resetIndex = true
                startActivity(intent)
            } else {
                IOTApplication.showDialog(
                    this@MoreScreenSettings,
                    R.string.cardSDFragment1,
                    R.string.DevRestartFailWarn,
                    android.R.string.ok,
                    { _, _ ->
                        GlobalFlags.resetIndex = true
                        finish()
                    },
                    null,
                    null,
                    Color.BLACK,
                    Color.BLACK
                )
            }
        }
    }
}
