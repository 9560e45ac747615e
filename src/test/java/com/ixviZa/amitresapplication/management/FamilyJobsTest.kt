/*
 * Drives the family and device sharing screens through the UI against the simulated cloud,
 * checking each step in the views, in toasts and in ApiTools queries. Each test registers its own
 * accounts. It seeds the cloud through asAccount, which signs ApiTools in as an account directly,
 * and then logs in through LoginActivity with logIn. ApiTools keeps one signed-in account, so
 * familiesInCloud and other direct queries answer for whichever account last signed in, through
 * asAccount or the login screen. Pages are reached in the order a user would take: group menu,
 * then family list, then family card, then member, each one picked up with opened<T>.
 */
package com.ixviZa.amitresapplication.management

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cloud.CloudStandIn
import com.ixviZa.amitresapplication.AppTest
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.login.LoginActivity
import com.ixviZa.amitresapplication.main.MainActivity
import com.ixviZa.amitresapplication.main.device.management.shareDevice.ShareDeviceActivity
import com.ixviZa.amitresapplication.main.device.orderDevicesList.account.AccountActivity
import com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings.SettingsActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Families, their members, moving and sharing devices; the device order screen. */
class FamilyJobsTest : AppTest() {

    /**
     * Grants the notification permission in the Robolectric shadow before each test, so the app's
     * permission check reports it as granted.
     */
    @Before
    fun grantNotifications() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /** Each test is a fresh start of the app: no families or devices cached by an earlier one (static in this JVM). */
    @Before
    fun emptyCache() {
        CacheTools.clearAllDevices()
        CacheTools.clearAllProjects()
    }

