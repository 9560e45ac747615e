/*
 * Provisions a camera onto the user's Wi-Fi network. It first fetches a device key from the
 * server, then joins the camera's own access point and broadcasts the home SSID, password and key
 * to it over UDP. At the same time it polls the server once a second until the camera reports
 * itself online. If polling times out, the user can switch to a QR code that carries the same
 * payload. The shared sendStart flag ties the sending and receiving coroutines together, and every
 * successful path returns to MainActivity with the serial number in the "bind" extra.
 */
package com.ixviZa.amitresapplication.main.device.settings.distributionNetwork

import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.myview.LoadingView
import com.ixviZa.amitresapplication.databinding.ActivityNetOfflineBinding
import com.ixviZa.amitresapplication.main.MainActivity
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.nio.charset.StandardCharsets
import java.util.EnumMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NetOfflineActivity : AppCompatActivity() {
    private val TAG =javaClass.simpleName
    lateinit var binding: ActivityNetOfflineBinding
    private lateinit var sn: String
    private lateinit var password: String
    private lateinit var ssid: String
    private lateinit var key: String
    private var isSuccess: Boolean =false
    lateinit var loadingView: LoadingView
    private lateinit var deviceWifiSSID:String
    /**
     * Only read by onlineCheck to decide whether to offer the timeout dialog.
     */
    private var isQR: Boolean =false

    private lateinit var connectivityManager: ConnectivityManager
    private lateinit var socket: DatagramSocket
    private lateinit var sendPacket: DatagramPacket
    /**
     * Shared between the UI thread, the network callback and both IO loops in startSend; clearing
     * it ends the send loop and the receive loop.
     */
    var sendStart =false
    private var networkCallback: NetworkCallback? = null
    /**
     * Set only once the requested camera network becomes available; while it is null, sockets use
     * the default route.
     */
    private var deviceNetwork: Network? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isQR =false
        // String templates turn a missing extra into the text "null" rather than a Kotlin null.
        sn = "${intent.getStringExtra("sn")}"
        password = "${intent.getStringExtra("password")}"
        ssid = "${intent.getStringExtra("ssid")}"
        deviceKey(sn)

    }

    override fun onDestroy() {
        // Unregisters the callback that connectDeviceWifi registered, which releases the requested
        // camera network. The safe call skips this when no request was made.
        networkCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
        networkCallback = null
        super.onDestroy()
    }
    private fun deviceKey(sn:String){
        lifecycleScope.launch  {
            // The layout is inflated only after this call succeeds, so a null result returns with
            // no content view set.
            val result = ApiTools.deviceKey(this@NetOfflineActivity, ApiTools.productIdCamera,sn)
            if (result == null)
                return@launch

            // An API error, or an activity that is already finishing, ends here with a single
            // failure dialog and no provisioning.
            if (result.error != null || isFinishing || !isActive) {
                launch(Dispatchers.IO){
                    try {
                        withContext(Dispatchers.Main) {
                            IOTApplication.showDialog(
                                this@NetOfflineActivity,
                                R.string.operation_failed,
                                R.string.device_abnormal,
                                android.R.string.ok,
                                null,
                                null,
                                null,
                                Color.BLACK,
                                Color.BLACK
                            )
                        }
                    }catch (e:Exception){

                        withContext(Dispatchers.Main) {
                            IOTApplication.showDialog(
                                this@NetOfflineActivity,
                                R.string.cardSDFragment7,
                                e.message ?: "未知错误",
                                android.R.string.ok,
                                null,
                                null,
                                null
                            )
                        }

                    }

                }




            } else {


                // The key must be assigned before initUdpPacket and showQRcode, which read it as
                // part of the payload.
                key = result.key

                binding = ActivityNetOfflineBinding.inflate(layoutInflater)
                setContentView(R.layout.activity_net_offline)

                val actionBar = supportActionBar
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true)
                }
                this@NetOfflineActivity.window.setFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                )

                // The camera's access point is expected to be named "IPC_" followed by the serial
                // number, for example "IPC_A1B2".
                deviceWifiSSID ="IPC_"+sn
                setContentView(binding.root)
                connectivityManager  =getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                initUdpPacket()
                binding.step5Animation.startCircleAnimation(getColor(R.color.gray))
                loadingView = binding.step5ConnectLoading
                loadingView.start()
                // Already being on the camera's network skips the network request and starts
                // sending over the default route right away.
                if (getCurrentWifiSSID()!=deviceWifiSSID){
                    connectDeviceWifi()
                }else{
                    this@NetOfflineActivity.startSend()
                }
                // Polling starts at the same time as sending, so a camera that comes online ends
                // the flow whether or not a UDP reply arrives.
                onlineCheck()
            }
        }



    }
    // Payload: each of ssid, password and key prefixed with its two-digit byte length
    private fun initUdpPacket(){
        // Lengths are counted in UTF-8 bytes, not characters. For ssid "Home", password "12345678"
        // and key "abc", the message is "04Home0812345678" + "03abc". A length of 100 or more
        // prints three digits.
        val ssidLength = String.format("%02d", this.ssid.toByteArray().size)
        val passwordLength = String.format("%02d", this.password.toByteArray().size)
        val keyLength = String.format("%02d", this.key.toByteArray().size)
        val sendMsg = ssidLength+this.ssid+passwordLength+this.password+keyLength+this.key
        sendPacket =  DatagramPacket(sendMsg.toByteArray(),sendMsg.toByteArray().size,InetAddress.getByName(getString(R.string.camera_ap_address)), getString(R.string.camera_ap_port).toInt())
    }

    private fun getCurrentWifiSSID():String{
        val wifiManager = getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
         val ssid = wifiInfo.ssid
        // WifiInfo reports the SSID wrapped in double quotes, so dropping the first and last
        // characters turns "\"IPC_A1B2\"" into IPC_A1B2 for comparison.
        return ssid.substring(1,ssid.length-1)
    }





    private fun connectDeviceWifi(){
        // The specifier matches the exact SSID. The request can only be satisfied by the camera's
        // access point, not the home network.
        val wifiBuilder =WifiNetworkSpecifier.Builder()
        wifiBuilder.setSsid(deviceWifiSSID)
        val request = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .setNetworkSpecifier(wifiBuilder.build()).build()
          networkCallback = object : NetworkCallback(){
              override fun onAvailable(network: Network){
                  super.onAvailable(network)
                  // Storing the network before startSend lets startSend bind its socket to it, so
                  // packets go to the camera instead of the internet-connected network.
                  deviceNetwork = network
                  startSend()
              }
              override fun onUnavailable() {
                  super.onUnavailable()
              }
          }
          // The non-null assertion holds because the callback was assigned just above.
          connectivityManager.requestNetwork(request, networkCallback!!)

    }


    private fun startSend(){
        // The flag guards against a second run: both onCreate and a repeated onAvailable can reach
        // here, but only one socket and one pair of loops start per round.
        if (!sendStart){
            sendStart =true
            isSuccess =false
        }else{
            return
        }


        socket = DatagramSocket()
        try {
            // When bindSocket throws, the error is logged and sending continues on the default
            // route.
            deviceNetwork?.bindSocket(socket)
        }catch (e:Exception){
            Log.e(TAG, "bindSocket: ${e.message}" )
        }
        socket.broadcast = true
        lifecycleScope.launch(Dispatchers.IO) {
            // Replies are read into an 8-byte buffer. Zeroing it before each receive keeps
            // leftover bytes from an earlier packet from affecting the startsWith check.
            val buffer = ByteArray(8)
            val receivePacket = DatagramPacket(buffer,buffer.size)
            while (sendStart) {
                try{
                    buffer.fill(0)
                    socket.receive(receivePacket)
                    val receiveMsg = String(receivePacket.data, charset("UTF-8"))
                    // A reply starting with "ok" acknowledges the credentials, and clearing
                    // sendStart stops the send loop early.
                    if (receiveMsg.startsWith("ok")) {
                        sendStart = false
                        isSuccess =true
                        break
                    }
                }catch (e:Exception){
                    Log.e(TAG, "receive: ${e.message}" )
                    // Closing the socket at the end of the send loop makes the blocking receive
                    // throw, which ends this loop.
                    break
                }

            }
        }


        lifecycleScope.launch(Dispatchers.IO) {
            // The payload is sent at most 50 times with 50 ms pauses, about 2.5 seconds. Send
            // failures are ignored, so one lost packet does not stop the burst.
            for (i in 0 .. 49) {
                try {
                    socket.send(sendPacket)
                }catch (e:Exception){

                }

                delay(50)
                if (!sendStart){
                    break;
                }

            }
            sendStart =false
            socket.close()
        }
    }





    fun onlineCheck(){
        lifecycleScope.launch(Dispatchers.IO) {
            var isError:Boolean=true
            // Sixty polls spaced one second apart after each failure give roughly a one-minute
            // window.
            for (i in 0..59) {
                val res = ApiTools.deviceState(this@NetOfflineActivity, ApiTools.productIdCamera, sn)
                if ((res != null && res.error == null && res.online == 1)) {
                    isError = false
                    break
                } else {
                    delay(1000)
                    // Only the last failed poll offers the dialog. This coroutine then ends
                    // through the isError check, while the dialog's choice starts either QR mode
                    // or a fresh 60-poll round.
                    if (i >= 59 && !isQR) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            val showQR = IOTApplication.showAlertExt(
                                this@NetOfflineActivity,
                                getString(R.string.cardSDFragment7),
                                getString(R.string.connection_timeout)
                            )
                            // Confirmed: fall back to QR-code provisioning; otherwise keep polling
                            if (showQR) {
                                // Clearing sendStart stops any UDP burst that is still running, so
                                // the camera is configured only through the scanned QR code from
                                // here on.
                                sendStart = false
                                binding.step5Animation.visibility = View.GONE
                                binding.qrcodeImageView.visibility = View.VISIBLE
                                showQRcode()
                                onlineCheckQR()
                            } else {
                                onlineCheck()
                            }

                        }

                    }
                }
            }
            if (isError)
                return@launch
            // The check-mark update runs on the main thread because this coroutine runs on the IO
            // dispatcher.
            lifecycleScope.launch(Dispatchers.Main) {
                loadingView.disableCustomDraw()
                loadingView.stop()
                loadingView.setBackgroundResource(R.drawable.check_circle)
            }

            val intent =Intent(this@NetOfflineActivity, MainActivity::class.java)
            intent.putExtra("bind",sn)
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and removes this screen
            // from the stack. resetIndex is set before the start so MainActivity can read it.
            intent.flags = FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP
            GlobalFlags.resetIndex=true
            startActivity(intent)
            overridePendingTransition(0,0)
            finish()

        }
    }


    fun onlineCheckQR(){
        lifecycleScope.launch(Dispatchers.IO) {
           var isOnline = false
           // This allows 180 one-second polls, about three minutes for the camera to scan the code
           // and come online.
           val loop = 0..179
            for (i in loop){
                val res = ApiTools.deviceState(this@NetOfflineActivity, ApiTools.productIdCamera,sn)
                if ((res != null && res.error==null &&res.online==1)){
                    isOnline = true
                    break;
                }else{
                    delay(1000)
                    // On the final failure, a toast reports the binding error and the user returns
                    // to MainActivity without the "bind" extra.
                    if (i>=179){
                        lifecycleScope.launch(Dispatchers.Main) {
                            sendStart=false
                            IOTApplication.showToast(this@NetOfflineActivity,getString(R.string.bind_error))
                            val intent =Intent(this@NetOfflineActivity, MainActivity::class.java)
                            intent.flags = FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(intent)
                            overridePendingTransition(0,0)
                            finish()
                        }
                    }
                }
            }
            if (!isOnline)
                return@launch

            val intent =Intent(this@NetOfflineActivity, MainActivity::class.java)
            intent.putExtra("bind",sn)
            intent.flags = FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP
            GlobalFlags.resetIndex=true
            startActivity(intent)
            overridePendingTransition(0,0)
            finish()

        }

    }

    fun showQRcode(){


        // Built the same way as the UDP payload in initUdpPacket, so the camera receives identical
        // content whether it is sent over the network or scanned.
        val ssidLength = String.format("%02d", this.ssid.toByteArray().size)
        val passwordLength = String.format("%02d", this.password.toByteArray().size)
        val keyLength = String.format("%02d", this.key.toByteArray().size)
        val sendMsg = ssidLength+this.ssid+passwordLength+this.password+keyLength+this.key


        try {

            val multiFormatWriter = MultiFormatWriter()
                val hintMap = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
                hintMap[EncodeHintType.CHARACTER_SET] = StandardCharsets.UTF_8.name()
                // Low error correction and a zero margin keep the symbol as small as possible at
                // 300×300 pixels, with less tolerance for damage.
                hintMap[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.L
                hintMap[EncodeHintType.MARGIN] = 0
                val bitMatrix = multiFormatWriter.encode(
                    sendMsg,
                    BarcodeFormat.QR_CODE, 300, 300,
                    hintMap
                )
                val barcodeEncoder = BarcodeEncoder()
                val bitmap = barcodeEncoder.createBitmap(bitMatrix)
                binding.qrcodeImageView.setImageBitmap(bitmap)

        } catch (e: WriterException) {
            // An encoding failure leaves the image view empty while onlineCheckQR keeps polling.
            e.printStackTrace()
        }
    }
}
