/*
 * Keeps an in-memory cache of devices keyed by serial number and of projects keyed by pid, held in
 * insertion-ordered maps on a process-wide singleton. It also offers helpers for sizing views by
 * pixel density, comparing dotted version strings and loading product configuration. The set
 * methods insert or update in place, while the update methods only modify existing entries and
 * report a missing one with a toast. Readers either get the live maps or build fresh lists, such
 * as joining a project's snList against the device map. getConfigs stores a successful
 * configuration response in GlobalFlags, and checkSnAndPrintBaseModel picks one baseModel entry
 * from such a response.
 */
package com.ixviZa.amitresapplication.common.cache

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson2.JSON
import com.example.batteryview.BatteryView
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.api.models.QueryProductConfigResponse
import com.ixviZa.amitresapplication.common.api.models.baseModelConfig
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.cache.models.DeviceList
import com.ixviZa.amitresapplication.common.cache.models.Project
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Being an object, the maps below are shared by every caller for the life of the process.
 */
object CacheTools {
    /**
     * LinkedHashMap keeps first-insert order, and updating an existing sn keeps its position, so
     * iteration order in getUngroupDevice follows when each device was first cached.
     */
    private val deviceMap: LinkedHashMap<String, Device> = LinkedHashMap()
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    private val projectMap: LinkedHashMap<String, Project> = LinkedHashMap()
    val allDeviceGroupId = "all"
    val ungroupId = "ungroup"
    ////////////////////////////////device/////////////////////////////
    fun setDevice(
        sn: String,
        baseModel: String,
        model: String,
        name: String,
        mac: String,
        sysVer: String?,
        mcuVer: String?,
        online: Int,
        permission: Int,
        pid: String?,
        subState: Int?,
        eth: Int
    ) {
        // On update, baseModel, model and mac are left untouched; they are only set when the
        // device is first inserted, so a changed model for a known sn is ignored here.
        deviceMap[sn]?.let {
            it.name = name
            it.sysVer = sysVer
            it.mcuVer = mcuVer
            it.online = online
            it.permission = permission
            it.pid = pid
            it.subState = subState
            it.eth = eth
        } ?: run {
            // 当设备列表中没有此设备时
            deviceMap[sn] = Device(
                sn = sn,
                name = name,
                model = model,
                baseModel = baseModel,
                mac = mac,
                sysVer = sysVer,
                mcuVer = mcuVer,
                online = online,
                permission = permission,
                pid = pid,
                subState = subState,
                eth = eth
            )
        }
    }

    /**
     * Returns the live map rather than a copy, so any change a caller makes to it changes the
     * cache itself.
     */
    fun getAllDevice(): LinkedHashMap<String, Device> {
        return deviceMap
    }

    fun removeDevice(sn: String) {
        deviceMap.remove(sn)
    }

    fun clearDevice() {
        deviceMap.clear()
    }
    ////////////////////////////////device/////////////////////////////
    ////////////////////////////////project/////////////////////////////
    fun setProject(
        pid: String,
        name: String,
        attribute: String?,
        snList: ArrayList<String>?,
        total: Int,
        online: Int,
        warn: Int,
        permission: Int
    ) {
        // Every field is overwritten, so passing a null snList or attribute clears the cached
        // value.
        projectMap[pid]?.let { project ->
            project.name = name
            project.attribute = attribute
            project.snList = snList
            project.total = total
            project.online = online
            project.warn = warn
            project.permission = permission
        } ?: run {
            // 当项目列表中没有此项目时
            projectMap[pid] = Project(
                pid = pid,
                name = name,
                attribute = attribute,
                snList = snList,
                total = total,
                online = online,
                warn = warn,
                permission = permission
            )
        }
    }

    /**
     * Returns null for an unknown pid, for example after removeProject or clearProject.
     */
    fun getProject(pid: String): Project? {
        return projectMap[pid]
    }

    fun getDevice(sn: String): Device? {
        return deviceMap[sn]
    }

    fun getAllProject(): LinkedHashMap<String, Project> {
        return projectMap
    }

