/*
 * Holds process-wide mutable state in one singleton object: request codes, session and device
 * flags, the last-picked device and config, and a map of coroutine jobs. Any caller reads and
 * writes these fields directly, with no synchronization, so values last only as long as the
 * process and return to the defaults shown on restart. The two lateinit properties must be
 * assigned before they are read, or Kotlin throws UninitializedPropertyAccessException.
 */
package com.ixviZa.amitresapplication.common.cache

import android.bluetooth.BluetoothDevice
import com.alibaba.fastjson2.JSONObject
import com.ixviZa.amitresapplication.common.api.models.QueryProductConfigResponse
import com.ixviZa.amitresapplication.common.api.models.baseModelConfig
import kotlinx.coroutines.Job

object GlobalFlags {

    /**
     * Codes 1000 to 1005 are distinct so a result callback can tell which request it answers; a
     * duplicate would make two requests indistinguishable.
     */
    const val REQUEST_CODE_NEARBY: Int = 1000
    const val REQUEST_BLUETOOTH: Int = 1001
    const val REQUEST_PERMISSION_CODE: Int = 1002

    const val ACCESS_FINE_LOCATION: Int = 1003
    const val REQUEST_Camera_CODE: Int = 1004

    const val REQUEST_Album_CODE: Int = 1005

    var OFFLineNet: Boolean = false

    var gRegId: String = ""
    var manufacturer: String = ""
    var updateType: String = "none"
    var userInfo: JSONObject = JSONObject()
    var resetOrderList: Boolean = false
    var resetIndex: Boolean = false

    var clearProjectAndDevice: Boolean = false
    var bindingPid: String? = null
    var attributePid: String? = null
    var enterLiveData: JSONObject? = null
    var enterLiveBaseModel: String? = null
    var requestState: Boolean = false


    var awakenState: Boolean = false
    var producetConfig: QueryProductConfigResponse? = null

    /**
     *  最后添加的蓝牙设备
     */
    lateinit var addBluetoothData: BluetoothDevice

    /**
     * 最后在设备配网界面选择的设备的配置
     */
    lateinit var addDevConfigs: baseModelConfig

    var enterLiveMode: Int = 0
    var hasWakeUp: Boolean = false

    var loginState: Boolean = false

    var resetBack: Boolean = false

    var hasRefreshIndexState: Boolean = false

    var flag1: Boolean = false
    var flag2: Boolean = false

    var settingSign: Boolean = false

    var bindWechatStatus: Boolean = false

    var notifitionPage: Int = 0

    var resetSetting: Boolean = false
    var getNotificationRIDState: Boolean = false

    var blueToothState: Boolean = true

    var isNetwork: Boolean = true

    var density: Float = 1.0f

    /**
     * 第一次进入应用
     */
    var firstEnterApp: Boolean = true

    /**
     * 设备时区
     */
    var devTZ: String = ""

    var firstDownLoadData: Boolean = true

    /**
     * 刷新一次
     */
    var firstRefreshData: Boolean = true

    /**
     * 自动管理激活协程集合
     */
    val activeWakeupMap: MutableMap<String, Job> = mutableMapOf()

    /**
     * 与设备的时间差
     */
    var devTimeDifference: Long = 0

    /**
     * autoManage:自动管理状态
     */
    var autoManage = true

    /**
     * Starts as a read-only empty list, so updates must assign a whole new list rather than add to
     * it.
     */
    var onlineSns: List<String> = emptyList()

    /**
     * 在线电池设备的sn数组
     */
    var onlinePowerDevArr: ArrayList<String> = arrayListOf()

}
