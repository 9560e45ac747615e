/*
 * Drives the wifi camera's settings page and the pages it opens, end to end against the simulated
 * cloud and camera. Each test starts with openSettings, which binds a camera to a new account
 * through ApiTools and opens MainActivity and then SettingsActivity. That leaves main,
 * settingsIntent and settingsPage set for the test. The test then clicks rows and answers dialogs
 * through the helpers below, and checks the result in three places: the page's views, CacheTools,
 * and the camera state read back with camera() or with ApiTools queries.
 */
package com.ixviZa.amitresapplication.main.device.settings

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.SurfaceTexture
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cloud.CloudStandIn
import cloud.PairingCamera
import com.ixviZa.amitresapplication.AppTest
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.main.MainActivity
import com.ixviZa.amitresapplication.main.device.settings.distributionNetwork.NetOfflineActivity
import com.ixviZa.amitresapplication.main.device.settings.distributionNetwork.NetOnlineActivity
import com.ixviZa.amitresapplication.main.device.settings.otherSetting.OthersSetting
import com.ixviZa.amitresapplication.main.device.settings.otherSetting.TZSelectList
import com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings.SettingsActivity
import com.paypal.android.sdk.payments.PaymentActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowScanResult

/** The settings page DeviceFragment opens for a wifi camera, and the pages it opens. */
class DefaultSettingsJobsTest : AppTest() {

    /**
     * Runs before every test and grants the notification, fine location and wifi permissions in
     * the Robolectric shadow, so the app's permission checks report them as granted.
     */
    @Before
    fun grantPermissions() {
        shadowOf(app).grantPermissions(
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE
        )
    }

    /**
     * Set by openSettings; later tests hand a result from the settings page back to this activity.
     */
    private lateinit var main: MainActivity
    /**
     * The intent the device item started; it is reused as the request intent when a result is
     * delivered back to main.
     */
    private lateinit var settingsIntent: Intent
    /**
     * Kept as a controller rather than the activity so tests can drive its lifecycle, as with
     * pause/stop/start/resume or recreate.
     */
    private lateinit var settingsPage: ActivityController<SettingsActivity>

