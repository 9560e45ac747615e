/*
 * Robolectric tests that drive the IBZ472 settings activity the way a user would, then check the
 * result in the cloud API and in the simulated camera held by CloudStandIn. Each test opens the
 * page through owner or openSettings. These turn the main screen's intent into the settings
 * intent, build the activity and block until the camera's settings have loaded. Actions go through
 * view clicks, dialogs fetched with lastDialog and seek bar drags. saved clears recorded toasts
 * before each action, so only that action's success toast ends the wait. Camera state is read back
 * through camera, which rebuilds the response model from CloudStandIn's sections, independent of
 * what the page displays.
 */
package com.ixviZa.amitresapplication.main.device.settings

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import cloud.CloudStandIn
import com.alibaba.fastjson2.JSONObject
import com.ixviZa.amitresapplication.AppTest
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraDevInfoResponse
import com.ixviZa.amitresapplication.main.MainActivity
import com.ixviZa.amitresapplication.main.device.settings.otherSetting.OthersSetting
import com.ixviZa.amitresapplication.main.device.settings.settingPages.ibz472Settings.IBZ472Settings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The page DeviceFragment opens for a camera that is not a wifi model (IBZ472). */
class Ibz472SettingsJobsTest : AppTest() {

    /**
     * Runs before every test and grants POST_NOTIFICATIONS on the application's shadow, so any
     * check of that permission during a test finds it granted.
     */
    @Before
    fun grantNotifications() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /** Opens the settings page the main screen starts for the account's first device, and waits for the camera's settings. */
    private fun openSettings(mainIntent: Intent): IBZ472Settings {
        // Asserting the target class here makes a test fail at once if the main screen routes this
        // device to a different settings page.
        val intent = settingsIntent(mainIntent)
        assertEquals(IBZ472Settings::class.java.name, intent.component!!.className)
        // setup drives the activity through create, start and resume, so the page begins loading
        // its settings before the wait below.
        val page = Robolectric.buildActivity(IBZ472Settings::class.java, intent).setup().get()
        // Both conditions must hold at once: the device type label reads IBZ472 and the loading
        // view is gone. Polling continues for up to 15 s.
        waitUntil("settings loaded", 15_000) { page.text(R.id.devType_rightText) == "IBZ472" && page.view(R.id.loading).visibility == View.GONE }
        return page
    }

    /**
     * Chains newOwner's main intent straight into openSettings. A test that must change the cloud
     * before the page loads, as the offline test does, calls the two separately.
     */
    private fun owner(email: String, sn: String) = openSettings(newOwner(email, sn))

    private fun Activity.view(id: Int): View = findViewById(id)
    private fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** What the simulated camera holds now. */
    private fun camera(sn: String): CameraDevInfoResponse = JSONObject().apply {
        // Puts CloudStandIn's current state for each of the five sections under its section name,
        // then maps that JSON into CameraDevInfoResponse. The aov, light, voice, power and record
        // fields the tests read therefore come from the simulated camera.
        for (section in listOf("aov", "light", "voice", "power", "record")) put(section, CloudStandIn.cameraState(sn, section))
    }.to(CameraDevInfoResponse::class.java)

    /** The dialog of the dialog fragment the page showed last. */
    private fun AppCompatActivity.lastDialog(): android.app.Dialog {
        // DialogFragment.show commits a fragment transaction that runs after the click returns, so
        // this polls until the last fragment in the manager is a dialog fragment.
        waitUntil("dialog") { supportFragmentManager.fragments.lastOrNull() is DialogFragment }
        // Fails with a NullPointerException if the fragment has not created its Dialog yet.
        return (supportFragmentManager.fragments.last() as DialogFragment).dialog!!
    }

    /**
     * True once a toast with the modification-success text has been shown since the last
     * ShadowToast.reset.
     */
    private fun success() = toastShown(app.getString(R.string.modificationSuccess))

