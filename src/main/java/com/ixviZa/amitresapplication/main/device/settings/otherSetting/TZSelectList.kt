/*
 * Shows a fixed list of time zones and lets the user pick one to write to a device, identified by
 * the serial number passed in the "sn" intent extra. onCreate builds the list first, then reads
 * the device's current system configuration in a coroutine and caches it in devData. A tap builds
 * a "UTC…" string from the item's offset. If the configuration is loaded, it sends that string
 * together with the cached timer values, and it closes the screen when the device reports success.
 * The tap path depends on the load coroutine having set sn and devData first, so it checks devData
 * before using either.
 */
package com.ixviZa.amitresapplication.main.device.settings.otherSetting

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraGetSysConfigsResponse
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraSetSysConfigsResponse
import kotlinx.coroutines.launch

class TZSelectList : AppCompatActivity() {
    private lateinit var recyclerView: RecyclerView
    private lateinit var tzAdapter: TZAdapter
    /**
     * Stays null until GetSysConfigs returns errcode 0; a null value blocks every time zone
     * change.
     */
    var devData: CameraGetSysConfigsResponse? = null

    /**
     * Assigned inside the load coroutine. A missing extra becomes the text "null", because a
     * nullable String's toString() returns that.
     */
    lateinit var sn:String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setContentView(R.layout.activity_tzselect_list)

        // 初始化 RecyclerView
        recyclerView = findViewById(R.id.tz_recycler_view)

        // 设置 LayoutManager
        recyclerView.layoutManager = LinearLayoutManager(this)


        // 获取 TZ 列表
        getTZList()

        // 读取设备当前的系统配置
        lifecycleScope.launch {
            sn = intent.getStringExtra("sn").toString()
            val result = CameraTools.GetSysConfigs(this@TZSelectList, sn)
            when(result) {
                is CameraGetSysConfigsResponse -> {
                    // A non-zero errcode only shows a toast and leaves devData null. Results of
                    // any other type fall through the when and are ignored.
                    if(result.errcode == 0){
                        devData = result
                    }else{
                        IOTApplication.showToast(this@TZSelectList,getString(R.string.data_error))
                    }
                }
            }
        }
    }

    private fun getTZList() {
        // TZ 列表
        val timeZones = listOf(
            TZItem("\u4e2d\u56fd\u6807\u51c6\u65f6\u95f4", "Asia/Shanghai", "+08:00"),
            TZItem("\u5317\u7f8e\u4e1c\u90e8\u6807\u51c6\u65f6\u95f4", "America/Port-au-Prince", "-04:00"),
            TZItem("\u9ed8\u8ba4\u65f6\u95f4", "default", "+08:00")
        )

        // 初始化 Adapter
        tzAdapter = TZAdapter(timeZones) { selectedItem ->
            val TZ = "UTC${selectedItem.rightText}"

            lifecycleScope.launch {
                //更换时区
                if(devData == null){
                    // Shown when the tap comes before the configuration has loaded or when the
                    // load failed; nothing is sent to the device.
                    IOTApplication.showToast(this@TZSelectList,getString(R.string.data_error) + "," + getString(R.string.limit_exceeded))
                    return@launch
                }
                // The timer fields come back unchanged from the cached configuration, so the call
                // changes only the time zone.
                val result = CameraTools.SetSysConfigs(this@TZSelectList, sn, TZ, devData!!.timer, devData!!.timerDay, devData!!.timerStart, devData!!.timerEnd)
                when(result){
                    is CameraSetSysConfigsResponse -> {
                        if(result.errcode == 0){
                            //更改成功，关闭页面
                            finish()
                            return@launch
                        }
                    }
                }
                // Reached whenever the set call does not return errcode 0. A toast appears only if
                // the cached zone already equals the requested one; otherwise the screen stays
                // open without a message.
                if(devData!!.tz == TZ){
                    IOTApplication.showToast(this@TZSelectList,getString(R.string.change_tz_error))
                }
            }

        }
        // 设置 RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter is attached before the configuration finishes loading, so rows can be tapped
        // early.
        recyclerView.adapter = tzAdapter
    }


    /**
     * The Up arrow enabled in onCreate closes the screen without sending anything.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> { // 当返回按钮被点击时
                finish() // 关闭 Activity
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
