/*
 * Keeps one process-wide BLE session shared by all screens. startScan reports each new device
 * address once per scan. connect opens a GATT link, asks for a larger MTU, discovers services and
 * then picks a characteristic to write to and one to read from; after that sendData writes to the
 * first. Replies from notifications, indications or read-backs go through received to
 * onDataReceived. The gatt field is cleared before a connection is closed, and every connection
 * callback compares its gatt with the field, so late events from an old link are dropped.
 */
package com.ixviZa.amitresapplication.main.device.add.blue

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 蓝牙配网工具
 *
 * Scans for BLE devices, connects to the chosen camera over GATT, looks up one characteristic to
 * write to and one to read from (notify / indicate / read), sends bytes and hands every received
 * value to the observers as text. All observer calls arrive on the main thread. Missing Bluetooth
 * hardware, a switched-off adapter and a missing permission are reported through onError, never
 * thrown.
 */
@SuppressLint("MissingPermission")
@Suppress("DEPRECATION")
object BleToolManagerV2 {

    /**
     * After a successful connect, onConnectionStateChanged(true) comes first and
     * onFindWriteAndReadCharacteristics second. A scan brings onScanStateChanged(true), one
     * onDeviceDiscovered per new address, and then onScanStateChanged(false).
     */
    interface BleStateObserver {
        fun onDataReceived(data: String)
        fun onConnectionStateChanged(connected: Boolean)
        fun onFindWriteAndReadCharacteristics(state: Boolean)
        /**
         * scanData is null when the advertisement carries no manufacturer-specific data.
         */
        fun onDeviceDiscovered(device: BluetoothDevice, scanData: String?)
        fun onScanStateChanged(scanning: Boolean)
        fun onError(errorCode: Int, message: String)
    }

    /**
     * Passed as errorCode to onError; notifyError also writes each one to the log with its
     * message.
     */
    const val ERROR_NO_BLUETOOTH = 1
    const val ERROR_BLUETOOTH_OFF = 2
    const val ERROR_PERMISSION = 3
    const val ERROR_SCAN_FAILED = 4
    const val ERROR_CONNECT_FAILED = 5
    const val ERROR_NO_CHARACTERISTIC = 6
    const val ERROR_SEND_FAILED = 7

    private const val TAG = "BleToolManagerV2"
    /**
     * Default scan length in milliseconds, that is 15 seconds.
     */
    private const val SCAN_TIMEOUT = 15_000L
    /**
     * Only requested; onMtuChanged goes on to service discovery whatever MTU or status the stack
     * reports.
     */
    private const val MTU = 512
    /**
     * Client Characteristic Configuration descriptor from the Bluetooth standard, written to turn
     * on notifications or indications.
     */
    private val CCCD_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

    private var application: Application? = null
    private var adapter: BluetoothAdapter? = null
    /**
     * Posts observer calls made off the main thread, and also the scan timeout; initialize creates
     * it again.
     */
    private var handler = Handler(Looper.getMainLooper())

    /**
     * Only used as the context for connectGatt; the weak reference does not keep a finished
     * Activity reachable from this object.
     */
    private var activity: WeakReference<Activity>? = null
    /**
     * Tracked apart from the set so that bindActivity replaces only the previous screen's observer
     * and leaves those added by registerObserver in place.
     */
    private var activityObserver: BleStateObserver? = null
    private val observers = CopyOnWriteArraySet<BleStateObserver>()

    /**
     * Keeps stopScan from stopping and reporting the same scan twice.
     */
    private var scanning = false
    /**
     * Cleared by startScan, so a new scan reports devices already seen in the previous one again.
     */
    private val scannedAddresses = HashSet<String>()

    /**
     * Read in the GATT callbacks, which may run off the main thread, while connect and
     * disconnectGatt write it.
     */
    @Volatile
    private var gatt: BluetoothGatt? = null
    /**
     * Set only by findCharacteristics and cleared by disconnectGatt; sendData refuses to write
     * while it is null.
     */
    private var writeCharacteristic: BluetoothGattCharacteristic? = null
    private var readCharacteristic: BluetoothGattCharacteristic? = null

