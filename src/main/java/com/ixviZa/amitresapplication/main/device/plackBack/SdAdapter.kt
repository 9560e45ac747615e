/*
 * Lists time-range items as rows showing a time span and a type, with play and download controls.
 * Each tap is passed to the item click listener along with a string that names the tapped view.
 * Two kinds of state are kept: selectedPosition, which onItemSelected toggles after every tap, and
 * each item's isUpdated flag, which updateItemStyle sets and which bind reads to color a row red
 * or gray. baseModel is lateinit, so addItems or a non-null update must set it before any row is
 * bound.
 */
package com.ixviZa.amitresapplication.main.device.plackBack

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools

class SdAdapter(private var itemList: MutableList<SdItem>, private var itemClickListener: SdItem.OnItemClickListener) :
    RecyclerView.Adapter<SdAdapter.ViewHolder>() {
    /**
     * Toggled by row taps; tapping the selected row a second time clears it.
     */
    private var selectedPosition = RecyclerView.NO_POSITION
    private lateinit var baseModel:String

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sd_fragment, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = itemList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]
        holder.bind(item, itemClickListener, position == selectedPosition,baseModel) {
            val previousPosition = selectedPosition
            // Example: with row 3 selected, tapping row 3 sets NO_POSITION and tapping row 5 sets
            // 5; the old and new rows are both redrawn.
            selectedPosition = if (selectedPosition == position) RecyclerView.NO_POSITION else position
            notifyItemChanged(previousPosition)
            notifyItemChanged(selectedPosition)
        }
    }


    /**
     * baseModel is stored only when newItems is non-null, so update(null, ...) empties the list
     * but keeps the earlier model string.
     */
    fun update(newItems: List<SdItem>? = null,baseModel:String) {
        itemList.clear()
        if (newItems != null) {
            itemList.addAll(newItems)
            this.baseModel = baseModel
        }
        notifyDataSetChanged()
    }

    /**
     * Empties the list but keeps selectedPosition and baseModel.
     */
    fun clear() {
        itemList.clear()
        notifyDataSetChanged()
    }

    /**
     * Replaces the stored baseModel and appends at the old size, e.g. 8 rows plus 4 new inserts
     * positions 8 to 11.
     */
    fun addItems(newItems: List<SdItem>,baseModel: String) {
        this.baseModel = baseModel
        val startPosition = itemList.size
        itemList.addAll(newItems)
        notifyItemRangeInserted(startPosition, newItems.size) // Only update the new items
    }

    /**
     * Moves the isUpdated highlight from oldPosition to newPosition; the last block leaves at most
     * one item flagged, namely newPosition when it is valid.
     */
    fun updateItemStyle(oldPosition: Int, newPosition: Int) {
        // With equal positions, e.g. 2 and 2, the earlier blocks clear item 2 but the last block
        // sets it again, so row 2 ends highlighted and is redrawn.
        if (oldPosition == newPosition) {
            itemList.forEachIndexed { index, item ->
                if (index == newPosition) {
                    item.isUpdated = false
                }
            }
            notifyItemChanged(newPosition)
        }
        if (oldPosition != RecyclerView.NO_POSITION) {
            // Reset the style of the previously selected item
            itemList.forEachIndexed { index, item ->
                if (index == oldPosition) {
                    item.isUpdated = false
                }
            }
            notifyItemChanged(oldPosition)
        }
        // Example: old 1 and new 4 clears item 1 and redraws it, then flags only item 4 and
        // redraws that row.
        if (newPosition != RecyclerView.NO_POSITION) {
            // Update the style of the currently selected item
            itemList.forEachIndexed { index, item ->
                item.isUpdated = index == newPosition
            }
            notifyItemChanged(newPosition)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val timeText: TextView = itemView.findViewById(R.id.timeText)
        private val typeText: TextView = itemView.findViewById(R.id.typeText)
        private val downLoad: TextView = itemView.findViewById(R.id.downLoad)
        private val playText: TextView= itemView.findViewById(R.id.playText)

        fun bind(
            item: SdItem, itemClickListener: SdItem.OnItemClickListener,
            isSelected: Boolean,
            baseModel: String?,
            onItemSelected: () -> Unit
        )
        {
            if (baseModel != null) {
                if(baseModel.contains("IBZ472"))
                    downLoad.visibility = View.GONE
            }
            downLoad.visibility = View.GONE

            // The highlight follows the item's isUpdated flag. The gray branch also resets each
            // typeface to normal, which the red branch does not touch.
            if(item.isUpdated){
                timeText.setTextColor(itemView.context.getColor(R.color.my_red))
                typeText.setTextColor(itemView.context.getColor(R.color.my_red))
                downLoad.setTextColor(itemView.context.getColor(R.color.my_red))
                playText.setTextColor(itemView.context.getColor(R.color.my_red))
            }else{
                timeText.setTextColor(itemView.context.getColor(R.color.my_gray))
                timeText.setTypeface(null, Typeface.NORMAL)
                typeText.setTextColor(itemView.context.getColor(R.color.my_gray))
                typeText.setTypeface(null, Typeface.NORMAL)
                downLoad.setTextColor(itemView.context.getColor(R.color.my_gray))
                downLoad.setTypeface(null, Typeface.NORMAL)
                playText.setTextColor(itemView.context.getColor(R.color.my_gray))
                playText.setTypeface(null, Typeface.NORMAL)
            }
            // start and end are divided by 1000 and then converted in the current time zone, e.g.
            // 5000 becomes 5, and the row shows them as start~end.
            timeText.text = ExtendTools.convertTimestamp(item.sdTime.start / 1000L, ExtendTools.getCurrentTimeZone(),"HH:mm:ss") +
                    "~"+ ExtendTools.convertTimestamp(item.sdTime.end / 1000L, ExtendTools.getCurrentTimeZone(), "HH:mm:ss")

            // Each control sends a fixed tag naming itself, so one listener can tell play,
            // download, time and type taps apart; the selection is then toggled.
            itemView.findViewById<TextView>(R.id.playText).setOnClickListener { view ->
                itemClickListener.onItemClick(item, view, "playText")
                onItemSelected() }

            itemView.findViewById<TextView>(R.id.downLoad).setOnClickListener { view -> itemClickListener.onItemClick(item, view, "downLoad")
                onItemSelected()}

            itemView.findViewById<TextView>(R.id.timeText).setOnClickListener { view -> itemClickListener.onItemClick(item, view, "timeText")
                onItemSelected()}

            itemView.findViewById<TextView>(R.id.typeText).setOnClickListener { view -> itemClickListener.onItemClick(item, view, "typeText")
                onItemSelected()}
        }
    }
}
