package com.ixviZa.amitresapplication.common.cache.models

import android.graphics.Bitmap
import com.alibaba.fastjson2.annotation.JSONField

/**
 * The fields up to pid have no defaults, so every caller must pass them. The three bitmaps are
 * skipped by both Java serialization and fastjson2. Unlike DeviceList, status defaults to 1 and
 * channel may be null.
 */
class Device(
    //设备序列号
    var sn: String,
    //设备型号（不区分产品，归类的数字）
    var baseModel: String,
    //设备型号(具体的产品型号)
    var model: String,
    //设备名
    var name: String,

    /**
     * 蓝牙
     * BLE 类型的设备才会有
     */
    var mac: String,
    var sysVer: String?,
    var mcuVer: String?,

    var online: Int,
    var permission: Int,
    var pid: String?,
    var subState: Int? =0,    //更新

    /**
     * 网络型号，-1：无网络连接，0：4G，1：有线，2：无线（ethernet or WIFI），4：WIFI
     */
    var eth: Int = -1,
    /**
     * WIFI信号
     */
    var signal: Int = -55,
    /**
     * 电量 0 是市电
     */
    var battery: Int = -55,
    /**
     * 充电状态
     */
    var charge: Int = 0,
    /**
     * 是否支持云存储
     */
    var supportCs: Boolean  = false,
    /**
     * 支持云台，如果是 BLE 可能就会没有
     */
    var supportPtz: Boolean  = false,
    /**
     * 通道数
     */
    var channel: Int? = 1,

    /**
     * 设备状态0 离线 1 在线 2 绑定/升级中 3 升级校验中 4 升级中 5升级失败 6升级超时
     */
    var status: Int = 1,
    /**
     * WLAN
     */
    var wlan: String = "",
    /**
     * 4g 信号强度
     */
    var strength: Int = 0,


    @Transient
    @JSONField(serialize = false, deserialize = false)
    var bitmap01: Bitmap? = null,  // 灰色
    @Transient
    @JSONField(serialize = false, deserialize = false)
    var bitmap02: Bitmap? = null,   //灰色
    @Transient
    @JSONField(serialize = false, deserialize = false)
    var bitmap03: Bitmap? = null, //彩色

    var storage: Int = 0,

)