    /** Null adapter when the device has no Bluetooth; every later call then reports ERROR_NO_BLUETOOTH. */
    fun initialize(application: Application) {
        this.application = application
        handler = Handler(Looper.getMainLooper())
        // as? leaves the manager null instead of throwing when the service is missing.
        val manager = application.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        adapter = manager?.adapter
    }

    /**
     * Removing the old observer first means that binding a second screen, or the same screen
     * again, never leaves two activity observers receiving callbacks.
     */
    fun bindActivity(activity: Activity, observer: BleStateObserver) {
        activityObserver?.let { observers.remove(it) }
        this.activity = WeakReference(activity)
        activityObserver = observer
        observers.add(observer)
    }

    /**
     * Observers added with registerObserver stay registered.
     */
    fun unbindActivity() {
        activityObserver?.let { observers.remove(it) }
        activityObserver = null
        activity = null
    }

    /**
     * The set holds an observer only once, however often it is registered.
     */
    fun registerObserver(observer: BleStateObserver) {
        observers.add(observer)
    }

    fun unregisterObserver(observer: BleStateObserver) {
        observers.remove(observer)
    }

    /** Scans until a device is connected, stopScan is called or [timeoutMs] passes. */
    fun startScan(timeoutMs: Long = SCAN_TIMEOUT) {
        // readyAdapter has already reported the reason when it returns null.
        val adapter = readyAdapter() ?: return
        val scanner = adapter.bluetoothLeScanner
        // The platform returns no scanner while Bluetooth is off.
        if (scanner == null) {
            notifyError(ERROR_BLUETOOTH_OFF, "Bluetooth is off")
            return
        }
        // A scan that is already running is ended first, so observers see false and then true, and
        // scanCallback is never registered twice.
        if (scanning) stopScan()
        scannedAddresses.clear()
        val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
        try {
            // A null filter list reports every advertising device.
            scanner.startScan(null, settings, scanCallback)
        } catch (e: SecurityException) {
            notifyError(ERROR_PERMISSION, e.message ?: "Bluetooth scan permission denied")
            return
        }
        // Set only once startScan did not throw, so after a permission failure stopScan finds
        // nothing to stop.
        scanning = true
        notifyObservers { it.onScanStateChanged(true) }
        // Dropping the old timeout gives a restarted scan its full time instead of the previous
        // deadline.
        handler.removeCallbacks(scanTimeout)
        handler.postDelayed(scanTimeout, timeoutMs)
    }

    fun stopScan() {
        // Cleared even when no scan runs, so a pending timeout never fires later.
        handler.removeCallbacks(scanTimeout)
        if (!scanning) return
        scanning = false
        try {
            adapter?.bluetoothLeScanner?.stopScan(scanCallback)
        } catch (e: SecurityException) {
            Log.e(TAG, "stopScan: " + e.message)
        }
        // Sent for an explicit stop and for the timeout alike.
        notifyObservers { it.onScanStateChanged(false) }
    }

