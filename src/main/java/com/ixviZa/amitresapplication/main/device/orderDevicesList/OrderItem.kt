/*
 * Holds one device entry with its list position, serial and name.
 */
package com.ixviZa.amitresapplication.main.device.orderDevicesList

data class OrderItem(val position: Int, val sn: String, val name:String)
