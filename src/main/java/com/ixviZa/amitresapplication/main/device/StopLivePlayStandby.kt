package com.ixviZa.amitresapplication.main.device

import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools

/**
 * 进入待机状态
 */
suspend fun DeviceFragment.standbyIfIdle(item: ItemData) {
    val power = CacheTools.checkSnAndPrintBaseModel(item.device.baseModel, GlobalFlags.producetConfig)?.cameraConfig?.power ?: 0
    val mobile = CacheTools.checkSnAndPrintBaseModel(item.device.baseModel, GlobalFlags.producetConfig)?.cameraConfig?.mobile ?: 0
    // Non-mobile devices stand by unless power is 1; mobile devices stand by only when autoManage
    // is off. A missing config counts as 0, which means standby.
    if ((mobile == 0 && power != 1) || (mobile != 0 && !GlobalFlags.autoManage)) {
        CameraTools.standby(context, item.device.sn)
    }
}