    /** Does what the user does and waits for the page's success toast. */
    private fun saved(what: String, action: () -> Unit) {
        // Without this reset, a success toast from an earlier save would satisfy the wait below
        // before this action had finished.
        ShadowToast.reset()
        action()
        waitUntil(what) { success() }
    }

    @Test
    fun deviceInfoShowsTheCameraAndCopiesItsSerial() {
        val page = owner("j30@example.com", "IBZ472007001")
        // An online camera shows the rouse string as its status.
        assertEquals(app.getString(R.string.rouse), page.text(R.id.devStatus_rightText))
        assertEquals("IBZ472007001", page.text(R.id.devSN_rightText))
        assertEquals("1.0.0", page.text(R.id.systemVersion_rightText))
        // The 4G signal, 24 on the 0-31 scale.
        assertEquals(app.getString(R.string.WifiStrengthMedium), page.text(R.id.SettingTextRight1))
        // The battery shows one more than the camera reports (64).
        assertEquals("65%", page.text(R.id.SettingTextRight2))
        assertEquals("Porch", page.text(R.id.settingTitle))

        // A long press on the serial row copies the serial, and the primary clip below is read
        // back to check it.
        page.view(R.id.devSN_rightText).performLongClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("IBZ472007001", clip.getItemAt(0).text.toString())
    }

    @Test
    fun anOfflineCameraShowsOnlyItsInfo() {
        val sn = "IBZ472007014"
        val main = newOwner("j30o@example.com", sn)
        // Logs the camera out before the page is built, so the page loads with the camera offline.
        CloudStandIn.deviceLogout(sn)
        val page = openSettings(main)
        assertEquals(app.getString(R.string.offline), page.text(R.id.devStatus_rightText))
        assertEquals("1.0.0", page.text(R.id.MCUVersion_rightText))
        // Offline, the detection, power work mode (14), SD card (19), factory reset (20) and
        // reboot (21) rows, along with row 9, are all hidden.
        for (row in listOf(R.id.settingModel, R.id.settingListView9, R.id.settingListView14, R.id.settingListView19, R.id.settingListView20, R.id.settingListView21)) {
            assertEquals(View.GONE, page.view(row).visibility)
        }
    }

    @Test
    fun renameChangesTheNameInTheCloud() {
        val page = owner("j31@example.com", "IBZ472007002")
        // This row opens the rename input dialog.
        page.view(R.id.constraintLayout7).performClick()
        val input = page.lastDialog()
        input.findViewById<EditText>(R.id.inputEditText).setText("Garden gate")
        input.findViewById<Button>(R.id.confirmButton).performClick()
        waitUntil("renamed") { page.text(R.id.settingTitle) == "Garden gate" }
        assertTrue(success())
        // Reads the name back from the cloud, taking the first device of the account's first
        // project.
        runBlocking { assertEquals("Garden gate", ApiTools.queryDevice(app, ApiTools.productIdCamera)!!.projects[0].devices[0].name) }
    }

    @Test
    fun pushSwitchAndIntervalAreSaved() {
        val sn = "IBZ472007003"
        val page = owner("j34@example.com", sn)
        // openSettings does not wait for the push interval label, so this waits until it has text
        // before the push section is touched.
        waitUntil("push settings loaded") { page.text(R.id.frequency_limiting_settingTextRight).isNotEmpty() }
        page.view(R.id.settingListView7).performClick()
        // The switch starts on, so this first click turns push off and the cloud then holds state
        // 0.
        page.view(R.id.subscribe_switch).performClick()
        waitUntil("push off") { success() }
        runBlocking { assertEquals(0, ApiTools.deviceSubscribeInfo(app, sn)!!.state) }

        page.view(R.id.frequency_limiting).performClick()
        val timer = page.lastDialog()
        // One hour and 30 minutes is 3600 + 1800 = 5400 seconds, the value formatted into the
        // label and later sent to the cloud.
        timer.findViewById<NumberPicker>(R.id.numberPickerHour).value = 1
        timer.findViewById<NumberPicker>(R.id.numberPickerMinute).value = 30
        timer.findViewById<View>(R.id.timerConfirm).performClick()
        waitUntil("interval shown") { page.text(R.id.frequency_limiting_settingTextRight) == ExtendTools.formatTime(5400) }
        // The switch sends the interval the page shows now.
        saved("push on") { page.view(R.id.subscribe_switch).performClick() }
        // After the second click, push is on (state 1) and carries the 5400 s interval chosen in
        // the dialog.
        runBlocking { assertEquals(listOf(1, 5400), ApiTools.deviceSubscribeInfo(app, sn)!!.let { listOf(it.state, it.interval) }) }
    }

