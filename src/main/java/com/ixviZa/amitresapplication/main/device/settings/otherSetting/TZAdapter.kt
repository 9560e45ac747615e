/*
 * Binds a fixed list of TZItem values to rows inflated from fragment_t_z_list. Each row fills
 * three text views and reports the tapped row's item through onItemClick.
 */
package com.ixviZa.amitresapplication.main.device.settings.otherSetting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixviZa.amitresapplication.R

class TZAdapter(
    private val itemList: List<TZItem>,
    private val onItemClick: (TZItem) -> Unit // 點擊事件回調
) : RecyclerView.Adapter<TZAdapter.TZViewHolder>() {

    /**
     * Inner so that each holder can call the adapter's onItemClick.
     */
    inner class TZViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val font01: TextView = itemView.findViewById(R.id.TZ_font01)
        val font02: TextView = itemView.findViewById(R.id.TZ_font02)
        val rightText: TextView = itemView.findViewById(R.id.SettingTextRight)

        fun bind(item: TZItem) {
            font01.text = item.font01
            font02.text = item.font02
            rightText.text = item.rightText

            // Set again on every bind, so a recycled row reports the item it currently shows
            // rather than one bound earlier.
            itemView.setOnClickListener {
                onItemClick(item) // 點擊事件
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TZViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_t_z_list, parent, false)
        return TZViewHolder(view)
    }

    override fun onBindViewHolder(holder: TZViewHolder, position: Int) {
        holder.bind(itemList[position])
    }

    override fun getItemCount(): Int = itemList.size
}
