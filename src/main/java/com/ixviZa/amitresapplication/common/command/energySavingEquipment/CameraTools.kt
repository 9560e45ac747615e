/*
 * Builds command requests for a camera device and sends them through ApiTools, one suspend
 * function per command. Most functions create a request object, set its integer cmd code and the
 * caller's fields inside an apply block, then call ApiTools.deviceCommand with the device serial
 * number and a fastjson2 TypeReference that names the response wrapper. The unwrapped payload is
 * handed straight back to the caller. stateBatch is the only function that addresses several
 * devices at once, through ApiTools.deviceCommands. The object holds no state, so calls are
 * independent and can come in any order, and several functions send the same cmd code with
 * different request or response types.
 */
package com.ixviZa.amitresapplication.common.command.energySavingEquipment

import android.content.Context
import com.alibaba.fastjson2.TypeReference
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.api.models.DeviceCommandResponse
import com.ixviZa.amitresapplication.common.api.models.DeviceCommandsResponse
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraAOVSETTINGRequest
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraAOVSETTINGResponse
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraAOVUPDATERequest
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraAOVUPDATEResponse
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraBaseRequest
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraBaseResponse
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraCameraGetSysConfigsRequest
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraCameraSetNetRequest
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraCameraSetNetResponse
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraCameraSetSysConfigsRequest
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraDevInfoResponse
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraGETTZResponse
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraGetMotionRequest
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraGetMotionResponse
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraGetRecordRequest
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraGetRecordResponse
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraGetSysConfigsResponse
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraGetWIFI
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraLight
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraLightPreviewRequest
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraMosaic
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraMotionRequest
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraNetResponse
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraOSD
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraPTZRequest
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraPower
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraReboot
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraRecord
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraReset
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraSD
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraSDResponse
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraSetSysConfigsResponse
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraSetTZRequest
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraSetTZResponse
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraSetWIFI
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraStateResponse
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraUpgradeStatusRequest
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraUpgradeStatusResponse
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraVideo
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraVoice
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.setDetctRequest
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.setDetctResponse
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.setNormalElectricityRecordRequest
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.setNormalElectricityRecordResponse
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.setNormalElectricityVideoRequest
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.setNormalElectricityVideoResponse
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.setNormalElectricityVoiceRequest
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.setNormalElectricityVoiceResponse

/**
 * 智能设备调节工具类
 */
object CameraTools {

