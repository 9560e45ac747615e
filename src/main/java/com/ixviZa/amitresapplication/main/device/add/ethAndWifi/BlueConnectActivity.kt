/*
 * Lists nearby cameras found over Bluetooth and starts adding the one tapped. In onStart it binds
 * itself to BleToolManagerV2 and scans once the runtime permissions are granted. Each
 * advertisement that parses into three fields becomes a row, one per sn. Tapping a row stops the
 * scan, loads the product configs if they are not loaded yet and looks up the config for the
 * advertised model. connecting is the only state shared across callbacks: set while a Bluetooth
 * connection is made, and cleared again on success, failure or error, which lets rows be tapped
 * again.
 */
package com.ixviZa.amitresapplication.main.device.add.ethAndWifi

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.main.device.add.blue.BleToolManagerV2
import kotlinx.coroutines.launch
import java.io.Serializable

/**
 * 蓝牙搜索设备
 *
 * Scans over Bluetooth for cameras and lists them. A camera advertises its sn, device key and base
 * model as manufacturer data, text in the form the app sends to the camera: each field prefixed
 * with its two-digit byte length. Choosing one stores its product config and Bluetooth device in
 * GlobalFlags and goes on with its AddDevice: to the network choice, or straight to binding for a
 * 4G-only camera. A camera with both Wi-Fi and Ethernet gets its Wi-Fi settings over Bluetooth
 * later, so it is connected first.
 */
@SuppressLint("MissingPermission", "NotifyDataSetChanged")
class BlueConnectActivity : AppCompatActivity(), BleToolManagerV2.BleStateObserver {

    /**
     * The camera being added, passed on under the key AddDevice::class.simpleName. ssid and
     * password are set at the Wi-Fi step; the wired and 4G paths send them empty.
     */
    class AddDevice(val sn: String, val key: String?, val name: String?) : Serializable {
        /**
         * Starts as an empty string, so the wired and 4G paths pass "" rather than null.
         */
        private var ssidValue: String? = ""
        private var passwordValue: String? = ""

        val ssid: String?
            get() = ssidValue
        val password: String?
            get() = passwordValue

        fun setSsid(ssid: String?) {
            ssidValue = ssid
        }

        fun setPassword(password: String?) {
            passwordValue = password
        }
    }

    /**
     * One parsed advertisement; the fields are sn, key and model in that order.
     */
    private class Camera(val device: BluetoothDevice, val sn: String, val key: String, val model: String)

    private lateinit var imageBluetooth: ImageView
    private lateinit var deviceTitle: TextView
    private lateinit var noBlueTool: TextView

    /**
     * Backing list of the adapter; its indices are the row positions.
     */
    private val cameras = ArrayList<Camera>()
    private val adapter = CameraAdapter()

