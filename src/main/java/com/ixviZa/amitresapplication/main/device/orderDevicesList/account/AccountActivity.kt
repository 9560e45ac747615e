/*
 * Lets the user reorder the saved device list by dragging and then save the new order. onCreate
 * reads the list text from preferences, parses it and hands it to OrderItemAdapter with a drag
 * helper attached. Saving renumbers each object's position to its row index, writes the list back
 * under the same key and raises GlobalFlags.resetIndex.
 */
package com.ixviZa.amitresapplication.main.device.orderDevicesList.account

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson2.JSON
import com.alibaba.fastjson2.JSONObject
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.main.device.orderDevicesList.ItemTouchHelperCallback
import com.ixviZa.amitresapplication.main.device.orderDevicesList.OrderItemAdapter

class AccountActivity : AppCompatActivity() {
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: OrderItemAdapter
    private lateinit var deviceSnList: List<JSONObject>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // 获取数据
        val sharedPreferences = getSharedPreferences("IOTOrderDevicesList", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()

        // This is null before any list has been saved. In that case no views are bound and
        // recyclerView and adapter stay uninitialized.
        val savedString = sharedPreferences.getString("orderDeviceList", null)
        if (savedString != null) {
            // 将字符串解析为JSONObject列表
            val deviceSnList = JSON.parseArray(savedString, JSONObject::class.java)
            recyclerView = findViewById(R.id.recycler_view)
            adapter = OrderItemAdapter(deviceSnList)
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(this)

            // 设置ItemTouchHelper
            val callback = ItemTouchHelperCallback(adapter)
            val itemTouchHelper = ItemTouchHelper(callback)
            // Attaching the helper routes drag gestures on the list to the callback built from the
            // adapter.
            itemTouchHelper.attachToRecyclerView(recyclerView)

            // 保存修改后列表
            val saveButton: View = findViewById(R.id.button_get_list)
            saveButton.setOnClickListener {
                // This snapshot is in on-screen order, and its elements are the adapter's own
                // objects.
                val updatedList = adapter.getUpdatedList()
                IOTApplication.showToast(this, getString(R.string.modificationSuccess))
                // 保存列表index
                val editor = getSharedPreferences("IOTOrderDevicesList", Context.MODE_PRIVATE).edit()
                // 将列表转换为JSONObject列表
                val jsonList = JSON.parseArray(JSON.toJSONString(updatedList), JSONObject::class.java)
                // 将JSONObject列表转换为可修改的MutableList类型
                val mutableJsonList = jsonList.toMutableList()
                // 根据position字段进行排序
                if (mutableJsonList.size > 1) {
                    mutableJsonList.sortBy { it.getIntValue("position") }
                }
                // 修改元数据的位置
                updatedList.forEachIndexed { index, item ->
                    item["position"] = index
                }
                // 将序列化后列表存储进度文件中
                editor.putString("orderDeviceList", updatedList.toString())
                // apply writes to disk in the background. For example, after dragging C above A in
                // [A, B, C], the stored list is [C, A, B] with positions 0, 1, 2.
                editor.apply()

                GlobalFlags.resetIndex = true
                Log.d("获取数据啊啊啊", "onCreate: $updatedList")
            }
        }
    }

    /**
     * The Up arrow enabled in onCreate finishes this screen, and other menu items go to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