    /** Logs in through the login screen; the account's own work done meanwhile comes before the main screen it starts. */
    private fun logIn(email: String, meanwhile: suspend () -> Unit = {}): MainActivity {
        // Starts a fresh LoginActivity for each call, so one test can log in as different accounts
        // one after another.
        val login = start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.username).setText(email)
        login.findViewById<EditText>(R.id.password).setText("secret1")
        // The checkbox is ticked because the login button is expected to go through only with it
        // checked.
        login.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        login.findViewById<Button>(R.id.login).performClick()
        waitUntil("MainActivity") { login.isFinishing }
        // Runs after the login page has finished and before MainActivity is built from the intent
        // it started, so the main screen loads with this work already in the cloud.
        runBlocking { meanwhile() }
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
    }

    /** Work an account does before the test: signed in through the app's API calls. */
    private fun <T> asAccount(email: String, work: suspend () -> T): T = runBlocking {
        // Signs in through the API with the account's password, and stores the returned secret
        // pair for all later ApiTools calls until another sign-in replaces it.
        val secret = ApiTools.emailLogin(app, email, null, "secret1")!!
        ApiTools.setLoginSecret(secret.secretId, secret.secretKey)
        work()
    }

    /** The families the cloud lists for the account the app is signed in as. */
    private fun familiesInCloud(): List<String> =
        runBlocking { ApiTools.queryDevice(app, ApiTools.productIdCamera)!!.projects.map { it.name } }

    /**
     * Peeks first so the wait does not consume the intent, then takes it, checks it names T and
     * builds that page from it. A different page started first makes the assertion fail.
     */
    private inline fun <reified T : Activity> opened(from: Activity): T {
        waitUntil("${T::class.java.simpleName} started") { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(T::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /** group_menu → group_manage on the device page, once the group menu lists this family. */
    private fun openFamilies(main: MainActivity, family: String): FamilyManagementActivity {
        var menu: PopupWindow? = null
        waitUntil("$family in the group menu") {
            // Each try opens the menu afresh, and a menu that lacks the family is dismissed so
            // that tries do not pile up popups; a family created just before may take a moment to
            // reach the menu.
            main.findViewById<View>(R.id.group_menu).performClick()
            menu = shadowOf(app).latestPopupWindow
            val groups = menu!!.contentView.findViewById<ListView>(R.id.group_list).adapter
            ((0 until groups.count).any { groups.getItem(it) == family }).also { if (!it) menu!!.dismiss() }
        }
        // The menu from the last try, which listed the family, stays open and its manage entry is
        // clicked.
        menu!!.contentView.findViewById<TextView>(R.id.group_manage).performClick()
        return opened(main)
    }

    /**
     * Reads the text of view id from each child, in order, giving names such as ["Home", "Cabin"].
     */
    private fun LinearLayout.cards(id: Int): List<String> =
        (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }

    /** Family list → the card of this family. */
    private fun openFamily(families: FamilyManagementActivity, name: String): ManageFamilyOrDevActivity {
        val box = families.findViewById<LinearLayout>(R.id.myHomeBox)
        // A name not shown gives index -1, getChildAt returns null and the call throws, so the
        // test fails here.
        box.getChildAt(box.cards(R.id.familyName).indexOf(name)).findViewById<View>(R.id.openFamily).performClick()
        return opened(families)
    }

    private fun shownDialog(): Dialog {
        // Waits for any showing dialog, so call it only after the click that opens the dialog
        // wanted.
        waitUntil("dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    private fun confirmAlert() {
        waitUntil("confirmation") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // Takes the most recent AlertDialog and clicks its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    /** The share dialog (settingFamily02 / share_btn): types the text and confirms. */
    private fun shareTo(text: String) {
        val dialog = shownDialog()
        // Sets the text directly on the view, with no typing events.
        dialog.findViewById<TextView>(R.id.input_text).text = text
        dialog.findViewById<View>(R.id.confirm).performClick()
    }

    @Test
    fun createFamily() {
        registerAccount("j46@example.com", "secret1")
        // A new account already has a Home family, which the list shows first.
        val families = openFamilies(logIn("j46@example.com"), "Home")
        families.findViewById<View>(R.id.createFamilyBox).performClick()
        val dialog = shownDialog()
        // Confirming with an empty name sets the not_empty error on the field.
        dialog.findViewById<Button>(R.id.confirmButton).performClick()
        assertEquals(app.getString(R.string.not_empty), dialog.findViewById<EditText>(R.id.inputEditText).error)

        dialog.findViewById<EditText>(R.id.inputEditText).setText("Cabin")
        dialog.findViewById<Button>(R.id.confirmButton).performClick()
        waitUntil("created") { toastShown(app.getString(R.string.create_success)) }
        // The new family comes after Home, both on the page and in the cloud.
        assertEquals(listOf("Home", "Cabin"), families.findViewById<LinearLayout>(R.id.myHomeBox).cards(R.id.familyName))
        assertEquals(listOf("Home", "Cabin"), familiesInCloud())
    }

    @Test
    fun renameFamily() {
        registerAccount("j47@example.com", "secret1")
        asAccount("j47@example.com") { ApiTools.projectCreate(app, "Cabin") }
        val family = openFamily(openFamilies(logIn("j47@example.com"), "Cabin"), "Cabin")
        family.findViewById<View>(R.id.settingFamily01).performClick()
        val dialog = shownDialog()
        // The rename dialog opens with the current name filled in.
        assertEquals("Cabin", dialog.findViewById<EditText>(R.id.inputEditText).text.toString())
        dialog.findViewById<EditText>(R.id.inputEditText).setText("Lodge")
        dialog.findViewById<Button>(R.id.confirmButton).performClick()
        waitUntil("renamed") { toastShown(app.getString(R.string.modificationSuccess)) }
        assertEquals("Lodge", family.findViewById<TextView>(R.id.familyNameText).text.toString())
        assertEquals(listOf("Home", "Lodge"), familiesInCloud())
    }

    @Test
    fun theRenameAndShareDialogsCloseOnAConfigurationChange() {
        registerAccount("j48c@example.com", "secret1")
        asAccount("j48c@example.com") { ApiTools.projectCreate(app, "Cabin") }
        val families = openFamilies(logIn("j48c@example.com"), "Cabin")
        // The same check runs for the rename row and then for the share row, each time on a
        // freshly opened family page.
        for (row in listOf(R.id.settingFamily01, R.id.settingFamily02)) {
            val family = openFamily(families, "Cabin")
            family.findViewById<View>(row).performClick()
            shownDialog()
            family.recreate()
            // The wait passes once no dialog is showing on the rebuilt page.
            waitUntil("dialog closed") { ShadowDialog.getLatestDialog()?.isShowing != true }
        }
    }

    @Test
    fun shareFamily() {
        registerAccount("j48@example.com", "secret1")
        registerAccount("j48b@example.com", "secret1")
        asAccount("j48@example.com") { ApiTools.projectCreate(app, "Cabin") }
        val family = openFamily(openFamilies(logIn("j48@example.com"), "Cabin"), "Cabin")

        family.findViewById<View>(R.id.settingFamily02).performClick()
        // Without an @ the input is refused locally, with the invalid_email toast.
        shareTo("j48b")
        waitUntil("input refused") { toastShown(app.getString(R.string.invalid_email)) }

        family.findViewById<View>(R.id.settingFamily02).performClick()
        // A well-formed address with no account gives unsupported_operation here; the device share
        // page uses input_email_error for the same case.
        shareTo("nobody@example.com")
        waitUntil("unknown account") { toastShown(app.getString(R.string.unsupported_operation)) }

        family.findViewById<View>(R.id.settingFamily02).performClick()
        shareTo("j48b@example.com")
        waitUntil("shared") { toastShown(app.getString(R.string.share_success)) }
        val members = family.findViewById<LinearLayout>(R.id.myHomeBox)
        waitUntil("member listed") { members.childCount == 1 }
        // The member card shows the part of the email before the @.
        assertEquals(listOf("j48b"), members.cards(R.id.shareMemberName))
    }

    /** The owner's family Cabin, shared with one member, whose page the owner opens; the family's pid with it. */
    private fun memberPage(owner: String, shared: String): Pair<String, ManageMemberActivity> {
        registerAccount(owner, "secret1")
        registerAccount(shared, "secret1")
        val pid = asAccount(owner) {
            // The share is made while signed in as the owner, and also passes the new pid on as
            // the block's value.
            ApiTools.projectCreate(app, "Cabin")!!.pid.also { ApiTools.projectShare(app, it, shared) }
        }
        val family = openFamily(openFamilies(logIn("$owner"), "Cabin"), "Cabin")
        val members = family.findViewById<LinearLayout>(R.id.myHomeBox)
        // The family has only this one member, so the first card is it.
        waitUntil("member listed") { members.childCount == 1 }
        members.getChildAt(0).findViewById<View>(R.id.settingFamily03).performClick()
        val member = opened<ManageMemberActivity>(family)
        return pid to member
    }

    private fun memberPermission(pid: String) =
        runBlocking { ApiTools.projectShareInfo(app, pid)!!.shareInfos.getJSONObject(0).getIntValue("permission") }

    @Test
    fun changeAndRemoveAMember() {
        val (pid, member) = memberPage("j49@example.com", "j49b@example.com")
        assertEquals(app.getString(R.string.only_look_text), member.findViewById<TextView>(R.id.permissionText).text.toString())

        member.findViewById<View>(R.id.memberPermissionBox).performClick()
        // permissionText02 is the control choice, stored as permission 2; the member starts at
        // only_look.
        shownDialog().findViewById<View>(R.id.permissionText02).performClick()
        waitUntil("changed") { toastShown(app.getString(R.string.modificationSuccess)) }
        assertEquals(app.getString(R.string.control_text), member.findViewById<TextView>(R.id.permissionText).text.toString())
        assertEquals(2, memberPermission(pid))

        member.findViewById<View>(R.id.deleteMember).performClick()
        // Removing the member closes its page.
        waitUntil("removed") { member.isFinishing }
        assertTrue(toastShown(app.getString(R.string.delete_success)))
        assertTrue(runBlocking { ApiTools.projectShareInfo(app, pid)!!.shareInfos.isEmpty() })
    }

    @Test
    fun thePermissionDialogOutlivesAConfigurationChange() {
        val (pid, member) = memberPage("j49c@example.com", "j49d@example.com")
        member.findViewById<View>(R.id.memberPermissionBox).performClick()
        shownDialog()
        // Unlike the rename and share dialogs, this dialog is expected to show again on the
        // rebuilt page, and it is answered there.
        member.recreate()
        shownDialog().findViewById<View>(R.id.permissionText02).performClick()
        waitUntil("changed") { memberPermission(pid) == 2 }
    }

    @Test
    fun deleteAFamilyAndLeaveASharedOne() {
        registerAccount("j50@example.com", "secret1")
        registerAccount("j50b@example.com", "secret1")
        asAccount("j50@example.com") {
            ApiTools.projectCreate(app, "Cabin")
            // Barn is created and shared in one step, so the member account has a family it can
            // only leave.
            ApiTools.projectShare(app, ApiTools.projectCreate(app, "Barn")!!.pid, "j50b@example.com")
        }
        val own = openFamily(openFamilies(logIn("j50@example.com"), "Cabin"), "Cabin")
        own.findViewById<View>(R.id.deleteFamilyBox).performClick()
        confirmAlert()
        waitUntil("deleted") { own.isFinishing }
        assertTrue(toastShown(app.getString(R.string.delete_success)))
        // Deleting the family returns to MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(own).nextStartedActivity.component?.className)

        val shared = openFamily(openFamilies(logIn("j50b@example.com"), "Barn"), "Barn")
        // The member cannot delete a shared family; the delete row is hidden and only leave is
        // offered.
        assertEquals(View.GONE, shared.findViewById<View>(R.id.deleteFamilyBox).visibility)
        shared.findViewById<View>(R.id.leaveFamilyBox).performClick()
        confirmAlert()
        waitUntil("left") { shared.isFinishing }
        assertTrue(toastShown(app.getString(R.string.leave_success)))
        // Still signed in as j50b from logIn, so this lists the member's families: only Home after
        // leaving.
        assertEquals(listOf("Home"), familiesInCloud())
        // The owner still has Barn after the member left, and Cabin is gone.
        assertEquals(listOf("Home", "Barn"), asAccount("j50@example.com") { familiesInCloud() })
    }

    /** Logs in as the owner of an online wifi camera bound to Home and returns the main screen with its device item. */
    private fun ownerWithCamera(email: String, sn: String, setUp: suspend () -> Unit = {}): Pair<MainActivity, View> {
        registerAccount(email, "secret1")
        // Registers the camera with the simulated cloud and logs it in there, so it shows online
        // once bound.
        CloudStandIn.deviceLogin(sn, CloudStandIn.registerCamera(sn, "IBG321"))
        val main = logIn(email) {
            val home = ApiTools.queryDevice(app, ApiTools.productIdCamera)!!.projects[0].pid
            // Binding runs inside logIn's meanwhile block, after the login, so the main screen
            // lists the camera from its first load.
            ApiTools.projectAddDevice(app, ApiTools.productIdCamera, home, sn, "Porch", 30)
            setUp()
        }
        var item: View? = null
        waitUntil("device item") {
            // The list holds only this camera, so position 0 is its item.
            item = main.findViewById<RecyclerView>(R.id.recycler_view)?.findViewHolderForAdapterPosition(0)?.itemView
            item != null
        }
        return main to item!!
    }

    @Test
    fun moveADeviceToAnotherFamily() {
        val (main, item) = ownerWithCamera("j51@example.com", "IBG321005101") { ApiTools.projectCreate(app, "Cabin") }
        item.findViewById<View>(R.id.settings).performClick()
        val settings = opened<SettingsActivity>(main)
        val moveEntry = settings.findViewById<View>(R.id.settingListView4)
        // The entry gets its click listener only once the settings page has loaded, so clicking
        // earlier would do nothing.
        waitUntil("settings loaded") { moveEntry.hasOnClickListeners() }
        moveEntry.performClick()
        val families = opened<FamilyManagementActivity>(settings)
        val box = families.findViewById<LinearLayout>(R.id.myHomeBox)
        assertEquals(listOf("Home", "Cabin"), box.cards(R.id.familyName))
        // The first card, Home, shows joinFamily02 when the page is reached from device settings.
        assertEquals(View.VISIBLE, box.getChildAt(0).findViewById<View>(R.id.joinFamily02).visibility)

        box.getChildAt(1).findViewById<View>(R.id.openFamily).performClick()
        // Picking another family asks for confirmation before the device is moved.
        confirmAlert()
        waitUntil("moved") { families.isFinishing }
        assertTrue(toastShown(app.getString(R.string.modificationSuccess)))
        val cabin = runBlocking { ApiTools.queryDevice(app, ApiTools.productIdCamera)!!.projects.first { it.name == "Cabin" } }
        // The cloud now lists the camera's serial under Cabin.
        assertEquals(listOf("IBG321005101"), cabin.devices.map { it.sn })
    }

    private fun ShareDeviceActivity.shares(): LinearLayout = findViewById(R.id.container)

    @Test
    fun shareADevice() {
        registerAccount("j52b@example.com", "secret1")
        val (main, item) = ownerWithCamera("j52@example.com", "IBG321005201")
        item.findViewById<View>(R.id.share).performClick()
        val share = opened<ShareDeviceActivity>(main)

        share.findViewById<View>(R.id.share_btn).performClick()
        shareTo("j52b")
        waitUntil("input refused") { toastShown(app.getString(R.string.invalid_email)) }

        share.findViewById<View>(R.id.share_btn).performClick()
        shareTo("nobody@example.com")
        // Here an address with no account gives input_email_error.
        waitUntil("unknown account") { toastShown(app.getString(R.string.input_email_error)) }

        share.findViewById<View>(R.id.share_btn).performClick()
        shareTo("j52b@example.com")
        waitUntil("shared") { toastShown(app.getString(R.string.share_success)) }
        waitUntil("share listed") { share.shares().childCount == 1 }
        // The new share shows the email part before the @ and the only-look permission, the
        // default for a new share.
        assertEquals(listOf("j52b"), share.shares().cards(R.id.share_name))
        assertEquals(listOf(app.getString(R.string.only_look_text)), share.shares().cards(R.id.permission_text))
    }

    @Test
    fun changeAndRemoveADeviceShare() {
        registerAccount("j53b@example.com", "secret1")
        val (main, item) = ownerWithCamera("j53@example.com", "IBG321005301") {
            // The share is made with permission value 1, which the page shows as only_look.
            ApiTools.deviceShare(app, "IBG321005301", "j53b@example.com", 1)
        }
        item.findViewById<View>(R.id.share).performClick()
        val share = opened<ShareDeviceActivity>(main)
        waitUntil("share listed") { share.shares().childCount == 1 }

        share.shares().getChildAt(0).findViewById<View>(R.id.permission_text).performClick()
        shownDialog().findViewById<View>(R.id.permissionText02).performClick()
        waitUntil("changed") { toastShown(app.getString(R.string.modificationSuccess)) }
        // The toast can come before the list redraws, so the card text is waited for on its own.
        waitUntil("control shown") { share.shares().cards(R.id.permission_text) == listOf(app.getString(R.string.control_text)) }

        // Puts the share list into the mode where the delete button and the radio buttons are
        // used.
        share.findViewById<View>(R.id.change_btn).performClick()
        // Delete with no one picked removes nobody.
        share.findViewById<View>(R.id.delete_btn).performClick()
        // Waits 1.5 s of wall-clock time, long enough for a wrongly sent removal to reach the
        // cloud.
        val end = System.currentTimeMillis() + 1_500
        waitUntil("a second and a half") { System.currentTimeMillis() > end }
        assertEquals(1, runBlocking { ApiTools.deviceShareInfo(app, "IBG321005301")!!.shareInfos.size })
        // Picks the one share before deleting.
        share.shares().getChildAt(0).findViewById<View>(R.id.share_radio_button).performClick()
        share.findViewById<View>(R.id.delete_btn).performClick()
        waitUntil("removed") { toastShown(app.getString(R.string.delete_success)) }
        waitUntil("list emptied") { share.shares().childCount == 0 }
        assertTrue(runBlocking { ApiTools.deviceShareInfo(app, "IBG321005301")!!.shareInfos.isEmpty() })
    }

    /** Long-presses the item at from and drags it down over the item at to, as a finger would. */
    private fun drag(list: RecyclerView, from: Int, to: Int) {
        val start = list.findViewHolderForAdapterPosition(from)!!.itemView
        val end = list.findViewHolderForAdapterPosition(to)!!.itemView
        val x = start.width / 2f
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, y: Float) {
            val e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
            list.dispatchTouchEvent(e)
            e.recycle()
        }
        send(MotionEvent.ACTION_DOWN, start.top + start.height / 2f)
        // Keeps the finger down for over a second of uptime, so the list treats it as a long press
        // before any move.
        waitUntil("long press", 2_000) { SystemClock.uptimeMillis() - down > 1_000 }
        val y0 = start.top + start.height / 2f
        // Aims a quarter height below the target's centre, so the dragged item passes that centre;
        // for items 100 px tall, placed at 0 and 100, it moves from y 50 to y 175.
        val y1 = end.top + end.height / 2f + end.height / 4f
        // Ten even steps, with 50 ms of looper time idled after each, so the list sees a gradual
        // move.
        for (i in 1..10) {
            send(MotionEvent.ACTION_MOVE, y0 + (y1 - y0) * i / 10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        send(MotionEvent.ACTION_UP, y1)
        // Runs what the drop queued on the main looper before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun reorderDevices() {
        // Seeds the saved order with two devices; commit writes it synchronously, so the page
        // reads it as it starts.
        app.getSharedPreferences("IOTOrderDevicesList", Context.MODE_PRIVATE).edit().putString("orderDeviceList",
            """[{"position":0,"sn":"IBG321000001","name":"Porch"},{"position":1,"sn":"IBG321000002","name":"Garage"}]""").commit()
        val order = start(AccountActivity::class.java)
        val list = order.findViewById<RecyclerView>(R.id.recycler_view)
        // Drags Porch below Garage.
        drag(list, 0, 1)
        order.findViewById<View>(R.id.button_get_list).performClick()
        waitUntil("saved") { toastShown(app.getString(R.string.modificationSuccess)) }

        val again = start(AccountActivity::class.java).findViewById<RecyclerView>(R.id.recycler_view)
        // Lets the new page lay out its rows before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        val names = (0 until again.adapter!!.itemCount).map {
            again.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.item_name).text.toString()
        }
        // The reversed order was saved and is read back by a new page.
        assertEquals(listOf("Garage", "Porch"), names)
    }
}
