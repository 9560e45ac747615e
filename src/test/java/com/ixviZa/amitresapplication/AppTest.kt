package com.ixviZa.amitresapplication

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.SharedPreferences
import com.ixviZa.amitresapplication.common.SharedPreferencesHelper
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.content.DialogInterface
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.content.Intent
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import com.ixviZa.amitresapplication.login.LoginActivity
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import cloud.CloudStandIn
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.view.MotionEvent
import android.view.TextureView
import com.ixviZa.amitresapplication.common.myview.CalendarView
import com.ixviZa.amitresapplication.main.MainActivity
import java.time.LocalDate
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLegacyCanvas

/** Creates each content provider the manifest declares, as the system does when the app's process starts. */
fun installManifestProviders(app: Application) {
    // GET_PROVIDERS fills the list from the manifest; with no providers it is null and nothing is
    // created.
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
        // The cast is unchecked, and Android requires every declared provider to extend
        // ContentProvider.
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
    }
}

/** Runs the app as Robolectric creates it from the manifest, against the cloud stand-in on this machine. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        private var cloudStarted = false

        @JvmStatic
        @AfterClass
        fun stopCloud() {
            CloudStandIn.stop()
            // The app's client outlives the test class; its pooled connections went with the stopped server.
            ApiTools.httpClient.connectionPool.evictAll()
            cloudStarted = false
        }
    }

    /** The stand-in listens where the app's setting cloud_api_url points; it lives for one test class. */
    @Before
    fun startCloud() {
        if (!cloudStarted) CloudStandIn.start(Uri.parse(app.getString(R.string.cloud_api_url)).port)
        cloudStarted = true
    }

    /**
     * The app's process-wide coroutines and flags would end with its process. A call left from an earlier test
     * reaches the restarted stand-in with a dropped login: its "Login expired" would log this test's account out,
     * so IOTApplication's wake-up loops are cancelled and the login and notification flags start as in a new process.
     */
    @Before
    fun freshProcessState() {
        // Reads the private static field by reflection, so renaming it makes every test throw
        // here. Only the job's children are cancelled, so the scope itself stays active and the
        // app can launch new work.
        val scope = IOTApplication::class.java.getDeclaredField("scope").apply { isAccessible = true }
        (scope.get(null) as CoroutineScope).coroutineContext.job.children.forEach { it.cancel() }
        GlobalFlags.requestState = false
        GlobalFlags.loginState = false
        GlobalFlags.enterLiveMode = 0
        // enterLiveData is cleared along with enterLiveMode, so no live-mode entry carries into
        // the next test.
        GlobalFlags.enterLiveData = null
    }

    /** Robolectric leaves out the manifest's content providers (Firebase, androidx.startup); the host creates them. */
    @Before
    fun installProviders() = installManifestProviders(app)

    /**
     * Robolectric gives each test fresh app data, but SharedPreferencesHelper (a singleton) keeps the
     * preferences of the first test's app: they are emptied too, so no account is saved at a test's start.
     */
    @Before
    fun freshAccountStore() {
        // A field read with get(null) is static, and commit() writes synchronously, so the store
        // is empty before the test body runs.
        val store = SharedPreferencesHelper::class.java.getDeclaredField("sharedPreferences").apply { isAccessible = true }
        (store.get(null) as SharedPreferences).edit().clear().commit()
    }

    val app: IOTApplication get() = RuntimeEnvironment.getApplication() as IOTApplication

    /**
     * Lets the main looper run, its clock going on with the real one, while the app's network calls
     * finish on their own threads.
     */
    fun waitUntil(what: String, timeoutMs: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // Each slice runs what is due in the next 20 ms of looper time, then the sleep gives
            // other threads 20 ms. The default 20,000 ms therefore allows at most 1,000 slices.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(20)
        }
        // One last check after the deadline lets a condition met in the final slice pass;
        // otherwise the message names what was awaited.
        assertTrue("timed out waiting for $what", done())
    }

    /** Whether the app showed this text in a toast (IOTApplication.showToast's custom view, or a plain one). */
    fun toastShown(text: String): Boolean = ShadowToast.showedToast(text) ||
        shadowOf(app).shownToasts.any { it.view?.findViewById<TextView>(R.id.toast_text)?.text?.toString() == text }

    /** Waits for a code mailed after [previous] (the stand-in prints each mail) and returns it. */
    fun mailedCode(email: String, previous: String?): String {
        waitUntil("mail to $email") { CloudStandIn.lastCode(email).let { it != null && it != previous } }
        return CloudStandIn.lastCode(email)
    }

    fun <T : Activity> start(cls: Class<T>): T = Robolectric.buildActivity(cls).setup().get()

    /** Logs in through LoginActivity with a registered account; returns the Intent it starts the main screen with. */
    fun logInAs(email: String, password: String): Intent {
        val login = start(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.username).setText(email)
        login.findViewById<EditText>(R.id.password).setText(password)
        login.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        login.findViewById<Button>(R.id.login).performClick()
        waitUntil("MainActivity") { login.isFinishing }
        // nextStartedActivity also removes the Intent from the shadow's queue, so a later read
        // returns the next one or null.
        return shadowOf(login).nextStartedActivity
    }

    /** The message of the alert dialog shown last (IOTApplication.showAlert, showAlertExt, showDialog). */
    fun dialogMessage(): String? = when (val d = ShadowDialog.getLatestDialog()) {
        is androidx.appcompat.app.AlertDialog -> d.findViewById<TextView>(android.R.id.message)?.text?.toString()
        is android.app.AlertDialog -> shadowOf(d).message?.toString()
        else -> null
    }

    /** Waits for the alert dialog with this message and presses its first (OK / Yes) button. */
    fun confirmDialog(message: String) {
        // Both a showing dialog and the exact message are required, so an older alert still on
        // record does not match.
        waitUntil("dialog '$message'") { ShadowDialog.getLatestDialog()?.isShowing == true && dialogMessage() == message }
        when (val d = ShadowDialog.getLatestDialog()) {
            is androidx.appcompat.app.AlertDialog -> d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            is android.app.AlertDialog -> d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
    }

    /**
     * A new account logs in through LoginActivity and binds the camera (stubs/cloud/cameras.json) to
     * its family through the app's API calls; returns the Intent the login starts the main screen with.
     */
    fun newOwner(email: String, sn: String): Intent {
        registerAccount(email, "secret1")
        val mainIntent = logInAs(email, "secret1")
        runBlocking {
            // !! fails the test if the query returns null, and the camera is added to the first
            // project's pid.
            val pid = ApiTools.queryDevice(app, ApiTools.productIdCamera)!!.projects[0].pid
            ApiTools.projectAddDevice(app, ApiTools.productIdCamera, pid, sn, "Porch", 30)
        }
        return mainIntent
    }

    /** Starts the main screen, taps the first device's settings entry; returns the Intent the app starts its settings page with. */
    fun settingsIntent(mainIntent: Intent): Intent {
        val controller = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup()
        val main = controller.get()
        var settings: View? = null
        // The list fills after network calls, so the holder at position 0 may not exist at first;
        // it is polled until its settings view appears.
        waitUntil("device item") {
            settings = main.findViewById<RecyclerView>(R.id.recycler_view)?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById(R.id.settings)
            settings != null
        }
        settings!!.performClick()
        // peek leaves the Intent queued for the nextStartedActivity read below.
        waitUntil("settings opened") { shadowOf(main).peekNextStartedActivity() != null }
        controller.pause().stop() // the settings page covers the main screen, as the system does
        return shadowOf(main).nextStartedActivity
    }

    /** The user drags the bar to this progress and lets go. */
    fun dragTo(bar: SeekBar, progress: Int) {
        // Setting progress from code reports fromUser false; the stop-tracking call is what
        // lifting the finger adds.
        bar.progress = progress
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
    }

    /**
     * A new owner of the camera taps its playback entry on the main screen; the page the app starts
     * opens, with the main screen stopped behind it.
     */
    fun <T : Activity> openPlayback(email: String, sn: String, page: Class<T>): ActivityController<T> {
        val main = Robolectric.buildActivity(MainActivity::class.java, newOwner(email, sn)).setup()
        var playback: View? = null
        waitUntil("device item") {
            playback = main.get().findViewById<RecyclerView>(R.id.recycler_view)?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById(R.id.playback)
            playback != null
        }
        playback!!.performClick()
        waitUntil("playback opened") { shadowOf(main.get()).peekNextStartedActivity() != null }
        val intent = shadowOf(main.get()).nextStartedActivity
        assertEquals(page.name, intent.component?.className)
        main.pause().stop()
        return Robolectric.buildActivity(page, intent).setup()
    }

    /**
     * Robolectric draws no hardware layers, so a TextureView never gets its SurfaceTexture. The host gives it its
     * texture, as the display system does when it first draws the view, and reports each frame posted to it, as
     * the view does once it has drawn the frame.
     */
    fun TextureView.drawnByHost() {
        // A view that already has its texture keeps it, so a second call does nothing.
        if (isAvailable) return
        val texture = SurfaceTexture(false)
        setSurfaceTexture(texture)
        // Frames are reported through a main-looper Handler, so listeners run on the main thread.
        texture.setOnFrameAvailableListener({ surfaceTextureListener?.onSurfaceTextureUpdated(it) }, Handler(Looper.getMainLooper()))
        surfaceTextureListener?.onSurfaceTextureAvailable(texture, 320, 180)
    }

    /** The user taps this day in the month the calendar shows. */
    fun tapDay(calendar: CalendarView, day: LocalDate) {
        // The helper takes the calendar to be 7 equal columns and 8 equal rows of its measured
        // size.
        val cell = calendar.width / 7f
        val row = calendar.height / 8f
        // DayOfWeek.value runs from 1 for Monday to 7 for Sunday, so % 7 puts Sunday in column 0.
        // E.g. in a month starting on Wednesday (3), day 10 gets index 3 + 9 = 12.
        val index = day.withDayOfMonth(1).dayOfWeek.value % 7 + day.dayOfMonth - 1
        val x = cell * (index % 7 + 0.5f)
        // Index 12 lands in column 5 and week 1. Weeks start on the third row, so y is row × 3.5,
        // the middle of row 1 + 2.
        val y = row * (index / 7 + 2.5f)
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** The days of the shown month that the calendar marks with a red dot. */
    fun markedDays(calendar: CalendarView, month: LocalDate): Set<LocalDate> {
        // The bitmap matches the view's size, so the calendar must already be laid out with a
        // non-zero size.
        val canvas = Canvas(Bitmap.createBitmap(calendar.width, calendar.height, Bitmap.Config.ARGB_8888))
        calendar.draw(canvas)
        // The cast needs the legacy graphics mode, whose canvas records each drawn circle with its
        // paint.
        val drawn = shadowOf(canvas) as ShadowLegacyCanvas
        val cell = calendar.width / 7f
        val row = calendar.height / 8f
        val first = month.withDayOfMonth(1)
        // Only red circles count, and each centre maps back to a row and column, less the first
        // day's offset. E.g. day 10 above, drawn at row 3.5 and column 5.5, gives 1 × 7 + 5 − 3 =
        // 9, and first + 9 days is the 10th.
        return (0 until drawn.circlePaintHistoryCount).map { drawn.getDrawnCircle(it) }.filter { it.paint.color == Color.RED }
            .map { first.plusDays(((it.centerY / row - 2).toInt() * 7 + (it.centerX / cell).toInt() - first.dayOfWeek.value % 7).toLong()) }
            .toSet()
    }

    /** An account made through the app's own API calls, as RegisterActivity makes it. */
    fun registerAccount(email: String, password: String) = runBlocking {
        // sendEmailCode comes first, since lastCode reads the code that call produced.
        ApiTools.sendEmailCode(app, email)
        ApiTools.emailRegister(app, email, CloudStandIn.lastCode(email), password, null)
    }
}
