/*
 * Displays a reorderable list of devices held as JSON objects, with one row showing each object's
 * name and sn fields. moveItem changes the given list in place, so the caller's list follows every
 * move. getUpdatedList returns a copy in the current order.
 */
package com.ixviZa.amitresapplication.main.device.orderDevicesList

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson2.JSONObject
import com.ixviZa.amitresapplication.R

class OrderItemAdapter(private val itemList: MutableList<JSONObject>) : RecyclerView.Adapter<OrderItemAdapter.ViewHolder>() {

    // ViewHolder 持有视图引用
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemName: TextView = itemView.findViewById(R.id.item_name)
        val itemSN: TextView = itemView.findViewById(R.id.item_sn)
    }

    // 创建新的ViewHolder对象
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.order_item, parent, false)
        return ViewHolder(view)
    }

    // 绑定ViewHolder和数据
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = itemList[position]
        holder.itemName.text = itemList[position].getString("name")
        holder.itemSN.text = itemList[position].getString("sn")
    }

    // 返回数据的总数
    override fun getItemCount() = itemList.size

    fun moveItem(fromPosition: Int, toPosition: Int) {
        // Removing first shifts the indices, e.g. moving 0 to 2 in [A, B, C] gives [B, C] and then
        // [B, C, A].
        val item = itemList.removeAt(fromPosition)
        itemList.add(toPosition, item)
        notifyItemMoved(fromPosition, toPosition)
    }

    fun getUpdatedList(): List<JSONObject> {
        // The list is new but holds the same JSONObject instances, so later edits to those objects
        // also reach the adapter's rows.
        return itemList.toList()
    }
}
