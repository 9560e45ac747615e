/*
 * Lists event items in a RecyclerView, each row showing a Glide-loaded thumbnail, a start and end
 * time and a delete control. The adapter owns one selectedPosition that two tap paths share: the
 * row listener set in onBindViewHolder, and the child-view listeners set in ViewHolder.bind, which
 * reach the adapter through the parent RecyclerView. Both paths move the selection and redraw the
 * old and new rows. bind colors a row red when its position matches the selection. update,
 * addItems and removeItem change the backing list in place and keep selectedPosition in line with
 * it.
 */
package com.ixviZa.amitresapplication.main.device.plackBack

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.ExtendTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags

class CsAdapter(private var itemList: MutableList<CsItem>, private var itemClickListener: CsItem.OnItemClickListener, private val onDeleteClickListener: (CsItem) -> Unit) :
    RecyclerView.Adapter<CsAdapter.ViewHolder>() {
    /**
     * Index of the highlighted row, or NO_POSITION when there is none; bind reads it to choose red
     * over gray.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_cs_fragment, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = itemList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(itemList[position], position, selectedPosition, itemClickListener, onDeleteClickListener)
        holder.itemView.setOnClickListener {
            // The position is read when the row is tapped, not when it was bound, so a row that
            // moved still selects where it now sits; a row being removed reports NO_POSITION and
            // is ignored.
            val adapterPosition = holder.bindingAdapterPosition
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            // Example: with row 2 selected, tapping row 5 stores 5 and redraws rows 2 and 5, so
            // row 2 turns gray and row 5 red; tapping the selected row again changes nothing.
            if (selectedPosition != adapterPosition) {
                val previous = selectedPosition
                selectedPosition = adapterPosition
                if (previous != RecyclerView.NO_POSITION) {
                    notifyItemChanged(previous)
                }
                notifyItemChanged(selectedPosition)
            }
        }
    }

    /**
     * Refills the list in place, and null just empties it; the selection is cleared because old
     * indices no longer point at the same items.
     */
    fun update(newItems: List<CsItem>?) {
        itemList.clear()
        if (newItems != null) {
            itemList.addAll(newItems)
        }
        selectedPosition = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    fun addItems(newItems: List<CsItem>) {
        // New items start at the old size, e.g. 10 rows plus 3 new inserts positions 10 to 12;
        // earlier rows keep their indices, so the selection needs no shift.
        val startPosition = itemList.size
        itemList.addAll(newItems)
        notifyItemRangeInserted(startPosition, newItems.size) // Only update the new items
    }

    fun removeItem(item: CsItem) {
        // indexOf uses CsItem's data-class equality, so the first item whose index, event and flag
        // all match is the one removed.
        val position = itemList.indexOf(item)
        if (position != -1) {
            itemList.removeAt(position)
            notifyItemRemoved(position)
            // Keeps the same item highlighted: if row 4 is selected and row 1 is removed, the
            // selection moves to 3.
            if (position == selectedPosition) {
                selectedPosition = RecyclerView.NO_POSITION
            } else if (position < selectedPosition) {
                selectedPosition--
            }
        }
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: ImageView = itemView.findViewById(R.id.image)
        private val startText: TextView = itemView.findViewById(R.id.start_time)
        private val endText: TextView = itemView.findViewById(R.id.end_time)
        private val delete: TextView = itemView.findViewById(R.id.delete_btn)
        private val textBox: ConstraintLayout = itemView.findViewById(R.id.text_box)

        fun bind(
            item: CsItem, position: Int, selectedPosition: Int,
            itemClickListener: CsItem.OnItemClickListener,
            onDeleteClickListener: (CsItem) -> Unit
        ) {
            Glide.with(itemView.context)
                .load(item.csEvent.thumbnailURL)
                .error(R.drawable.broken_image)
                .into(image)
            // Event times are shifted by the GlobalFlags offset and multiplied by 1000 before
            // HH:mm:ss formatting, e.g. start 3600 with offset 0 passes 3,600,000.
            startText.text = ExtendTools.format((item.csEvent.start-GlobalFlags.devTimeDifference) * 1000L, "HH:mm:ss")
            endText.text = ExtendTools.format((item.csEvent.end-GlobalFlags.devTimeDifference) * 1000L, "HH:mm:ss")
            val color = if (position == selectedPosition) {
                itemView.context.getColor(R.color.my_red)
            } else {
                itemView.context.getColor(R.color.my_gray)
            }
            startText.setTextColor(color)
            endText.setTextColor(color)

            // These child views take their own taps, so each one calls the listener and also moves
            // the adapter's selection to the position captured at this bind.
            listOf<View>(image, textBox, startText, endText).forEach { element ->
                element.setOnClickListener { view ->
                    // Handle item click
                    itemClickListener.onItemClick(item, view)
                    // Notify the parent RecyclerView to update the selected item color
                    val parent = this.itemView.parent as? RecyclerView
                    // If the row has no parent RecyclerView or the adapter is another type, only
                    // the listener call takes effect.
                    val adapter = parent?.adapter as? CsAdapter
                    adapter?.let { csAdapter ->
                        val previousPosition = csAdapter.selectedPosition
                        csAdapter.selectedPosition = position
                        if (previousPosition != RecyclerView.NO_POSITION) {
                            csAdapter.notifyItemChanged(previousPosition)
                        }
                        csAdapter.notifyItemChanged(position)
                    }
                }
            }
            // Deletion is left to the callback; the list changes only if that callback calls
            // removeItem or update.
            delete.setOnClickListener {
                onDeleteClickListener(item)
            }
        }
    }
}
