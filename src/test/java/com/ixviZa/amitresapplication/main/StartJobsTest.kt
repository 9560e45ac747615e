package com.ixviZa.amitresapplication.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cloud.CloudStandIn
import com.ixviZa.amitresapplication.AppTest
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.SharedPreferencesHelper
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.login.LoginActivity
import com.ixviZa.amitresapplication.main.device.plackBack.CloudStorageActivity
import com.ixviZa.amitresapplication.main.device.plackBack.SdStorageActivity
import com.ixviZa.amitresapplication.main.device.plackBack.moreScreen.MoreScreenSdActivity
import com.ixviZa.amitresapplication.splash.SplashActivity
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The app from its launcher, the main screen and its device list (a tall phone: two items fit). */
@Config(qualifiers = "w360dp-h1200dp")
class StartJobsTest : AppTest() {

    private fun launcher(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    private fun splash(intent: Intent = launcher()) = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()

    private fun privacyDialogButton(id: Int): Button {
        waitUntil("privacy dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog().findViewById(id)
    }

    private fun privacyAccepted() =
        app.getSharedPreferences("PrivacyPolicy", Context.MODE_PRIVATE).getBoolean("isPrivacyPolicyAccepted", false)

    /** What an earlier run leaves: the policy accepted and the account saved by the login screen. */
    private fun savedAccount(email: String, password: String) {
        app.getSharedPreferences("PrivacyPolicy", Context.MODE_PRIVATE).edit().putBoolean("isPrivacyPolicyAccepted", true).commit()
        SharedPreferencesHelper.saveAccount(email, password)
    }

    /** The screen the splash opens. */
    private fun SplashActivity.next(): Intent {
        waitUntil("next screen") { shadowOf(this).peekNextStartedActivity() != null }
        return shadowOf(this).nextStartedActivity
    }

    /** A registered account with these simulated cameras bound to its Home, through the app's API calls. */
    private fun accountWithCameras(email: String, vararg cameras: Pair<String, String>) = runBlocking {
        registerAccount(email, "secret1")
        val secret = ApiTools.emailLogin(app, email, null, "secret1")!!
        ApiTools.setLoginSecret(secret.secretId, secret.secretKey)
        val home = ApiTools.queryDevice(app, ApiTools.productIdCamera)!!.projects[0].pid
        cameras.forEach { (sn, name) -> ApiTools.projectAddDevice(app, ApiTools.productIdCamera, home, sn, name, 30) }
    }

    /** The main screen as the splash opens it for the saved account. */
    private fun mainScreen(email: String): MainActivity {
        savedAccount(email, "secret1")
        val next = splash().next()
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

    private fun MainActivity.items(count: Int): List<View> {
        val list = findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil("$count device items") {
            list.adapter?.itemCount == count && (0 until count).all { list.findViewHolderForAdapterPosition(it) != null }
        }
        return (0 until count).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun List<View>.named(name: String) = first { it.findViewById<TextView>(R.id.name).text == name }

    private fun View.shows(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /**
     * The user pulls the list down far enough to refresh it. Robolectric draws no frames, so the spinner's
     * animation never ends; the widget's listener is called as that end calls it.
     */
    private fun SwipeRefreshLayout.pull() {
        val t = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 10f, 0))
        for (y in 30..610 step 20) dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100f, y.toFloat(), 0))
        dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100f, 610f, 0))
        assertTrue("the pull starts a refresh", isRefreshing)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun privacyPolicyAcceptedOnceThenLoginScreen() {
        val activity = splash()
        privacyDialogButton(R.id.acceptButton).performClick()
        assertTrue(privacyAccepted())
        assertEquals(LoginActivity::class.java.name, activity.next().component?.className)
    }

    @Test
    fun privacyPolicyDeclinedClosesTheApp() {
        val activity = splash()
        privacyDialogButton(R.id.declineButton).performClick()
        assertTrue(activity.isFinishing)
        assertFalse(privacyAccepted())
    }

