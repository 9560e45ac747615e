/*
 * Runs the final step of adding a camera: it delivers Wi‑Fi credentials to the device, waits until
 * the device reports in, then registers it with the project on the server. The intent extra
 * "connectType" picks the delivery path. "blueConnect" sends a framed payload over
 * BleToolManagerV2. "AP" joins the camera's own hotspot and repeatedly sends a UDP packet while
 * also showing the same payload as a QR code. "wireConnect" skips delivery and goes straight to
 * polling. "4G" goes straight to binding. Polling and binding go through FindDeviceStateManager
 * and ApiTools, and the flow ends in MainActivity or in an error dialog. The four step indicators
 * in the layout show progress along the way.
 */
package com.ixviZa.amitresapplication.main.device.add.ethAndWifi

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson2.JSONObject
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.DeviceListSharedPreferenceHelper
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.api.models.DeviceStateResponse
import com.ixviZa.amitresapplication.common.api.models.ProjectAddDeviceResponse
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.databinding.ActivityAddEthAndWifiStep3Binding
import com.ixviZa.amitresapplication.main.MainActivity
import com.ixviZa.amitresapplication.main.device.add.FindDeviceStateManager
import com.ixviZa.amitresapplication.main.device.add.blue.BleToolManagerV2
import com.ixviZa.amitresapplication.main.device.add.ethAndWifi.BlueConnectActivity.AddDevice
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.EnumMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Also acts as the BLE observer, so replies from the device arrive in onDataReceived.
 */
class AddEthAndWifiStep3Activity : AppCompatActivity(), BleToolManagerV2.BleStateObserver {

    private val TAG = this::class.simpleName

    lateinit var addDevice: AddDevice

    lateinit var binding: ActivityAddEthAndWifiStep3Binding
    var lastFindStateData: DeviceStateResponse? = null

    /**
     * Runs on the main looper, so timeoutRunnable runs on the UI thread.
     */
    private val timeoutHandler = Handler(Looper.getMainLooper())

    /**
     * Time in milliseconds (30 000, so 30 s) allowed for the system to connect to the camera
     * hotspot before the request is abandoned.
     */
    private val switchAPNetTimer = 30 * 1000L

    private lateinit var connectivityManager: ConnectivityManager
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var apNetwork: Network? = null

    /**
     * Fires only if neither onAvailable nor onUnavailable removed it first. The callback stays
     * assigned after it is unregistered here, which is why onDestroy guards its own unregister
     * call.
     */
    private val timeoutRunnable = Runnable {
        networkCallback?.let { cb ->
            connectivityManager.unregisterNetworkCallback(cb)
        }
        onSearchTimeout()
    }

    /**
     * One of "blueConnect", "wireConnect", "AP" or "4G". Any other value starts no delivery path.
     */
    private lateinit var connectType: String

    private lateinit var deviceWifiSSID: String

    private lateinit var sendPacket: DatagramPacket

    /**
     * Created anew by each startSend run and closed by that run's sender coroutine.
     */
    private lateinit var socket: DatagramSocket
    /**
     * Shared between the UDP sender, the UDP receiver and onPause. Setting it to false stops the
     * sender loop, which then closes the socket.
     */
    var sendStart = false

    /**
     * Holds the 30‑second QR countdown so that success or destruction can cancel it.
     */
    var hasQRBind: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddEthAndWifiStep3Binding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        BleToolManagerV2.bindActivity(this, this)
        BleToolManagerV2.registerObserver(this)