    @Test
    fun aovModeSensitivityAndGapGoToTheCamera() {
        val sn = "IBZ472007004"
        val page = owner("j35@example.com", sn)
        // Opens the detection section that holds the people and animal switches.
        page.view(R.id.settingModel).performClick()
        saved("people on") { page.view(R.id.people_switch).performClick() }
        saved("animal on") { page.view(R.id.animal_switch).performClick() }
        // 5 is the two switches' bits added together: 1 for people and 4 for animal.
        assertEquals(5, camera(sn).aov.mode)

        // The sensitivity bar runs the other way: 70 on the bar is sensitivity 30.
        saved("sensitivity") { dragTo(page.findViewById(R.id.aovSenseDuration_seekBar), 70) }
        assertEquals(30, camera(sn).aov.sens)
        // The gap bar starts at 1 s: 9 on the bar is 10 s.
        val opened = page.text(R.id.aovSenseAovGap_settingTextRight)
        saved("gap") { dragTo(page.findViewById(R.id.aovSenseAovGap_seekBar), 9) }
        assertEquals(10, camera(sn).aov.AOVgap)
        // A gap the camera can't take puts the bar's label back to what the page opened with.
        CloudStandIn.deviceLogout(sn)
        // By the one-second offset, 19 on the bar asks for 20 s. The camera was just logged out,
        // so this save cannot reach it.
        dragTo(page.findViewById(R.id.aovSenseAovGap_seekBar), 19)
        waitUntil("gap label restored") { page.text(R.id.aovSenseAovGap_settingTextRight) == opened }
    }

    @Test
    fun alarmFlashAndSoundGoToTheCamera() {
        val sn = "IBZ472007005"
        val page = owner("j35a@example.com", sn)
        // Opens the alarm section that holds the flash and sound switches.
        page.view(R.id.settingListView15).performClick()
        saved("flash on") { page.view(R.id.alarmFlashLamp_switch).performClick() }
        saved("sound on") { page.view(R.id.alarm_switch).performClick() }
        // Both alarm switches start off, and one click each leaves them at 1.
        assertEquals(listOf(1, 1), listOf(camera(sn).light.alarmFlash, camera(sn).voice.alarm))
    }

    @Test
    fun lightAndVoiceGoToTheCamera() {
        val sn = "IBZ472007006"
        val page = owner("j37@example.com", sn)
        // Opens the light section.
        page.view(R.id.settingListView16).performClick()
        saved("status light on") { page.view(R.id.pilotLamp_switch).performClick() }
        assertEquals(1, camera(sn).light.status)

        page.view(R.id.nightVisionMode).performClick()
        // The third row of the night vision dialog ends as light mode 2 on the camera and as the
        // noneLight label on the page.
        page.lastDialog().findViewById<View>(R.id.ListText3).performClick()
        waitUntil("no night light") { page.text(R.id.nightVisionMode_settingTextCenter) == app.getString(R.string.noneLight) }
        assertEquals(2, camera(sn).light.mode)

        // Opens the voice section; the language dialog's second row ends as language 1 and the
        // English label.
        page.view(R.id.settingListView17).performClick()
        page.view(R.id.cameraSpeech).performClick()
        page.lastDialog().findViewById<View>(R.id.ListText2).performClick()
        waitUntil("English") { page.text(R.id.cameraSpeech_settingTextCenter) == app.getString(R.string.English) }
        assertEquals(1, camera(sn).voice.language)

        // The volume bar maps one to one: 80 on the bar becomes volume 80 on the camera and "80%"
        // on the page.
        saved("volume") { dragTo(page.findViewById(R.id.seekBar), 80) }
        assertEquals(80, camera(sn).voice.volume)
        assertEquals("80%", page.text(R.id.speechVolume_settingTextCenter))
    }