    @Test
    fun savedAccountLogsInAtStart() {
        registerAccount("ada@example.com", "secret1")
        savedAccount("ada@example.com", "secret1")
        val activity = splash()
        assertEquals(MainActivity::class.java.name, activity.next().component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun savedAccountWithoutNetworkOrWithAWrongPassword() {
        registerAccount("bea@example.com", "secret1")
        savedAccount("bea@example.com", "changed-elsewhere")
        assertEquals(LoginActivity::class.java.name, splash().next().component?.className)

        savedAccount("bea@example.com", "secret1")
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        val activity = splash()
        assertEquals(MainActivity::class.java.name, activity.next().component?.className)
        assertFalse("no login is tried offline", activity.isFinishing)
    }

    @Test
    fun mainScreenSubscribesToPushAndExitsOnDoubleBack() {
        registerAccount("cal@example.com", "secret1")
        val main = mainScreen("cal@example.com")
        waitUntil("push subscription") { CloudStandIn.appSubscription("cal@example.com") != null }
        // No token here (Firebase has no network), so the app subscribes with an empty one.
        assertArrayEquals(arrayOf("", "GOOGLE"), CloudStandIn.appSubscription("cal@example.com"))

        main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertFalse(main.isFinishing)
        assertTrue(toastShown(app.getString(R.string.press_back_again_to_exit)))
        main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(main.isFinishing)
    }

    /** The playback pages a test opened: their wake-up loops end with them. */
    private val pages = ArrayList<ActivityController<*>>()

    @After
    fun leavePages() = pages.forEach { it.pause().stop().destroy() }

    /** The user taps a motion notification of the event at start (ms): the splash opens the camera's playback page. */
    private fun <T : Activity> fromNotification(sn: String, start: Long, page: Class<T>): T {
        val next = splash(launcher().putExtra("innerData", """{"sn":"$sn","start":$start}""")).next()
        assertEquals(page.name, next.component?.className)
        assertEquals(sn, next.getStringExtra("sn"))
        return Robolectric.buildActivity(page, next).setup().also { pages += it }.get()
    }

    /** The user presses back: the page starts this screen. */
    private fun ComponentActivity.back(to: Class<*>): Intent {
        onBackPressedDispatcher.onBackPressed()
        val next = shadowOf(this).nextStartedActivity
        assertEquals(to.name, next?.component?.className)
        return next
    }

    private fun ImageView.playing() = shadowOf(drawable).createdFromResId == R.drawable.unplay_en

    @Test
    fun openingFromANotificationPlaysItsEvent() {
        val day = LocalDate.now(ZoneOffset.UTC)
        val start = day.atTime(0, 10).toEpochSecond(ZoneOffset.UTC)
        CloudStandIn.recordToSd("IBG321000801", start, start + 60, 0)
        CloudStandIn.recordToSd("IBG322000802", start, start + 60, 0)
        CloudStandIn.setCsPackage("IBZ472000803", System.currentTimeMillis() / 1000 + 30 * 86400, 0)
        CloudStandIn.addCsEvent("IBZ472000803", start, start + 60, 0, null)
        accountWithCameras("dee@example.com", "IBG321000801" to "Porch", "IBG322000802" to "Twin", "IBZ472000803" to "Gate")
        savedAccount("dee@example.com", "secret1")

        val sd = fromNotification("IBG321000801", (start + 30) * 1000, SdStorageActivity::class.java)
        sd.binding.textureView.drawnByHost()
        waitUntil("the SD event plays") { sd.binding.dateText.text == day.toString() && sd.binding.play.playing() }
        // This camera has no cloud storage; the page's way back passes its cloud page.
        val cloudPage = Robolectric.buildActivity(CloudStorageActivity::class.java, sd.back(CloudStorageActivity::class.java)).setup().also { pages += it }
        cloudPage.get().back(MainActivity::class.java)

        val two = fromNotification("IBG322000802", (start + 30) * 1000, MoreScreenSdActivity::class.java)
        two.binding.textureView.drawnByHost()
        two.binding.textureView2.drawnByHost()
        waitUntil("the two-lens event plays") { two.binding.dateText.text == day.toString() && two.binding.play.playing() }
        two.back(MainActivity::class.java)

        val cloud = fromNotification("IBZ472000803", (start + 30) * 1000, CloudStorageActivity::class.java)
        waitUntil("the day's cloud event") { cloud.binding.recyclerView.adapter?.itemCount == 1 }
        cloud.back(MainActivity::class.java)

        // Offline the splash logs nothing in: a camera the app already knows opens the same way.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        val offline = splash(launcher().putExtra("innerData", """{"sn":"IBG322000802","start":${(start + 30) * 1000}}""")).next()
        assertEquals(MoreScreenSdActivity::class.java.name, offline.component?.className)
    }

    @Test
    fun deviceListShowsBoundCamerasAndRefreshes() {
        accountWithCameras("eli@example.com", "IBG321001601" to "Porch", "IBZ472001602" to "Gate")
        val main = mainScreen("eli@example.com")
        var items = main.items(2)
        val porch = items.named("Porch")
        assertTrue(porch.shows(R.id.play) && porch.shows(R.id.batteryView) && !porch.shows(R.id.change_icon))
        waitUntil("Gate charging") { main.items(2).named("Gate").shows(R.id.change_icon) }

        // The Gate camera loses its connection; a pull on the list shows it offline.
        CloudStandIn.deviceLogout("IBZ472001602")
        main.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).pull()
        waitUntil("Gate offline") { main.items(2).named("Gate").shows(R.id.IBZ472_offline_layout) }
        items = main.items(2)
        assertFalse(items.named("Gate").shows(R.id.play))
        assertTrue(items.named("Porch").shows(R.id.play))
    }

    @Test
    fun theLastListIsShownWhenTheCloudIsOutOfReach() {
        accountWithCameras("fin@example.com", "IBG321001603" to "Porch")
        mainScreen("fin@example.com").items(1)
        CloudStandIn.stop()
        try {
            val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            assertEquals("Porch", again.items(1)[0].findViewById<TextView>(R.id.name).text)

            shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
            again.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).pull()
            waitUntil("offline notice") { toastShown(app.getString(R.string.net_error)) }
            assertFalse(again.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing)
        } finally {
            CloudStandIn.start(Uri.parse(app.getString(R.string.cloud_api_url)).port)
        }
    }

