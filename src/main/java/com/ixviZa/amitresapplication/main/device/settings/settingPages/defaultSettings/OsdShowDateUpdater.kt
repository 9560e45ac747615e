/*
 * Sends the OSD date-display flag to the camera. It commits the switch on success, or restores it
 * from the cached CameraOSD on failure.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

import androidx.appcompat.widget.SwitchCompat
import kotlin.jvm.internal.Ref

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraOSD

/**
 * OSD 날짜 표시 적용 + 성공/실패 토스트와 상태 복귀.
 *  - 성공: switchCompat 를 isChecked 로 동기화
 *  - 실패: switchCompat 를 osd.showDate 로 원복 후 동기화, 에러코드 토스트
 */
class OsdShowDateUpdater(
    private val activity: SettingsActivity,
    private val value: Ref.IntRef,
    private val switchCompat: SwitchCompat,
    private val isChecked: Boolean,
    private val osd: CameraOSD,
) {
    suspend fun run() {
        // Only the first OSD field is sent, and value.element is read at call time.
        val res = CameraTools.cameraOSD(activity, activity.sn, value.element, null)
        if (res != null && res.errcode == 0) {
            activity.changeSwitch(switchCompat, isChecked)
            IOTApplication.showToast(activity, activity.getString(R.string.modificationSuccess))
        } else {
            // A nonzero showDate means the date was shown, so the switch returns to the last known
            // device state.
            switchCompat.isChecked = osd.showDate != 0
            activity.changeSwitch(switchCompat, switchCompat.isChecked)
            // A null response still restores the switch but shows no toast. A non-null error shows
            // only the raw numeric errcode.
            if (res != null) {
                IOTApplication.showToast(activity, res.errcode.toString())
            }
        }
    }
}