    /** The camera whose Bluetooth connection is being made; null while choosing. */
    private var connecting: AddDevice? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blue_connect)
        // The up arrow is handled in onOptionsItemSelected.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        imageBluetooth = findViewById(R.id.imageBluetooth)
        deviceTitle = findViewById(R.id.deviceTitle)
        noBlueTool = findViewById(R.id.noBlueTool)
        findViewById<RecyclerView>(R.id.dev_bluetooth_list).adapter = adapter

        // Tapping the search image searches again.
        imageBluetooth.setOnClickListener {
            if (connecting == null) {
                startScan()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Binding here and unregistering in onStop keeps callbacks to the time the screen is
        // visible.
        BleToolManagerV2.bindActivity(this, this)
        // Coming back while a connection is being made does not start a new scan.
        if (connecting == null) {
            startScan()
        }
    }

    override fun onStop() {
        super.onStop()
        // A scan left running would keep reporting devices to a hidden screen.
        BleToolManagerV2.stopScan()
        // Only this observer goes: the next screen may already have bound itself.
        BleToolManagerV2.unregisterObserver(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving the add flow drops a connection made for a camera that was not added.
        if (isFinishing) {
            // A destroy that is not finishing, such as a configuration change, keeps the
            // connection.
            BleToolManagerV2.disconnectGatt()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The up arrow behaves like the back key.
                onBackPressedDispatcher.onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * From Android 12 BLE needs BLUETOOTH_SCAN and BLUETOOTH_CONNECT; older versions need fine
     * location to get scan results.
     */
    private fun scanPermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }

    private fun startScan() {
        val missing = scanPermissions().filter {
            ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }
        // Only the missing permissions are requested; the scan starts again in
        // onRequestPermissionsResult.
        if (missing.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toTypedArray(), GlobalFlags.REQUEST_BLUETOOTH)
            return
        }
        // The list is emptied because BleToolManagerV2 also forgets earlier addresses when a new
        // scan starts.
        cameras.clear()
        adapter.notifyDataSetChanged()
        noBlueTool.visibility = View.GONE
        deviceTitle.setText(R.string.search_device)
        // Uses the default timeout of 15 seconds.
        BleToolManagerV2.startScan()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for other request codes are not handled here.
        if (requestCode != GlobalFlags.REQUEST_BLUETOOTH) {
            return
        }
        // An empty result (an interrupted request) counts as a denial.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            startScan()
        } else {
            // A denial shows both a notice and a toast.
            showNotice(R.string.blue_tool_permission_error)
            IOTApplication.showToast(this, getString(R.string.bluetooth_permission_denied))
        }
    }

    private fun showNotice(msgId: Int) {
        noBlueTool.setText(msgId)
        noBlueTool.visibility = View.VISIBLE
    }

    /** sn, key and base model from "<len><sn><len><key><len><model>"; null for any other data. */
    private fun parseScanData(scanData: String?): List<String>? {
        // Lengths count UTF-8 bytes, so the text is handled as bytes. "05ABCDE02k102M3" gives
        // "ABCDE", "k1" and "M3".
        val bytes = scanData?.toByteArray(Charsets.UTF_8) ?: return null
        val fields = ArrayList<String>()
        var i = 0
        while (i < bytes.size) {
            // A one-byte tail cannot hold a length prefix.
            if (i + 2 > bytes.size) return null
            val length = String(bytes, i, 2, Charsets.UTF_8).toIntOrNull() ?: return null
            i += 2
            // A zero or negative length, or one running past the end, rejects the whole
            // advertisement.
            if (length <= 0 || i + length > bytes.size) return null
            fields.add(String(bytes, i, length, Charsets.UTF_8))
            i += length
        }
        // Two fields or four are rejected just like malformed ones.
        return if (fields.size == 3) fields else null
    }

    private fun selectCamera(camera: Camera) {
        if (connecting != null) {
            return
        }
        BleToolManagerV2.stopScan()
        lifecycleScope.launch {
            // Configs are loaded only when none are cached.
            if (GlobalFlags.producetConfig == null) {
                CacheTools.getConfigs(this@BlueConnectActivity)
            }
            // The config is looked up by the advertised model.
            val config = CacheTools.checkSnAndPrintBaseModel(camera.model, GlobalFlags.producetConfig)
            // With no matching config the screen stays on the list. The scan has already stopped,
            // so tapping the image searches again.
            if (config?.cameraConfig == null) {
                IOTApplication.showToast(
                    this@BlueConnectActivity,
                    String.format(getString(R.string.data_error_warn), "configs")
                )
                return@launch
            }
            // The later steps read the config and the device from GlobalFlags.
            GlobalFlags.addDevConfigs = config
            GlobalFlags.addBluetoothData = camera.device

            val addDevice = AddDevice(camera.sn, camera.key, null)
            // The result of connect arrives in onFindWriteAndReadCharacteristics.
            if (config.cameraConfig.wifi == true && config.cameraConfig.eth == true) {
                connecting = addDevice
                deviceTitle.setText(R.string.device_connecting)
                BleToolManagerV2.connect(camera.device)
            } else {
                goOn(addDevice)
            }
        }
    }

    private fun goOn(addDevice: AddDevice) {
        val cameraConfig = GlobalFlags.addDevConfigs.cameraConfig
        // The 4G path is used only when neither wifi nor eth is true and mobile is 1. wifi=false,
        // eth=null, mobile=1 goes there; wifi=null, eth=null, mobile=0 goes to the network choice.
        val intent = if (cameraConfig.wifi != true && cameraConfig.eth != true && cameraConfig.mobile == 1) {
            Intent(this, AddEthAndWifiStep3Activity::class.java).putExtra("connectType", "4G")
        } else {
            Intent(this, SelectConnectNetActivity::class.java)
        }
        // The extra key is "AddDevice", the class's simple name.
        intent.putExtra(AddDevice::class.simpleName, addDevice)
        startActivity(intent)
    }

    /**
     * Clears connecting so rows and the search image work again; no new scan is started.
     */
    private fun connectFailed() {
        connecting = null
        deviceTitle.setText(R.string.search_device)
        IOTApplication.showToast(this, getString(R.string.connect_fail))
    }

    /**
     * Replies are not used on this screen.
     */
    override fun onDataReceived(data: String) {

    }

    override fun onConnectionStateChanged(connected: Boolean) {
        // A disconnect while nothing is being connected, such as one after goOn, is ignored.
        if (!connected && connecting != null) {
            connectFailed()
        }
    }

    override fun onFindWriteAndReadCharacteristics(state: Boolean) {
        // Ignored unless this screen asked for the connection.
        val addDevice = connecting ?: return
        if (state) {
            // Cleared before leaving, so a later disconnect does not report a failure here.
            connecting = null
            deviceTitle.setText(R.string.search_device)
            goOn(addDevice)
        } else {
            // The link is dropped when the characteristics are missing, so that no half-usable
            // connection stays open.
            BleToolManagerV2.disconnectGatt()
            connectFailed()
        }
    }

    override fun onDeviceDiscovered(device: BluetoothDevice, scanData: String?) {
        // Rows are unique by sn, while BleToolManagerV2 drops duplicates by address within one
        // scan.
        val fields = parseScanData(scanData) ?: return
        if (cameras.any { it.sn == fields[0] }) {
            return
        }
        cameras.add(Camera(device, fields[0], fields[1], fields[2]))
        adapter.notifyItemInserted(cameras.size - 1)
        noBlueTool.visibility = View.GONE
    }

    override fun onScanStateChanged(scanning: Boolean) {
        // Any end of the scan (a stop, the timeout or a failure) with no camera found shows the
        // notice.
        if (!scanning && cameras.isEmpty()) {
            showNotice(R.string.blue_tool_none)
        }
    }

    override fun onError(errorCode: Int, message: String) {
        // Other codes show no notice here.
        when (errorCode) {
            BleToolManagerV2.ERROR_NO_BLUETOOTH -> showNotice(R.string.blue_tool_none)
            BleToolManagerV2.ERROR_BLUETOOTH_OFF -> showNotice(R.string.blue_tool_not_open)
            BleToolManagerV2.ERROR_PERMISSION -> showNotice(R.string.blue_tool_permission_error)
        }
        // Any error while connecting, whatever its code, ends the attempt.
        if (connecting != null) {
            BleToolManagerV2.disconnectGatt()
            connectFailed()
        }
    }

    private inner class CameraAdapter : RecyclerView.Adapter<CameraAdapter.CameraViewHolder>() {

        inner class CameraViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val model: TextView = itemView.findViewById(R.id.model)
            val sn: TextView = itemView.findViewById(R.id.sn)
            val mac: TextView = itemView.findViewById(R.id.mac)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CameraViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.bluetooth_device, parent, false)
            return CameraViewHolder(view)
        }

        override fun onBindViewHolder(holder: CameraViewHolder, position: Int) {
            val camera = cameras[position]
            holder.model.text = camera.model
            holder.sn.text = camera.sn
            holder.mac.text = camera.device.address
            // The listener captures this row's Camera, so a tap uses the camera shown in the row.
            holder.itemView.setOnClickListener {
                selectCamera(camera)
            }
        }

        override fun getItemCount(): Int = cameras.size
    }
}