    //设备唤醒命令
    suspend fun wakeup(context: Context, sn: String): CameraBaseResponse {
        // Only cmd is set, to 100; every other field of the base request stays at its default.
        val deviceCommandsRequest = CameraBaseRequest().apply {
            cmd = 100
        }
        // The anonymous TypeReference subclass keeps the full generic type
        // DeviceCommandResponse<CameraBaseResponse> at runtime, which type erasure would otherwise
        // drop, so the reply can be parsed into the right payload class. deviceCommand returns
        // that payload, not the wrapper, which is why its result matches this function's return
        // type.
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<CameraBaseResponse>>() {})
    }

    //设备待机命令
    suspend fun standby(context: Context, sn: String): CameraBaseResponse {
        // Same shape as wakeup; only the code differs, 101 here instead of 100.
        val deviceCommandsRequest = CameraBaseRequest().apply {
            cmd = 101
        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<CameraBaseResponse>>() {})
    }

    //云台转动
    suspend fun ptz(context: Context, sn: String, type: Int, step: Int): CameraBaseResponse {
        // The local is named CameraBaseRequest but holds a CameraPTZRequest carrying code 220.
        // type and step are passed on as given, with no range check in this function, so the
        // device decides what values it accepts.
        val CameraBaseRequest = CameraPTZRequest().apply {
            cmd = 220
            // The this. prefix is required: inside apply a bare type resolves to the function
            // parameter, which shadows the request property, and a parameter cannot be reassigned.
            this.type = type
            this.step = step
        }
        return ApiTools.deviceCommand(
            context,
            sn,
            CameraBaseRequest,
            object : TypeReference<DeviceCommandResponse<CameraBaseResponse>>() {})
    }

    //灯光预览命令
    suspend fun lightPreview(context: Context, sn: String, i: Int): CameraBaseResponse {
        // Unlike the other functions, this one builds the request with a constructor, passing 219
        // and i by position, so their meaning rests on the parameter order of
        // CameraLightPreviewRequest.
        val deviceCommandsRequest = CameraLightPreviewRequest(219, i)
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<CameraBaseResponse>>() {})
    }

    //获取摄像头状态
    suspend fun state(context: Context, sn: String): CameraStateResponse {
        // Code 104; stateBatch sends the same code to many devices at once.
        val deviceCommandsRequest = CameraBaseRequest().apply {
            cmd = 104
        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<CameraStateResponse>>() {})
    }

    //查询摄像头状态(批量)
    suspend fun stateBatch(context: Context, sns: Array<String>): Array<CameraStateResponse> {
        // A single request object with code 104 is shared by every serial in sns rather than built
        // once per device.
        val deviceCommandRequest = CameraBaseRequest().apply {
            cmd = 104
        }
        // deviceCommands takes the whole array and a DeviceCommandsResponse type and returns an
        // array of payloads. This function does not pair results with serial numbers itself, so
        // their order and count are whatever ApiTools returns.
        return ApiTools.deviceCommands(context, sns, deviceCommandRequest, object : TypeReference<DeviceCommandsResponse<CameraStateResponse>>() {})
    }

    /**
     * 设备信息
     * */
    suspend fun devInfo(context: Context, sn: String): CameraDevInfoResponse {
        // Code 105, parsed into CameraDevInfoResponse; getCameraPower reads its reply into the
        // same type.
        val deviceCommandRequest = CameraBaseRequest().apply {
            cmd = 105
        }
        return ApiTools.deviceCommand(context, sn, deviceCommandRequest, object : TypeReference<DeviceCommandResponse<CameraDevInfoResponse>>() {})
    }

    /**
     * 设置侦测
     * */
    suspend fun cameraMotion(
        context: Context,
        sn: String,
        enable: Int? = null,
        sens: Int? = null,
        mode: Int? = null,
        duration: Int? = null,
        gap: Int? = null,
        gapDuration: Int? = null,
        timer: Int? = null,
        timerDay: Int? = null,
        timerStart: Int? = null,
        timerEnd: Int? = null,
    ): CameraBaseResponse {
        // Code 107, which setDetct also sends with a different request type and a different field
        // set. Every argument defaults to null, so a named call such as cameraMotion(ctx, sn,
        // enable = 1) fills one field and leaves the other nine null on the request.
        val deviceCommandsRequest = CameraMotionRequest().apply {
            cmd = 107
            this.enable = enable
            this.sens = sens
            this.mode = mode
            this.duration = duration
            this.gap = gap
            this.gapDuration = gapDuration
            this.timer = timer
            this.timerDay = timerDay
            this.timerStart = timerStart
            this.timerEnd = timerEnd
        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<CameraBaseResponse>>() {})
    }

    /**
     * 获取侦测
     * */
    suspend fun cameraGetMotion(context: Context, sn: String): CameraGetMotionResponse {
        // Code 106 with CameraGetMotionRequest and CameraGetMotionResponse; GetDelect makes
        // exactly the same call.
        val deviceCommandsRequest = CameraGetMotionRequest().apply {
            cmd = 106
        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<CameraGetMotionResponse>>() {})
    }

    /**
     * 设置OSD
     * */
    suspend fun cameraOSD(context: Context, sn: String, showDate: Int? = null, dateLocation: Int? = null): CameraBaseResponse {
        // Code 209; both settings are optional, so a call can change only showDate or only
        // dateLocation.
        val deviceCommandsRequest = CameraOSD().apply {
            cmd = 209
            this.showDate = showDate
            this.dateLocation = dateLocation
        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<CameraBaseResponse>>() {})
    }

    /**
     * 设置视频
     * */
    suspend fun cameraVideo(
        context: Context,
        sn: String,
        rotate: Int? = null,
        flip: Int? = null,
        date: Int? = null,
        dateLoc: Int? = null,
    ): CameraBaseResponse {
        // Code 207, also sent by setNormalElectricityVideo. That function requires flip, date and
        // dateLoc, takes sn last and has no rotate; here all four settings are optional.
        val deviceCommandsRequest = CameraVideo().apply {
            cmd = 207
            this.rotate = rotate
            this.flip = flip
            this.date = date
            this.dateLoc = dateLoc
        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<CameraBaseResponse>>() {})
    }

    /**
     * 设置电源
     * */
    suspend fun setCameraPower(context: Context, sn: String, mode: Int, powerVal: Int): CameraBaseResponse {
        // Code 109; unlike most setters here, mode and powerVal are both required, so neither can
        // be left out of the request.
        val deviceCommandsRequest = CameraPower().apply {
            cmd = 109
            this.powerVal = powerVal
            this.mode = mode
        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<CameraBaseResponse>>() {})
    }

    /**
     * 获取电源
     * */
    suspend fun getCameraPower(context: Context, sn: String, ): CameraDevInfoResponse {
        // Code 108, with the reply parsed into CameraDevInfoResponse, the same payload type
        // devInfo uses for code 105.
        val deviceCommandsRequest = CameraBaseRequest().apply {
            cmd = 108
        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<CameraDevInfoResponse>>() {})
    }

    /**
     * 设置灯光
     * */
    suspend fun cameraSetLight(
        context: Context,
        sn: String,
        status: Int? = null,
        mode: Int? = null,
        sens: Int? = null,
        alarmFlash: Int? = null,
        alarmDuration: Int? = null,
        alarm: Int? = null,
    ): CameraBaseResponse {
        // Code 215; cameraLight sends the same code and request type but has no alarm parameter,
        // so through it alarm always stays at the request's default.
        val deviceCommandsRequest = CameraLight().apply {
            cmd = 215
            this.status = status
            this.mode = mode
            this.sens = sens
            this.alarmFlash = alarmFlash
            this.alarmDuration = alarmDuration
            this.alarm = alarm
        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<CameraBaseResponse>>() {})
    }

    /**
     * 设置语音
     * */
    suspend fun cameraSetVoice(
        context: Context,
        sn: String,
        alarm: Int? = null,
        language: Int? = null,
        volume: Int? = null,
        alarmDuration: Int? = null,
        alarmType: Int? = null,
        lang: Int? = null,
        inVol: Int? = null,
        outVol: Int? = null,
    ): CameraBaseResponse {
        // Code 217 through CameraVoice, the widest of the three voice setters. cameraVoice fills
        // only alarm, language, volume and alarmDuration, and setNormalElectricityVoice uses its
        // own request type with every value required.
        val deviceCommandsRequest = CameraVoice().apply {
            cmd = 217
            this.alarm = alarm
            this.language = language
            this.volume = volume
            this.alarmDuration = alarmDuration
            this.alarmType = alarmType
            this.lang = lang
            this.inVol = inVol
            this.outVol = outVol
        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<CameraBaseResponse>>() {})
    }

    /**
     * 设置存储
     * */
    suspend fun cameraSetRecord(
        context: Context,
        sn: String,
        enable: Int? = null,
        mode: Int? = null,
        audio: Int? = null,
        start: Long? = null,
        end: Long? = null,
    ): CameraBaseResponse {
        // Code 213; start and end are Long here, and all five settings are optional.
        // setNormalElectricityRecord sends the same code with required values and no enable field.
        val deviceCommandsRequest = CameraRecord().apply {
            cmd = 213
            this.enable = enable
            this.mode = mode
            this.audio = audio
            this.start = start
            this.end = end
        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<CameraBaseResponse>>() {})
    }

    /**
     * 获取存储
     * */
    suspend fun cameraGetRecord(context: Context, sn: String): CameraGetRecordResponse {
        // Code 212, with its own request type CameraGetRecordRequest, on which only cmd is set.
        val deviceCommandsRequest = CameraGetRecordRequest().apply {
            cmd = 212
        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<CameraGetRecordResponse>>() {})
    }

    /**
     * 设置wifi
     * */
    suspend fun cameraSetWIFI(context: Context, sn: String, ssid: String, key: String): CameraBaseResponse {
        // Code 111; setNet sends the same code with ssid and key through a different request and
        // response type, and takes the serial number as its last argument instead of second.
        val deviceCommandsRequest = CameraSetWIFI().apply {
            cmd = 111
            this.ssid = ssid
            this.key = key
        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<CameraBaseResponse>>() {})
    }

    /**
     * 设置马赛克
     * */
    suspend fun cameraMosaic(
        context: Context,
        sn: String,
        enable: Int? = null,
        xPer: Int? = null,
        yPer: Int? = null,
        widthPer: Int? = null,
        heightPer: Int? = null,
    ): CameraBaseResponse {
        // Code 211; all five region values are optional Ints passed on unchecked, so a call can
        // change enable alone without resending the area.
        val deviceCommandsRequest = CameraMosaic().apply {
            cmd = 211
            this.enable = enable
            this.xPer = xPer
            this.yPer = yPer
            this.widthPer = widthPer
            this.heightPer = heightPer
        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<CameraBaseResponse>>() {})
    }

    /**
     * 重启
     * */
    suspend fun cameraREBOOT(context: Context, sn: String): CameraBaseResponse {
        // Code 103 through the dedicated CameraReboot type; only cmd is set.
        val deviceCommandsRequest = CameraReboot().apply {
            cmd = 103
        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<CameraBaseResponse>>() {})
    }

    /**
     * 重置
     * */
    suspend fun cameraRESET(context: Context, sn: String): CameraBaseResponse {
        // Code 200 through CameraReset; only cmd is set, with no confirmation step in this
        // function.
        val deviceCommandsRequest = CameraReset().apply {
            cmd = 200
        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<CameraBaseResponse>>() {})
    }

    /**
     * 获取SD
     * */
    suspend fun cameraSD(context: Context, sn: String): CameraSDResponse {
        // Code 218, parsed into CameraSDResponse, the same payload type formateStatus returns for
        // code 202.
        val deviceCommandsRequest = CameraBaseRequest().apply {
            cmd = 218
        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<CameraSDResponse>>() {})
    }

    /**
     * sd卡格式化
     * */
    suspend fun cameraFORMATE(context: Context, sn: String): CameraBaseResponse {
        // Code 201 through the CameraSD request type; the reply is only the base response, and the
        // formatting state is read separately with formateStatus.
        val deviceCommandsRequest = CameraSD().apply {
            cmd = 201
        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<CameraBaseResponse>>() {})
    }

    /**
     * 查询格式化状态
     * */
    suspend fun formateStatus(context: Context, sn: String): CameraSDResponse {
        // Code 202, built on the plain base request, with the reply read into CameraSDResponse
        // like cameraSD.
        val deviceCommandsRequest = CameraBaseRequest().apply {
            cmd = 202
        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<CameraSDResponse>>() {})
    }

    /**
     * 获取WiFi配置
     * */
    suspend fun cameraGetWIFI(context: Context, sn: String): CameraNetResponse {
        // Code 110 through CameraGetWIFI, with the reply parsed into CameraNetResponse.
        val deviceCommandsRequest = CameraGetWIFI().apply {
            cmd = 110
        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<CameraNetResponse>>() {})
    }

    /**
     * 查询升级状态 (cmd=204)
     * */
    suspend fun cameraUpgradeStatus(context: Context, sn: String): CameraUpgradeStatusResponse {
        // Code 204 through CameraUpgradeStatusRequest; only cmd is set.
        val deviceCommandsRequest = CameraUpgradeStatusRequest().apply {
            cmd = 204
        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<CameraUpgradeStatusResponse>>() {})
    }

    /**
     * 获取AOV设置 (cmd=222)
     * */
    suspend fun AOV_SETTING(context: Context, sn: String): CameraAOVSETTINGResponse {

        // Code 222; only cmd is set, and the reply is read as CameraAOVSETTINGResponse.
        val deviceCommandsRequest = CameraAOVSETTINGRequest().apply {
            cmd = 222

        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<CameraAOVSETTINGResponse>>() {})
    }

    /**
     * 更新AOV设置 (cmd=223)
     * */
    suspend fun AOVUPDATE(
        context: Context,
        sn: String,
        sens: Int? = null,
        mode: Int? = null,
        gap: Int? = null,
    ): CameraAOVUPDATEResponse {

        // Code 223; the gap argument is stored in the AOVgap property, so the parameter and the
        // field carry different names. Any argument left null stays null on the request.
        val deviceCommandsRequest = CameraAOVUPDATERequest().apply {
            cmd = 223
            this.sens = sens
            this.mode = mode
            this.AOVgap = gap
        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<CameraAOVUPDATEResponse>>() {})
    }

    /**
     * 设置时区
     * */
    suspend fun cameraSetTZ(context: Context, utc: String, sn: String): CameraSetTZResponse {
        // Argument order is (context, utc, sn), with the serial third, unlike most functions here.
        // utc is stored as tz. Code 113 is also sent by SetSysConfigs, where tz is optional and
        // comes with timer fields.
        val deviceCommandsRequest = CameraSetTZRequest().apply {
            cmd = 113
            this.tz = utc
        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<CameraSetTZResponse>>() {})
    }

    /**
     * 获取侦测消息
     * */
    suspend fun GetDelect(context: Context, sn: String): CameraGetMotionResponse {
        // Same request type, code 106 and response type as cameraGetMotion, so the two functions
        // give the same result for a serial.
        val deviceCommandsRequest = CameraGetMotionRequest().apply {
            cmd = 106
        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<CameraGetMotionResponse>>() {})
    }

    /**
     * 设置侦测
     * */
    suspend fun setDetct(
        context: Context,
        sn: String,
        model: Int? = null,
        sens: Int? = null,
        track: Int? = null,
        md: Int? = null,
        mdSens: Int? = null,
    ): setDetctResponse {
        // Code 107, shared with cameraMotion. The fields are assigned in a different order from
        // the parameter list, which has no effect, since each value goes to its own property and
        // nothing reads another inside apply.
        val deviceCommandsRequest = setDetctRequest().apply {
            cmd = 107
            this.track = track
            this.sens = sens
            this.mdSens = mdSens
            this.model = model
            this.md = md
        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<setDetctResponse>>() {})
    }

    /**
     * 获取系统配置
     * */
    suspend fun GetSysConfigs(context: Context, sn: String): CameraGetSysConfigsResponse {
        // Code 112, also sent by cameraGETTZ, which parses the reply into CameraGETTZResponse
        // instead of CameraGetSysConfigsResponse.
        val deviceCommandsRequest = CameraCameraGetSysConfigsRequest().apply {
            cmd = 112
        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<CameraGetSysConfigsResponse>>() {})
    }

    /**
     * 设置系统配置
     * */
    suspend fun SetSysConfigs(
        context: Context,
        sn: String,
        tz: String? = null,
        timer: Int? = null,
        timerDay: Int? = null,
        timerStart: Long? = null,
        timerEnd: Long? = null,
    ): CameraSetSysConfigsResponse {
        // Code 113, shared with cameraSetTZ. timerStart and timerEnd are Long here, while
        // cameraMotion takes the fields of the same name as Int. Every argument is optional.
        val deviceCommandsRequest = CameraCameraSetSysConfigsRequest().apply {
            cmd = 113
            this.tz = tz
            this.timer = timer
            this.timerDay = timerDay
            this.timerStart = timerStart
            this.timerEnd = timerEnd
        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<CameraSetSysConfigsResponse>>() {})
    }

    /**
     * 设置网络
     * */
    suspend fun setNet(context: Context, ssid: String, key: String, sn: String): CameraCameraSetNetResponse {
        // Code 111, the same as cameraSetWIFI. The serial number comes last, so a positional call
        // must pass ssid and key before sn, or the values land in the wrong arguments.
        val deviceCommandsRequest = CameraCameraSetNetRequest().apply {
            cmd = 111
            this.ssid = ssid
            this.key = key
        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<CameraCameraSetNetResponse>>() {})
    }

    /**
     * 设置摄像头视频设置
     * */
    suspend fun setNormalElectricityVideo(
        context: Context,
        flip: Int,
        date: Int,
        dateLoc: Int,
        sn: String,
    ): setNormalElectricityVideoResponse {
        // Code 207, the same as cameraVideo, but every value is required, sn is the final
        // argument, and there is no rotate field.
        val deviceCommandsRequest = setNormalElectricityVideoRequest().apply {
            cmd = 207
            this.flip = flip
            this.date = date
            this.dateLoc = dateLoc
        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<setNormalElectricityVideoResponse>>() {})
    }


    /**
     * 摄像头设置存储
     * */
    suspend fun setNormalElectricityRecord(
        context: Context,
        sn: String,
        mode: Int,
        audio: Int,
        start: Long,
        end: Long,
    ): setNormalElectricityRecordResponse {
        // Code 213, the same as cameraSetRecord, but mode, audio, start and end are all required,
        // and there is no enable field.
        val deviceCommandsRequest = setNormalElectricityRecordRequest().apply {
            cmd = 213
            this.mode = mode
            this.audio = audio
            this.start = start
            this.end = end

        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<setNormalElectricityRecordResponse>>() {})
    }

    /**
     * 摄像头设置语音
     * */
    suspend fun setNormalElectricityVoice(
        context: Context,
        sn: String,
        lang: Int,
        inVol: Int,
        outVol: Int,
        alarm: Int,
        alarmType: Int,
    ): setNormalElectricityVoiceResponse {
        // Code 217, shared with cameraSetVoice and cameraVoice. Here all five values are required,
        // and they go into the setNormalElectricityVoiceRequest type.
        val deviceCommandsRequest = setNormalElectricityVoiceRequest().apply {
            cmd = 217
            this.lang = lang
            this.inVol = inVol
            this.outVol = outVol
            this.alarm = alarm
            this.alarmType = alarmType
        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<setNormalElectricityVoiceResponse>>() {})
    }


    /**
     * 获取时区
     * */
    suspend fun cameraGETTZ(context: Context, sn: String, ): CameraGETTZResponse {
        // Reuses CameraSetTZRequest but sets only cmd, to 112, so tz keeps whatever default that
        // type gives it. The reply is read into CameraGETTZResponse.
        val deviceCommandsRequest = CameraSetTZRequest().apply {
            cmd = 112
        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<CameraGETTZResponse>>() {})
    }

    /**
     * 设置灯光
     * */
    suspend fun cameraLight(
        context: Context,
        sn: String,
        status: Int? = null,
        mode: Int? = null,
        sens: Int? = null,
        alarmFlash: Int? = null,
        alarmDuration: Int? = null,
    ): CameraBaseResponse {
        // Code 215 through CameraLight, like cameraSetLight, but without the alarm argument, so
        // that field is never assigned here.
        val deviceCommandsRequest = CameraLight().apply {
            cmd = 215
            this.status = status
            this.mode = mode
            this.sens = sens
            this.alarmFlash = alarmFlash
            this.alarmDuration = alarmDuration

        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<CameraBaseResponse>>() {})
    }

    /**
     * 设置语音
     * */
    suspend fun cameraVoice(
        context: Context,
        sn: String,
        alarm: Int? = null,
        language: Int? = null,
        volume: Int? = null,
        alarmDuration: Int? = null,
    ): CameraBaseResponse {
        // Code 217 through CameraVoice, filling only four of the eight fields cameraSetVoice can
        // set; alarmType, lang, inVol and outVol are left at their defaults.
        val deviceCommandsRequest = CameraVoice().apply {
            cmd = 217
            this.alarm = alarm
            this.language = language
            this.volume = volume
            this.alarmDuration = alarmDuration
        }
        return ApiTools.deviceCommand(context, sn, deviceCommandsRequest, object : TypeReference<DeviceCommandResponse<CameraBaseResponse>>() {})
    }

}
