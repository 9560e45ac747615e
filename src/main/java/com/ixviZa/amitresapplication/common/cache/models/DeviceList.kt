package com.ixviZa.amitresapplication.common.cache.models

/**
 * Every field has a default, giving a no-arg constructor. status defaults to 0 here but 1 in
 * Device.
 */
class DeviceList {

    var sn: String = ""                //设备序列号
    var baseModel: String = ""      //设备型号（不区分产品，归类的数字）
    var model: String = ""          //设备型号(具体的产品型号)
    var name: String = ""           //设备名

    /**
     * 蓝牙
     * BLE 类型的设备才会有
     */
    var mac: String = ""
    var sysVer: String? = null
    var mcuVer: String? = null

    var online: Int = 0
    var permission: Int = 0
    var pid: String? = null
    var subState: Int? = 0

    /**
     * -1 means no network connection, per the eth codes listed on Device.
     */
    var eth: Int = -1
    var signal: Int = -55  //WiFi信号
    var battery: Int = -55 //电量，0:市电
    var charge: Int = 0  //充电状态
    var supportCs: Boolean = false  //是否支持云存储
    var supportPtz: Boolean = false  //是否支持云台，如果是BLE可能就会没有

    var channel: Int = 1

    /**
     * 设备状态 0:离线1:在线 2:绑定/升级中 3:升级校验中 4:升级中 5:升级失败6:升级超时
     */
    var status: Int = 0
    /**
     * WLAN
     */
    var wlan: String = ""
    /**
     * 4g 信号强度
     */
    var strength: Int = 0
    var storage: Int = 0

}
