/*
 * Holds one share target with its names, serial and selection flag.
 */
package com.ixviZa.amitresapplication.main.device.management.shareDevice

data class ShareDeviceItem(val nickname: String, val name: String, val sn: String, var isSelected: Boolean = false)