        // From API 33 on, the typed overload is used. Both branches fail with an exception if the
        // extra is missing.
        addDevice = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                AddDevice::class.simpleName,
                AddDevice::class.java
            )!!
        } else {
            intent.getSerializableExtra(AddDevice::class.simpleName) as AddDevice
        }

        connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        connectType = intent.getStringExtra("connectType").toString()

        when (connectType) {
            "blueConnect" -> connectNet()
            "wireConnect" -> wiredDistributionNetwork()
            "AP" -> {
                // Dispatchers.Main posts this block instead of running it inline, so it runs after
                // onCreate returns. By then deviceWifiSSID and sendPacket, which are assigned
                // further down, are initialised.
                lifecycleScope.launch(Dispatchers.Main) {
                    binding.step5AssociationLoading.stop()
                    binding.step5AssociationLoading.setBackgroundResource(R.drawable.check_circle)
                    binding.step5AssociationLoading.disableCustomDraw()
                    binding.step5ConnectLoading.start()
                    val currentWifiSSID = getCurrentWifiSSID()
                    // If the phone is already on the camera hotspot, the packet is sent at once.
                    // Otherwise the system is asked to join the hotspot first.
                    if (currentWifiSSID != deviceWifiSSID) {
                        connectDeviceWifi()
                    } else {
                        startSend()
                    }
                    showQR()
                }
            }

            "4G" -> {
                bindDevice()
            }
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // The camera hotspot name is derived from the serial, for example sn "A1B2" gives
        // "IPC_A1B2".
        deviceWifiSSID = "IPC_${addDevice.sn}"
        initUdpPacket()

        val gray = getColor(R.color.gray)

        binding.step5Animation.startCircleAnimation(gray)
        binding.step5AssociationLoading.start()
    }

    /**
     * Stops the UDP sender loop after its next 50 ms delay. That loop then closes the socket,
     * which also ends the blocked receive.
     */
    override fun onPause() {
        super.onPause()
        sendStart = false
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.step5Animation.stopAnimation()
        stopLoading()
        timeoutHandler.removeCallbacks(timeoutRunnable)
        // Unregistering a callback that is no longer registered throws, and the timeout and
        // cancelSearch may already have unregistered it, so the exception is swallowed here.
        networkCallback?.let { cb ->
            runCatching { connectivityManager.unregisterNetworkCallback(cb) }
        }
        networkCallback = null
        FindDeviceStateManager.stopPolling()
        hasQRBind?.cancel()
    }

    /**
     * Re‑attaches the BLE manager that onStop released, so replies are delivered again when the
     * screen returns.
     */
    override fun onRestart() {
        super.onRestart()
        BleToolManagerV2.bindActivity(this, this)
        BleToolManagerV2.registerObserver(this)
    }

    override fun onStop() {
        super.onStop()
        BleToolManagerV2.unregisterObserver(this)
        BleToolManagerV2.unbindActivity()
    }

    /**
     * Marks all four step indicators as done by replacing their spinners with the check icon.
     */
    fun stopLoading() {
        binding.step5AssociationLoading.stop()
        binding.step5AssociationLoading.setBackgroundResource(R.drawable.check_circle)
        binding.step5AssociationLoading.disableCustomDraw()
        binding.step5ConnectLoading.stop()
        binding.step5ConnectLoading.setBackgroundResource(R.drawable.check_circle)
        binding.step5ConnectLoading.disableCustomDraw()
        binding.step5BindLoading.stop()
        binding.step5BindLoading.setBackgroundResource(R.drawable.check_circle)
        binding.step5BindLoading.disableCustomDraw()
        binding.step5CloudLoading.stop()
        binding.step5CloudLoading.setBackgroundResource(R.drawable.check_circle)
        binding.step5CloudLoading.disableCustomDraw()
    }

    /**
     * Polling starts only when both the wifi and eth camera flags are set, but the two collectors
     * are launched either way.
     */
    private fun findDevicestateFun() {
        lifecycleScope.launch {
            if(GlobalFlags.addDevConfigs.cameraConfig.wifi && GlobalFlags.addDevConfigs.cameraConfig.eth){
                FindDeviceStateManager.startPolling(this@AddEthAndWifiStep3Activity, intervalMs = 1000, sn = addDevice.sn)
            }
        }

        // 单独收集响应
        lifecycleScope.launch {
            // collect suspends the calling coroutine, so responses and status each need their own
            // coroutine to be handled at the same time.
            FindDeviceStateManager.responses.collect(findDevicestateFunCollector(this@AddEthAndWifiStep3Activity))
        }
        lifecycleScope.launch {
            FindDeviceStateManager.status.collect(findDevicestateStatusCollector(this@AddEthAndWifiStep3Activity))
        }
    }

    /**
     * tryCount bounds the number of polls at a 1 s interval: 30 gives about 30 s and 180 about 3
     * minutes. Polling starts only when the wifi flag is set. Each call launches another pair of
     * collectors that live as long as lifecycleScope.
     */
    private fun findDevicestateFunV2(tryCount: Int) {
        if (GlobalFlags.addDevConfigs.cameraConfig.wifi) {
            FindDeviceStateManager.startPollingV2(
                this,
                addDevice.sn,
                tryCount,
                1000L
            )
        }

        lifecycleScope.launch {
            FindDeviceStateManager.responses.collect(findDevicestateFunV2Collector(this@AddEthAndWifiStep3Activity))
        }
        lifecycleScope.launch {
            FindDeviceStateManager.status.collect(findDevicestateFunV2StatusCollector(this@AddEthAndWifiStep3Activity))
        }
    }

    /**
     * Frames the BLE payload as "1", then each of ssid, password and key preceded by its UTF‑8
     * byte length as two digits. For example, ssid "home", password "12345678" and key "abc" give
     * "104home081234567803abc". All three fields must be non‑null or the !! throws.
     */
    private fun connectNet() {
        binding.step5AssociationLoading.stop()
        binding.step5AssociationLoading.setBackgroundResource(R.drawable.check_circle)

        val ssidLen = String.format("%02d", addDevice.ssid!!.toByteArray().size)
        val passwordLen = String.format("%02d", addDevice.password!!.toByteArray().size)
        val keyLen = String.format("%02d", addDevice.key!!.toByteArray().size)

        val data = "1$ssidLen${addDevice.ssid}$passwordLen${addDevice.password}$keyLen${addDevice.key}"

        val byteArray = data.toHexByteArray()
        BleToolManagerV2.sendData(byteArray)
    }

    /**
     * Returns the string's bytes in the given charset, UTF‑8 by default. No hex conversion takes
     * place.
     */
    fun String.toHexByteArray(charset: Charset = Charsets.UTF_8): ByteArray {
        return this.toByteArray(charset)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Uses the same length‑prefixed layout as connectNet but without the leading "1". The address
     * and port come from string resources, and the port string must parse as an integer.
     */
    private fun initUdpPacket() {
        val ssidL = String.format("%02d", addDevice.ssid!!.toByteArray().size)
        val bssidL = String.format("%02d", addDevice.password!!.toByteArray().size)
        val keyL = String.format("%02d", addDevice.key!!.toByteArray().size)
        val str = "$ssidL${addDevice.ssid}$bssidL${addDevice.password}$keyL${addDevice.key}"
        val buffSend = str.toByteArray()

        sendPacket = DatagramPacket(
            buffSend,
            buffSend.size,
            InetAddress.getByName(getString(R.string.camera_ap_address)),
            getString(R.string.camera_ap_port).toInt()
        )
    }

    /**
     * WifiManager reports the SSID wrapped in double quotes, so the first and last characters are
     * dropped before comparing with deviceWifiSSID.
     */
    private fun getCurrentWifiSSID(): String {
        val wifiManager =
            getSystemService(Context.WIFI_SERVICE) as android.net.wifi.WifiManager
        val connectionInfo = wifiManager.connectionInfo
        val ssid = connectionInfo.ssid  // 获取SSID
        return ssid.substring(1, ssid.length - 1)
    }

    /**
     * Asks the system for a Wi‑Fi network limited to the camera hotspot SSID (WifiNetworkSpecifier
     * needs API 29). On success the network is remembered so that startSend can bind its socket to
     * it. A 30 s timeout is armed right after the request.
     */
    private fun connectDeviceWifi() {
        val specifier = WifiNetworkSpecifier.Builder()
            .setSsid(deviceWifiSSID)
            .build()

        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .setNetworkSpecifier(specifier)
            .build()

        networkCallback = object : ConnectivityManager.NetworkCallback() {
            // Cancelling the timeout first keeps it from unregistering the callback and logging a
            // timeout after a successful connection.
            override fun onAvailable(network: Network) {
                timeoutHandler.removeCallbacks(timeoutRunnable)
                apNetwork = network
                startSend()

            }

            override fun onUnavailable() {
                timeoutHandler.removeCallbacks(timeoutRunnable)
                onSearchFailed()
            }
        }
        connectivityManager.requestNetwork(request, networkCallback!!)
        timeoutHandler.postDelayed(timeoutRunnable, switchAPNetTimer)
    }

    /**
     * Tears down a pending hotspot request by unregistering the callback and disarming the
     * timeout.
     */
    fun cancelSearch() {
        networkCallback?.let { cb ->
            connectivityManager.unregisterNetworkCallback(cb)
        }
        timeoutHandler.removeCallbacks(timeoutRunnable)
        onSearchCancelled()
    }

    private fun onSearchTimeout() {
        Log.d("AP connect message", "Wi-Fi 搜索超时！")
    }

    private fun onSearchCancelled() {
        Log.d("AP connect message", "用户取消了 Wi-Fi 搜索。")
    }

    private fun onSearchFailed() {
        Log.d("AP connect message", "系统报告 Wi-Fi 无法连接。")
    }

    /**
     * The sendStart guard makes repeated calls harmless while a send round is active.
     */
    private fun startSend() {
        if (sendStart) {
            return
        }
        sendStart = true
        socket = DatagramSocket()
        try {
            // Binding to the hotspot network makes the packets leave over the camera's Wi‑Fi even
            // if the system default network is a different one. When apNetwork is null, the socket
            // uses the default network.
            apNetwork?.bindSocket(socket)
        } catch (e: Exception) {
            Log.e(TAG, "bindSocket: " + e.message)
        }
        socket.broadcast = true

        lifecycleScope.launch(Dispatchers.IO) {
            // The receive buffer holds 8 bytes. It is zeroed before every receive because
            // String(packet.data) decodes the whole buffer, and leftovers from an earlier reply
            // would otherwise remain.
            val byteArray = ByteArray(8)
            val packet = DatagramPacket(byteArray, byteArray.size)
            while (sendStart) {
                try {
                    byteArray.fill(0)
                    socket.receive(packet)
                    val result = String(packet.data)
                    // A reply starting with "ok" means the camera took the credentials. Sending
                    // stops and up to 30 state polls begin.
                    if (result.startsWith("ok")) {
                        sendStart = false
                        findDevicestateFunV2(30)
                        break
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "receive: " + e.message)
                    // Any receive error ends the loop. Closing the socket from the sender
                    // coroutine makes the blocked receive throw, so this is also how the receiver
                    // stops.
                    break
                }
            }
        }
        lifecycleScope.launch(Dispatchers.IO) {
            // Sends at most 50 packets 50 ms apart, roughly 2.5 s. The loop ends early once the
            // receiver or onPause clears sendStart.
            var tryUdpSendCount = 50
            while (tryUdpSendCount-- > 0) {
                try {
                    socket.send(sendPacket)
                } catch (e: Exception) {
                    Log.e(TAG, "send: " + e.message)
                }
                kotlinx.coroutines.delay(50)
                if (!sendStart) {
                    break
                }
            }
            sendStart = false
            socket.close()
        }
    }

    /**
     * Counts down 30 one‑second steps and then calls showQRTimeout on the main thread, unless
     * hasQRBind is cancelled first.
     */
    private suspend fun showQR() {
        hasQRBind = lifecycleScope.launch {
            var qrCountdown = 30
            while (qrCountdown-- > 0) {
                Log.d(TAG, "showQR: 扫码倒计时" + qrCountdown)
                kotlinx.coroutines.delay(1000)
            }
            lifecycleScope.launch(Dispatchers.Main) {
                showQRTimeout(this@AddEthAndWifiStep3Activity)
            }
        }
    }

    /**
     * Encodes the same payload as the UDP packet into a 300×300 QR code with no margin and the
     * lowest error correction level. Polling then starts with 180 tries, which allows about 3
     * minutes for the camera to scan it and come online.
     */
    fun showQRcode() {
        val ssidL = String.format("%02d", addDevice.ssid!!.toByteArray().size)
        val bssidL = String.format("%02d", addDevice.password!!.toByteArray().size)
        val keyL = String.format("%02d", addDevice.key!!.toByteArray().size)
        val qrCodeData = "$ssidL${addDevice.ssid}$bssidL${addDevice.password}$keyL${addDevice.key}"

        try {
            val hints = EnumMap<EncodeHintType, Any>(
                EncodeHintType::class.java
            )
            hints[EncodeHintType.CHARACTER_SET] = StandardCharsets.UTF_8.name()
            hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.L
            hints[EncodeHintType.MARGIN] = 0
            val writer = MultiFormatWriter().encode(qrCodeData, BarcodeFormat.QR_CODE, 300, 300, hints)
            val barcodeEncoder = BarcodeEncoder()
            val bitmap = barcodeEncoder.createBitmap(writer)
            binding.qrcodeImageView.setImageBitmap(bitmap)

            findDevicestateFunV2(180)
        } catch (e: WriterException) {
            e.printStackTrace()
        }
    }

    /**
     * The wired path has no delivery step: it advances the indicators and starts 30 polls.
     */
    private fun wiredDistributionNetwork() {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.step5AssociationLoading.stop()
            binding.step5AssociationLoading.setBackgroundResource(R.drawable.check_circle)
            binding.step5AssociationLoading.disableCustomDraw()
            binding.step5ConnectLoading.start()
        }
        findDevicestateFunV2(30)
    }

    /**
     * GlobalFlags.bindingPid must be set or the !! throws. When the device has no name, a default
     * name from resources is used.
     */
    private suspend fun projectAddDevice(): ProjectAddDeviceResponse? {
        val pid = GlobalFlags.bindingPid

        val name = addDevice.name ?: getString(R.string.default_camera_name)

        val productId = ApiTools.getProductIdCamera()

        return ApiTools.projectAddDevice(this, productId, pid!!, addDevice.sn, name, 30)
    }

    /**
     * The network call runs on IO, and its result is handed to handleBindResponse on the main
     * thread.
     */
    fun bindDevice() {
        lifecycleScope.launch(Dispatchers.IO) {
            val projectAddDeviceResponse = projectAddDevice()
            lifecycleScope.launch(Dispatchers.Main) {
                handleBindResponse(projectAddDeviceResponse, this@AddEthAndWifiStep3Activity)
            }
        }
    }

    /**
     * Each call makes one request before looking at tryNum. When the device is still offline, it
     * waits 1 s and recurses with tryNum − 1, so the default of 50 allows about 50 extra attempts.
     * Once tryNum reaches 0, the last response is shown through errorBind.
     */
    internal suspend fun retryAddProject(tryNum: Int = 50) {
        val projectAddDeviceResponse = projectAddDevice()
        if (tryNum <= 0) {
            errorBind(projectAddDeviceResponse)
            return
        }
        // A null response, or an activity that is already finishing, ends the attempts with the
        // error dialog.
        if (projectAddDeviceResponse == null || isFinishing) {
            lifecycleScope.launch(Dispatchers.IO) {
                retryAddProjectAbort(this@AddEthAndWifiStep3Activity)
            }
            errorBind(projectAddDeviceResponse)
            return
        }

        // The absent, bound and keyError lists are checked in that order, and the first non‑empty
        // one picks the message. Each shows its own dialog and then the generic error dialog.
        if (projectAddDeviceResponse.absent.isNotEmpty()) {
            bindFail(getString(R.string.device_not_exist))
            errorBind(projectAddDeviceResponse)
            return
        }

        if (projectAddDeviceResponse.bound.isNotEmpty()) {
            bindFail(getString(R.string.device_has_been_bound))
            errorBind(projectAddDeviceResponse)
            return
        }

        if (projectAddDeviceResponse.keyError.isNotEmpty()) {
            bindFail(getString(R.string.password_error))
            errorBind(projectAddDeviceResponse)
            return
        }
        if (projectAddDeviceResponse.offline.contains(addDevice.sn)) {
            delay(1000)
            retryAddProject(tryNum - 1)
            return
        }

        stopLoading()

        // On success, the serial is stored against the phone's time zone, for example
        // {"A1B2":"Asia/Shanghai"}, and the same zone is sent to the camera.
        val currentTimeZone = ExtendTools.getCurrentTimeZone()

        val apName = JSONObject()

        apName[addDevice.sn] = currentTimeZone

        DeviceListSharedPreferenceHelper.saveData(
            this, null, null, null, null,
            null, apName
        )

        CameraTools.cameraSetTZ(this, currentTimeZone, addDevice.sn)

        stopLoading()
        // Polling and the QR countdown are stopped before leaving, so neither can report again
        // after the device is bound.
        FindDeviceStateManager.stopPolling()
        hasQRBind?.cancel()
        IOTApplication.showToast(this, getString(R.string.device_bind_ok))
        BleToolManagerV2.release()
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("bind", addDevice.sn)
        // CLEAR_TOP with SINGLE_TOP goes back to the existing MainActivity and removes the
        // add‑device screens above it, passing the bound serial in "bind".
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        GlobalFlags.resetIndex = true
        overridePendingTransition(0, 0)
    }


    /**
     * Appends the server error code to the failure text when the response has one, and nothing
     * otherwise. Confirming releases BLE and returns to the main screen.
     */
    internal fun errorBind(response: ProjectAddDeviceResponse?) {
        IOTApplication.showDialog(
            this,
            R.string.notice,
            getString(R.string.device_bind_fail) +"${response?.error?.code ?: ""}",
            android.R.string.ok,
            { _, _ ->  BleToolManagerV2.release()
                ExtendTools.returnMainActivity(this)},
            null,
            null,
            Color.BLACK,
            Color.BLACK
        )
    }

    /**
     * The offline warning text is not shown as a dialog. It starts up to 180 more bind attempts
     * instead.
     */
    suspend fun bindFail(msg: String) {

        if (msg == getString(R.string.device_offline_warn)) {
            retryAddProject(180)
            return
        }

        IOTApplication.showDialog(
            this,
            R.string.notice,
            msg,
            android.R.string.ok,
            { _, _ ->
                GlobalFlags.resetIndex = true
                ExtendTools.returnMainActivity(this)
            },
            null,
            null,
            Color.BLACK,
            Color.BLACK
        )
    }

    /**
     * Clears any process‑wide network binding so that traffic goes back to the system default
     * network.
     */
    fun cancelWifiSearch() {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.bindProcessToNetwork(null)
    }

    /**
     * Any reply other than "ok" sends the credentials again through connectNet, so the BLE
     * exchange repeats until the device accepts. Replies arriving while the activity is finishing
     * or destroyed are ignored.
     */
    override fun onDataReceived(data: String) {
        if (isFinishing || isDestroyed) {
            return
        }
        if (data == "ok") {
            lifecycleScope.launch(Dispatchers.Main) {
                binding.step5ConnectLoading.stop()
                binding.step5ConnectLoading.setBackgroundResource(R.drawable.check_circle)
                binding.step5ConnectLoading.disableCustomDraw()
                binding.step5BindLoading.start()
                // After "ok", the connect indicator is marked done and up to 30 polls check
                // whether the device came online.
                findDevicestateFunV2(30)
            }
        } else {
            connectNet()
        }
    }

    override fun onConnectionStateChanged(connected: Boolean) {

    }

    override fun onFindWriteAndReadCharacteristics(state: Boolean) {

    }

    override fun onDeviceDiscovered(device: BluetoothDevice, scanData: String?) {

    }

    override fun onScanStateChanged(scanning: Boolean) {

    }

    override fun onError(errorCode: Int, message: String) {

    }
}
