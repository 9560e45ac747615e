/*
 * Lets the user pick the Wi-Fi network and password that a device being added should join, then
 * hands the filled AddDevice to the next setup screen. Scans start from onCreate and the refresh
 * button, limited by nextTs, and their results come back through wifiScanReceiver, which is
 * registered only between onResume and onPause and rebuilds the radio list. Choosing a radio sets
 * ssid and enables Next, and Next checks the password, asks for confirmation and picks the next
 * screen from GlobalFlags.addDevConfigs. A clickable span opens DialogFragmentChangeBindWifi for
 * typing a network by hand, and its answer comes back through onDialogResult along the same
 * confirm-and-route path.
 */
package com.ixviZa.amitresapplication.main.device.add.wifi

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.SharedPreferencesHelper
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.databinding.ActivityAddDeviceStep3Binding
import com.ixviZa.amitresapplication.main.device.add.ethAndWifi.AddEthAndWifiStep3Activity
import com.ixviZa.amitresapplication.main.device.add.ethAndWifi.BlueConnectActivity.AddDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.DialogFragmentChangeBindWifi

/**
 * Implements DialogCallback so that UrlClickableSpan can hand this activity to the dialog as its
 * callback, which routes the hand-typed network back into onDialogResult.
 */
class AddDeviceStep3Activity : AppCompatActivity(),DialogFragmentChangeBindWifi.DialogCallback {