    fun clearProject() {
        projectMap.clear()
    }
    ////////////////////////////////project/////////////////////////////
    ////////////////////////////////////////////////////////////////////

    /**
     * 获取指定项目（pid）下的设备列表。
     * @param pid 项目的唯一标识符。
     * @return 属于指定项目的设备列表。
     */
    fun getProjectDevice(pid: String): ArrayList<Device> {
        // The result follows snList order; an sn with no cached device is skipped and a repeated
        // sn is added twice. Example: snList ["A","B","C"] with only A and C cached gives [A, C];
        // an unknown pid or null snList gives an empty list.
        val devices = ArrayList<Device>()
        // 根据 pid 获取项目
        val project = projectMap[pid]
        // 如果项目存在
        if (project != null) {
            // 获取项目的设备 SN 列表
            val sn = project.snList
            // 如果 SN 列表不为空
            if (sn != null) {
                // 遍历 SN 列表
                for (item in sn) {
                    // 根据 SN 获取设备
                    deviceMap[item]?.let {
                        // 将属于指定项目的设备添加到结果列表中
                        devices.add(it)
                    }
                }
            }
        }
        // 返回属于指定项目的设备列表
        return devices
    }

    /**
     * Only a null pid counts as ungrouped; a device whose pid is an empty string or names a
     * removed project is not returned.
     */
    fun getUngroupDevice(): ArrayList<Device> {
        // 创建一个新的 ArrayList 来存储符合条件的设备
        val devices = ArrayList<Device>()
        // 遍历 deviceMap 中的所有设备
        deviceMap.values.forEach { device ->
            // 检查设备的 pid 属性是否为 null
            if (device.pid == null) {
                // 如果设备的 pid 属性为 null，则将其添加到结果列表中
                devices.add(device)
            }
        }
        // 返回包含所有 pid 属性为 null 的设备的列表
        return devices
    }
    ////////////////////////////////////////////////////////////////////

    /**
     * 此方法用于获取默认项目ID
     * @return 默认项目ID
     */
    fun getDefaultHome(): String? {
        // 遍历项目列表中的所有项目
        projectMap.values.forEach { project ->
            // 检查项目属性是否为 "default"
            if (project.attribute == "default") {
                // 如果找到默认属性的项目，返回其项目ID
                return project.pid
            }
        }
        // 如果没有找到默认属性的项目，返回 null
        return null
    }

    ///////////////////////////////////////////////////////////////////
    /**
     * 更新项目信息，仅在项目存在时更新其属性。
     * @param pid 项目的唯一标识符。
     * @param name 项目的新名称。
     * @param snList 设备序列号列表的新引用（可选）。
     * @param total 项目中的总设备数。
     * @param online 在线的设备数。
     * @param warn 发出警告的设备数。
     * @param permission 项目的权限级别。
     * @param attribute 项目的新属性（可选）。
     */
    fun updateProject(
        context: Context,
        pid: String,
        name: String,
        attribute: String? = null,
        snList: ArrayList<String>? = null,
        total: Int,
        online: Int,
        warn: Int,
        permission: Int
    ) {
        // 根据项目ID获取项目对象，如果存在
        projectMap[pid]?.let {
            // 更新项目的各个属性
            it.name = name
            // attribute and snList default to null, so a caller that omits them clears those
            // fields instead of keeping the old values.
            it.attribute = attribute
            it.snList = snList
            it.total = total
            it.online = online
            it.warn = warn
            it.permission = permission
        } ?: run {
            // 如果项目不存在，返回
            val erMsg = "项目不存在：$pid"
            // Unlike setProject, a missing pid is not inserted; the call only logs and shows a
            // toast.
            println(erMsg)
            IOTApplication.showToast(context, "project does not exist")
        }
    }

