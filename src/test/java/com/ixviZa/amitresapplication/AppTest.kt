package com.ixviZa.amitresapplication

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import cloud.CloudStandIn
import com.ixviZa.amitresapplication.common.api.ApiTools
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Runs the app as Robolectric creates it from the manifest, against the cloud stand-in on this machine. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        private var cloudStarted = false

        @JvmStatic
        @AfterClass
        fun stopCloud() {
            CloudStandIn.stop()
            cloudStarted = false
        }
    }

    /** The stand-in listens where the app's setting cloud_api_url points; it lives for one test class. */
    @Before
    fun startCloud() {
        if (!cloudStarted) CloudStandIn.start(Uri.parse(app.getString(R.string.cloud_api_url)).port)
        cloudStarted = true
    }

    val app: IOTApplication get() = RuntimeEnvironment.getApplication() as IOTApplication

    /**
     * Lets the main looper run, its clock going on with the real one, while the app's network calls
     * finish on their own threads.
     */
    fun waitUntil(what: String, timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(20)
        }
        assertTrue("timed out waiting for $what", done())
    }

    /** Whether the app showed this text in a toast (IOTApplication.showToast's custom view, or a plain one). */
    fun toastShown(text: String): Boolean = ShadowToast.showedToast(text) || ShadowToast.showedCustomToast(text, R.id.toast_text)

    fun <T : Activity> start(cls: Class<T>): T = Robolectric.buildActivity(cls).setup().get()

    /** An account made through the app's own API calls, as RegisterActivity makes it. */
    fun registerAccount(email: String, password: String) = runBlocking {
        ApiTools.sendEmailCode(app, email)
        ApiTools.emailRegister(app, email, CloudStandIn.lastCode(email), password, null)
    }
}
