/*
 * Wraps the XP2P peer-to-peer library as one process-wide singleton that links to a single device
 * at a time, keyed by "productId/deviceName". startService must run first: it stores that key and
 * a Listener. Every later command, talk-back, playback or download call does nothing or returns
 * null until then, and again after stopService or stopAvRecvService clears it. Query methods build
 * query-style command strings, send them synchronously on the IO dispatcher and parse the JSON
 * replies with fastjson2. Library callbacks arrive on this object and reach the Listener as State
 * changes or raw download bytes, while downloadFlvFile is a separate HTTP path through OkHttp.
 */
package com.ixviZa.amitresapplication.common.xp2p

import android.app.Activity
import android.content.Context
import android.util.Log
import com.alibaba.fastjson2.JSON
import com.ixviZa.amitresapplication.common.xp2p.models.PlaybackProgress
import com.ixviZa.amitresapplication.common.xp2p.models.QueryRecordResp
import com.ixviZa.amitresapplication.common.xp2p.models.Record
import com.tencent.iot.video.link.util.audio.AudioRecordUtil
import com.tencent.xnet.CoreLogger
import com.tencent.xnet.XP2P
import com.tencent.xnet.XP2PAppConfig
import com.tencent.xnet.XP2PCallback
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import tv.danmaku.ijk.media.player.IMediaPlayer

object Xp2pTools : XP2PCallback {

    /**
     * Log tag used by most log calls here; the two null-Activity errors log under a literal tag
     * instead.
     */
    internal val TAG: String? = Xp2pTools::class.simpleName

    /**
     * Built once in init and passed to every XP2P.startService call, so changes to it affect all
     * later links.
     */
    private val xP2PAppConfig: XP2PAppConfig
    /**
     * Key of the current link, "productId/deviceName". Null means no link, and the methods that
     * need it then skip their XP2P calls.
     */
    private var id: String? = null
    /**
     * At most one recorder is kept: each path that replaces or stops talk-back releases the
     * previous one first.
     */
    private var audioRecordUtil: AudioRecordUtil? = null
    /**
     * Receives state and download callbacks; it is set and cleared together with id.
     */
    private var listener: Listener? = null

    /**
     * Runs on first access to the object, so the callback is registered and library logging is
     * turned off before any start call.
     */
    init {
        xP2PAppConfig = XP2PAppConfig()
        xP2PAppConfig.appKey = "YOUR_APP_KEY"
        xP2PAppConfig.appSecret = "YOUR_APP_SECRET"
        xP2PAppConfig.autoConfigFromDevice = false
        xP2PAppConfig.type = 0
        XP2P.setCallback(this)
        XP2P.setLogEnable(false, false)
    }

    /**
     * Stores the key and listener before starting the library, so event callbacks raised during
     * start already find a listener. The result is always 0; connection progress arrives later
     * through xp2pEventNotify.
     */
    fun startService(context: Context, productId: String, deviceName: String, xp2pInfo: String, listener: Listener): Int {
        val id = "$productId/$deviceName"
        this.id = id
        this.listener = listener
        // stopService detaches the callback, so each new link attaches it again.
        XP2P.setCallback(this)
        XP2P.startService(context, productId, deviceName, xp2pInfo, xP2PAppConfig)
        CoreLogger.getInstance(context).stop()
        return 0
    }

    fun stopService() {
        id?.let {
            audioRecordUtil?.release()
            XP2P.stopSendService(it, null)
            XP2P.stopService(it)
            XP2P.setCallback(null)
        }
        listener?.onStateChanged(State.IDLE)
        id = null
        listener = null
    }

    /**
     * Returns null when no link is active; otherwise it returns whatever string the library gives
     * for the current key.
     */
    fun delegateHttpFlv(): String? {
        return id?.let {
            XP2P.delegateHttpFlv(it)
        }
    }


    /**
     * Opens the send channel for this link and starts a fresh AudioRecordUtil bound to the same
     * key; any earlier recorder is released first so two never capture at once.
     */
    fun startSendService(context: Context) {
        id?.let {
            audioRecordUtil?.release()
            XP2P.runSendService(it, "channel=0", true)
            audioRecordUtil = AudioRecordUtil(context, it,
                16000,
                16,
                2,
                true, true)
            audioRecordUtil?.start()
        }
    }

    /**
     * Stops talk-back but keeps the link and the listener, unlike stopService.
     */
    fun stopSendService() {
        id?.let {
            audioRecordUtil?.release()
            XP2P.stopSendService(it, null)
        }
    }

