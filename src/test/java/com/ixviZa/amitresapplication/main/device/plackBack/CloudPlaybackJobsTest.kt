/*
 * Exercises the page that plays back a camera's cloud recordings, under Robolectric at a fixed
 * screen size, against a cloud filled by CloudStandIn. Each page is opened through AppTest's
 * openPlayback and tracked in pages so leavePages can tear it down. reopen swaps the last page for
 * a new one built from the same Intent, which shows what the cloud kept. Times are built on the
 * UTC day, so the expected HH:mm:ss labels match the rows. Every check waits on a condition
 * because recordings load asynchronously.
 */
package com.ixviZa.amitresapplication.main.device.plackBack

import android.Manifest
import android.view.View
import android.widget.TextView
import cloud.CloudStandIn
import com.ixviZa.amitresapplication.AppTest
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.myview.CalendarView
import com.ixviZa.amitresapplication.main.cloudStorageBenefits.CloudStorageBenefitsFragment
import com.ixviZa.amitresapplication.main.device.settings.SettingListActivity
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A camera's cloud recordings of a day, on the playback page of a model with cloud storage. */
@Config(qualifiers = "w411dp-h891dp")
class CloudPlaybackJobsTest : AppTest() {

    /**
     * Holds the controllers in the order the pages were opened. reopen replaces the last one.
     */
    private val pages = ArrayList<ActivityController<CloudStorageActivity>>()

    @Before
    fun grantNotifications() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun leavePages() = pages.forEach { it.pause().stop().destroy() }

    /**
     * The controller is recorded so that leavePages destroys it after the test.
     */
    private fun open(email: String, sn: String) = openPlayback(email, sn, CloudStorageActivity::class.java).also { pages += it }.get()

    /** The page opened again later, with the same Intent. */
    private fun reopen(page: CloudStorageActivity): CloudStorageActivity {
        // The old page is destroyed before the new one is built. Its Intent is still readable
        // after that, so the new page gets the same extras.
        pages.removeAt(pages.lastIndex).pause().stop().destroy()
        return Robolectric.buildActivity(CloudStorageActivity::class.java, page.intent).setup().also { pages += it }.get()
    }

    /** A time of a day on the camera's clock (UTC+00:00), in seconds. */
    private fun at(day: LocalDate, hour: Int, minute: Int) = day.atTime(hour, minute).toEpochSecond(ZoneOffset.UTC)

    /**
     * Counts adapter items rather than child views, so the count is valid before any row is drawn.
     */
    private fun CloudStorageActivity.rows() = binding.recyclerView.adapter!!.itemCount

    private fun CloudStorageActivity.row(position: Int): View {
        var row: View? = null
        // A view holder exists only once the list has laid out that position, hence the wait.
        waitUntil("row $position") { row = binding.recyclerView.findViewHolderForAdapterPosition(position)?.itemView; row != null }
        return row!!
    }

    private fun View.startTime() = findViewById<TextView>(R.id.start_time).text.toString()

    /**
     * For example, at(day, 0, 30) falls 1800 s after that day's UTC midnight and is formatted as
     * 00:30:00.
     */
    private fun hhmmss(seconds: Long) = DateTimeFormatter.ofPattern("HH:mm:ss").withZone(ZoneOffset.UTC).format(java.time.Instant.ofEpochSecond(seconds))

    private fun CloudStorageActivity.pickDay(day: LocalDate) {
        binding.date.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        waitUntil("calendar shown") { dialog.findViewById<CalendarView>(R.id.calendar).width > 0 }
        tapDay(dialog.findViewById(R.id.calendar), day)
        dialog.findViewById<View>(R.id.ok).performClick()
    }

    @Test
    fun noPlanShowsTheUnpaidNoticeThatLeadsToThePlans() {
        val sn = "IBZ472005402"
        val now = System.currentTimeMillis() / 1000
        // The recording started ten minutes ago and lasted one minute. No plan is set for this
        // camera.
        CloudStandIn.addCsEvent(sn, now - 600, now - 540, 0, null)
        val page = open("cs-none@example.com", sn)
        waitUntil("notice") { page.binding.notice.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.cs_never_create), page.binding.notice.text.toString())
        assertEquals(0, page.rows())
        // With no plan, the flipper holds no ticker of time left.
        assertEquals(0, page.binding.viewFlipper.childCount)
        // The owner, who never took the gift plan, is offered it.
        assertTrue(page.supportFragmentManager.findFragmentByTag("CustomDialogFragment") is CloudStorageBenefitsFragment)

