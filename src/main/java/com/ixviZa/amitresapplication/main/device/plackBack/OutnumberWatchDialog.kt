/*
 * A no-argument callable that, when invoked, puts the activity's loading overlay into an
 * end-of-playback state and then shows an operation-failed dialog with the outnumber_watch
 * message.
 */
package com.ixviZa.amitresapplication.main.device.plackBack

import android.graphics.Color
import android.view.View

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R

class OutnumberWatchDialog(private val activity: SdStorageActivity) : () -> Unit {
    override fun invoke() {
        activity.binding.run {
            // The overlay stays visible but its progress bar is hidden, so only the play_end text
            // shows.
            loadingLayout.visibility = View.VISIBLE
            loadingPb.visibility = View.GONE
            loadingText.setText(R.string.play_end)
        }
        // Only the OK label is supplied; the next three arguments are null.
        IOTApplication.showDialog(
            activity,
            R.string.operation_failed,
            activity.getString(R.string.outnumber_watch),
            android.R.string.ok,
            null, null,
            null,
            Color.BLACK,
            Color.BLACK
        )
    }
}