    /**
     * 更新设备信息，仅在设备存在时更新其属性。
     * @param sn 设备的唯一标识符。
     * @param name 设备的新名称。
     * @param online 设备的在线状态。
     * @param permission 设备的权限级别。
     * @param pid 设备所属项目的ID。
     */
    fun updateDevice(
        context: Context,
        sn: String,
        baseModel: String,
        model: String,
        name: String,
        online: Int,
        mac: String,
        permission: Int,
        sysVer: String?,
        mcuVer: String?,
        pid: String?,
        subState: Int?,
        status: Int
    ) {
        // 根据设备序列号获取设备对象，如果存在
        deviceMap[sn]?.let {
            // 更新设备的各个属性
            it.sn = sn
            // Unlike setDevice, this also overwrites baseModel, model, mac and status but never
            // touches eth.
            it.baseModel = baseModel
            it.model = model
            it.name = name
            it.online = online
            it.mac = mac
            it.permission = permission
            it.sysVer = sysVer
            it.mcuVer = mcuVer
            it.pid = pid
            it.subState = subState
            it.status = status
        } ?: run {
            // 如果设备不存在，返回
            val erMsg = "设备不存在：$sn"
            // A missing sn is not inserted; the cache is left unchanged.
            println(erMsg)
            IOTApplication.showToast(context, "device does not exist")
        }
    }


    /**
     * Devices whose pid points to the removed project keep that pid, so they neither show up in
     * getUngroupDevice nor in any project's list.
     */
    fun removeProject(pid: String) {
        projectMap.remove(pid)
    }

    /**
     * 清除所有设备。
     */
    fun clearAllDevices() {
        // Has the same effect as clearDevice.
        deviceMap.clear()
    }

    /**
     * 清除所有项目。
     */
    fun clearAllProjects() {
        projectMap.clear()
    }

    /**
     * Builds a new Device without putting it in the cache; it copies signal, battery, charge,
     * supportCs, supportPtz and storage, which setDevice never passes, and leaves eth and status
     * to the constructor defaults.
     */
    fun convertToDevice(deviceList: DeviceList): Device {
        return Device(
            sn = deviceList.sn,
            baseModel = deviceList.baseModel,
            model = deviceList.model,
            name = deviceList.name,
            mac = deviceList.mac,
            sysVer = deviceList.sysVer,
            mcuVer = deviceList.mcuVer,
            online = deviceList.online,
            permission = deviceList.permission,
            pid = deviceList.pid,
            subState = deviceList.subState,
            signal = deviceList.signal,
            battery = deviceList.battery,
            charge = deviceList.charge,
            supportCs = deviceList.supportCs,
            supportPtz = deviceList.supportPtz,
            storage = deviceList.storage
        )
    }