        // Tapping the notice opens the settings list with type payYunSave, where plans are bought.
        page.binding.notice.performClick()
        val buy = shadowOf(page).nextStartedActivity
        assertEquals(SettingListActivity::class.java.name, buy.component?.className)
        assertEquals("payYunSave", buy.getStringExtra("type"))
    }

    @Test
    fun aDayOfCloudRecordingsWithAPlan() {
        val sn = "IBZ472005401"
        val today = LocalDate.now(ZoneOffset.UTC)
        // Both days stay in the current month. For example, on the 2nd, other is the 4th and none
        // is the 1st. On the 10th, they are the 8th and the 9th.
        val other = if (today.dayOfMonth > 2) today.minusDays(2) else today.plusDays(2)
        val none = if (today.dayOfMonth > 1) today.minusDays(1) else today.plusDays(1)
        // The camera uploads its recordings; the test's own call gives it a plan.
        CloudStandIn.addCsEvent(sn, at(today, 0, 10), at(today, 0, 11), 0, null)
        CloudStandIn.addCsEvent(sn, at(today, 0, 30), at(today, 0, 31), 0, null)
        CloudStandIn.addCsEvent(sn, at(other, 9, 0), at(other, 9, 1), 0, null)
        // The plan ends 30 days from now, at 86400 s per day. The trailing 1 is passed as it is.
        CloudStandIn.setCsPackage(sn, System.currentTimeMillis() / 1000 + 30 * 86400, 1)
        var page = open("cs-plan@example.com", sn)
        page.binding.textureView.drawnByHost()
        waitUntil("today's recordings") { page.rows() == 2 }
        // Row 0 holds the 00:30 recording, so the later recording of the day is listed first.
        assertEquals(hhmmss(at(today, 0, 30)), page.row(0).startTime())
        // The plan's time left runs as a ticker above the day.
        val left = (page.binding.viewFlipper.currentView as TextView).text.toString()
        assertTrue(left, left.startsWith(app.getString(R.string.cs_time_text)) && app.getString(R.string.days) in left)

        page.binding.date.performClick()
        val calendar = ShadowDialog.getLatestDialog().findViewById<CalendarView>(R.id.calendar)
        waitUntil("calendar shown") { calendar.width > 0 }
        // Only the days that have recordings are marked. The empty day is not.
        assertEquals(setOf(today, other), markedDays(calendar, today))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancel).performClick()

        // pickDay taps the day and then OK, so the page reloads for the chosen day.
        page.pickDay(other)
        waitUntil("the other day's recording") { page.rows() == 1 && page.row(0).startTime() == hhmmss(at(other, 9, 0)) }
        page.pickDay(none)
        waitUntil("no recordings") { page.binding.notice.visibility == View.VISIBLE && page.rows() == 0 }
        assertEquals(app.getString(R.string.no_cs), page.binding.notice.text.toString())
        page.pickDay(today)
        waitUntil("today again") { page.rows() == 2 }

        page.row(0).findViewById<View>(R.id.text_box).performClick()
        waitUntil("playing") { page.binding.controllerLayout.visibility == View.VISIBLE && page.binding.progress.progress > 0 }
        dragTo(page.binding.progress, 50)
        // The range 50..60 allows for playback moving on after the drag.
        waitUntil("played on from the middle") { page.binding.progress.progress in 50..60 }
        page.binding.screenshot.performClick()
        waitUntil("screenshot saved") { toastShown(app.getString(R.string.screenshot_saved_success)) }

        // Deletes row 1, the 00:10 recording, after the confirmation dialog.
        page.row(1).findViewById<View>(R.id.delete_btn).performClick()
        confirmDialog(app.getString(R.string.delete_cs_content))
        waitUntil("deleted from the list") { page.rows() == 1 }
        // A new page loads from the cloud again, so a single row shows the deletion reached the
        // cloud and not only the adapter.
        page = reopen(page)
        waitUntil("reloaded") { page.rows() > 0 }
        assertEquals(1, page.rows())
        assertEquals(hhmmss(at(today, 0, 30)), page.row(0).startTime())
    }
}
