/*
 * Robolectric tests for the IBG322 settings activity and the record and sleep timer pages it
 * starts. Each test drives the UI and then reads the camera back through CameraTools, or reads the
 * cloud through ApiTools. openSettings builds the page from the main screen's intent and waits
 * until the awake row is visible and the push interval has loaded. Sub-pages are built with
 * opened, from the intent the page queued; they are not launched automatically. saved takes the
 * expected toast text, because sub-pages confirm with settingWarnSuccess and refuse bad times with
 * setting_time_fail. pickTime and lastDialog assume a dialog fragment was just opened by the
 * preceding click.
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
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import com.ixviZa.amitresapplication.AppTest
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraDevInfoResponse
import com.ixviZa.amitresapplication.main.MainActivity
import com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings.MoreScreenSettings
import com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings.settingRecord.SettingRecordActivity
import com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings.settingSleepTimer.SettingSleepTimer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The page DeviceFragment opens for a wifi camera with two channels (IBG322). */
class MoreScreenSettingsJobsTest : AppTest() {

    @Before
    fun grantNotifications() {
        // Runs before every test and grants POST_NOTIFICATIONS on the application's shadow, so any
        // check of that permission during a test finds it granted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /** Opens the settings page the main screen starts for the account's first device, and waits for the camera's settings. */
    private fun openSettings(mainIntent: Intent): MoreScreenSettings {
        val intent = settingsIntent(mainIntent)
        // Asserting the target class makes a test fail at once if the main screen routes this
        // device to a different settings page.
        assertEquals(MoreScreenSettings::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(MoreScreenSettings::class.java, intent).setup().get()
        // Waits until the awake row is visible and the push interval label has text, which is how
        // these tests tell the page has loaded.
        waitUntil("settings loaded") { page.view(R.id.openCamera).visibility == View.VISIBLE && page.text(R.id.frequency_limiting_settingTextRight) != "" }
        return page
    }

    /**
     * Chains newOwner's main intent into openSettings. Tests that need a second account call the
     * two separately.
     */
    private fun owner(email: String, sn: String) = openSettings(newOwner(email, sn))

    private fun Activity.view(id: Int): View = findViewById(id)
    private fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /**
     * Reads the camera through the app's own CameraTools.devInfo call, blocking the test thread
     * until it returns.
     */
    private fun camera(sn: String): CameraDevInfoResponse = runBlocking { CameraTools.devInfo(app, sn) }

    /** The dialog of the dialog fragment the activity showed last. */
    private fun AppCompatActivity.lastDialog(): android.app.Dialog {
        waitUntil("dialog") { supportFragmentManager.fragments.lastOrNull() is DialogFragment }
        return (supportFragmentManager.fragments.last() as DialogFragment).dialog!!
    }

    /** Picks hour:minute in the time dialog the activity showed last. */
    private fun AppCompatActivity.pickTime(hour: Int, minute: Int) {
        // Called right after the click that opens a time dialog. It sets hour and minute directly
        // on the pickers and then confirms.
        val timer = lastDialog()
        timer.findViewById<NumberPicker>(R.id.numberPickerHour).value = hour
        timer.findViewById<NumberPicker>(R.id.numberPickerMinute).value = minute
        timer.findViewById<View>(R.id.timerConfirm).performClick()
    }

    /** Does what the user does and waits for this toast. */
    private fun saved(what: String, toast: Int = R.string.modificationSuccess, action: () -> Unit) {
        // Clearing recorded toasts first means only a toast raised by this action can end the
        // wait.
        ShadowToast.reset()
        action()
        // The wait ends on the given string, so the same helper waits for success or refusal
        // toasts alike.
        waitUntil(what) { toastShown(app.getString(toast)) }
    }

    /** Builds the page the activity started last. */
    private fun <T : Activity> opened(from: Activity, cls: Class<T>): T {
        // nextStartedActivity removes the intent from the queue, so each started page can be
        // opened only once.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        // Robolectric only records started activities, so the page is built here from the recorded
        // intent and set up.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    @Test
    fun deviceInfoShowsTheCameraAndCopiesItsSerial() {
        val sn = "IBG322008001"
        val page = owner("m30@example.com", sn)
        assertEquals(app.getString(R.string.rouse), page.text(R.id.devStatus_rightText))
        assertEquals("IBG322", page.text(R.id.devType_rightText))
        assertEquals("1.0.0", page.text(R.id.MCUVersion_rightText))
        // This camera reports a strong wifi signal.
        assertEquals(app.getString(R.string.WifiStrengthStrong), page.text(R.id.SettingTextRight1))
        // A long press on the serial row copies the serial, and the primary clip below is read
        // back to check it.
        page.view(R.id.devSN_rightText).performLongClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(sn, clip.getItemAt(0).text.toString())
    }

    @Test
    fun renameChangesTheNameInTheCloud() {
        val page = owner("m31@example.com", "IBG322008002")
        // This row opens the rename input dialog.
        page.view(R.id.constraintLayout7).performClick()
        val input = page.lastDialog()
        input.findViewById<EditText>(R.id.inputEditText).setText("Twin lens")
        input.findViewById<Button>(R.id.confirmButton).performClick()
        waitUntil("renamed") { page.text(R.id.settingTitle) == "Twin lens" }
        // Reads the name back from the cloud, taking the first device of the account's first
        // project.
        runBlocking { assertEquals("Twin lens", ApiTools.queryDevice(app, ApiTools.productIdCamera)!!.projects[0].devices[0].name) }
    }

    @Test
    fun pushSwitchSendsTheIntervalThePageShows() {
        val sn = "IBG322008015"
        val page = owner("m34@example.com", sn)
        page.view(R.id.frequency_limiting).performClick()
        // 2 h 15 min is 7200 + 900 = 8100 seconds, as the label check below confirms.
        saved("interval") { page.pickTime(2, 15) }
        assertEquals(ExtendTools.formatTime(8100), page.text(R.id.frequency_limiting_settingTextRight))
        saved("push off") { page.view(R.id.subscribe_switch).performClick() }
        // Turning push off keeps the interval: the cloud holds state 0 with 8100.
        runBlocking { assertEquals(listOf(0, 8100), ApiTools.deviceSubscribeInfo(app, sn)!!.let { listOf(it.state, it.interval) }) }
    }

    @Test
    fun motionAndPeopleCarAnimalDetectionGoToTheCamera() {
        val sn = "IBG322008003"
        val page = owner("m35@example.com", sn)
        // Opens the detection section.
        page.view(R.id.settingModel).performClick()
        saved("motion on") { page.view(R.id.md_switch).performClick() }
        saved("people on") { page.view(R.id.people_switch).performClick() }
        saved("car on") { page.view(R.id.car_switch).performClick() }
        assertEquals(app.getString(R.string.already_open_text), page.text(R.id.setting_model_text_center))
        // Unlike the IBZ472 page, this bar maps directly: 70 on the bar is sens 70.
        saved("sensitivity") { dragTo(page.findViewById(R.id.aovSenseDuration_seekBar), 70) }
        // The bar under this id sets mdSens here, not a gap: 20 on the bar becomes mdSens 20.
        saved("motion sensitivity") { dragTo(page.findViewById(R.id.aovSenseAovGap_seekBar), 20) }
        val motion = camera(sn).motion
        // model: people bit 0, car bit 1, animal bit 2.
        assertEquals(listOf(1, 3, 70, 20), listOf(motion.md, motion.model, motion.sens, motion.mdSens))
    }

    @Test
    fun trackingGoesToTheCamera() {
        val sn = "IBG322008004"
        val page = owner("m35t@example.com", sn)
        page.view(R.id.settingModel).performClick()
        // The tracking switch starts off, and one click leaves track at 1.
        saved("tracking on") { page.view(R.id.track_switch).performClick() }
        assertEquals(1, camera(sn).motion.track)
    }

    @Test
    fun theAwakeSwitchWarnsOnceThenPutsTheCameraToSleepAndWakesIt() {
        val sn = "IBG322008005"
        val page = owner("m38@example.com", sn)
        val awake = page.findViewById<SwitchCompat>(R.id.openCamera_switch)
        // The camera starts awake, so the switch starts checked.
        assertTrue(awake.isChecked)
        // The first click shows the wake-up tip. After it is confirmed, the switch goes back on
        // and base.status is still 1.
        awake.performClick()
        waitUntil("tip") { dialogMessage() == app.getString(R.string.deviceWakeUpTip) }
        confirmDialog(app.getString(R.string.deviceWakeUpTip))
        waitUntil("switch back on") { awake.isChecked }
        assertEquals(1, camera(sn).base.status)

        // This click gets no tip. The camera goes to status 0, the switch stays off and the status
        // row shows dormancy.
        awake.performClick()
        waitUntil("camera asleep") { camera(sn).base.status == 0 }
        assertFalse(awake.isChecked)
        waitUntil("status asleep") { page.text(R.id.devStatus_rightText) == app.getString(R.string.dormancy) }

        // Switching on again wakes the camera to status 1, and the row shows rouse.
        awake.performClick()
        waitUntil("camera awake") { camera(sn).base.status == 1 }
        waitUntil("status awake") { page.text(R.id.devStatus_rightText) == app.getString(R.string.rouse) }
        assertTrue(awake.isChecked)
    }

    @Test
    fun recordingPageSetsModeAudioAndTimes() {
        val sn = "IBG322008006"
        val page = owner("m39@example.com", sn)
        page.view(R.id.open_record).performClick()
        val record = opened(page, SettingRecordActivity::class.java)
        // An end time of 23:59 on the record page shows its settings have loaded.
        waitUntil("record loaded") { record.text(R.id.endTimeText) == "23:59" }
        assertEquals(app.getString(R.string.no_open_text), record.text(R.id.record_state_text))

        record.view(R.id.record_state_text).performClick()
        // The mode dialog's second row is mode 1, shown as record_all_type.
        saved("mode", R.string.settingWarnSuccess) { record.lastDialog().findViewById<View>(R.id.ListText2).performClick() }
        assertEquals(app.getString(R.string.record_all_type), record.text(R.id.record_state_text))
        // The audio switch starts on, so one click sends audio 0.
        saved("audio", R.string.settingWarnSuccess) { record.view(R.id.switch10).performClick() }

        record.view(R.id.toStartTime).performClick()
        record.pickTime(8, 0)
        record.view(R.id.toEndTime).performClick()
        record.pickTime(18, 30)
        // A start of 08:00 and an end of 18:30 fall on the same day, so the label reads toTime.
        assertEquals(app.getString(R.string.toTime), record.text(R.id.textToTime))
        saved("times", R.string.settingWarnSuccess) { record.view(R.id.buttonToYes).performClick() }
        // 08:00 is stored as 8 << 8 = 2048 and 18:30 as 18 << 8 | 30 = 4608 + 30 = 4638.
        val r = runBlocking { CameraTools.cameraGetRecord(app, sn) }
        // Times go as hour << 8 | minute.
        assertEquals(listOf(1L, 0L, 8L shl 8, 18L shl 8 or 30), listOf(r.mode.toLong(), r.audio.toLong(), r.start, r.end))
    }

    @Test
    fun aRecordingEndBeforeItsStartIsRefused() {
        val sn = "IBG322008007"
        val page = owner("m39e@example.com", sn)
        page.view(R.id.open_record).performClick()
        val record = opened(page, SettingRecordActivity::class.java)
        waitUntil("record loaded") { record.text(R.id.endTimeText) == "23:59" }
        record.view(R.id.toStartTime).performClick()
        record.pickTime(22, 0)
        record.view(R.id.toEndTime).performClick()
        // 22:00 to 06:00 crosses midnight, so the label reads secondDay and the save is refused.
        record.pickTime(6, 0)
        assertEquals(app.getString(R.string.secondDay), record.text(R.id.textToTime))
        saved("refused", R.string.setting_time_fail) { record.view(R.id.buttonToYes).performClick() }
        // The stored end is still 23:59, which is 23 << 8 | 59 = 5947.
        assertEquals(23L shl 8 or 59, runBlocking { CameraTools.cameraGetRecord(app, sn) }.end)
    }

    @Test
    fun sleepTimerIsSavedToTheCamera() {
        val sn = "IBG322008008"
        val page = owner("m38s@example.com", sn)
        // The sleep timer switch must be on before the timing page is opened.
        saved("timer on", R.string.settingWarnSuccess) { page.view(R.id.timeOffDetection_switch).performClick() }
        page.view(R.id.timingSetting_constraintLayout).performClick()
        val timer = opened(page, SettingSleepTimer::class.java)
        waitUntil("sleep timer loaded") { timer.text(R.id.endTimeText) == "23:59" }
        // Toggles off the first day button, clearing bit 0 of timerDay.
        timer.view(R.id.textTime0).performClick()
        timer.view(R.id.toStartTime).performClick()
        timer.pickTime(22, 30)
        timer.view(R.id.toEndTime).performClick()
        timer.pickTime(6, 0)
        assertEquals(app.getString(R.string.secondDay), timer.text(R.id.textToTime))
        // Here an end before the start is saved as a next-day range rather than refused.
        saved("saved", R.string.settingWarnSuccess) { timer.view(R.id.buttonToYes).performClick() }
        val s = runBlocking { CameraTools.GetSysConfigs(app, sn) }
        // Days: bit 0 is the first day button, now off; times as hour << 8 | minute.
        assertEquals(listOf(1L, 126L, 22L shl 8 or 30, 6L shl 8), listOf(s.timer.toLong(), s.timerDay.toLong(), s.timerStart, s.timerEnd))
    }

    @Test
    fun osdAndVideoRotationGoToTheCamera() {
        val sn = "IBG322008009"
        val page = owner("m36@example.com", sn)
        // switch10 turns flip on (1), and switch11 below hides the date (date 0).
        saved("flipped") { page.view(R.id.switch10).performClick() }
        saved("date hidden") { page.view(R.id.switch11).performClick() }
        page.view(R.id.settingListView12).performClick()
        // textBtn6 in the date position dialog is bottomRight, stored as dateLoc 5.
        page.lastDialog().findViewById<View>(R.id.textBtn6).performClick()
        waitUntil("date position") { page.text(R.id.SettingTextRight12) == app.getString(R.string.bottomRight) }
        val video = camera(sn).video
        assertEquals(listOf(1, 0, 5), listOf(video.flip, video.date, video.dateLoc))
    }

    @Test
    fun lightAndVoiceGoToTheCamera() {
        val sn = "IBG322008010"
        val page = owner("m37@example.com", sn)
        // Opens the light section.
        page.view(R.id.settingListView16).performClick()
        saved("status light") { page.view(R.id.pilotLamp_switch).performClick() }
        page.view(R.id.nightVisionMode).performClick()
        // The rows offer infrared, white light, smart fill light and none; the third is code 3.
        val modes = page.lastDialog()
        assertEquals(app.getString(R.string.intelligent_fill_light), modes.findViewById<TextView>(R.id.ListText3).text.toString())
        saved("night vision") { modes.findViewById<View>(R.id.ListText3).performClick() }
        assertEquals(app.getString(R.string.intelligent_fill_light), page.text(R.id.nightVisionMode_settingTextCenter))
        // The light sensitivity bar maps directly: 30 on the bar is sens 30.
        saved("light sensitivity") { dragTo(page.findViewById(R.id.light_sens_seekBar), 30) }
        saved("alarm flash") { page.view(R.id.alarmFlashLamp_switch).performClick() }

        // Opens the voice and alarm section.
        page.view(R.id.settingListView15).performClick()
        page.view(R.id.alarmType).performClick()
        // The alarm type dialog's third row is alarm type 2 (dog), unlike night vision, where the
        // third row is code 3.
        saved("alarm type") { page.lastDialog().findViewById<View>(R.id.ListText3).performClick() }
        assertEquals(app.getString(R.string.alarm_type_dog), page.text(R.id.alarmType_rightText))
        page.view(R.id.cameraSpeech).performClick()
        // The language dialog's second row is lang 1.
        saved("language") { page.lastDialog().findViewById<View>(R.id.ListText2).performClick() }
        // Speaker and microphone bars map directly to outVol 70 and inVol 40.
        saved("speaker volume") { dragTo(page.findViewById(R.id.outVol_seekBar), 70) }
        saved("microphone volume") { dragTo(page.findViewById(R.id.inVol_seekBar), 40) }

        val c = camera(sn)
        assertEquals(listOf(1, 3, 30, 1), listOf(c.light.status, c.light.mode, c.light.sens, c.light.alarmFlash))
        assertEquals(listOf(2, 1, 70, 40), listOf(c.voice.alarmType, c.voice.lang, c.voice.outVol, c.voice.inVol))
    }

    @Test
    fun sdCardOpensItsPageForThisCamera() {
        val sn = "IBG322008011"
        val page = owner("m40@example.com", sn)
        page.view(R.id.settingListView19).performClick()
        val sd = shadowOf(page).nextStartedActivity
        assertEquals(CardSDActivity::class.java.name, sd.component!!.className)
        assertEquals(sn, sd.getStringExtra("sn"))
        // The -1 default tells a missing extra apart from the 0 this owner's page sends.
        assertEquals(0, sd.getIntExtra("permission", -1))
    }

    @Test
    fun rebootAsksFirstThenReturnsToTheMainScreen() {
        val page = owner("m42@example.com", "IBG322008012")
        // The reboot row asks for confirmation before rebooting.
        page.view(R.id.camera_reboot).performClick()
        confirmDialog(app.getString(R.string.confirmRestart))
        // Polls up to 25 s for a started activity. peek leaves the intent queued for the check
        // below.
        waitUntil("back to the main screen", 25_000) { shadowOf(page).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun factoryResetRestoresTheCameraDefaults() {
        val sn = "IBG322008013"
        val page = owner("m43@example.com", sn)
        // Sets non-default detection values first, so the defaults asserted afterwards can only
        // come from the reset.
        runBlocking { CameraTools.setDetct(app, sn, 7, 10, 1, 1, 10) }
        page.view(R.id.settingListView20).performClick()
        // Here factory reset needs only one confirmation, the warning.
        confirmDialog(app.getString(R.string.dialog_warn))
        waitUntil("reset done") { dialogMessage() == app.getString(R.string.factoryDataResetSuccess) }
        // Once success is reported, the loading view must be hidden again.
        assertEquals(View.GONE, page.view(R.id.loading).visibility)
        val motion = camera(sn).motion
        // The reset leaves model 0, sens 50, track 0, md 0 and mdSens 50.
        assertEquals(listOf(0, 50, 0, 0, 50), listOf(motion.model, motion.sens, motion.track, motion.md, motion.mdSens))
    }

    @Test
    fun theOwnerUnbindsAndASharedUserDeletesTheDevice() {
        val sn = "IBG322008014"
        registerAccount("m44m@example.com", "secret1")
        // The owner's page is opened before the member logs in and is kept for the unbind at the
        // end.
        val ownerPage = openSettings(newOwner("m44o@example.com", sn))
        // Shares the camera with the registered member account before that account opens the page.
        runBlocking { ApiTools.deviceShare(app, sn, "m44m@example.com", 2) }

        val member = openSettings(logInAs("m44m@example.com", "secret1"))
        // For a shared user, the button offers to delete the device rather than unbind it.
        assertEquals(app.getString(R.string.deleteDev), member.text(R.id.removeVideoBtn))
        member.view(R.id.removeVideoBtn).performClick()
        confirmDialog(app.getString(R.string.confirmDeleteDev))
        confirmDialog(app.getString(R.string.delete_success))
        waitUntil("member's page closed") { member.isFinishing }
        // The member's page finishes with the serial in the "unbind" extra.
        assertEquals(sn, shadowOf(member).resultIntent.getStringExtra("unbind"))
        // The member's top-level device list is empty after the delete.
        runBlocking { assertTrue(ApiTools.queryDevice(app, ApiTools.productIdCamera)!!.devices.isEmpty()) }

        // Logs back in as the owner before the kept owner page unbinds.
        logInAs("m44o@example.com", "secret1")
        ownerPage.view(R.id.removeVideoBtn).performClick()
        confirmDialog(app.getString(R.string.confirmStrippingEquipment))
        confirmDialog(app.getString(R.string.unbind_device_ok))
        waitUntil("owner's page closed") { ownerPage.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(ownerPage).resultCode)
        assertEquals(sn, shadowOf(ownerPage).resultIntent.getStringExtra("unbind"))
        // After the unbind, the owner's first project has no devices.
        runBlocking { assertTrue(ApiTools.queryDevice(app, ApiTools.productIdCamera)!!.projects[0].devices.isEmpty()) }
    }
}