    /** Drops any previous connection; the result arrives as onConnectionStateChanged, then onFindWriteAndReadCharacteristics. */
    fun connect(device: BluetoothDevice) {
        readyAdapter() ?: return
        // Stopping the scan sends onScanStateChanged(false) before the connection starts.
        stopScan()
        // Clearing the field first means callbacks from the previous link fail the identity check
        // in gattCallback.
        disconnectGatt()
        // adapter is only set by initialize, so once readyAdapter has passed, application is not
        // null.
        val context: Context = activity?.get() ?: application!!
        gatt = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // TRANSPORT_LE makes a dual-mode device connect over LE. autoConnect is false, so
                // this is a direct connection attempt.
                device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
            } else {
                device.connectGatt(context, false, gattCallback)
            }
        } catch (e: SecurityException) {
            notifyError(ERROR_PERMISSION, e.message ?: "Bluetooth connect permission denied")
            return
        }
        // A null gatt means the attempt never started, so no callback will follow.
        if (gatt == null) {
            notifyError(ERROR_CONNECT_FAILED, "GATT connection could not be started")
        }
    }

    fun sendData(data: ByteArray) {
        // Local copies keep a disconnectGatt running at the same time from clearing them in the
        // middle of the call.
        val gatt = gatt
        val characteristic = writeCharacteristic
        if (gatt == null || characteristic == null) {
            notifyError(ERROR_NO_CHARACTERISTIC, "No connected device to write to")
            return
        }
        // Properties 0x08 (WRITE) give a write with response; 0x04 (WRITE_NO_RESPONSE) alone gives
        // one without.
        val writeType = if (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_WRITE != 0) {
            BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
        } else {
            BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
        }
        val sent = try {
            // From API 33 the call returns a status code; older versions return a boolean and take
            // the bytes from the characteristic.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                gatt.writeCharacteristic(characteristic, data, writeType) == BluetoothGatt.GATT_SUCCESS
            } else {
                characteristic.writeType = writeType
                characteristic.value = data
                gatt.writeCharacteristic(characteristic)
            }
        } catch (e: SecurityException) {
            notifyError(ERROR_PERMISSION, e.message ?: "Bluetooth connect permission denied")
            return
        }
        // Success here only means the write was queued; the device's answer arrives in
        // onCharacteristicWrite.
        if (!sent) {
            notifyError(ERROR_SEND_FAILED, "Write to the device failed")
        }
    }

    /**
     * Because the field is cleared before disconnect, the DISCONNECTED event of this link fails
     * the identity check. A disconnect asked for here therefore brings no
     * onConnectionStateChanged(false).
     */
    fun disconnectGatt() {
        val gatt = gatt ?: return
        this.gatt = null
        writeCharacteristic = null
        readCharacteristic = null
        try {
            gatt.disconnect()
            // close frees the client; this gatt object cannot be used afterwards.
            gatt.close()
        } catch (e: SecurityException) {
            Log.e(TAG, "disconnectGatt: " + e.message)
        }
    }

    /** Stops scanning, closes the connection and forgets every observer; initialize stays in force. */
    fun release() {
        // Stopping the scan still notifies the observers, because they are cleared only
        // afterwards.
        stopScan()
        disconnectGatt()
        observers.clear()
        activityObserver = null
        activity = null
    }

    /**
     * Checks for a missing adapter before a disabled one and reports only the first problem it
     * finds.
     */
    private fun readyAdapter(): BluetoothAdapter? {
        val adapter = adapter
        if (adapter == null) {
            notifyError(ERROR_NO_BLUETOOTH, "Bluetooth is not available")
            return null
        }
        if (!adapter.isEnabled) {
            notifyError(ERROR_BLUETOOTH_OFF, "Bluetooth is off")
            return null
        }
        return adapter
    }

    /**
     * A single instance, so that removeCallbacks matches the Runnable that was posted.
     */
    private val scanTimeout = Runnable { stopScan() }

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            // Each device is reported once per scan.
            if (!scannedAddresses.add(result.device.address)) return
            // The first manufacturer-specific data block, read as text.
            val data = result.scanRecord?.manufacturerSpecificData
            // SparseArray keeps its entries ordered by manufacturer id, so valueAt(0) is the block
            // with the lowest id. Bytes that are not valid UTF-8 become replacement characters.
            val scanData = if (data != null && data.size() > 0) String(data.valueAt(0), Charsets.UTF_8) else null
            notifyObservers { it.onDeviceDiscovered(result.device, scanData) }
        }

        override fun onBatchScanResults(results: MutableList<ScanResult>) {
            // Batch results go through the same duplicate check as single ones.
            results.forEach { onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, it) }
        }

        override fun onScanFailed(errorCode: Int) {
            // The state is reset by hand because a scan that failed has nothing to stop.
            scanning = false
            handler.removeCallbacks(scanTimeout)
            notifyObservers { it.onScanStateChanged(false) }
            notifyError(ERROR_SCAN_FAILED, "Scan failed: $errorCode")
        }
    }

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            // The identity check drops events from a link that disconnectGatt or a newer connect
            // has already replaced.
            if (gatt != this@BleToolManagerV2.gatt) return
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                notifyObservers { it.onConnectionStateChanged(true) }
                // A larger MTU lets the Wi-Fi settings go out in one write; discovery follows in
                // onMtuChanged, or at once when the request is refused.
                if (!gatt.requestMtu(MTU)) gatt.discoverServices()
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // disconnectGatt closes the link and clears the characteristics before the
                // observers hear about it. A non-success status is also reported as
                // ERROR_CONNECT_FAILED.
                disconnectGatt()
                notifyObservers { it.onConnectionStateChanged(false) }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    notifyError(ERROR_CONNECT_FAILED, "GATT connection failed: $status")
                }
            }
        }

        // status is not checked; a refused MTU change still goes on to discovery.
        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            if (gatt != this@BleToolManagerV2.gatt) return
            gatt.discoverServices()
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            if (gatt != this@BleToolManagerV2.gatt) return
            // A failed discovery skips the search, so found is false and the error below is sent.
            if (status == BluetoothGatt.GATT_SUCCESS) findCharacteristics(gatt)
            // Both are needed. A device with only a writable characteristic reports false,
            // although writeCharacteristic stays set.
            val found = writeCharacteristic != null && readCharacteristic != null
            notifyObservers { it.onFindWriteAndReadCharacteristics(found) }
            if (!found) notifyError(ERROR_NO_CHARACTERISTIC, "No write and read characteristics found")
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            // A failed write is reported and no read-back follows.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                notifyError(ERROR_SEND_FAILED, "Write to the device failed: $status")
                return
            }
            // A device that cannot notify is read back after each write.
            val read = readCharacteristic ?: return
            // The read-back answer arrives through onCharacteristicRead.
            if (read.properties and (BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_INDICATE) == 0) {
                gatt.readCharacteristic(read)
            }
        }

        // This overload carries the value (API 33 and later); the next one reads
        // characteristic.value on older versions.
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) {
            received(value)
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            characteristic.value?.let { received(it) }
        }

        // Failed reads are dropped without an error.
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) received(value)
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) characteristic.value?.let { received(it) }
        }
    }

    /** First writable characteristic and first notify / indicate one (else a readable one) over all services. */
    private fun findCharacteristics(gatt: BluetoothGatt) {
        // Services are taken in discovery order and their characteristics flattened; the first
        // match wins. With A = READ|NOTIFY and B = WRITE, B becomes the write characteristic and A
        // the read one.
        val all = gatt.services.flatMap { it.characteristics }
        val notify = BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_INDICATE
        val write = BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
        writeCharacteristic = all.firstOrNull { it.properties and write != 0 }
        readCharacteristic = all.firstOrNull { it.properties and notify != 0 }
            ?: all.firstOrNull { it.properties and BluetoothGattCharacteristic.PROPERTY_READ != 0 }
        // A characteristic that can only be read needs no subscription; onCharacteristicWrite
        // reads it after each write.
        val read = readCharacteristic ?: return
        if (read.properties and notify == 0) return
        // Turns on local delivery only; the device starts sending once the CCCD below is written.
        gatt.setCharacteristicNotification(read, true)
        // Without a CCCD only the local switch is set.
        val descriptor = read.getDescriptor(CCCD_UUID) ?: return
        // NOTIFY wins when a characteristic offers both.
        val value = if (read.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0) {
            BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        } else {
            BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            gatt.writeDescriptor(descriptor, value)
        } else {
            descriptor.value = value
            gatt.writeDescriptor(descriptor)
        }
    }

    /** The device answers in text; trailing NULs and line ends are not part of it. */
    private fun received(value: ByteArray) {
        val text = String(value, Charsets.UTF_8).trimEnd('\u0000', '\r', '\n')
        notifyObservers { it.onDataReceived(text) }
    }

    private fun notifyError(code: Int, message: String) {
        Log.e(TAG, "error $code: $message")
        notifyObservers { it.onError(code, message) }
    }

    private fun notifyObservers(block: (BleStateObserver) -> Unit) {
        // On the main thread observers are called right away; from any other thread the call is
        // posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            observers.forEach(block)
        } else {
            // The posted block reads the set when it runs, so an observer removed in the meantime
            // gets nothing.
            handler.post { observers.forEach(block) }
        }
    }
}
