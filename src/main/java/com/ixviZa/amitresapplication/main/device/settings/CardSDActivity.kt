/*
 * Shows a camera device's SD card state and lets users whose permission is not 1 format the card.
 * On creation it reads sn and permission from the intent. Allowed users get a format button and an
 * immediate SD info fetch, and other users get a disabled button. onStart loads the cached device
 * and its chip config and may start a wake-up through DeviceManager, with this activity as the
 * listener. onStop undoes the wake-up unless the user left by back or home. Formatting runs as a
 * confirm dialog, then a format request, then a polling loop that ends on a final status, on an
 * error, or once onDestroy sets its flag.
 */
package com.ixviZa.amitresapplication.main.device.settings

import android.app.AlertDialog
import android.content.ContentValues
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.api.models.baseModelConfig
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraSDResponse
import com.ixviZa.amitresapplication.common.dialog.loadingDialog.LoadingDialog
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.databinding.ActivityCardSdActivityBinding
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CardSDActivity : AppCompatActivity(), DeviceManager.DeviceStateListener {
    //视图绑定
    private lateinit var binding: ActivityCardSdActivityBinding
    //等待动画
    private lateinit var loadingDialog: LoadingDialog
    //SD卡数据获取
    internal lateinit var devSDInfo: CameraSDResponse
    //权限
    private var permission = 0
    //获取配置
    private var configs: baseModelConfig? = null   //芯片型号配置
    //设备sn号
    private var sn = ""
    /**
     * Looked up by sn on every onStart; when it is null, configs stays null, so power is never 0
     * and both the wake-up start and the stop call are skipped.
     */
    private var device: Device? = null
    //离开页面时是否让设备待机
    private var needStandby = true
    //页面已销毁，停止轮询
    private var onDestroy = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loadingDialog = LoadingDialog(this)

        binding = ActivityCardSdActivityBinding.inflate(layoutInflater)
        // A missing extra becomes the text "null" through toString on a null String.
        sn = intent?.getStringExtra("sn").toString()
        // Defaults to 0; only the value 1 disables formatting and skips the SD fetch.
        permission = intent?.getIntExtra("permission", 0)?:0
        if(permission != 1){
            binding.buttonSD.setOnClickListener{
                //格式化
                MainScope().launch {
                    // Suspends until the user answers the confirmation; only a true result builds
                    // the progress dialog and starts formatting.
                    if (IOTApplication.showAlertExt(
                        this@CardSDActivity,
                        getString(R.string.cardSDFragment1),
                        getString(R.string.cardSDFragment2)
                    )) {
                        val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(this@CardSDActivity)

                        val inflater: LayoutInflater = layoutInflater
                        val dialogView: View =
                            inflater.inflate(R.layout.progress_dialog, null)
                        val LoadingText = dialogView.findViewById<TextView>(R.id.LoadingText)
                        dialogBuilder.setView(dialogView)
                        // Not cancelable, so the dialog closes only through the dismiss calls in
                        // startFormatSD or formatSDStatus.
                        dialogBuilder.setCancelable(false)
                        val dialogfinal = dialogBuilder.create()
                        dialogfinal.window?.setBackgroundDrawableResource(R.drawable.dialog_background)
                        dialogfinal.show()
                        val window: Window? = dialogfinal.window
                        val attributes = window?.attributes
                        // Applied to the window attributes after show(), which fixes the dialog
                        // width at 200 dp converted to pixels.
                        attributes?.width = ExtendTools.dpToPx(this@CardSDActivity,200)
                        window?.attributes = attributes
                        LoadingText.text = getString(R.string.cardSDFragment3)
                        // The text view and dialog are handed on so the format chain can update
                        // the message and close the dialog itself.
                        startFormatSD(LoadingText,dialogfinal)
                    }
                }
            }
            //获取数据
            getSDData()
        }else{
            binding.buttonSD.isEnabled = false
        }
        // Reset so that any exit other than back or home puts the device back to standby in
        // onStop.
        needStandby = true
        setContentView(binding.root)
    }

    override fun onStart() {
        super.onStart()
        device = CacheTools.getDevice(sn)
        configs = device?.let { CacheTools.checkSnAndPrintBaseModel(it.baseModel, GlobalFlags.producetConfig) }    //芯片型号配置
        //激活唤醒
        if(!GlobalFlags.flag1){
            GlobalFlags.flag2 = true
            if (configs?.cameraConfig?.power == 0) {
                // Only configs with cameraConfig.power 0 are woken; this activity serves as both
                // the context and the DeviceStateListener.
                DeviceManager.startWakeUpProcess(
                    this,
                    sn,
                    this,
                    false
                )
            }
        }
        needStandby = true
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Back marks the exit so that onStop skips standby, and any other key restores it; super is
     * still called so default back handling runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        Log.d(ContentValues.TAG, "onKeyDown: $keyCode")
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {  // 返回键
                needStandby = false
            }else -> {  // 其他按键
            needStandby = true
        }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                // onStop runs after finish() returns, so setting the flag here still takes effect
                // before the standby check.
                needStandby = false
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The listener callbacks only log; the screen does not wait for wake-up before fetching SD
     * data.
     */
    override fun onWakeupSuccess(elapsedTime: Long) {
        Log.d(ContentValues.TAG, "onWakeupSuccess: ")
    }

    override fun onWakeupFailed() {
        Log.d(ContentValues.TAG, "onWakeupFailed: ")
    }
    override fun onDeviceStandby() {
        Log.d(ContentValues.TAG, "onDeviceStandby: ")
    }
    override fun onStop() {
        super.onStop()
        //停止唤醒
        if(needStandby){
            if (configs?.cameraConfig?.power == 0) {
                DeviceManager.stopWakeUpProcess(this,sn,false)
            }
            GlobalFlags.flag1 = false
            GlobalFlags.flag2 = false
        }
    }
    /**
     * Also called after a finished format to refresh the card sizes; showSDInfo closes
     * loadingDialog on the success path.
     */
    private fun getSDData() {
        loadingDialog.show()
        lifecycleScope.launch {
            // lifecycleScope runs on the main dispatcher and is cancelled when the activity is
            // destroyed, which also cancels this request.
            val devSDInfoR = CameraTools.cameraSD(this@CardSDActivity, sn)
            if (devSDInfoR != null) {
                devSDInfo = devSDInfoR
                // 所有网络请求操作已经完成，可以在主线程中更新UI
                withContext(Dispatchers.Main) {
                    // Results are shown after a 1 s delay; on a null reply loadingDialog is
                    // closed and an error alert is shown.
                    delay(1000)
                    showSDInfo(devSDInfo)
                }
            }else{
                Log.e("SettingsActivity","devInfo is null")
                loadingDialog.dismiss()
                IOTApplication.showAlert(this@CardSDActivity,getString(R.string.cardSDFragment1),getString(R.string.request_false))
            }
        }
    }
    /**
     * Status 0, 1 and 3 or 4 each show one message in both fields, and 2 shows sizes; any other
     * status leaves the text unchanged but still closes loadingDialog.
     */
    internal fun showSDInfo(it : CameraSDResponse){
        when(it.status){
            0->{
                binding.textView47.text = getString(R.string.cardSDFragment5)
                binding.textView48.text = getString(R.string.cardSDFragment5)
            }
            3,4->{
                binding.textView47.text = getString(R.string.cardSDFragment7)
                binding.textView48.text = getString(R.string.cardSDFragment7)
            }
            2->{   //容量单位换算为GB
                // Rounds half up to one decimal place; for example, total 30500 gives 29.785...,
                // which is shown as "29.8GB".
                val totalGB = BigDecimal(it.total).divide(BigDecimal(1024), 1, RoundingMode.HALF_UP).toDouble()
                val usedGB = BigDecimal(it.used).divide(BigDecimal(1024), 1, RoundingMode.HALF_UP).toDouble()
                binding.textView47.text = totalGB.toString() + "GB"
                binding.textView48.text = usedGB.toString() + "GB"
            }
            1->{
                binding.textView47.text = getString(R.string.cardSDFragment6)
                binding.textView48.text = getString(R.string.cardSDFragment6)
            }
        }
        loadingDialog.dismiss()
    }
    //格式化
    internal fun startFormatSD(LoadingText:TextView,dialogfinal:AlertDialog) {
        lifecycleScope.launch {
            val devSDInfoR = CameraTools.cameraFORMATE(this@CardSDActivity, sn)
            if (devSDInfoR != null && devSDInfoR.errcode == 0) {
                LoadingText.text = getString(R.string.cardSDFragment8)
                formatSDStatus(LoadingText,dialogfinal)
            }else{
                dialogfinal.dismiss()
                IOTApplication.showAlert(this@CardSDActivity,getString(R.string.cardSDFragment1),getString(R.string.cardSDFragment9))
            }
        }
    }
    //轮询格式化状态
    private fun formatSDStatus(LoadingText:TextView,dialogfinal:AlertDialog) {
        // Each pass queries the status once: 1 updates the message and waits one second before
        // asking again, 3 reports failure, and 0 or 2 closes the dialog, refreshes the SD info and
        // reports completion.
        lifecycleScope.launch {
            while (true) {
                // Checked before each request and again after handling, so the loop stops once
                // onDestroy has run.
                if(onDestroy){
                    break
                }
                val devSDInfoR = CameraTools.formateStatus(this@CardSDActivity, sn)
                if (devSDInfoR != null && devSDInfoR.errcode == 0) {
                    if(devSDInfoR.status == 1){
                        LoadingText.text = getString(R.string.cardSDFragment12)
                        delay(1000)
                    }else if(devSDInfoR.status == 3){
                        dialogfinal.dismiss()
                        IOTApplication.showAlert(this@CardSDActivity,getString(R.string.cardSDFragment1),getString(R.string.cardSDFragment9))
                        break
                    }else if(devSDInfoR.status == 2){
                        dialogfinal.dismiss()
                        getSDData()
                        IOTApplication.showAlert(this@CardSDActivity,getString(R.string.cardSDFragment1),getString(R.string.cardSDFragment13))
                        break
                    }else if(devSDInfoR.status == 0){
                        dialogfinal.dismiss()
                        getSDData()
                        IOTApplication.showAlert(this@CardSDActivity,getString(R.string.cardSDFragment1),getString(R.string.cardSDFragment13))
                        break
                    }
                }else if(devSDInfoR != null && devSDInfoR.errcode != 0){
                    dialogfinal.dismiss()
                    IOTApplication.showAlert(this@CardSDActivity,getString(R.string.cardSDFragment1),getString(R.string.cardSDFragment14))
                    break
                }else{
                    dialogfinal.dismiss()
                    IOTApplication.showAlert(this@CardSDActivity,getString(R.string.cardSDFragment1),getString(R.string.request_false))
                    break
                }
                if(onDestroy){
                    break
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Set after super so the polling loop sees it at its next check and breaks.
        onDestroy = true
    }

}
