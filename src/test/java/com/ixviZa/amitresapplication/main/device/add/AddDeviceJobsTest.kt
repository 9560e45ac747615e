package com.ixviZa.amitresapplication.main.device.add

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import cloud.CloudStandIn
import cloud.PairingCamera
import com.ixviZa.amitresapplication.AppTest
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.main.MainActivity
import com.ixviZa.amitresapplication.main.device.add.ethAndWifi.AddEthAndWifiStep3Activity
import com.ixviZa.amitresapplication.main.device.add.ethAndWifi.BlueConnectActivity
import com.ixviZa.amitresapplication.main.device.add.ethAndWifi.SelectConnectNetActivity
import com.ixviZa.amitresapplication.main.device.add.wifi.AddDeviceStep3Activity
import com.ixviZa.amitresapplication.main.device.add.wifi.AddDeviceStep4Activity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork

/** Add a camera over Bluetooth, through its hotspot, by Ethernet and 4G. */
class AddDeviceJobsTest : AppTest() {

    /**
     * Every controller open() builds, in the order opened. closeScreens walks this list backwards,
     * so the newest screen is closed first.
     */
    private val screens = ArrayList<ActivityController<*>>()

    @Before
    fun phone() {
        // Granted before each test, so the only prompts that appear are the ones the flow itself
        // asks for.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The shadowed default adapter reports Bluetooth as switched on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    }

    /** The screens opened end with the test, as the system clears the task. */
    @After
    fun closeScreens() = screens.asReversed().forEach { it.close() }

    /** A new account, logged in: the main screen. */
    private fun mainScreen(email: String): MainActivity {
        // Registering and logging in use the same password. logInAs yields the intent that open()
        // builds into the main screen.
        registerAccount(email, "secret1")
        return open(logInAs(email, "secret1"))
    }

    /**
     * Builds the activity named by the intent's component and hands it the intent, so the screen
     * sees its extras. An intent with no component throws here.
     */
    private fun <T : Activity> open(intent: Intent): T {
        // The caller's type argument is taken on trust. A mismatch shows up as a
        // ClassCastException where the result is used, not inside this method.
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent)
        // The controller is added before setup runs, so a screen whose setup throws is still in
        // the list for closeScreens.
        screens.add(controller)
        return controller.setup().get()
    }

