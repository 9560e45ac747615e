/*
 * Each second, adds one to a counter and shows it, formatted by ExtendTools.secOfDayToTime, in the
 * item's recordTime view.
 */
package com.ixviZa.amitresapplication.main.device

import com.ixviZa.amitresapplication.common.ExtendTools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class DeviceOpenRecordLambda(private val item: ItemData) {
        suspend operator fun invoke(scope: CoroutineScope) {
            var duration = 0

            // Loops until the given scope is cancelled.
            while (scope.isActive) {
                delay(1000)
                duration++
                item.holder.recordTime.text = ExtendTools.secOfDayToTime(duration)
            }
        }
    }
