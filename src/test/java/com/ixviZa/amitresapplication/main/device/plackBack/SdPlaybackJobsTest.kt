package com.ixviZa.amitresapplication.main.device.plackBack

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.AudioManager
import android.os.Environment
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import cloud.CloudStandIn
import com.ixviZa.amitresapplication.AppTest
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.myview.CalendarView
import com.ixviZa.amitresapplication.common.myview.TimelineView
import com.ixviZa.amitresapplication.main.device.plackBack.moreScreen.MoreScreenSdActivity
import java.time.LocalDate
import java.time.ZoneOffset
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLegacyCanvas

/** A camera's SD card recordings over the P2P link, one lens and two, and a clip downloaded. */
@Config(qualifiers = "w411dp-h891dp")
class SdPlaybackJobsTest : AppTest() {

    /**
     * Controllers of the opened pages. recreate() hands back the same controller holding the
     * rebuilt activity, so leavePages still reaches it.
     */
    private val pages = ArrayList<ActivityController<*>>()

    @Before
    fun grantPermissions() {
        // Granted before any page opens, so reading and saving media needs no prompt during a
        // test.
        shadowOf(app).grantPermissions(
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO
        )
    }

    @After
    fun leavePages() = pages.forEach { it.pause().stop().destroy() }

    /**
     * The page is recorded in pages before its activity is returned.
     */
    private fun <T : Activity> open(email: String, sn: String, page: Class<T>) = openPlayback(email, sn, page).also { pages += it }.get()

    /** A time of a day on the camera's clock (UTC+00:00), in seconds. */
    private fun at(day: LocalDate, hour: Int, minute: Int, second: Int = 0) = day.atTime(hour, minute, second).toEpochSecond(ZoneOffset.UTC)

    private fun RecyclerView.row(position: Int): View {
        var row: View? = null
        // The adapter fills after the data arrives, so the test polls until a holder exists for
        // that position. The row is stored inside the condition.
        waitUntil("row $position") { row = findViewHolderForAdapterPosition(position)?.itemView; row != null }
        return row!!
    }

    /**
     * The resource id the drawable was created from, read through its shadow. This tells the play
     * icon from the pause icon.
     */
    private fun ImageView.icon() = shadowOf(drawable).createdFromResId

    /**
     * Fills the count template, so the expected text follows the resource. count(2), for example,
     * puts 2 into the template.
     */
    private fun count(n: Int) = app.getString(R.string.sd_count_template).format(n)