    /** The next screen the app opened (the system's permission dialogs left out). */
    private fun opened(): Intent? {
        // Drains the started intents until one targets this app's package, and skips anything
        // else, such as permission requests. Each call consumes what it reads. The method returns
        // null once the queue is empty.
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: return null
            if (intent.component?.packageName == app.packageName) return intent
        }
    }

    /**
     * Expects a screen to have been started already, and throws otherwise. awaitNext is for starts
     * that come later.
     */
    private fun <T : Activity> next(): T = open(opened()!!)

    /**
     * Polls opened() until an intent appears or timeoutMs passes. The intent is stored inside the
     * condition because each poll removes it from the queue.
     */
    private fun <T : Activity> awaitNext(what: String, timeoutMs: Long = 15_000): T {
        var intent: Intent? = null
        waitUntil(what, timeoutMs) { intent = opened(); intent != null }
        return open(intent!!)
    }

    /** The system's permission dialog, answered "allow". */
    private fun Activity.allow() {
        // Grants exactly the permissions of the last request, then replays the result callback
        // with each one granted, as after a tap on allow. Without the grant, permission checks
        // made inside the callback would still fail.
        val request = shadowOf(this).lastRequestedPermission
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    }

    /**
     * Runs what is already queued on the main looper without moving its clock forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Only the most recent dialog counts, and only while it shows, so a dismissed one reads as
     * null.
     */
    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The text of the dialog on top: IOTApplication's popups, and its alerts with a message or a text view. */
    private fun dialogText(): String? = dialog()?.let { d ->
        d.findViewById<TextView>(R.id.customDialogMessage)?.text?.toString()
            ?: d.findViewById<ViewGroup>(androidx.appcompat.R.id.custom)?.let { firstText(it) }
            ?: d.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    /**
     * Depth-first, so the order of the children decides which text a custom view reports. A Button
     * counts too, since it is a TextView.
     */
    private fun firstText(v: View): String? = when (v) {
        is TextView -> v.text.toString()
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { firstText(v.getChildAt(it)) }
        else -> null
    }

    /** The positive answer of the dialog on top. */
    private fun confirm() {
        // Throws if no dialog is showing. A custom popup is answered through its own positive
        // view. Any other dialog must be an AlertDialog, or the cast fails.
        val d = dialog()!!
        (d.findViewById<TextView>(R.id.customDialogPositive) ?: (d as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)).performClick()
        // Lets the click's follow-up work, such as a permission request or a new screen, run
        // before the caller checks it.
        idle()
    }

    /** The camera is listed with its model and sn. */
    private fun BlueConnectActivity.row(sn: String): View? {
        val list = findViewById<RecyclerView>(R.id.dev_bluetooth_list)
        // Nothing lays out the list in the test, so it is measured and laid out here at a
        // phone-sized 1080 by 1920. Only rows that fit become children.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // The sn text must match exactly. If two rows match, the first one is returned.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.sn).text == sn }
    }

    /** From the main screen's add button to the list of cameras found over Bluetooth. */
    private fun cameraList(email: String): BlueConnectActivity {
        val add = mainScreen(email).findViewById<View>(R.id.font_add_btn)
        // The add button may not show right away, so the test polls for it before clicking.
        waitUntil("the empty list's add button") { add.isShown }
        add.performClick()
        val step1 = next<AddDeviceStep1Activity>()
        idle()
        // Location is asked for in two steps. The app first shows its own explanation, and
        // confirming that leads to the system request.
        assertEquals(app.getString(R.string.require_loc), dialogText())
        confirm()
        // Only fine location is requested at this point.
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), shadowOf(step1).lastRequestedPermission.requestedPermissions.toList())
        step1.allow()

        val box = step1.findViewById<CheckBox>(R.id.step1_checkbox)
        val next = step1.findViewById<Button>(R.id.step1_next)
        // Next stays disabled until the checkbox is ticked. A click on the box enables it.
        assertFalse("Next waits for the checkbox", next.isEnabled)
        box.performClick()
        assertTrue(next.isEnabled)
        next.performClick()
        idle()
        // Next leads to a second explanation, this one for nearby devices, which is followed by
        // the Bluetooth scan request.
        assertEquals(app.getString(R.string.find_near_dev_permission), dialogText())
        confirm()
        assertEquals(listOf(Manifest.permission.BLUETOOTH_SCAN), shadowOf(step1).lastRequestedPermission.requestedPermissions.toList())
        step1.allow()

        val blue = next<BlueConnectActivity>()
        // The camera list asks for BLUETOOTH_CONNECT as soon as it opens. After allowing it, the
        // idle lets the screen take in what the scan found.
        assertEquals(listOf(Manifest.permission.BLUETOOTH_CONNECT), shadowOf(blue).lastRequestedPermission.requestedPermissions.toList())
        blue.allow()
        idle()
        return blue
    }

    /** A camera the cloud knows (stubs/cloud/cameras.json) is switched on near the phone, the key on its label. */
    private fun camera(sn: String, baseModel: String): PairingCamera =
        PairingCamera.powerOn(sn, CloudStandIn.registerCamera(sn, baseModel), baseModel)

    /** Chooses the camera in the list; the app goes on to the next screen. */
    private fun <T : Activity> BlueConnectActivity.choose(sn: String): T {
        // row() must find the camera, or this throws. The next screen is awaited rather than read
        // at once. Which screen it is depends on the chosen camera, so the caller names T.
        row(sn)!!.performClick()
        return awaitNext("the screen after choosing $sn", 5_000)
    }

    /** The Wi-Fi step: networks the phone sees, one picked, its password; confirmed. */
    private fun AddDeviceStep3Activity.pick(ssid: String, password: String): List<String> {
        // Two networks are offered: 2437 MHz is in the 2.4 GHz band, and 5180 MHz is in the 5 GHz
        // band. The broadcast with results updated makes the step read them.
        shadowOf(getSystemService(WifiManager::class.java)).setScanResults(listOf(net("HomeNet", 2437), net("FastNet", 5180)))
        sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION).putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true))
        idle()
        val group = findViewById<RadioGroup>(R.id.step3_wifi_list)
        // Captured before the click so the caller can check which networks the step listed. A
        // child of the group that is not a RadioButton fails the cast.
        val shown = (0 until group.childCount).map { (group.getChildAt(it) as RadioButton).text.toString() }
        (0 until group.childCount).map { group.getChildAt(it) as RadioButton }.first { it.text == ssid }.performClick()
        findViewById<EditText>(R.id.step3_password).setText(password)
        // Next sends the picked network and password on. What follows depends on the step's
        // checks.
        findViewById<Button>(R.id.step3_next).performClick()
        idle()
        return shown
    }

    /**
     * A bare ScanResult with only the SSID and frequency set. All other fields keep their
     * defaults.
     */
    private fun net(ssid: String, mhz: Int) = ScanResult().apply { SSID = ssid; frequency = mhz }

    /** The bind is done: toast, no failure notice, the main screen opened with the new camera, which its list shows. */
    private fun boundAndListed(sn: String) {
        val main = awaitNext<MainActivity>("the main screen after the bind", 20_000)
        assertEquals(sn, main.intent.getStringExtra("bind"))
        assertTrue(toastShown(app.getString(R.string.device_bind_ok)))
        // orEmpty keeps this check passing when no dialog is up at all.
        assertFalse(dialogText().orEmpty().startsWith(app.getString(R.string.device_bind_fail)))
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil("$sn listed", 5_000) {
            // Laid out again on each poll, because rows arrive after the screen opens. A row
            // counts when its name view shows the default camera name.
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.name)?.text == app.getString(R.string.default_camera_name) }
        }
    }

    @Test
    fun startAddingAsksForPermissionsAndListsTheCameraFound() {
        // The camera has to be powered on before the scan, or it would not appear in the list.
        camera("IBG321002501", "IBG321")
        val blue = cameraList("ann@example.com")
        val row = blue.row("IBG321002501")!!
        assertEquals("IBG321", row.findViewById<TextView>(R.id.model).text)
    }

    @Test
    fun wifiOverBluetoothBindsTheCamera() {
        // The camera is kept so the test can check later which network it received.
        val camera = camera("IBG321002601", "IBG321")
        val select = cameraList("bob@example.com").choose<SelectConnectNetActivity>("IBG321002601")
        select.findViewById<View>(R.id.blue_tool).performClick()
        val step3 = next<AddDeviceStep3Activity>()
        // Only HomeNet is listed. FastNet, at 5180 MHz, is filtered out.
        assertEquals("only 2.4 GHz networks", listOf("HomeNet"), step3.pick("HomeNet", "password1"))
        // The connect screen starts only after the dialog that follows Next is confirmed.
        confirm()
        val connect = next<AddEthAndWifiStep3Activity>()
        assertEquals("blueConnect", connect.intent.getStringExtra("connectType"))
        boundAndListed("IBG321002601")
        assertEquals("HomeNet", camera.ssid)
    }

    @Test
    fun wifiStepChecksThePasswordAndTakesAManualNetwork() {
        camera("IBG321002501", "IBG321")
        val select = cameraList("cid@example.com").choose<SelectConnectNetActivity>("IBG321002501")
        select.findViewById<View>(R.id.blue_tool).performClick()
        // Location was taken back: the step asks again, and allowing it scans at once.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Results are set before the step opens, because the step scans as soon as the permission
        // is allowed.
        shadowOf(app.getSystemService(WifiManager::class.java)).setScanResults(listOf(net("HomeNet", 2437)))
        val step3 = next<AddDeviceStep3Activity>()
        // Cleared so that the assertion below sees only broadcasts sent after allow().
        shadowOf(app).clearBroadcastIntents()
        step3.allow()
        idle()
        assertTrue("scanned", shadowOf(app).broadcastIntents.any { it.action == WifiManager.SCAN_RESULTS_AVAILABLE_ACTION })
        // The password 12345 is rejected with an error popup.
        step3.pick("HomeNet", "12345")
        assertEquals(app.getString(R.string.wifi_password_err), dialogText())
        confirm()
        // Confirming the error starts no screen.
        assertNull(opened())

        // The link under the list asks for a network by hand.
        val link = step3.findViewById<TextView>(R.id.textView12)
        (link.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single() }.onClick(link)
        // The span's click opens a dialog asking for a network name and password.
        idle()
        val ask = dialog()!!
        ask.findViewById<EditText>(R.id.inputEditText).setText("Hidden")
        ask.findViewById<EditText>(R.id.inputEditText2).setText("12345")
        ask.findViewById<Button>(R.id.confirmButton).performClick()
        idle()
        // The confirmation that follows names the entered network.
        assertTrue(dialogText()!!.contains("Hidden"))
        confirm()
        // The manual network goes straight to the connect screen, skipping step 4. Its details
        // travel in the AddDevice extra, which is read without building the screen.
        val intent = opened()!!
        assertEquals(AddEthAndWifiStep3Activity::class.java.name, intent.component!!.className)
        val device = intent.getSerializableExtra("AddDevice") as BlueConnectActivity.AddDevice
        assertEquals(listOf("Hidden", "12345"), listOf(device.ssid, device.password))
    }

    @Test
    fun aCameraBoundToAnotherAccountIsRefused() {
        camera("IBG321002602", "IBG321")
        // A first account logs in, the camera logs in to the cloud, and the account then binds the
        // camera through the API. After this the cloud holds the device under that account.
        registerAccount("dan@example.com", "secret1")
        logInAs("dan@example.com", "secret1")
        CloudStandIn.deviceLogin("IBG321002602", CloudStandIn.registerCamera("IBG321002602", "IBG321"))
        runBlocking {
            // The first project of the camera product is used, and its pid is needed to add the
            // device.
            val pid = ApiTools.queryDevice(app, ApiTools.productIdCamera)!!.projects[0].pid
            ApiTools.projectAddDevice(app, ApiTools.productIdCamera, pid, "IBG321002602", "Dan's", 30)
        }
        // A second account then tries the same camera through the UI.
        val select = cameraList("eve@example.com").choose<SelectConnectNetActivity>("IBG321002602")
        select.findViewById<View>(R.id.blue_tool).performClick()
        next<AddDeviceStep3Activity>().pick("HomeNet", "")
        confirm()
        next<AddEthAndWifiStep3Activity>()
        // The refusal comes back from the cloud, so the dialog is polled for up to 20 s.
        waitUntil("refused", 20_000) { dialogText() == app.getString(R.string.device_has_been_bound) }
        confirm()
        // Confirming the refusal sends the user back to the main screen.
        assertEquals(MainActivity::class.java.name, opened()!!.component!!.className)
    }

    /** Up to the hotspot step: a Wi-Fi-only camera, the network picked, the hotspot explained. */
    private fun hotspotStep(email: String, sn: String): AddEthAndWifiStep3Activity {
        val select = cameraList(email).choose<SelectConnectNetActivity>(sn)
        select.findViewById<View>(R.id.blue_tool).performClick()
        next<AddDeviceStep3Activity>().pick("HomeNet", "password1")
        confirm()
        // This camera goes through step 4, which explains the hotspot, before the connect screen
        // opens.
        val step4 = next<AddDeviceStep4Activity>()
        step4.findViewById<View>(R.id.step4_next).performClick()
        val connect = next<AddEthAndWifiStep3Activity>()
        // AP marks the hotspot path.
        assertEquals("AP", connect.intent.getStringExtra("connectType"))
        idle()
        return connect
    }

    @Test
    fun wifiThroughTheCameraHotspotBindsTheCamera() {
        val camera = camera("IBG322002701", "IBG322")
        // The camera listens on the port the app reads from its resources, so both ends use the
        // same number.
        camera.openHotspot(app.getString(R.string.camera_ap_port).toInt())
        hotspotStep("fay@example.com", "IBG322002701")
        // The system has joined the phone to the camera's hotspot IPC_<sn>.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Finds the network callback the connect screen registered, matched by class-name prefix
        // so inner and anonymous classes count. It then reports a network as available, as if the
        // phone had joined the hotspot. single() fails if there is no such callback or more than
        // one.
        shadowOf(cm).networkCallbacks.single { it.javaClass.name.startsWith(AddEthAndWifiStep3Activity::class.java.name) }
            .onAvailable(ShadowNetwork.newInstance(7))
        boundAndListed("IBG322002701")
        assertEquals("HomeNet", camera.ssid)
    }

    @Test
    fun anUnansweredHotspotFallsBackToAQrCode() {
        val camera = camera("IBG322002702", "IBG322")
        val connect = hotspotStep("gus@example.com", "IBG322002702")
        // The phone does not get onto the camera's hotspot; 30 s later the app shows a QR code instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals(app.getString(R.string.connection_timeout), dialogText())
        confirm()
        val qr = connect.findViewById<ImageView>(R.id.qrcodeImageView)
        assertTrue(qr.isShown)
        assertTrue("the camera reads the code", camera.readQr((qr.drawable as BitmapDrawable).bitmap))
        boundAndListed("IBG322002702")
    }

    @Test
    fun ethernetBindsTheCameraOnceItIsOnline() {
        camera("IBG321002801", "IBG321")
        val select = cameraList("hal@example.com").choose<SelectConnectNetActivity>("IBG321002801")
        // The wired option leads straight to the connect screen.
        select.findViewById<View>(R.id.wired_distribution_network).performClick()
        assertEquals("wireConnect", next<AddEthAndWifiStep3Activity>().intent.getStringExtra("connectType"))
        // The camera's cable is plugged in: it logs in to the cloud.
        CloudStandIn.deviceLogin("IBG321002801", CloudStandIn.registerCamera("IBG321002801", "IBG321"))
        boundAndListed("IBG321002801")
    }

    @Test
    fun fourGBindsTheCameraOnceItIsOnline() {
        camera("IBZ472002901", "IBZ472")
        // A 4G camera skips the network choice: choosing it opens the connect screen directly.
        val connect = cameraList("ivy@example.com").choose<AddEthAndWifiStep3Activity>("IBZ472002901")
        assertEquals("4G", connect.intent.getStringExtra("connectType"))
        // Its SIM connects while the app asks to bind it.
        CloudStandIn.deviceLogin("IBZ472002901", CloudStandIn.registerCamera("IBZ472002901", "IBZ472"))
        boundAndListed("IBZ472002901")
    }

    @Test
    fun bindErrorsOfTheCloudAreShown() {
        // A camera the cloud does not know, and one whose SIM connection logged in with a wrong key.
        PairingCamera.powerOn("IBZ472002999", "0123456789abcdef", "IBZ472")
        // This camera is registered, but its login then uses a key other than the one
        // registerCamera issued.
        camera("IBZ472002902", "IBZ472")
        CloudStandIn.deviceLogin("IBZ472002902", "0123456789abcdef")
        val blue = cameraList("joe@example.com")

        // The unknown camera is reported as not existing, and confirming that sends the user to
        // the main screen.
        blue.choose<AddEthAndWifiStep3Activity>("IBZ472002999")
        waitUntil("unknown camera") { dialogText() == app.getString(R.string.device_not_exist) }
        confirm()
        assertEquals(MainActivity::class.java.name, opened()!!.component!!.className)

        // The list screen stays open, so the second camera is chosen from it as well.
        blue.choose<AddEthAndWifiStep3Activity>("IBZ472002902")
        waitUntil("wrong key") { dialogText() == app.getString(R.string.password_error) }
    }
}
