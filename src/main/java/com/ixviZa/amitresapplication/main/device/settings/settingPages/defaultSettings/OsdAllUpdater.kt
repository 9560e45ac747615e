/*
 * Applies the OSD-all switch by sending value.element as the first motion field to the camera. On
 * success it commits isChecked to switchOSDAll. On failure it rebuilds the switch state from the
 * cached settingData before the toast.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.defaultSettings

import kotlin.jvm.internal.Ref

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraDevInfoResponse

/**
 * switchOSDAll 설정 적용 + 성공/실패 토스트와 상태 복귀.
 *  - 성공: switchOSDAll 을 isChecked 로 동기화
 *  - 실패: switchOSDAll 을 settingData.motion.enable 로 원복 후 동기화
 */
class OsdAllUpdater(
    private val activity: SettingsActivity,
    private val value: Ref.IntRef,
    private val isChecked: Boolean,
    private val settingData: CameraDevInfoResponse,
) {
    suspend fun run() {
        // The Ref is read only here, so any change the caller makes to value.element before run is
        // called is what gets sent.
        val res = CameraTools.cameraMotion(activity, activity.sn, value.element, null, null, null, null, null, null, null, null, null)
        if (res != null && res.errcode == 0) {
            IOTApplication.showToast(activity, activity.getString(R.string.modificationSuccess))
            activity.changeSwitch(activity.binding.switchOSDAll, isChecked)
        } else {
            // Any nonzero enable counts as on, so the switch returns to the state last loaded from
            // the device, not to its state before the toggle.
            activity.binding.switchOSDAll.isChecked = settingData.motion.enable != 0
            activity.changeSwitch(activity.binding.switchOSDAll, activity.binding.switchOSDAll.isChecked)
            IOTApplication.showToast(activity, activity.getString(R.string.modificationFail))
        }
    }
}