    /** The recording the timeline's centre line stands on, as drawn (all of them in view), or null. */
    private fun TimelineView.underCentre(): TimelineView.Segment? {
        // Draws the timeline once into an offscreen bitmap of its own size, then reads the
        // rectangles the legacy canvas shadow recorded.
        val canvas = Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))
        draw(canvas)
        val drawn = shadowOf(canvas) as ShadowLegacyCanvas
        // Assumes one rectangle per segment, in segment order. If the counts differ, null is
        // returned instead of a guess.
        if (drawn.rectPaintHistoryCount != segments.size) return null
        // The last rectangle that spans the horizontal centre wins. For example, at width 1000 the
        // centre is 500, and a rectangle from 480 to 620 counts.
        return segments.getOrNull((0 until drawn.rectPaintHistoryCount).indexOfLast { drawn.getDrawnRect(it).let { r -> r.left <= width / 2f && width / 2f <= r.right } })
    }

    /** The user drags the timeline by dx pixels and lets go. */
    private fun TimelineView.drag(dx: Float) {
        val y = height / 2f
        val x = width / 2f
        dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        // The finger moves in ten even steps 10 ms apart, then lifts at 120 ms. For example, a dx
        // of -300 passes x-30, x-60 and so on up to x-300.
        for (i in 1..10) dispatchTouchEvent(MotionEvent.obtain(0, 10L * i, MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0))
        dispatchTouchEvent(MotionEvent.obtain(0, 120, MotionEvent.ACTION_UP, x + dx, y, 0))
    }

    private fun pickDay(day: LocalDate) {
        // The date dialog must already be showing. Its calendar needs a width before tapDay can
        // hit a day.
        val dialog = ShadowDialog.getLatestDialog()
        val calendar = dialog.findViewById<CalendarView>(R.id.calendar)
        waitUntil("calendar shown") { calendar.width > 0 }
        tapDay(calendar, day)
        dialog.findViewById<View>(R.id.ok).performClick()
    }

    /** The bytes of the video MediaStore holds under this name and folder, or null. */
    private fun savedVideo(name: String, folder: String): ByteArray? {
        val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        // Walks every row of the external video collection. The first row with this display name
        // and folder is read through its content uri.
        app.contentResolver.query(uri, null, null, null, null)?.use {
            while (it.moveToNext()) {
                if (it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)) == name &&
                    it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH)).trimEnd('/') == folder) {
                    val id = it.getLong(it.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))
                    return app.contentResolver.openInputStream(ContentUris.withAppendedId(uri, id))!!.use { s -> s.readBytes() }
                }
            }
        }
        return null
    }

    @Test
    fun aDayOfSdRecordings() {
        val sn = "IBG321005501"
        // Dates use the camera's UTC clock. other goes back two days and none one day, or forward
        // instead near the month's start: on the 1st, other is the 3rd and none is the 2nd.
        val today = LocalDate.now(ZoneOffset.UTC)
        val other = if (today.dayOfMonth > 2) today.minusDays(2) else today.plusDays(2)
        val none = if (today.dayOfMonth > 1) today.minusDays(1) else today.plusDays(1)
        // Today gets three recordings: a minute from 00:10, ten minutes from 00:20, and 3 s at
        // 00:40. other gets one at 09:00.
        CloudStandIn.recordToSd(sn, at(today, 0, 10), at(today, 0, 11), 0)
        CloudStandIn.recordToSd(sn, at(today, 0, 20), at(today, 0, 30), 1)
        CloudStandIn.recordToSd(sn, at(today, 0, 40), at(today, 0, 40, 3), 0)
        CloudStandIn.recordToSd(sn, at(other, 9, 0), at(other, 9, 1), 0)
        val page = open("sd-day@example.com", sn, SdStorageActivity::class.java)
        page.binding.textureView.drawnByHost()
        val list = page.binding.recyclerView
        // The list shows two of today's recordings, while the timeline holds all three.
        waitUntil("today's recordings") { page.binding.count.text == count(2) && list.adapter!!.itemCount == 2 }
        assertEquals(3, page.binding.timeline.segments.size)
        page.binding.date.performClick()
        val calendar = ShadowDialog.getLatestDialog().findViewById<CalendarView>(R.id.calendar)
        waitUntil("calendar shown") { calendar.width > 0 }
        // Only days that have recordings are marked, and none is left unmarked.
        assertEquals(setOf(today, other), markedDays(calendar, today))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancel).performClick()

        // The newest event lasts 3 s: it plays, then ends.
        list.row(0).findViewById<View>(R.id.playText).performClick()
        // When the clip ends, the play icon returns.
        waitUntil("the clip ended") { page.binding.play.icon() == R.drawable.play_en }

        list.row(1).findViewById<View>(R.id.playText).performClick()
        // Playing row 1 shows the pause icon and turns that row's time red.
        waitUntil("playing, its row marked") {
            page.binding.play.icon() == R.drawable.unplay_en &&
                list.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<TextView>(R.id.timeText)?.currentTextColor == app.getColor(R.color.my_red)
        }
        // The play button toggles between pause and play, and its icon follows each click.
        page.binding.play.performClick()
        assertEquals(R.drawable.play_en, page.binding.play.icon())
        page.binding.play.performClick()
        assertEquals(R.drawable.unplay_en, page.binding.play.icon())

        val timeline = page.binding.timeline
        // Exactly one segment is NORMAL. single() fails if there are none or several.
        val continuous = timeline.segments.single { it.type == TimelineView.SegmentType.NORMAL }
        // From the event at 00:10 to the continuous recording from 00:20: 15 minutes on.
        timeline.drag(-15 * 60_000f * timeline.width / 7_200_000f)
        waitUntil("playing from there") { page.binding.play.icon() == R.drawable.unplay_en && timeline.underCentre() === continuous }

        page.binding.volume.performClick()
        // Muting swaps the icon and mutes the music stream.
        assertEquals(R.drawable.volume_off_full, page.binding.volume.icon())
        assertTrue(app.getSystemService(AudioManager::class.java).isStreamMute(AudioManager.STREAM_MUSIC))
        page.binding.screenshot.performClick()
        // A screenshot is confirmed by the success toast.
        waitUntil("screenshot saved") { toastShown(app.getString(R.string.screenshot_saved_success)) }
        page.binding.record.performClick()
        // Recording shows a running time. A second click stops it and hides that time.
        waitUntil("recording") { page.binding.recordTime.visibility == View.VISIBLE && page.binding.recordTime.text != app.getString(R.string.time_start) }
        page.binding.record.performClick()
        assertEquals(View.GONE, page.binding.recordTime.visibility)
        // The recording must exist both as an .mp4 file in public DCIM and as a MediaStore entry
        // with that name under DCIM.
        val recorded = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles()!!.filter { it.name.endsWith(".mp4") }
        assertTrue(recorded.any { savedVideo(it.name, Environment.DIRECTORY_DCIM) != null })

        page.binding.date.performClick()
        pickDay(none)
        // A day without recordings shows a toast and the notice, and the count drops to 0.
        waitUntil("no recordings that day") { toastShown(app.getString(R.string.no_local)) && page.binding.notice.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.no_people_sd), page.binding.notice.text.toString())
        assertEquals(count(0), page.binding.count.text.toString())
    }

    @Test
    fun aCameraWithNoSdCardSaysSo() {
        val sn = "IBG321005502"
        CloudStandIn.setSdCard(sn, false)
        val page = open("sd-none@example.com", sn, SdStorageActivity::class.java)
        waitUntil("notice") { toastShown(app.getString(R.string.cardSDFragment5)) }
        // Loading ends with an empty list.
        waitUntil("loading ends") { page.binding.loadingLayout2.visibility == View.GONE }
        assertEquals(0, page.binding.recyclerView.adapter!!.itemCount)
    }

    @Test
    fun aClipDownloadedToTheGallery() {
        val sn = "IBG321005601"
        val today = LocalDate.now(ZoneOffset.UTC)
        // One two-minute recording starting at 00:10.
        CloudStandIn.recordToSd(sn, at(today, 0, 10), at(today, 0, 12), 0)
        val page = open("sd-download@example.com", sn, SdStorageActivity::class.java)
        waitUntil("today's recording") { page.binding.recyclerView.adapter!!.itemCount == 1 }
        page.binding.recyclerView.row(0).findViewById<View>(R.id.downLoad).performClick()
        waitUntil("downloaded") { dialogMessage() == app.getString(R.string.downloading_success) }
        // When the download succeeds, its progress layout is hidden.
        assertEquals(View.GONE, page.binding.downLoadLayout.visibility)
        // The expected name is the start time as yyyyMMddHHmmss followed by _0. A start at 00:10
        // therefore ends in 001000_0.mp4.
        val name = "%s_0.mp4".format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(today.atTime(0, 10)))
        // The saved bytes must equal the card's file, stored under Movies/MyApp.
        assertArrayEquals(CloudStandIn.sdFile(sn, name), savedVideo(name, "Movies/MyApp"))
    }

    @Test
    fun twoLensSdPlayback() {
        val sn = "IBG322005701"
        val today = LocalDate.now(ZoneOffset.UTC)
        CloudStandIn.recordToSd(sn, at(today, 0, 10), at(today, 0, 11), 0)
        CloudStandIn.recordToSd(sn, at(today, 0, 20), at(today, 0, 30), 1)
        CloudStandIn.recordToSd(sn, at(today, 0, 40), at(today, 0, 41), 0)
        val page = open("sd-two@example.com", sn, MoreScreenSdActivity::class.java)
        // Each lens has its own texture view.
        page.binding.textureView.drawnByHost()
        page.binding.textureView2.drawnByHost()
        // Two recordings are counted, and the timeline holds all three.
        waitUntil("today's recordings") { page.binding.count.text == count(2) && page.binding.timeline.segments.size == 3 }
        page.binding.date.performClick()
        val calendar = ShadowDialog.getLatestDialog().findViewById<CalendarView>(R.id.calendar)
        waitUntil("calendar shown") { calendar.width > 0 }
        // Only today is marked, since every recording is today.
        assertEquals(setOf(today), markedDays(calendar, today))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancel).performClick()

        page.binding.activityListStateBtn.performClick()
        // The event list opens as a dialog fragment with this tag, so the test waits until its
        // view exists.
        waitUntil("the more-screen dialog") { page.supportFragmentManager.findFragmentByTag("MoreScreenDialog")?.view != null }
        val events = (page.supportFragmentManager.findFragmentByTag("MoreScreenDialog") as DialogFragment).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // This list shows all three of the day's recordings.
        waitUntil("the day's recordings listed") { events.adapter?.itemCount == 3 }
        events.row(0).findViewById<View>(R.id.downLoad).performClick()
        waitUntil("not yet open") { toastShown("待开放") }
        events.row(0).findViewById<View>(R.id.playText).performClick()
        val timeline = page.binding.timeline
        // The timeline follows the playback from the first recording.
        waitUntil("playing") { timeline.underCentre() === timeline.segments.first() }
        // Both lenses play: a screenshot saves a picture of each window.
        val shots = shadowOf(app.contentResolver).insertStatements.size
        page.binding.screenshot2.performClick()
        waitUntil("both windows saved") { shadowOf(app.contentResolver).insertStatements.size == shots + 2 }

        page.binding.play.performClick()
        assertEquals(R.drawable.play_en, page.binding.play.icon())
        page.binding.play.performClick()
        assertEquals(R.drawable.unplay_en, page.binding.play.icon())
        val continuous = timeline.segments.single { it.type == TimelineView.SegmentType.NORMAL }
        // The same width/8 drag as in the one-lens test, landing on the continuous recording.
        timeline.drag(-15 * 60_000f * timeline.width / 7_200_000f)
        waitUntil("playing from there") { page.binding.play.icon() == R.drawable.unplay_en && timeline.underCentre() === continuous }

        page.binding.fullscreen2.performClick()
        // With the second window in fullscreen, showLittleWindow hides and shows the second video
        // layout.
        page.binding.showLittleWindow.performClick()
        assertEquals(View.GONE, page.binding.videoLayout2.visibility)
        page.binding.showLittleWindow.performClick()
        assertEquals(View.VISIBLE, page.binding.videoLayout2.visibility)

        // Rebuilt with the list open (as after a process restore), the page goes on without it.
        page.binding.activityListStateBtn.performClick()
        waitUntil("the list again") { page.supportFragmentManager.findFragmentByTag("MoreScreenDialog")?.view != null }
        // pages.last() is this page's controller, the only one opened in this test.
        val rebuilt = pages.last().recreate().get() as MoreScreenSdActivity
        // The rebuilt activity must drop the dialog fragment instead of restoring it.
        waitUntil("list closed") { rebuilt.supportFragmentManager.findFragmentByTag("MoreScreenDialog") == null }
    }
}