    /**
     * Binds an online camera of a wifi model (stubs/cloud/cameras.json) to a new account through
     * the app's API calls, then opens the main screen and the settings entry of the camera's item;
     * with sharedTo the owner shares it and that account opens the page instead.
     */
    private fun openSettings(email: String, sn: String, sharedTo: String? = null): SettingsActivity {
        // Every test passes a different email and serial, so accounts and bindings in the
        // simulated cloud do not clash between tests.
        registerAccount(email, "secret1")
        var mainIntent = logInAs(email, "secret1")
        runBlocking {
            // The account's first family, so the camera is added to it.
            val pid = ApiTools.queryDevice(app, ApiTools.productIdCamera)!!.projects[0].pid
            ApiTools.projectAddDevice(app, ApiTools.productIdCamera, pid, sn, "Porch", 30)
            if (sharedTo != null) {
                registerAccount(sharedTo, "secret1")
                // Shares the camera with permission value 1 while the API is still signed in as
                // the owner.
                ApiTools.deviceShare(app, sn, sharedTo, 1)
            }
        }
        // Swaps to the shared account's login intent, so the main screen is built for the account
        // that received the share.
        if (sharedTo != null) mainIntent = logInAs(sharedTo, "secret1")
        main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)
        // A device with no cached battery reads as -1 and keeps the wait going, so the item is
        // clicked only after the camera's data has reached the cache.
        waitUntil("device listed") { list.findViewHolderForAdapterPosition(0) != null && (CacheTools.getDevice(sn)?.battery ?: -1) >= 0 }
        // Taps the settings icon on the first row; the list holds only this camera.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.settings).performClick()
        // opened() consumes the started intent, so no later opened() call on main sees it again.
        settingsIntent = main.opened()
        settingsPage = Robolectric.buildActivity(SettingsActivity::class.java, settingsIntent).setup()
        val settings = settingsPage.get()
        // Both conditions are needed: the serial shows the page has bound this camera, and the
        // loading view being GONE shows the settings have been read.
        waitUntil("settings loaded") { settings.binding.devSNRightText.text == sn && settings.binding.loading.visibility == View.GONE }
        return settings
    }

    /** A setting as the simulated camera keeps it. */
    private fun camera(sn: String, section: String, key: String): Any? = CloudStandIn.cameraState(sn, section)[key]

    /**
     * Checks the app's custom dialog message view first and then the framework message id; gives
     * null when neither exists, which never matches in answer.
     */
    private fun messageOf(d: Dialog): String? =
        (d.findViewById<TextView>(R.id.customDialogMessage) ?: d.findViewById(android.R.id.message))?.text?.toString()

    /** Waits for the dialog with this message and presses its OK / Yes / confirm button. */
    private fun answer(message: String) {
        var dialog: Dialog? = null
        waitUntil("dialog: $message") {
            // lastOrNull picks the most recently shown dialog with this message, so an older
            // hidden or stale one with the same text is passed over.
            dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && messageOf(it) == message }
            dialog != null
        }
        val d = dialog!!
        // The custom positive button is tried first, then a framework AlertDialog, then an
        // AppCompat AlertDialog; if none fits, the final cast throws ClassCastException and the
        // test fails there.
        val button: View = d.findViewById(R.id.customDialogPositive)
            ?: (d as? android.app.AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)
            ?: (d as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        button.performClick()
    }

    /** The dialog fragment showing last: a list, buttons or time picker the page opened. */
    private fun topDialog(): Dialog {
        // Waits for any showing dialog, so call it only after the click that opens the dialog
        // wanted.
        waitUntil("dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    /** The next page of the app started (the system's permission prompts are passed over). */
    private fun Activity.opened(): Intent {
        var next: Intent? = null
        waitUntil("next page") {
            next = shadowOf(this).nextStartedActivity
            // nextStartedActivity removes each intent it returns, so intents without a component
            // are dropped for good and the first one naming a page is kept.
            while (next != null && next!!.component == null) next = shadowOf(this).nextStartedActivity
            next != null
        }
        return next!!
    }

    /** Lets the app finish handling what it has already received. */
    private fun settle() {
        // Measured in wall-clock time: the wait ends half a second after the call, whatever the
        // app does meanwhile.
        val end = System.currentTimeMillis() + 500
        waitUntil("settled") { System.currentTimeMillis() > end }
    }

    /**
     * Sets both pickers on the top dialog and confirms it; for example pickTime(1, 30) is read by
     * the pages as 1 h 30 min.
     */
    private fun pickTime(hour: Int, minute: Int) {
        val picker = topDialog()
        picker.findViewById<NumberPicker>(R.id.numberPickerHour).value = hour
        picker.findViewById<NumberPicker>(R.id.numberPickerMinute).value = minute
        picker.findViewById<View>(R.id.timerConfirm).performClick()
    }

    @Test
    fun deviceInfoIsShownAndTheSerialCopied() {
        // The expected values below are the ones the simulated camera reports for this serial.
        val s = openSettings("j30@example.com", "IBG321003001")
        with(s.binding) {
            assertEquals(s.getString(R.string.rouse), devStatusRightText.text.toString())
            assertEquals("IBG321", devTypeRightText.text.toString())
            assertEquals("1.0.0", systemVersionRightText.text.toString())
            assertEquals("1.0.0", MCUVersionRightText.text.toString())
            assertEquals("100%", SettingTextRight2.text.toString())
            assertEquals(s.getString(R.string.WifiStrengthStrong), SettingTextRight1.text.toString())
            assertEquals("192.168.1.100", cameraIPRightText.text.toString())
            assertEquals(s.getString(R.string.has_new_version), firmwareUpgradeSettingTextCenter.text.toString())
            // performLongClick returns true only when a long-click listener handled it; that
            // handler puts the serial on the clipboard.
            assertTrue(devSNRightText.performLongClick())
        }
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("IBG321003001", clip.getItemAt(0).text.toString())
        waitUntil("copied toast") { toastShown(s.getString(R.string.copy_text)) }
    }

    @Test
    fun renameTheDeviceButNotToAnEmptyName() {
        val s = openSettings("j31@example.com", "IBG321003101")
        // Opens the name dialog.
        s.binding.constraintLayout7.performClick()
        val input = topDialog()
        // Whitespace alone counts as empty: the field gets the not_empty error and the dialog
        // stays open.
        input.findViewById<EditText>(R.id.inputEditText).setText("  ")
        input.findViewById<Button>(R.id.confirmButton).performClick()
        assertEquals(s.getString(R.string.not_empty), input.findViewById<EditText>(R.id.inputEditText).error)
        assertTrue(input.isShowing)

        input.findViewById<EditText>(R.id.inputEditText).setText("Garden gate")
        input.findViewById<Button>(R.id.confirmButton).performClick()
        waitUntil("renamed") { toastShown(s.getString(R.string.modificationSuccess)) }
        // The new name is checked on the page title, in the device cache and in the cloud's device
        // list.
        assertEquals("Garden gate", s.binding.settingTitle.text.toString())
        assertEquals("Garden gate", CacheTools.getDevice("IBG321003101")!!.name)
        val listed = runBlocking { ApiTools.queryDevice(app, ApiTools.productIdCamera)!!.projects[0].devices[0] }
        assertEquals("Garden gate", listed.name)
    }

    /**
     * Gives the wifi scan a single network, HomeNet, at -40 dBm and 2412 MHz, so it is the first
     * and only radio button. The row argument picks the online path (ListText1) or the hotspot
     * path (ListText2).
     */
    private fun chooseWifi(s: SettingsActivity, row: Int): NetOnlineActivity {
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifi).setScanResults(listOf(ShadowScanResult.newInstance("HomeNet", "00:11:22:33:44:55", "", -40, 2412)))
        s.binding.settingListView3.performClick()
        topDialog().findViewById<TextView>(row).performClick()
        val page = Robolectric.buildActivity(NetOnlineActivity::class.java, s.opened()).setup().get()
        val group = page.findViewById<RadioGroup>(R.id.radioGroupWifi)
        group.check(group.getChildAt(0).id)
        assertEquals("HomeNet", (group.getChildAt(0) as RadioButton).text.toString())
        page.findViewById<EditText>(R.id.editSSIDPWText).setText("pass1234")
        page.findViewById<View>(R.id.btnThereToFour).performClick()
        // The confirmation message is built as the wifiWarn text, the SSID, a blank line, the
        // password label and the password; answer needs this exact text to find the dialog.
        answer("${page.getString(R.string.wifiWarn)}HomeNet\n\n${page.getString(R.string.xml_register_pw)}pass1234")
        return page
    }

    @Test
    fun changeWifiWhileTheCameraIsOnline() {
        val s = openSettings("j32a@example.com", "IBG321003201")
        val page = chooseWifi(s, R.id.ListText1)
        answer(page.getString(R.string.changeNetSuccess))
        waitUntil("page closed") { page.isFinishing }
        // The camera itself now holds the new network name.
        assertEquals("HomeNet", camera("IBG321003201", "net", "wlan"))
        // Back on the settings page, the next keep-awake round (every 30 s) reloads the camera's settings.
        waitUntil("settings reloaded", 45_000) { s.binding.WLANRightText.text.toString() == "HomeNet" }
    }

    @Test
    fun changeWifiThroughTheCameraHotspotWhileItIsOffline() {
        val sn = "IBG321003202"
        val s = openSettings("j32b@example.com", sn)
        val page = chooseWifi(s, R.id.ListText2)
        // On the hotspot path the online page starts NetOfflineActivity and passes the chosen SSID
        // as the extra ssid.
        val offlineIntent = page.opened()
        assertEquals(NetOfflineActivity::class.java.name, offlineIntent.component?.className)
        assertEquals("HomeNet", offlineIntent.getStringExtra("ssid"))

        // The camera lost its network and opens its hotspot; the phone joins it when asked.
        CloudStandIn.deviceLogout(sn)
        // Brings the camera back as a pairing device that serves its hotspot on the port held in
        // the camera_ap_port resource.
        val hotspot = PairingCamera.powerOn(sn, "", "IBG321")
        hotspot.openHotspot(app.getString(R.string.camera_ap_port).toInt())
        val offline = Robolectric.buildActivity(NetOfflineActivity::class.java, offlineIntent).setup().get()
        val cm = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // The offline page registers a network callback when it asks for the hotspot; the wait
        // lasts until one exists.
        waitUntil("hotspot requested") { cm.networkCallbacks.isNotEmpty() }
        // Simulates the phone joining the hotspot by reporting a network, with id 7, to every
        // registered callback.
        cm.networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(7)) }

        val back = offline.opened()
        assertEquals(MainActivity::class.java.name, back.component?.className)
        // Pairing ends back on MainActivity with the serial in the bind extra, and the cloud
        // reports the camera online again.
        assertEquals(sn, back.getStringExtra("bind"))
        assertEquals(1, runBlocking { ApiTools.deviceState(app, ApiTools.productIdCamera, sn)!!.online })
    }

    @Test
    fun firmwareUpgradeRunsUntilTheCameraReportsTheNewVersions() {
        val sn = "IBG321003301"
        val s = openSettings("j33@example.com", sn)
        s.binding.firmwareUpgrade.performClick()
        answer(s.getString(R.string.firmwareUpgrade_warn))
        // The app goes to the background during the upgrade and comes back to it.
        waitUntil("upgrading") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.LoadingText)?.text.toString().startsWith(s.getString(R.string.load_progress)) }
        // Sends the settings page to the background and back while the upgrade runs.
        settingsPage.pause().stop().start().resume()
        // Up to 90 s: the page closes itself once the upgrade has finished.
        waitUntil("upgrade done", 90_000) { s.isFinishing }
        // 1.0.0 before, as deviceInfoIsShownAndTheSerialCopied shows for both versions.
        assertEquals("1.1.0", camera(sn, "base", "sysVer"))
        assertEquals("1.0.1", camera(sn, "base", "mcuVer"))
    }

    @Test
    fun firmwareUpgradeIsRefusedOnALowBattery() {
        val sn = "IBG321003302"
        val s = openSettings("j33b@example.com", sn)
        // This serial's simulated camera reports 16% battery, which is what triggers the refusal.
        assertEquals("16%", s.binding.SettingTextRight2.text.toString())
        s.binding.firmwareUpgrade.performClick()
        answer(s.getString(R.string.update_power_error))
        settle()
        // After the warning is answered no dialog is left showing, so no upgrade progress dialog
        // was opened.
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing })
        assertEquals("1.0.0", camera(sn, "base", "sysVer"))
    }

    @Test
    fun pushSwitchAndIntervalAreKeptByTheCloud() {
        val sn = "IBG321003401"
        val s = openSettings("j34@example.com", sn)
        // An empty text means the push settings have not been read yet.
        waitUntil("push settings") { s.binding.frequencyLimitingSettingTextRight.text.isNotEmpty() }
        assertEquals(ExtendTools.formatTime(30), s.binding.frequencyLimitingSettingTextRight.text.toString())
        s.binding.subscribeSwitch.isChecked = false
        waitUntil("switched off") { toastShown(s.getString(R.string.modificationSuccess)) }
        // Turning the switch off is stored as subState 0 in the device cache.
        assertEquals(0, CacheTools.getDevice(sn)!!.subState)

        s.binding.frequencyLimiting.performClick()
        // 1 h 30 min is 1*3600 + 30*60 = 5400, the value formatTime is given below.
        pickTime(1, 30)
        waitUntil("interval shown") { s.binding.frequencyLimitingSettingTextRight.text.toString() == ExtendTools.formatTime(5400) }
        // Changing the interval while pushing is off leaves the cloud's state at 0.
        assertEquals(0, runBlocking { ApiTools.deviceSubscribeInfo(app, sn)!! }.state)
        // The switch sends the interval the page shows now.
        s.binding.subscribeSwitch.isChecked = true
        waitUntil("switched on") { runBlocking { ApiTools.deviceSubscribeInfo(app, sn)!! }.state == 1 }
        assertEquals(5400, runBlocking { ApiTools.deviceSubscribeInfo(app, sn)!! }.interval)

        // A change the cloud refuses puts the switch back, and sends nothing more.
        runBlocking { ApiTools.deviceUnbind(app, sn) }
        s.binding.subscribeSwitch.isChecked = false
        waitUntil("refused") { toastShown(s.getString(R.string.modificationFail)) }
        // Waits 1.5 s of wall-clock time, long enough for a second request or toast to show up if
        // the page sent one.
        val end = System.currentTimeMillis() + 1_500
        waitUntil("a second and a half") { System.currentTimeMillis() > end }
        assertTrue(s.binding.subscribeSwitch.isChecked)
        // Counts failure toasts by the text in their custom toast_text view; exactly one shows the
        // switch being restored did not send another change.
        assertEquals(1, shadowOf(app).shownToasts.count { it.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString() == s.getString(R.string.modificationFail) })
    }

    @Test
    fun motionDetectionAndItsSchedule() {
        val sn = "IBG321003501"
        val s = openSettings("j35@example.com", sn)
        // switchOSDAll off is stored as motion enable 0 on the camera.
        s.binding.switchOSDAll.isChecked = false
        waitUntil("motion off") { camera(sn, "motion", "enable") == 0 }
        s.binding.timeOffDetectionSwitch.isChecked = true
        waitUntil("timer on") { camera(sn, "motion", "timer") == 1 }

        s.binding.expandableMotionTimer.performClick()
        val schedule = Robolectric.buildActivity(TimeSleepActivity::class.java, s.opened()).setup().get()
        val start = schedule.findViewById<TextView>(R.id.startTimeText)
        // The schedule page starts at the whole day, 00:00 to 23:59.
        waitUntil("schedule loaded") { start.text.toString() == "00:00" }
        assertEquals("23:59", schedule.findViewById<TextView>(R.id.endTimeText).text.toString())
        schedule.findViewById<View>(R.id.textTime0).performClick()
        schedule.findViewById<View>(R.id.toStartTime).performClick()
        pickTime(22, 0)
        waitUntil("start picked") { start.text.toString() == "22:00" }
        schedule.findViewById<View>(R.id.toEndTime).performClick()
        pickTime(6, 30)
        waitUntil("end picked") { schedule.findViewById<TextView>(R.id.endTimeText).text.toString() == "06:30" }
        // An end time earlier than the start time, 06:30 after 22:00, is labelled as the next day.
        assertEquals(schedule.getString(R.string.secondDay), schedule.findViewById<TextView>(R.id.textToTime).text.toString())
        schedule.findViewById<View>(R.id.buttonToYes).performClick()
        // The camera packs hour and minute as hour shl 8 or minute: 22:00 is 22*256 = 5632, and
        // 06:30 below is 6*256 + 30 = 1566.
        waitUntil("schedule saved") { camera(sn, "motion", "timerStart") == 22 shl 8 }
        assertEquals(6 shl 8 or 30, camera(sn, "motion", "timerEnd"))
        assertEquals(126, camera(sn, "motion", "timerDay"))
    }

    @Test
    fun imageDateOverlayAndMosaic() {
        val sn = "IBG321003601"
        val s = openSettings("j36@example.com", sn)
        s.binding.switch10.isChecked = true
        waitUntil("flipped") { camera(sn, "video", "rotate") == 1 }
        s.binding.switch11.isChecked = false
        waitUntil("date hidden") { camera(sn, "osd", "showDate") == 0 }
        s.binding.settingListView12.performClick()
        // textBtn6 is the option the page shows as bottomRight, stored as dateLocation 5.
        topDialog().findViewById<View>(R.id.textBtn6).performClick()
        waitUntil("date moved") { s.binding.SettingTextRight12.text.toString() == s.getString(R.string.bottomRight) }
        assertEquals(5, camera(sn, "osd", "dateLocation"))

        s.binding.switch13.isChecked = true
        waitUntil("mosaic on") { camera(sn, "mosaic", "enable") == 1 }
        // Gives the mosaic change time to land before the mosaic page is opened.
        settle()
        s.binding.mosaicSetting.performClick()
        val intent = s.opened()
        // The flip from switch10 above is passed to the mosaic page as screenFlipState.
        assertTrue(intent.getBooleanExtra("screenFlipState", false))
        assertEquals(1, intent.getIntExtra("mosaicEnable", 0))
        val mosaic = Robolectric.buildActivity(MosaicActivity::class.java, intent).setup().get()
        // The live picture's surface comes up; the user drags a box over part of it.
        val texture = mosaic.findViewById<android.view.TextureView>(R.id.textureView)
        // Calls the listener by hand because Robolectric brings up no real surface;
        // SurfaceTexture(0) stands in for the frame source.
        texture.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), texture.width, texture.height)
        val drawing = mosaic.findViewById<View>(R.id.drawing_view)
        // Waits until the page has sized the view to 16:9, for example width 1920 and height 1080,
        // or 960 and 540.
        waitUntil("picture sized") { texture.height == texture.width * 1080 / 1920 }
        val t = SystemClock.uptimeMillis()
        // The drag runs from one tenth to one half of each side, so the box is 40% of the width
        // and height; for width 1000 it runs from 100 to 500, which is 400 px, or 40%.
        val w = texture.width / 10f
        val h = texture.height / 10f
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w, h, 0))
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 5 * w, 5 * h, 0))
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5 * w, 5 * h, 0))
        mosaic.findViewById<View>(R.id.btnMosaicYes).performClick()
        waitUntil("mosaic saved") { camera(sn, "mosaic", "widthPer") != 0 }
        assertEquals(40, camera(sn, "mosaic", "widthPer"))
        assertEquals(40, camera(sn, "mosaic", "heightPer"))

        // Turned with the date dialog open, the page is rebuilt and the dialog closes.
        s.binding.settingListView12.performClick()
        topDialog()
        // recreate rebuilds the activity as a configuration change would and returns a new
        // instance, so the fragment check uses turned and not s.
        val turned = settingsPage.recreate().get()
        waitUntil("dialog closed") { turned.supportFragmentManager.fragments.none { it is DialogSettingBtnFragment } }
    }

    @Test
    fun alarmLightAndVoice() {
        val sn = "IBG321003701"
        val s = openSettings("j37@example.com", sn)
        s.binding.alarmFlashLampSwitch.isChecked = true
        s.binding.alarmSwitch.isChecked = true
        s.binding.pilotLampSwitch.isChecked = true
        // All three switches are set before the wait, so they land as separate changes on the
        // camera.
        waitUntil("switches stored") { camera(sn, "light", "alarmFlash") == 1 && camera(sn, "voice", "alarm") == 1 && camera(sn, "light", "status") == 1 }

        s.binding.nightVisionMode.performClick()
        // ListText2 in the night-vision list is the white light choice, stored as light mode 1.
        topDialog().findViewById<View>(R.id.ListText2).performClick()
        waitUntil("white light") { s.binding.nightVisionModeSettingTextCenter.text.toString() == s.getString(R.string.whiteLight) }
        s.binding.cameraSpeech.performClick()
        // ListText2 in the language list is English, stored as voice language 1.
        topDialog().findViewById<View>(R.id.ListText2).performClick()
        waitUntil("english") { s.binding.cameraSpeechSettingTextCenter.text.toString() == s.getString(R.string.English) }
        // dragTo moves the seek bar to 80; the page shows it as 80% and the camera stores volume
        // 80.
        dragTo(s.binding.seekBar, 80)
        waitUntil("volume stored") { camera(sn, "voice", "volume") == 80 }
        assertEquals("80%", s.binding.speechVolumeSettingTextCenter.text.toString())
        assertEquals(1, camera(sn, "light", "mode"))
        assertEquals(1, camera(sn, "voice", "language"))
    }

    @Test
    fun powerModeAsksFirstAndIsKept() {
        val sn = "IBG321003801"
        val s = openSettings("j38@example.com", sn)
        // The page starts in energy-conservation mode.
        assertEquals(s.getString(R.string.energyConservation), s.binding.SettingTextCenter14.text.toString())
        s.binding.settingListView14.performClick()
        topDialog().findViewById<View>(R.id.ListText2).performClick()
        // Picking the second mode asks for confirmation first; nothing changes until it is
        // answered.
        answer(s.getString(R.string.power_mode_warn))
        waitUntil("normal power") { s.binding.SettingTextCenter14.text.toString() == s.getString(R.string.normalElectricity) }
        assertEquals(1, camera(sn, "power", "mode"))
        // The cache's status follows the new power mode.
        assertEquals(1, CacheTools.getDevice(sn)!!.status)
    }

    @Test
    fun recordingSwitchIsKeptByTheCamera() {
        val sn = "IBG321003901"
        val s = openSettings("j39@example.com", sn)
        // Recording starts switched on for this camera.
        assertTrue(s.binding.switch9.isChecked)
        s.binding.switch9.isChecked = false
        waitUntil("recording off") { toastShown(s.getString(R.string.modificationSuccess)) }
        assertEquals(0, camera(sn, "record", "enable"))
    }

    @Test
    fun sdCardInfoAndFormat() {
        val s = openSettings("j40@example.com", "IBG321004001")
        s.binding.settingListView19.performClick()
        val intent = s.opened()
        // The default 1 makes the check fail if the extra is missing, so it must be present and 0.
        assertEquals(0, intent.getIntExtra("permission", 1))
        val card = Robolectric.buildActivity(CardSDActivity::class.java, intent).setup().get()
        val total = card.findViewById<TextView>(R.id.textView47)
        val used = card.findViewById<TextView>(R.id.textView48)
        waitUntil("card info") { total.text.toString() == "29.8GB" }
        assertEquals("1.0GB", used.text.toString())
        card.findViewById<View>(R.id.buttonSD).performClick()
        // Formatting asks twice, and both confirmations are needed before the card is emptied.
        answer(card.getString(R.string.cardSDFragment2))
        answer(card.getString(R.string.cardSDFragment13))
        // The page reads the card again, and the used space drops to 0.0GB.
        waitUntil("card emptied") { used.text.toString() == "0.0GB" }
    }

    @Test
    fun timeZoneIsChosenFromTheList() {
        val sn = "IBG321004101"
        val s = openSettings("j41@example.com", sn)
        s.binding.otherSettings.performClick()
        // Kept as a controller so the page can be taken through restart below.
        val others = Robolectric.buildActivity(OthersSetting::class.java, s.opened()).setup()
        val tz = others.get().findViewById<TextView>(R.id.tz_btn)
        waitUntil("zone shown") { tz.text.toString() == "UTC+00:00" }
        others.get().findViewById<View>(R.id.tz_box).performClick()
        val list = Robolectric.buildActivity(TZSelectList::class.java, others.get().opened()).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.tz_recycler_view)
        waitUntil("zones listed") { rows.findViewHolderForAdapterPosition(0) != null }
        settle() // the list reads the current settings before a zone can be written
        // The first zone in the list is the one read back as UTC+08:00.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil("zone set") { list.isFinishing }
        // The page shows the zone it has just read, so it is restarted to make it read the camera
        // again after the list closes.
        others.pause().stop().restart().start().resume()
        waitUntil("new zone shown") { tz.text.toString() == "UTC+08:00" }
    }

    @Test
    fun rebootWaitsForTheCameraAndReturnsHome() {
        val s = openSettings("j42@example.com", "IBG321004201")
        s.binding.settingListView21.performClick()
        answer(s.getString(R.string.confirmRestart))
        // Only one confirmation is needed; the page then returns to the main screen.
        val home = s.opened()
        assertEquals(MainActivity::class.java.name, home.component?.className)
        // Masking with the flag checks only that CLEAR_TOP is set, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    @Test
    fun factoryResetRestoresTheCameraDefaults() {
        val sn = "IBG321004301"
        val s = openSettings("j43@example.com", sn)
        // Turns the lamp on first, so the reset is seen putting it back to 0.
        s.binding.pilotLampSwitch.isChecked = true
        waitUntil("lamp on") { camera(sn, "light", "status") == 1 }
        s.binding.settingListView20.performClick()
        answer(s.getString(R.string.confirmFactoryDataReset))
        // A second warning follows the reset confirmation; both must be answered.
        answer(s.getString(R.string.dialog_warn))
        waitUntil("page closed") { s.isFinishing }
        assertEquals(0, camera(sn, "light", "status"))
    }

    @Test
    fun theOwnerRemovesTheCameraByResetAndUnbind() {
        val sn = "IBG321004401"
        val s = openSettings("j44a@example.com", sn)
        // The owner's button reads strippingEquipment; a shared account sees deleteDev instead.
        assertEquals(s.getString(R.string.strippingEquipment), s.binding.removeVideoBtn.text.toString())
        s.binding.removeVideoBtn.performClick()
        answer(s.getString(R.string.dialog_warn))
        answer(s.getString(R.string.delete_success))
        waitUntil("page closed") { s.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(s).resultCode)
        // The page returns RESULT_OK with the removed serial in the unbind extra.
        assertEquals(sn, shadowOf(s).resultIntent.getStringExtra("unbind"))
        // The device list drops the camera it is told of.
        shadowOf(main).receiveResult(settingsIntent, shadowOf(s).resultCode, shadowOf(s).resultIntent)
        waitUntil("dropped from the list") { CacheTools.getDevice(sn) == null }
        // The owner's family is left empty in the cloud.
        assertTrue(runBlocking { ApiTools.queryDevice(app, ApiTools.productIdCamera)!!.projects[0].devices.isEmpty() })
    }

    @Test
    fun aSharedUserDeletesOnlyTheirOwnAccess() {
        val sn = "IBG321004402"
        val s = openSettings("j44b@example.com", sn, sharedTo = "j44c@example.com")
        assertEquals(s.getString(R.string.deleteDev), s.binding.removeVideoBtn.text.toString())
        // A shared account does not get the wifi row.
        assertEquals(View.GONE, s.binding.settingListView3.visibility)
        s.binding.removeVideoBtn.performClick()
        answer(s.getString(R.string.confirmDeleteDev))
        answer(s.getString(R.string.delete_success))
        waitUntil("page closed") { s.isFinishing }
        assertEquals(sn, shadowOf(s).resultIntent.getStringExtra("unbind"))
        // A shared device is listed under devices, not inside a family, so an empty devices list
        // means this account no longer has access.
        assertTrue(runBlocking { ApiTools.queryDevice(app, ApiTools.productIdCamera)!!.devices.isEmpty() })
    }

    @Test
    fun buyingACloudPlanThatIsNotPaidLeavesItUnpaid() {
        val sn = "IBG321004501"
        val s = openSettings("j45@example.com", sn)
        // The row is hidden on this page (setYunSavePay); its listener opens the same list as the
        // cloud page's notice.
        s.binding.settingListView5.performClick()
        val intent = s.opened()
        // The type extra payYunSave picks the payment list on SettingListActivity.
        assertEquals("payYunSave", intent.getStringExtra("type"))
        val list = Robolectric.buildActivity(SettingListActivity::class.java, intent).setup().get()
        list.findViewById<View>(R.id.buttonPaywx).performClick()
        val pay = list.opened()
        assertEquals(PaymentActivity::class.java.name, pay.component?.className)
        // Cancelling PayPal's page is handed back as RESULT_CANCELED with no data.
        shadowOf(list).receiveResult(pay, Activity.RESULT_CANCELED, null)
        waitUntil("cancel toast") { toastShown("用户取消支付") }
        // expire stays 0, so the plan was not paid, and the list page stays open for another try.
        assertEquals(0L, runBlocking { ApiTools.CsPackageInfo(app, sn)!!.expire })
        assertFalse(list.isFinishing)
    }
}