    /**
     * 发送自定义用户字符串,默认通道为"channel=0&cmd="
     *
     * @param cmd 自定义用户字符串
     * @return 请求回包
     */
    private suspend fun sendUserCmdSync(cmd: String, timeout: Long = 3000): String? {
        // Inside run, this@run is the non-null id, so the command goes to the current link; with
        // no link the whole call returns null without reaching the IO dispatcher.
        return id?.run {
            Log.d(TAG, "data: $cmd")
            // postCommandRequestSync blocks until the reply or the timeout, so it runs on the IO
            // dispatcher rather than the caller's thread.
            withContext(Dispatchers.IO) {
                val data = "action=user_define&channel=0&cmd=$cmd".toByteArray()
                // The library receives the timeout multiplied by 1000, e.g. the default 3000
                // becomes 3000000.
                val resp = XP2P.postCommandRequestSync(this@run, data, data.size, timeout * 1000 )
                Log.d(TAG, "resp: $resp")
                resp
            }
        }
    }
    /**
     * 发送get_device_st命令查询设备直播状态
     * @param type 根据type进行
     * @return 请求回包
     */
    private suspend fun sendLiveStateCmdSync(type: String, quality: String = "standard", timeout: Long = 3000): String? {
        return id?.run {
            withContext(Dispatchers.IO) {
                val data = "action=inner_define&cmd=get_device_st&type=$type&quality=$quality".toByteArray()
                XP2P.postCommandRequestSync(this@run, data, data.size, timeout*1000 )
            }
        }
    }
    /**
     * 发送命令字符串
     * @param cmd 命令字符串
     * @return 请求回包
     */
    private suspend fun sendInnerCmdSync(cmd: String, timeout: Long): String? {
        return id?.run {
            withContext(Dispatchers.IO) {
                val data = cmd.toByteArray()
                XP2P.postCommandRequestSync(this@run, data, data.size, timeout*1000)
            }
        }
    }

    /**
     * 测试xp2p连接是否成功且畅通,返回true
     * @param timeoutMs 查询等待超时时间.默认5000,单位ms
     * @return 是否正常通信
     */
    suspend fun xp2pTest(timeoutMs: Long = 5000): Boolean {
        // Succeeds only when a reply arrives and the deadline has not yet passed; a null reply
        // returns false at once.
        val timeMax =  System.currentTimeMillis() + timeoutMs
        val resp = sendUserCmdSync("test", timeoutMs) ?: return false
        return timeMax > System.currentTimeMillis()
    }

