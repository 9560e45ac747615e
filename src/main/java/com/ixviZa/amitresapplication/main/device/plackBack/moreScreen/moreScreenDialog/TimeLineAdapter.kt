/*
 * Binds each timeline segment to a list row showing its start-to-end time range and type. Tapping
 * the time, the type or the play text sends the segment to the callback's onPlayClick, and the
 * download text sends it to onDownloadClick.
 */
package com.ixviZa.amitresapplication.main.device.plackBack.moreScreen.moreScreenDialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.myview.TimelineView

class TimeLineAdapter(
    private val timeLineEvent: List<TimelineView.Segment>,
    private val callback: DialogCallbackMoreScreen
) : RecyclerView.Adapter<TimeLineAdapter.ViewHolder>() {

    /**
     * Finds the four row views once per holder so that binding does not have to look them up
     * again.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val timeText: TextView = view.findViewById(R.id.timeText)
        val typeText: TextView = view.findViewById(R.id.typeText)
        val playButton: TextView = view.findViewById(R.id.playText)
        val downloadButton: TextView = view.findViewById(R.id.downLoad)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_sd_fragment, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = timeLineEvent[position]
        val startTimeHMS = ExtendTools.convertTimestampToDateTimeHMS(item.start)
        val endTimeHMS = ExtendTools.convertTimestampToDateTimeHMS(item.end)
        // Both ends are formatted by ExtendTools.convertTimestampToDateTimeHMS and joined with " ~
        // ".
        holder.timeText.text = "$startTimeHMS ~ $endTimeHMS"
        holder.typeText.text = item.type.toString()
        // Listeners are set again on every bind, so a recycled row always reports the segment it
        // now shows.
        holder.playButton.setOnClickListener {
            callback.onPlayClick(item)
        }
        holder.timeText.setOnClickListener {
            callback.onPlayClick(item)
        }
        holder.typeText.setOnClickListener {
            callback.onPlayClick(item)
        }
        holder.downloadButton.setOnClickListener {
            callback.onDownloadClick(item)
        }
    }

    /**
     * The list is fixed when the adapter is built; a different filter needs a new adapter.
     */
    override fun getItemCount(): Int = timeLineEvent.size
}