    @Test
    fun powerWorkModeRowsMatchThePageLabel() {
        val sn = "IBZ472007007"
        val page = owner("j38@example.com", sn)
        // Rows 1-3 of DialogPowerWorkFragment, the label each row carries and the page shows once it is chosen.
        val rows = listOf(R.id.select01, R.id.select02, R.id.select03)
        val labels = listOf(R.string.power_work02, R.string.power_work04, R.string.power_work06).map { app.getString(it) }
        // The page opens showing the second row's label, power_work04.
        assertEquals(labels[1], page.text(R.id.SettingTextCenter14))
        // Chosen in turn: row 3 (mode 0, 100), row 2 (mode 0, back to 0), row 1 (mode 1).
        for ((row, power) in listOf(2 to listOf(0, 100), 1 to listOf(0, 0), 0 to listOf(1, 0))) {
            // Each pass reopens the dialog from the page's row before checking and choosing a row.
            page.view(R.id.settingListView14).performClick()
            val dialog = page.lastDialog()
            // The row marked selected in the dialog must be the one whose label the page shows
            // now, found by that label's index in labels.
            assertEquals(rows[labels.indexOf(page.text(R.id.SettingTextCenter14))], rows.single { dialog.findViewById<View>(it).isSelected })
            val content = listOf(R.id.selected_content01, R.id.selected_content02, R.id.selected_content03)[row]
            assertEquals(labels[row], dialog.findViewById<TextView>(content).text.toString())
            dialog.findViewById<View>(rows[row]).performClick()
            waitUntil(labels[row]) { page.text(R.id.SettingTextCenter14) == labels[row] }
            // Compares the camera's power mode and powerVal against the pair listed for the row
            // just chosen.
            assertEquals(power, camera(sn).power.let { listOf(it.mode, it.powerVal) })
        }
    }

    @Test
    fun recordingSwitchGoesToTheCamera() {
        val sn = "IBZ472007008"
        val page = owner("j39@example.com", sn)
        // The recording switch starts on, so one click sends enable 0.
        saved("recording off") { page.view(R.id.switch9).performClick() }
        assertEquals(0, camera(sn).record.enable)
    }

    @Test
    fun sdCardAndTimeZoneOpenTheirPagesForThisCamera() {
        val sn = "IBZ472007009"
        val page = owner("j40@example.com", sn)
        page.view(R.id.settingListView19).performClick()
        // nextStartedActivity removes the intent it returns, so the later call for the other
        // settings row gets the next started activity.
        val sd = shadowOf(page).nextStartedActivity
        assertEquals(CardSDActivity::class.java.name, sd.component!!.className)
        assertEquals(sn, sd.getStringExtra("sn"))
        // The -1 default tells a missing extra apart from the 0 this owner's page sends.
        assertEquals(0, sd.getIntExtra("permission", -1))

        page.view(R.id.other_settings).performClick()
        val other = shadowOf(page).nextStartedActivity
        assertEquals(OthersSetting::class.java.name, other.component!!.className)
        assertEquals(sn, other.getStringExtra("sn"))
    }