    /**
     * 查询设备直播状态
     * @param type 根据type进行
     * @return 请求回包
     */
    suspend fun p2pLiveState(type: String, quality: String = "standard", timeoutMs: Long = 3000): String? {
        val resp = sendLiveStateCmdSync(type, quality, timeoutMs) ?: return null
        return resp
    }
    /**
     * 查询月份有视频数据的号数
     * @param month 查询的月份
     * @param timeoutMs 查询等待超时时间.默认5000,单位ms
     * @return 有视频数据的日
     */
    suspend fun getMonthRecord(month: String, timeoutMs: Long = 5000): Int? {
        val resp = sendInnerCmdSync("action=inner_define&channel=0&cmd=get_month_record&time=$month", timeoutMs) ?: return null
        // Serializing the reply string wraps it in JSON quotes, so checkP2pDataType's index 1 is
        // the reply's first character, e.g. {"video_list":5} becomes "{\"video_list\"..." and
        // passes.
        val formatted = JSON.toJSONString(resp)
        if(!checkP2pDataType(formatted, "Object")) return null
        val jsonObject = JSON.parseObject(resp) ?: return null
        // getIntValue yields 0 when the key is absent, so a valid object with no video_list gives
        // 0, not null.
        return jsonObject.getIntValue("video_list")

    }
    /**
     * 查询月份有视频数据的号数
     * @param start 查询的月份起始时间戳
     * @param end 查询的月份终止时间戳
     * @param timeoutMs 查询等待超时时间 默认三秒
     * @return 有视频数据的日，无数据返回0
     */
    suspend fun getMonthRecordV2(start: Long, end: Long, timeoutMs: Long = 3000): Int {
        // Unlike getMonthRecord, this sends a JSON payload through the user_define channel, and
        // every failure collapses to 0.
        val resp = sendUserCmdSync("{\"cmd\":\"month\",\"start\":${start},\"end\":${end}}", timeoutMs) ?: return 0
        val formatted = JSON.toJSONString(resp)
        if(!checkP2pDataType(formatted, "Object")) return 0
        val jsonObject = JSON.parseObject(resp) ?: return 0
        return jsonObject.getIntValue("day")

    }
    /**
     * 查询有视频数据的具体时间戳
     * @param start 查询的起始时间戳
     * @param end 查询的终止时间戳
     * @param timeoutMs 查询等待超时时间.默认5000,单位ms
     * @return 视频的时间戳列表
     */
    suspend fun getRecordIndex(start: Long, end: Long, timeoutMs: Long = 5000): Array<Record>? {
        val resp = sendInnerCmdSync("action=inner_define&channel=0&cmd=get_record_index&start_time=$start&end_time=$end", timeoutMs) ?: return null
        // A reply that does not start with '{', such as an array or plain text, returns null
        // before any parsing.
        if(!checkP2pDataType(JSON.toJSONString(resp), "Object")) return null
        // 直接使用QueryRecordResp处理结果
        val queryRecordResp = try {
            JSON.parseObject(resp, QueryRecordResp::class.java)
        } catch (e: Exception) {
            Log.e("JSON_ERROR", "解析失败: ${e.message}")
            return null
        }
        // A parsed reply without video_list yields an empty array, so null here means only no
        // link, no reply, wrong shape or a parse error.
        return queryRecordResp.video_list ?: arrayOf()
    }
    /**
     * 查询回放文件播放进度
     * @param timeoutMs 查询等待超时时间.默认5000,单位ms
     * @return 视频进度Long
     */
    suspend fun playbackProgress(timeoutMs: Long = 5000): Long? {
        val resp = sendInnerCmdSync("action=inner_define&channel=0&cmd=playback_progress", timeoutMs) ?: return null
        if(!checkP2pDataType(JSON.toJSONString(resp), "Object")) return null
        val playbackProgress = JSON.parseObject(resp, PlaybackProgress::class.java)?: return null
        // progress is parsed from the reply; a value that toLong rejects, e.g. "12a", returns null
        // instead of throwing.
        val progress = playbackProgress.progress ?: return null
        return try {
            progress.toLong()
        } catch (e: Exception) {
            null
        }
    }
    /**
     * 设置回放文件播放进度
     * @param millis 设置播放进度
     * @param timeoutMs 查询等待超时时间.默认5000,单位ms
     */
    suspend fun playbackSeekTo(millis: Long, timeoutMs: Long = 5000) {
        // The reply is ignored, so callers cannot tell whether the seek took effect.
        sendInnerCmdSync("action=inner_define&channel=0&cmd=playback_seek&progress=$millis", timeoutMs)
    }
    /**
     * 视频流暂停
     * @param timeoutMs 查询等待超时时间.默认5000,单位ms
     */
    suspend fun playbackPause(timeoutMs: Long = 5000) {
        sendInnerCmdSync("action=inner_define&channel=0&cmd=playback_pause", timeoutMs)
    }
    /**
     * 视频流继续
     * @param timeoutMs 查询等待超时时间.默认5000,单位ms
     */
    suspend fun playbackResume(timeoutMs: Long = 5000) {
        sendInnerCmdSync("action=inner_define&channel=0&cmd=playback_resume", timeoutMs)
    }

    /**
     * Library errors are only logged; the listener is not told.
     */
    override fun fail(msg: String?, errorCode: Int) {
        Log.d(TAG, "fail: $msg $errorCode")
    }

    override fun commandRequest(id: String?, msg: String?) {
        Log.d(TAG, "commandRequest: $id $msg")
    }

    /**
     * Only these four event codes change the listener's state; any other code is only logged.
     */
    override fun xp2pEventNotify(id: String?, msg: String?, event: Int) {
        Log.d(TAG, "xp2pEventNotify: $id $msg $event")
        listener?.let {
            when (event) {
                1004 -> it.onStateChanged(State.READY)
                1005 -> it.onStateChanged(State.INIT_ERROR)
                1003 -> it.onStateChanged(State.DISCONNECT)
                1008 -> it.onStateChanged(State.STREAM_END)
            }
        }
    }

    /**
     * 拉取下载文件
     *
     * @param data 二进制流
     * @param len 数据长度
     */
    override fun avDataRecvHandle(id: String?, data: ByteArray, len: Int) {
        // Bytes are forwarded only while the listener reports an Activity; otherwise the chunk is
        // dropped and an error logged.
        listener?.let { listener ->
            listener.getActivity()?.let { activity ->
                listener.writeActivityStream(data)
                Log.d(TAG, "拉取下载文件-读写中: $activity")
            } ?: run {
                // 处理 Activity 为 null 的情况
                Log.e("Xp2pTools", "Activity is null")
            }
        }
    }