    /** The user opens the family menu on the main screen and taps this entry. */
    private fun MainActivity.chooseFamily(name: String) {
        findViewById<View>(R.id.group_menu).performClick()
        val popup = shadowOf(app).latestPopupWindow
        assertTrue(popup.isShowing)
        val list = popup.contentView.findViewById<ListView>(R.id.group_list)
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it) == name }
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        assertFalse(popup.isShowing)
    }

    @Test
    fun familyMenuFiltersTheList() {
        accountWithCameras("fox@example.com", "IBG321001701" to "Porch")
        val cabin = runBlocking {
            ApiTools.projectCreate(app, "Cabin")!!.pid.also {
                ApiTools.projectAddDevice(app, ApiTools.productIdCamera, it, "IBG322001702", "Attic", 30)
            }
        }
        val main = mainScreen("fox@example.com")
        main.items(2)
        val menu = main.findViewById<TextView>(R.id.group_menu)

        main.chooseFamily("Cabin")
        assertEquals("Cabin", menu.text)
        assertEquals(listOf("Attic"), main.items(1).map { it.findViewById<TextView>(R.id.name).text })
        assertEquals("a camera added now joins Cabin", cabin, GlobalFlags.bindingPid)

        main.chooseFamily(app.getString(R.string.ungroup_devices))
        main.items(0)
        assertFalse(main.findViewById<View>(R.id.add_device).isShown)

        main.chooseFamily(app.getString(R.string.all_devices))
        assertEquals(setOf("Porch", "Attic"), main.items(2).map { it.findViewById<TextView>(R.id.name).text }.toSet())
        assertEquals(GlobalFlags.attributePid, GlobalFlags.bindingPid)

        // On a later start, a camera bound to Cabin elsewhere is added to the list once: later pulls
        // leave the ungrouped list empty.
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        again.items(2)
        runBlocking { ApiTools.projectAddDevice(app, ApiTools.productIdCamera, cabin, "IBG321002201", "Barn", 30) }
        again.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).pull()
        again.items(3)
        again.chooseFamily(app.getString(R.string.ungroup_devices))
        again.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).pull()
        val settled = System.currentTimeMillis() + 3_000
        waitUntil("refreshed") { System.currentTimeMillis() > settled }
        again.items(0)
    }

    @Test
    fun pushAlertsOfADeviceToggle() {
        accountWithCameras("gus@example.com", "IBG321001801" to "Shed")
        val main = mainScreen("gus@example.com")
        val bell = main.items(1)[0].findViewById<View>(R.id.notification)
        fun subscribed() = runBlocking { ApiTools.deviceSubscribeInfo(app, "IBG321001801")!!.state }

        bell.performClick()
        waitUntil("alerts off") { toastShown(app.getString(R.string.close_intrusion_notification)) }
        assertEquals(0, subscribed())
        bell.performClick()
        waitUntil("alerts on") { toastShown(app.getString(R.string.open_intrusion_notification)) }
        assertEquals(1, subscribed())

        // The camera was removed from the account elsewhere: the change fails.
        runBlocking { ApiTools.deviceUnbind(app, "IBG321001801") }
        bell.performClick()
        waitUntil("failure shown") { toastShown(app.getString(R.string.modificationFail)) }
    }
}
