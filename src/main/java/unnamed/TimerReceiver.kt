/*
 * Each instance checks the action, then the countdownId extra, and only then forwards the
 * remainingTime extra with its own id.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives the countdown ticks broadcast by TimerService and passes on only those of its own
 * countdownId, so several screens can count at once without seeing each other's time.
 */
class TimerReceiver(
    private val listener: TimeUpdateListener,
    private val countdownId: Long
) : BroadcastReceiver() {

    interface TimeUpdateListener {
        fun onTimeUpdate(remainingTime: Long, countdownId: Long)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != ACTION_UPDATE_TIME) return
        // A missing id reads as -1, which matches only a countdown whose own id is -1.
        if (intent.getLongExtra("countdownId", -1L) != countdownId) return
        // A missing remainingTime is reported as 0.
        listener.onTimeUpdate(intent.getLongExtra("remainingTime", 0L), countdownId)
    }

    private companion object {
        const val ACTION_UPDATE_TIME = "com.ixviZa.amitresapplication.UPDATE_TIME"
    }
}