    /**
     * @param errorCode 0
     * 关闭拉取文件 正常表明文件流完成
     */
    override fun avDataCloseHandle(id: String?, msg: String?, errorCode: Int) {
        // Only errorCode 0 is handled; other close codes end the download without telling the
        // listener.
        when (errorCode) {
            0 -> {
                // A close caused by the user stopping the transfer returns early, so
                // completeActivityStream is not called for it.
                if (JSON.parseObject(msg)["errormsg"] == "terminated") {
                    //用户主动停止
                    return
                }
                listener?.let { listener ->
                    listener.getActivity()?.let { activity ->
                        listener.completeActivityStream(true)
                        Log.d(TAG, "拉取下载文件-完成: $activity")
                    } ?: run {
                        // 处理 Activity 为 null 的情况
                        Log.e("Xp2pTools", "Activity is null")
                    }
                }
            }
        }
    }

    override fun onDeviceMsgArrived(id: String?, data: ByteArray?, len: Int): String {
        return ""
    }

    /**
     * 请求文件名列表
     * @param startTime 时间段开始
     * @param endTime 时间段结束
     *
     * @return 请求回包
     */
    suspend fun getFileList(startTime: Long, endTime: Long, timeoutMs: Long = 5000): String? {
        // Same path as the private send helpers: null without a link, blocking call on the IO
        // dispatcher, and the timeout multiplied by 1000.
        return id?.run {
            withContext(Dispatchers.IO) {
                val data = "action=inner_define&channel=0&cmd=get_file_list&start_time=$startTime&end_time=$endTime&file_type=0".toByteArray()
                XP2P.postCommandRequestSync(this@run, data, data.size, timeoutMs*1000)
            }
        }
    }

    /**
     * interface - XP2P.stopAvRecvService(it, null) - XP2P.stopService(it) - listener[Idle]
     */
    fun stopAvRecvService() {
        // Mirrors stopService but stops the receive channel instead of the send channel; it also
        // stops the whole link and clears id and listener.
        id?.let {
            audioRecordUtil?.release()
            XP2P.stopAvRecvService(it, null)
            XP2P.stopService(it)
            XP2P.setCallback(null)
        }
        // The listener is told IDLE before being cleared, so it gets this last state even if no
        // link was active.
        listener?.onStateChanged(State.IDLE)
        id = null
        listener = null
    }

    /**
     * interface - XP2P.startAvRecvService(it, "action=download&channel=0&file_name=$fileName&offset=0", false)
     * @param fileName 文件名
     * 纯粹输出二进制流，调用回调 avDataRecvHandle avDataCloseHandle
     */
    fun startAvRecvService(fileName: String) {
        id?.let {
            // The download always starts at offset 0, so a restarted transfer begins from the
            // start of the file.
            XP2P.startAvRecvService(it, "action=download&channel=0&file_name=$fileName&offset=0", false)
        }
    }

    /**
     * 判断p2p返回的数据类型是否与预期一致
     *
     * @param data 要判断的字符串
     * @param type 要匹配的类型（"Object" 或 "Array"）
     * @return 如果字符串的类型与指定类型匹配，返回 true；否则返回 false
     */
    fun checkP2pDataType(data: String, type: String): Boolean {
        // Expects the quoted form produced by JSON.toJSONString: index 0 is the opening quote and
        // index 1 the payload's first character. Any type other than "Object" or "Array" returns
        // false.
        return when (type) {
            "Object" -> data[1] == '{'
            "Array" -> data[1] == '['
            else -> false
        }
    }

    /**
    * @param url 下载文件的 URL
    * @param savePath 下载文件要保存的路径
    */
    fun downloadFlvFile(url: String, savePath: String, onSuccess: () -> Unit, onError: (String) -> Unit) {
        // Runs independently of the XP2P link. enqueue is asynchronous, so onSuccess and onError
        // are invoked on OkHttp's callback thread, not the caller's.
        val client = OkHttpClient()
        val request = Request.Builder().url(url).build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                onError("Download failed: ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    onError("Unexpected response code: ${response.code}")
                    return
                }
                try {
                    // The FileOutputStream is closed before onSuccess runs, so the saved file is
                    // complete when success is reported.
                    response.body?.byteStream()?.use { inputStream ->
                        FileOutputStream(File(savePath)).use { fileOutputStream ->
                            inputStream.copyTo(fileOutputStream)
                        }
                        onSuccess()
                    } ?: onError("Response body is null")
                } catch (e: IOException) {
                    onError("Download failed: ${e.message}")
                }
            }
        })
    }

    /**
     * Callbacks through which the object reports link state and streams downloaded bytes;
     * getActivity gates whether download data and completion are passed on.
     */
    interface Listener {
        fun onStateChanged(state: State)
        fun getActivity(): Activity?
        fun onCompletion(mp: IMediaPlayer)
        fun writeActivityStream(data: ByteArray)
        fun completeActivityStream(state: Boolean)
    }

    /**
     * IDLE is sent on stop; the other states come only from xp2pEventNotify event codes.
     */
    enum class State {
        IDLE, READY, DISCONNECT, INIT_ERROR, STREAM_END
    }
}