    @Test
    fun rebootWaitsForTheCameraAndReturnsToTheMainScreen() {
        val page = owner("j42@example.com", "IBZ472007010")
        // Row 21 is the reboot row, which asks for confirmation first.
        page.view(R.id.settingListView21).performClick()
        confirmDialog(app.getString(R.string.confirmRestart))
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity below still
        // returns it. Polling continues for up to 15 s.
        waitUntil("back to the main screen", 15_000) { shadowOf(page).peekNextStartedActivity() != null }
        val next = shadowOf(page).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The main screen must be started with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }

    @Test
    fun factoryResetRestoresTheCameraDefaults() {
        val sn = "IBZ472007011"
        val page = owner("j43@example.com", sn)
        // Changes the camera's AOV settings before the reset, so the defaults asserted afterwards
        // can only come from the reset.
        runBlocking { CameraTools.AOVUPDATE(app, sn, 20, 7, 12) }
        page.view(R.id.settingListView20).performClick()
        confirmDialog(app.getString(R.string.confirmFactoryDataReset))
        // Factory reset here needs two confirmations, the request and then the warning.
        confirmDialog(app.getString(R.string.dialog_warn))
        // The reset reports success through a dialog message rather than a toast.
        waitUntil("reset done") { dialogMessage() == app.getString(R.string.factoryDataResetSuccess) }
        val aov = camera(sn).aov
        // After the reset the AOV section reads mode 0, sensitivity 50 and gap 5.
        assertEquals(listOf(0, 50, 5), listOf(aov.mode, aov.sens, aov.AOVgap))
    }

    @Test
    fun theOwnerUnbindsTheDevice() {
        val sn = "IBZ472007012"
        val page = owner("j44@example.com", sn)
        // For the owner, the button offers to unbind the device.
        assertEquals(app.getString(R.string.strippingEquipment), page.text(R.id.removeVideoBtn))
        page.view(R.id.removeVideoBtn).performClick()
        confirmDialog(app.getString(R.string.confirmStrippingEquipment))
        confirmDialog(app.getString(R.string.unbind_device_ok))
        waitUntil("page closed") { page.isFinishing }
        // Unbinding finishes the page with RESULT_OK and puts the serial in the "unbind" extra for
        // the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals(sn, shadowOf(page).resultIntent.getStringExtra("unbind"))
        runBlocking { assertTrue(ApiTools.queryDevice(app, ApiTools.productIdCamera)!!.projects[0].devices.isEmpty()) }
    }

    @Test
    fun aSharedUserSeesNoControlsAndDeletesTheDevice() {
        val sn = "IBZ472007013"
        registerAccount("j44m@example.com", "secret1")
        newOwner("j44o@example.com", sn)
        // Shares the owner's camera with the registered second account before that account opens
        // the page.
        runBlocking { ApiTools.deviceShare(app, sn, "j44m@example.com", 1) }
        val page = openSettings(logInAs("j44m@example.com", "secret1"))
        // A shared user's page hides rows 4, 6, 9 and 14 as well as factory reset and reboot.
        for (row in listOf(R.id.settingListView4, R.id.settingListView6, R.id.settingListView9, R.id.settingListView14, R.id.settingListView20, R.id.settingListView21)) {
            assertEquals(View.GONE, page.view(row).visibility)
        }
        assertEquals(app.getString(R.string.deleteDev), page.text(R.id.removeVideoBtn))
        page.view(R.id.removeVideoBtn).performClick()
        confirmDialog(app.getString(R.string.confirmDeleteDev))
        confirmDialog(app.getString(R.string.delete_success))
        waitUntil("page closed") { page.isFinishing }
        assertEquals(sn, shadowOf(page).resultIntent.getStringExtra("unbind"))
        // For this account, emptiness is checked on the response's top-level devices list rather
        // than on a project's list.
        runBlocking { assertTrue(ApiTools.queryDevice(app, ApiTools.productIdCamera)!!.devices.isEmpty()) }
    }
}
