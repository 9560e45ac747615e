package com.ixviZa.amitresapplication

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cloud.CloudStandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The README's start command, the host's part only: Robolectric creates IOTApplication from the manifest
 * and launches the manifest's launcher activity with the cloud stand-in running; an activity the app
 * starts is started in turn, as the system would. Once the app has settled, the visible texts are printed
 * and each window is saved as a PNG under target/. It does none of the app's own work: no login, no clicks.
 * Run: mvn test -Dtest=StartApp (its name keeps it out of the plain test run).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        installManifestProviders(app)
        CloudStandIn.start(Uri.parse(app.getString(R.string.cloud_api_url)).port)
        try {
            var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            var activity: Activity? = null
            var hops = 0
            // hops++ < 5 compares before incrementing, so at most five activities are built, with
            // hops running 0 to 4.
            while (intent != null && hops++ < 5) {
                val started = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
                activity = started
                val end = System.currentTimeMillis() + 5_000
                while (System.currentTimeMillis() < end && shadowOf(started).peekNextStartedActivity() == null) {
                    // Each pass runs 50 ms of looper time, then sleeps 50 ms for the app's other
                    // threads.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                    Thread.sleep(50)
                }
                // Null when nothing was started, which ends the chain at the current activity.
                intent = shadowOf(started).nextStartedActivity
            }
            show(activity!!)
        } finally {
            CloudStandIn.stop()
        }
    }

    private fun show(activity: Activity) {
        println("== ${activity.javaClass.name}")
        save(activity.window.decorView, "start")
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEachIndexed { i, dialog ->
            println("== dialog ${i + 1}")
            save(dialog.window!!.decorView, "start-dialog-${i + 1}")
        }
    }

    private fun save(root: View, name: String) {
        printTexts(root)
        // A window never laid out has no size and is not drawn, but its texts were already
        // printed.
        if (root.width == 0 || root.height == 0) return
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // Real pixels in the bitmap need the native graphics mode set on the class.
        root.draw(Canvas(bitmap))
        val file = File("target/$name.png")
        file.parentFile.mkdirs()
        // use closes the stream; PNG is lossless, so the quality of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   window saved to ${file.path}")
    }

    private fun printTexts(view: View) {
        // A hidden view hides its whole subtree, which is then not visited.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("   ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
