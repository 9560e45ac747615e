package com.ixviZa.amitresapplication.common.cache.models

/**
 * A project (home) and the serial numbers of its devices. pid is fixed; every other field is
 * overwritten when the project is updated.
 */
class Project(
    //项目ID
    val pid: String,
    //项目名
    var name: String,
    /**
     * 项目属性，"default" 为默认家庭
     */
    var attribute: String?,
    //项目下设备的序列号
    var snList: ArrayList<String>?,
    //设备总数
    var total: Int,
    //在线设备数
    var online: Int,
    //告警设备数
    var warn: Int,
    //权限
    var permission: Int,
)
