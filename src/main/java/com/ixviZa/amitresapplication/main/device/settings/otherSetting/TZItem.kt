package com.ixviZa.amitresapplication.main.device.settings.otherSetting

// 定义时区数据项
data class TZItem(
    val font01: String, // 上行文字
    val font02: String, // 下行文字
    val rightText: String // 右边文字
)