    /**
     * The size is applied in raw pixels as tragetPX times density, keeping the fraction: 14 at
     * density 2.75 gives 38.5 px.
     */
    fun setTextSizeBasedOnPixelDensity(
        textView: TextView,
        density: Float,
        tragetPX: Int
    ) {
        // 设置 TextView 的字体大小
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tragetPX * density)
    }

    /**
     * Needs the view to already have layout params, since they are read and modified rather than
     * created. Width and height are set to the same truncated value: 13 at density 2.75 is 35.75,
     * stored as 35.
     */
    fun setImageSizeBasedOnPixelDensity(
        imageView: ImageView,
        density: Float,
        tragetPX: Int
    ) {
        // 获取 ImageView 的布局参数
        val params = imageView.layoutParams
        // 计算目标宽度
        val targetWidth = (tragetPX * density).toInt()
        // 设置 ImageView 的高度
        params.height = targetWidth
        // 设置 ImageView 的宽度
        params.width = targetWidth
        // 将修改后的布局参数应用到 ImageView
        imageView.layoutParams = params
    }

    /**
     * Width and height are scaled and truncated separately, e.g. 20x10 at density 1.5 gives 30x15.
     */
    fun setBatterySizeBasedOnPixelDensity(
        imageView: BatteryView,
        density: Float,
        tragetWidthPX: Int,
        tragetHeightPX: Int
    ) {
        // 获取 Battery 的布局参数
        val params = imageView.layoutParams
        // 计算目标宽度
        val targetWidth = (tragetWidthPX * density).toInt()
        // 计算目标高度
        val targetHeight = (tragetHeightPX * density).toInt()
        // 设置 Battery 的宽度
        params.width = targetWidth
        // 设置 Battery 的高度
        params.height = targetHeight
        // 将修改后的布局参数应用到 Battery
        imageView.layoutParams = params
    }

    /**
     * 比较优先级函数，比较两个版本字符串的优先级。
     *
     * @param oldVersion 旧版本字符串，默认为null。
     * @param newVersion 新版本字符串，默认为null。
     * @return 如果旧版本字符串的优先级小于新版本字符串的优先级，则返回true；否则返回false。
     */
    fun comparePriority(oldVersion: String? = null, newVersion: String? = null): Boolean {
        // 检查旧版本字符串和新版本字符串是否为空或长度为0
        if (oldVersion.isNullOrEmpty() || newVersion.isNullOrEmpty()) {
            // A null or empty version on either side is never treated as older.
            return false // 如果为空或长度为0，则返回false
        }

        // 将旧版本字符串按"."分割成子版本号列表
        val elements1 = oldVersion.split(".").map { it.toIntOrNull() ?: 0 }
        // 将新版本字符串按"."分割成子版本号列表
        val elements2 = newVersion.split(".").map { it.toIntOrNull() ?: 0 }

        // 循环比较子版本号
        for (i in 0 until 3) {
            // 获取当前子版本号
            val subVersion1 = elements1.getOrElse(i) { 0 }
            val subVersion2 = elements2.getOrElse(i) { 0 }

            // 如果当前子版本号不相等，则返回比较结果
            if (subVersion1 != subVersion2) {
                // The first differing component decides the result: true only when the old part is
                // smaller, so "2.0" against "1.9" is false.
                return subVersion1 < subVersion2
            }
            // 如果当前子版本号相等，则继续比较下一个子版本号
        }

        // 如果所有子版本号都相等，则返回false
        return false
    }

    /**
     * A suspend function, so it must run inside a coroutine; it waits for queryProductConfig
     * before picking one of three outcomes.
     */
    suspend fun getConfigs(context: Context) {
        // 调用 ApiTools.productIdCamera 获取摄像头的产品ID
        val productIdCamera = ApiTools.productIdCamera
        // 调用 ApiTools.queryProductConfig 函数查询产品配置信息
        val producetConfig = ApiTools.queryProductConfig(context, productIdCamera)

        if (producetConfig != null) {
            // A response carrying an error is shown as JSON in a toast and is not stored, so any
            // earlier GlobalFlags.producetConfig stays in place.
            if (producetConfig.error != null) {
                IOTApplication.showToast(context, JSON.toJSONString(producetConfig.error))
            } else {
                GlobalFlags.producetConfig = producetConfig
            }
        } else {
            // A null response uses the data_error_warn string resource as a format template with
            // the literal "producetConfig" filled in for its %s.
            val erMsg = context.getString(R.string.data_error_warn)
            // 使用 String.format 方法，将模板中的 %s 替换为 "producetConfig"
            val finalMsg = String.format(erMsg, "producetConfig")
            IOTApplication.showToast(context, finalMsg)
        }
    }


    /**
     * Returns the first config whose baseModel equals the argument exactly, case-sensitively.
     */
    fun checkSnAndPrintBaseModel(
        baseModel: String,
        response: QueryProductConfigResponse?
    ): baseModelConfig? {
        // 检查 baseModelConfig 是否为空 然后判断 baseModel 是否在 baseModelConfig 中
        val baseModelConfig = response?.baseModelConfig
        // A null response, null list or empty list returns null without logging; only a non-empty
        // list with no match prints the baseModel and the whole response.
        if (baseModelConfig != null && baseModelConfig.isNotEmpty()) {
            for (config in baseModelConfig) {
                if (baseModel == config.baseModel) {
                    // 如果找到匹配的 config，则返回该 config 对象
                    return config
                }
            }
            // 如果没有找到匹配的 config，则打印 baseModel 和产品配置
            println("未找到匹配的 baseModel: $baseModel--${JSON.toJSONString(response)}")
        }

        return null
    }

}
