/*
 * Lets the user choose a Wi-Fi network and password, either from a scanned list of 2.4 GHz-band
 * networks or by typing them into a dialog. After the user confirms, it either passes the
 * credentials to NetOfflineActivity or sends them to the camera and polls until the camera reports
 * which network it joined. scanWifi builds radio buttons, and picking one sets SSIDName and
 * enables the confirm button. The same confirm-then-branch step runs from the button, onDialog and
 * onDialogResult. The needStandby flag is shared by onKeyDown, onBackPressed, onStart,
 * getWifiStatus and onStop, and it decides whether leaving the screen puts an online device into
 * standby.
 */
package com.ixviZa.amitresapplication.main.device.settings.distributionNetwork

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ContentValues.TAG
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.api.models.baseModelConfig
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.databinding.ActivityNetOnlineBinding
import com.ixviZa.amitresapplication.main.device.settings.DeviceManager

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

import unnamed.DialogFragmentChangeBindWifi

/**
 * Acts as its own dialog callback: the clickable span attaches this activity to
 * DialogFragmentChangeBindWifi, and wake-up results from DeviceManager come back through the
 * listener methods at the end.
 */
class NetOnlineActivity : AppCompatActivity(),DialogCallbackChangeBindWIFI,DialogFragmentChangeBindWifi.DialogCallback,DeviceManager.DeviceStateListener {
    /**
     * Runs the confirmation prompts. The camera calls run in lifecycleScope instead.
     */
    private val coroutineScope = MainScope() // 協程管理
    private lateinit var binding: ActivityNetOnlineBinding
    private lateinit var sn: String
    private lateinit var radioGroup: RadioGroup
    private val wifiList: MutableList<ScanResult> = mutableListOf()
    private lateinit var wifiManager: WifiManager
    /**
     * 0 selects the offline hand-off and 1 the online change. After confirmation, any other value
     * does nothing.
     */
    var onlineStatus: Int = 0
    /**
     * SSIDName and SSIDPW are filled by the radio selection, the password field or dialog JSON,
     * and clearRadioBtn empties them.
     */
    var SSIDName = ""
    var SSIDPW = ""
    /**
     * counter limits the 8-second retries to 4 and nullCounter limits the 2-second null retries to
     * 30. netOnlineSet resets both before each attempt.
     */
    private var counter = 0
    private var nullCounter = 0
    /**
     * When true, onStop sends standby to an online device. Back navigation and a successful
     * network change set it to false.
     */
    private var needStandby = true
    private var device: Device? = null
    private var key: String? = null
    private var configs: baseModelConfig? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_net_online
        )

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        manualInput()

        // A missing extra becomes the text "null" here instead of throwing.
        sn = intent.getStringExtra("sn").toString()
        onlineStatus = intent.getIntExtra("onlineStatus",0)
        if(onlineStatus == 1){
            needStandby = true
        }
        wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Runs before the permission answer arrives, so the first pass may stop at the permission
        // check. onRequestPermissionsResult scans again.
        scanWifi()

        binding.resetWIFI.setOnClickListener {
            Toast.makeText(this,getString(R.string.restartWifiList),Toast.LENGTH_SHORT).show()
            scanWifi()
        }

        binding.btnThereToFour.setOnClickListener{
            // The password is read only when the button is pressed. SSIDName was already set by
            // the radio selection.
            SSIDPW = binding.editSSIDPWText.text.toString()
            coroutineScope.launch {

                val result = IOTApplication.showAlertExt(
                    this@NetOnlineActivity,
                    getString(R.string.cardSDFragment1),
                    "${getString(R.string.wifiWarn)}${SSIDName}\n\n${getString(R.string.xml_register_pw)}${SSIDPW}"
                )
                if(result)
                {
                    when (onlineStatus) {
                        0 -> netOfflineSet()
                        1 -> netOnlineSet()
                    }
                }else{
                    // A declined prompt clears the selection and the password and disables the
                    // button again.
                    clearRadioBtn()
                }
            }
        }

        // Request permissions
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION
            ),
            1
        )

    }

    override fun onStart() {
        super.onStart()
        // Reloaded on every start so configs reflects the current cached model when deciding on
        // wake-up and standby.
        device = CacheTools.getDevice(sn)
        configs =
            if (device != null) CacheTools.checkSnAndPrintBaseModel(device!!.baseModel,
                GlobalFlags.producetConfig
            ) else null
        // Wake-up is requested only for an online device whose camera power config is 0, and only
        // while GlobalFlags.flag1 is false.
        if (!GlobalFlags.flag1 && onlineStatus == 1 && configs?.cameraConfig?.power != null && configs!!.cameraConfig!!.power == 0) {
            DeviceManager.startWakeUpProcess(this,sn,this,false)
        }
        // Re-armed on each start so a back key pressed earlier doesn't stop standby the next time
        // the screen leaves.
        needStandby = true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        Log.d(TAG, "onKeyDown: ${keyCode}")
        // Key code 4 is the back key, which disables standby. Any other key, for example volume
        // keys, turns it back on.
        needStandby = keyCode != 4
        return super.onKeyDown(keyCode, event)
    }

    override fun onBackPressed() {
        // The toolbar up arrow also reaches this through onOptionsItemSelected.
        needStandby = false // 這裡更改狀態
        super.onBackPressed()
    }

    override fun onStop() {
        super.onStop()
        // 當使用手機回到上一頁時指令讓硬體待機
        if(needStandby && onlineStatus == 1) {
            if (configs?.cameraConfig?.power != null && configs!!.cameraConfig!!.power == 0) {
                DeviceManager.stopWakeUpProcess(this, sn, false)
            }
            GlobalFlags.flag1 = false
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Rescans whether or not permission was granted. If it was denied, scanWifi returns before
        // touching the list.
        scanWifi()
    }

    fun netOfflineSet(){
        // The offline path only forwards sn, ssid and password. This activity stays underneath the
        // new one.
        val int = Intent(this, NetOfflineActivity::class.java)
        int.putExtra("sn",sn)
        int.putExtra("ssid",SSIDName)
        int.putExtra("password",SSIDPW)
        startActivity(int)
    }

    fun netOnlineSet(){
        // A non-cancelable progress dialog that stays up until getWifiStatus dismisses it on
        // success or failure.
        val builder = android.app.AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.progress_dialog, null)
        val loadingText = dialogLayout.findViewById<TextView>(R.id.LoadingText)
        builder.setView(dialogLayout)
        builder.setCancelable(false)

        val alertDialog = builder.create()
        alertDialog.window?.setBackgroundDrawableResource(R.drawable.dialog_background)
        alertDialog.show()
        val window = alertDialog.window
        // The width is changed after show() and written back to the window so the 200dp size takes
        // effect.
        window?.attributes?.apply {
            width = ExtendTools.dpToPx(this@NetOnlineActivity,200)
            window.attributes = this
        }
        loadingText.text = getString(R.string.changeNet)

        // Resetting here gives each new attempt the full retry budget.
        counter = 0
        nullCounter = 0
        lifecycleScope.launch {
            // Polling starts only after the set request has returned.
            CameraTools.cameraSetWIFI(this@NetOnlineActivity,sn,SSIDName,SSIDPW)
            getWifiStatus(loadingText,alertDialog)
        }
    }

    // 當收到連線狀態時會跳轉畫面
    private fun getWifiStatus(loadingText: TextView,alertDialog: AlertDialog){
        // Each retry calls this method again, which launches a new coroutine, so polling is
        // chained calls rather than a loop.
        lifecycleScope.launch {
            val response = CameraTools.cameraGetWIFI(this@NetOnlineActivity, sn)
            // A null reply (the camera is away while it joins the new network) retries every 2
            // seconds for up to 60 seconds. Any other non-zero or missing errcode uses the counted
            // 8-second retries.
            when {
                response == null -> {
                    // Null replies have their own counter, so they never use up the four 8-second
                    // retries, and those retries never use up null replies.
                    if (nullCounter < 30) {
                        nullCounter++
                        delay(2000)
                        getWifiStatus(loadingText, alertDialog)
                    } else {
                        changeNetFailed(alertDialog)
                    }
                }

                // equals(0) on a nullable errcode: a null errcode gives a null result, which is
                // not true, so it goes to the counted-retry branch.
                response.errcode?.equals(0) == true -> {
                    // Success needs the camera's reported wlan to match the chosen SSID exactly.
                    // Any other name ends polling right away with the failure alert.
                    if (SSIDName == response.wlan)
                    {
                        alertDialog.dismiss()
                        IOTApplication.showAlertExt(
                            this@NetOnlineActivity,
                            getString(R.string.cardSDFragment1),
                            getString(R.string.changeNetSuccess)
                        )
                        // Prevents standby in onStop when this screen finishes after a successful
                        // change, and sets GlobalFlags.resetSetting.
                        needStandby = false
                        GlobalFlags.resetSetting = true
                        finish()
                    }else {
                        alertDialog.dismiss()
                        IOTApplication.showAlert(
                            this@NetOnlineActivity,
                            getString(R.string.cardSDFragment1),
                            getString(R.string.changeNetFail)
                        )
                    }
                }

                // counter is reset by each netOnlineSet call. Once the four retries run out,
                // the dialog is dismissed and polling stops.
                counter < 4 -> {
                    // Worst case is 4 × 8 s = 32 s of waiting, plus the request times, before
                    // changeNetFailed.
                    counter++
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        getWifiStatus(loadingText, alertDialog)
                    }, 8000)
                }

                else -> changeNetFailed(alertDialog)
            }
        }
    }

    /**
     * The shared failure exit for both retry limits. It leaves SSIDName and SSIDPW as they were.
     */
    private fun changeNetFailed(alertDialog: AlertDialog) {
        alertDialog.dismiss()
        IOTApplication.showAlert(this, getString(R.string.cardSDFragment1), getString(R.string.changeNetFail))
    }

    private fun manualInput() {
        val input = getString(R.string.manualInput)
        val there3 = String.format(
            getString(R.string.xml_add_device_there3),
            input
        )
        val spannable = SpannableString(there3)
        // Takes the first place where the manual-input word appears in the formatted text. The
        // format string must contain it, because indexOf returns -1 otherwise.
        val startIndex = there3.indexOf(input)
        val endIndex = startIndex + input.length
        spannable.setSpan(
            UrlClickableSpan(this,getString(R.string.inputWifiInfo)),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            ForegroundColorSpan(Color.BLUE),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.textView12.apply {
            text = spannable
            // Without LinkMovementMethod the ClickableSpan would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    // 自訂義ClickableSpan類別來處理點擊事件
    private class UrlClickableSpan(
        private val activity: AppCompatActivity,
        private val title: String,
    ) : ClickableSpan() {
        /**
         * The context comes from the tapped view. The callback is set only when that context
         * implements DialogCallback, which this activity does.
         */
        override fun onClick(widget: View) {
            (widget.context as? AppCompatActivity)?.let { context ->
                // 顯示 浮動視窗，用於修改綁定Wifi資料
                val dialog = DialogFragmentChangeBindWifi().apply {
                    // "changeBindWifi" is the type that onDialogResult checks before using the
                    // result.
                    setDialogData(title, "changeBindWifi", "")
                    (context as? DialogFragmentChangeBindWifi.DialogCallback)?.let { setCallback(it) }
                }
                dialog.show(context.supportFragmentManager, "ChangeBindWifiDialog")
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = true // 顯示底線
        }
    }

    // 檢測Wifi搜尋是否是5G?
    @SuppressLint("MissingPermission")
    private fun scanWifi() {
        // scanResults returns the latest results the system holds, so the list can come from an
        // earlier scan than the one started here.
        wifiManager.startScan()
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Without location permission, the existing list and selection stay as they are.
            return
        }
        val results = wifiManager.scanResults

        wifiList.clear()
        wifiList.addAll(results)

        // The whole list is rebuilt and radioGroup points to the new group. A previous check mark
        // is lost, but SSIDName and the enabled button stay as they were.
        binding.wifiListLayout.removeAllViews()

        val inflater = LayoutInflater.from(this)
        val layout = inflater.inflate(R.layout.wifi_list_data, null)
        radioGroup = layout.findViewById(R.id.radioGroupWifi)

        for (i in 0 until wifiList.size) {
            val frequency = wifiList[i].frequency

            // Only frequencies below 4000 MHz are kept: 2437 MHz is listed and 5180 MHz is
            // dropped. Empty SSIDs are skipped, and one SSID seen from several access points
            // becomes several buttons.
            if (frequency < 4000 && wifiList[i].SSID.isNotEmpty()) {
                val radioButton = RadioButton(this)
                radioButton.id = View.generateViewId()
                radioButton.text = wifiList[i].SSID
                radioButton.setTextColor(ContextCompat.getColor(this, androidx.cardview.R.color.cardview_dark_background))
                val layoutParams = RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.setMargins(0, 20, 0, 0)
                radioButton.layoutParams = layoutParams
                radioGroup.addView(radioButton)
            }
        }

        // clearCheck reports -1, which is skipped so clearing does not enable the button again.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId != -1) {
                val radioButton = group.findViewById<RadioButton>(checkedId)
                val selectedText = radioButton.text.toString()
                SSIDName = selectedText
                binding.btnThereToFour.isEnabled = true
            }
        }

        binding.wifiListLayout.addView(layout)
    }

    fun clearRadioBtn() {
        try {
            // If scanWifi has never got past the permission check, radioGroup is uninitialized and
            // the exception is caught here.
            radioGroup.clearCheck()
            binding.btnThereToFour.isEnabled = false
            SSIDName = ""
            SSIDPW = ""
            binding.editSSIDPWText.text = null

            // Also sets each child's isChecked to false directly, in addition to clearCheck.
            for (i in 0 until radioGroup.childCount) {
                val radioButton = radioGroup.getChildAt(i) as? RadioButton
                radioButton?.isChecked = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Going through onBackPressed makes the up arrow turn off standby too.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    @Throws(JSONException::class)
    override fun onDialog(inputText: JSONObject,type: String) {
        // Expects the keys "ssid" and "pw". getString throws JSONException when either is missing.
        SSIDName = inputText.getString("ssid")
        SSIDPW = inputText.getString("pw")
        coroutineScope.launch {
            // The same confirm-then-branch flow as the confirm button.
            val result = IOTApplication.showAlertExt(
                this@NetOnlineActivity,
                getString(R.string.cardSDFragment1),
                "${getString(R.string.wifiWarn)}${SSIDName}\n\n${getString(R.string.xml_register_pw)}${SSIDPW}"
            )
            if(result)
            {
                when (onlineStatus) {
                    0 -> netOfflineSet()
                    1 -> netOnlineSet()
                }
            }else{
                clearRadioBtn()
            }
        }
    }

    // 開機成功執行
    override fun onWakeupSuccess(elapsedTime: Long) {
        // The wake-up callbacks only log. Nothing on this screen waits for them.
        Log.d(TAG, "onWakeupSuccess: onWakeupSuccess")
    }
    // 開機失敗執行
    override fun onWakeupFailed() {
        Log.d(TAG, "onWakeupFailed: onWakeupFailed")
    }
    // 設備待機時執行
    override fun onDeviceStandby() {
        Log.d(TAG, "onDeviceStandby: onDeviceStandby")
    }

    @Throws(JSONException::class)
    override fun onDialogResult(data: JSONObject,type: String) {
        // Results of any other type are ignored.
        if (type == "changeBindWifi") {
            SSIDName = data.getString("ssid")
            SSIDPW = data.getString("pw")
            coroutineScope.launch {
                val result = IOTApplication.showAlertExt(
                    this@NetOnlineActivity,
                    getString(R.string.cardSDFragment1),
                    "${getString(R.string.wifiWarn)}${SSIDName}\n\n${getString(R.string.xml_register_pw)}${SSIDPW}"
                )
                if(result)
                {
                    when (onlineStatus) {
                        0 -> netOfflineSet()
                        1 -> netOnlineSet()
                    }
                }else{
                    clearRadioBtn()
                }
            }
        }
    }
}