    private lateinit var binding: ActivityAddDeviceStep3Binding
    private lateinit var wifiManager: WifiManager
    /**
     * Stays null until a radio button is checked, and the Next handler ignores taps while it is
     * null.
     */
    private var ssid: String? = null
    /**
     * Read from the launching intent and filled with ssid and password before it is forwarded
     * under the same key to the next screen.
     */
    private lateinit var addDevice: AddDevice
    /**
     * Earliest time in milliseconds at which startScan may scan again; 0 lets the first call
     * through.
     */
    private var nextTs: Long = 0
    private val interval: Long = 5 * 1000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddDeviceStep3Binding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Both branches read the extra under AddDevice's simple class name; on either path a
        // missing extra throws here, through !! or through the cast of null to a non-null type.
        addDevice = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                AddDevice::class.simpleName, AddDevice::class.java
            )!!
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(AddDevice::class.simpleName) as AddDevice
        }

        wifiManager = getSystemService(WIFI_SERVICE) as WifiManager

        binding.step3Refresh.setOnClickListener {
            startScan()
        }
        // The list holds only RadioButtons built in handleScanResults, so the checked id resolves
        // to one of them and its label is the SSID.
        binding.step3WifiList.setOnCheckedChangeListener { _, checkedId ->
            ssid = findViewById<RadioButton>(checkedId).text.toString()
            binding.step3Next.isEnabled = true
        }

        binding.step3Next.setOnClickListener {
            if (ssid == null) {
                return@setOnClickListener
            }
            val password = binding.step3Password.text.toString()
            // An empty password passes, since a network may be open, but 1 to 7 characters are
            // rejected, e.g. "abc" (length 3) shows the error while "" and "abcdefgh" (length 8)
            // go on to confirmation.
            if (password.isNotEmpty() && password.length < 8) {
                IOTApplication.showDialog(
                    this, R.string.notice, R.string.wifi_password_err,
                    android.R.string.ok, null, null, null, Color.BLACK, Color.BLACK
                )
            } else {
                IOTApplication.showDialog(
                    this, R.string.notice, getString(R.string.wifi_confirm) + ssid + "\n\n" + getString(
                        R.string.wifi_password
                    ) + password,
                    android.R.string.ok, { _, _ ->
                        addDevice.setSsid(ssid);
                        addDevice.setPassword(password)

                        // The configs are global state set elsewhere; without them the user gets a
                        // toast and stays on this screen.
                        if (GlobalFlags.addDevConfigs != null) {
                            val intent: Intent
                            // Only when the camera config supports both Wi-Fi and Ethernet does
                            // the flow go to AddEthAndWifiStep3Activity with connectType
                            // "blueConnect"; any other combination goes to AddDeviceStep4Activity
                            // with "AP".
                            if (GlobalFlags.addDevConfigs!!.cameraConfig.wifi && GlobalFlags.addDevConfigs!!.cameraConfig.eth) {
                                intent = Intent(
                                    this, AddEthAndWifiStep3Activity::class.java
                                ).putExtra("connectType", ("blueConnect"))
                            } else {
                                intent = Intent(this, AddDeviceStep4Activity::class.java).putExtra(
                                    "connectType", ("AP")
                                )
                            }
                            // Same key that onCreate reads, so the next screen can read AddDevice
                            // the same way.
                            intent.putExtra(AddDevice::class.simpleName, addDevice)
                            startActivity(intent)
                            @Suppress("DEPRECATION")
                            overridePendingTransition(
                                0, 0
                            )
                        } else {
                            IOTApplication.showToast(
                                this, String.format(
                                    getString(R.string.data_error_warn), "configs"
                                )
                            )
                        }
                    }, android.R.string.cancel, null, Color.BLACK, Color.BLACK
                )
            }
        }
        // Set up the manual-entry link, then scan once so the list fills when the screen first
        // opens.
        manualInput()
        startScan()
    }

    /**
     * Receives the network typed into the dialog and runs the same confirm-and-route steps as the
     * Next button, but without the length check on the password.
     */
    override fun onDialogResult(data: JSONObject, type: String) {
        if (type == "changeBindWifi") {
            // getString throws JSONException if the dialog sent no "ssid" or "pw" key.
            val ssid = data.getString("ssid")
            val pw = data.getString("pw")
            IOTApplication.showDialog(
                this, R.string.notice, getString(R.string.wifi_confirm) + ssid + "\n\n" + getString(
                    R.string.wifi_password
                ) + pw,
                android.R.string.ok, { _, _ ->
                    addDevice.setSsid(ssid)
                    addDevice.setPassword(pw)
                    if (GlobalFlags.addDevConfigs != null) {
                        val intent: Intent
                        if (GlobalFlags.addDevConfigs!!.cameraConfig.wifi && GlobalFlags.addDevConfigs!!.cameraConfig.eth) {
                            intent = Intent(
                                this, AddEthAndWifiStep3Activity::class.java
                            ).putExtra("connectType", ("blueConnect"))
                        } else {
                            intent = Intent(this, AddDeviceStep4Activity::class.java).putExtra(
                                "connectType", ("AP")
                            )
                        }
                        intent.putExtra(AddDevice::class.simpleName, addDevice)
                        startActivity(intent)
                        @Suppress("DEPRECATION")
                        overridePendingTransition(
                            0, 0
                        )
                    } else {
                        IOTApplication.showToast(
                            this, String.format(
                                getString(R.string.data_error_warn), "configs"
                            )
                        )
                    }
                }, android.R.string.cancel, null, Color.BLACK, Color.BLACK
            )

            println("Received SSID: $ssid")
        }
    }

    private fun manualInput() {
        val str = getString(R.string.manualInput)
        val text = String.format(getString(R.string.xml_add_device_there3), str)
        val spannable = SpannableString(text)
        // The span covers the first occurrence of the link word in the formatted sentence; e.g.
        // with "Manual" inside "Or tap Manual", startIndex is 7 and endIndex is 13.
        val startIndex = text.indexOf(str)
        val endIndex = startIndex + str.length
        spannable.setSpan(
            UrlClickableSpan(getString(R.string.inputWifiInfo)),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            ForegroundColorSpan(Color.BLUE), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.textView12.text = spannable
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        binding.textView12.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * A nested class without a reference to the activity, so onClick gets the activity from the
     * tapped view's context and needs it to be an AppCompatActivity for its fragment manager.
     */
    private class UrlClickableSpan(private val title: String) : ClickableSpan() {

        override fun onClick(widget: View) {
            val context = widget.context
            if (context is AppCompatActivity) {
                val dialog = DialogFragmentChangeBindWifi()
                dialog.setDialogData(
                    title, "changeBindWifi", ""
                )

                (context as? DialogFragmentChangeBindWifi.DialogCallback)?.let {
                    dialog.setCallback(it)
                }
                dialog.show(context.supportFragmentManager, "ChangeBindWifiDialog")
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = true
        }
    }

    /**
     * Registering here and unregistering in onPause keep the calls paired; scan results that
     * arrive while paused are not handled.
     */
    override fun onResume() {
        super.onResume()
        registerReceiver(wifiScanReceiver, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(wifiScanReceiver)
    }

    private val wifiScanReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // EXTRA_RESULTS_UPDATED is false when the scan did not complete and scanResults would
            // still hold older results, so only a fresh result rebuilds the list.
            val success = intent?.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false) ?: false
            if (success) {
                handleScanResults()
            }
        }
    }

    /**
     * Rebuilds the list from scratch on each scan, so any earlier selection is dropped and Next
     * stays disabled until a radio is checked again.
     */
    private fun handleScanResults() {
        val results: List<ScanResult> = wifiManager.scanResults
        binding.step3WifiList.removeAllViews()
        binding.step3Next.isEnabled = false
        for (wifi in results) {
            // Frequencies are in MHz, so this keeps the 2.4 GHz band only: 2437 is listed and 5180
            // is skipped, and an entry with an empty SSID gets no button.
            if (wifi.SSID == "" || wifi.frequency > 5000) {
                continue
            }
            val radioButton = RadioButton(this)
            // Each button needs a unique id so the RadioGroup can track which one is checked and
            // the change listener can find it.
            radioButton.id = View.generateViewId()
            radioButton.text = wifi.SSID
            // 设置 LayoutParams
            val params = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(30, 15, 0, 0) // margin in pixels
            radioButton.layoutParams = params
            binding.step3WifiList.addView(radioButton)
        }
    }

    private fun startScan() {
        val currentTs = System.currentTimeMillis()
        // Scans run at most once per interval. nextTs is set only when a scan starts, so the scan
        // that follows a granted permission is not held back.
        if (currentTs < nextTs) {
            return
        }
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The request code must match the branch in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), GlobalFlags.ACCESS_FINE_LOCATION
            )
            return
        }
        // E.g. a scan at 1000 sets nextTs to 6000, so a refresh at 4000 returns early and one at
        // 6000 scans again.
        nextTs = currentTs + interval
        wifiManager.startScan()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            GlobalFlags.ACCESS_FINE_LOCATION -> {
                // An empty grantResults means the request was interrupted and is handled as a
                // denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The denied call returned before setting nextTs, so this retry is not held
                    // back by the interval.
                    startScan()
                } else {
                    // permissiomPopup suspends until the user answers, so it runs in a coroutine
                    // on the main thread tied to this activity's lifecycle.
                    lifecycleScope.launch(Dispatchers.Main) {
                        val isConfirm = IOTApplication.permissiomPopup(
                            this@AddDeviceStep3Activity,
                            getString(R.string.warn),
                            getString(R.string.open_permission_warn),
                            getString(R.string.xml_changembl_btnN),
                            getString(R.string.xml_changembl_btnY)
                        )
                        if (isConfirm) {
                            val intent =
                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                    // The package URI opens this app's own details page in system
                                    // settings, where the permission can be granted by hand.
                                    data = Uri.parse("package:$packageName")
                                }
                            startActivity(intent);
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores 1 while the system still offers a rationale, and moves a stored 1 to 2 once it no
     * longer does.
     */
    private fun permissionDenied(permission: String) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            SharedPreferencesHelper.setPermissionDenied(permission, 1);
        } else if (SharedPreferencesHelper.getPermissionDenied(permission) == 1) {
            SharedPreferencesHelper.setPermissionDenied(permission, 2);
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow enabled in onCreate arrives as android.R.id.home and goes through the
            // back dispatcher, so any registered back callbacks also run.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
}
