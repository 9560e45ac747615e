/*
 * Shows a single-choice list of share targets, each row holding a name and a radio button, and
 * reports the chosen item's name. The selection lives in each item's isSelected flag, not in the
 * views. Binding copies that flag onto the radio button. A click clears every flag, sets the
 * clicked one, rebinds all rows and then calls onItemChecked.
 */
package com.ixviZa.amitresapplication.main.device.management.shareDevice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixviZa.amitresapplication.R

// 修改适配器以处理RadioButton的逻辑
class ShareDeviceAdapter(private val items: List<ShareDeviceItem>,
                         private val onItemChecked: (String) -> Unit) :
    RecyclerView.Adapter<ShareDeviceAdapter.ViewHolder>() {
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val shareName: TextView = view.findViewById(R.id.share_name)
        val radioButton: RadioButton = view.findViewById(R.id.share_radio_button)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_share_device_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.shareName.text = item.name
        holder.radioButton.isChecked = item.isSelected

        // Every row is rebound because the previously checked row could be any visible one; e.g.
        // with A checked among A, B, C, clicking C leaves only C checked.
        holder.radioButton.setOnClickListener {
            // 取消所有项的选中状态
            items.forEach { it.isSelected = false }
            // 选中当前项
            item.isSelected = true
            notifyDataSetChanged()
            // 回调选中的项
            onItemChecked(item.name)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
