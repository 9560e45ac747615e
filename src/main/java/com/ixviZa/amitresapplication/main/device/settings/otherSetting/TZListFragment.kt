/*
 * Defines two file-private string constants that serve as argument keys.
 */
package com.ixviZa.amitresapplication.main.device.settings.otherSetting

// 参数键
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
