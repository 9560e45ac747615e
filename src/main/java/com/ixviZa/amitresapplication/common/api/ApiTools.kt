/*
 * Sends every cloud API call with a JSON body built by body(). Each public suspend function names
 * an action and goes through one of the two post overloads, which switch to Dispatchers.IO and
 * pass the URL, the body and the stored secret pair to syncPostRetry. That pair is object-wide
 * state: setLoginSecret fills it after a login, including the automatic re-login in
 * loginAfterEvent, while logout and deleteSharedPreferences clear it. createHeaders signs a
 * request only while both halves of the pair are non-empty. Replies come back as AbstractResponse
 * subclasses, and the device-command calls decode through a TypeReference so that generic reply
 * data keeps its element type.
 */
package com.ixviZa.amitresapplication.common.api

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log

import com.alibaba.fastjson2.JSONObject
import com.alibaba.fastjson2.TypeReference
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.SharedPreferencesHelper
import com.ixviZa.amitresapplication.common.api.models.AbstractResponse
import com.ixviZa.amitresapplication.common.api.models.AccountInfoResponse
import com.ixviZa.amitresapplication.common.api.models.CommonResponse
import com.ixviZa.amitresapplication.common.api.models.CsDateResponse
import com.ixviZa.amitresapplication.common.api.models.CsEventsResponse
import com.ixviZa.amitresapplication.common.api.models.CsPackageInfoResponse
import com.ixviZa.amitresapplication.common.api.models.CsSignedVideoURLResponse
import com.ixviZa.amitresapplication.common.api.models.DeviceCommandResponse
import com.ixviZa.amitresapplication.common.api.models.DeviceCommandsResponse
import com.ixviZa.amitresapplication.common.api.models.DeviceFwInfoResponse
import com.ixviZa.amitresapplication.common.api.models.DeviceInfoResponse
import com.ixviZa.amitresapplication.common.api.models.DeviceKeyResponse
import com.ixviZa.amitresapplication.common.api.models.DeviceStateResponse
import com.ixviZa.amitresapplication.common.api.models.DeviceSubscribeInfoResponse
import com.ixviZa.amitresapplication.common.api.models.DeviceUnbindResponse
import com.ixviZa.amitresapplication.common.api.models.EmailLoginResponse
import com.ixviZa.amitresapplication.common.api.models.LogoutResponse
import com.ixviZa.amitresapplication.common.api.models.ProjectAddDeviceResponse
import com.ixviZa.amitresapplication.common.api.models.ProjectCreateResponse
import com.ixviZa.amitresapplication.common.api.models.QueryDeviceResponse
import com.ixviZa.amitresapplication.common.api.models.QueryProductConfigResponse
import com.ixviZa.amitresapplication.common.api.models.ShareInfoResponse
import com.ixviZa.amitresapplication.common.api.models.TcCsInfoResponse
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.BaseCommandRequest
import com.ixviZa.amitresapplication.login.LoginActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.Headers
import okhttp3.OkHttpClient

import java.lang.reflect.ParameterizedType
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * 云端接口工具类
 *
 * Every request is a JSON body posted to the cloud API URL (setting R.string.cloud_api_url). The
 * action name travels in the Action header; once logged in, the Authorization header carries the
 * SSC1-HMAC-SHA256 signature of that action made with the login secret.
 */
object ApiTools {

    const val TAG = "ApiTools"

    // 摄像头产品ID
    const val productIdCamera = "CAMERA0001"

    private const val HEADER_ACTION = "Action"
    private const val HEADER_AUTHORIZATION = "Authorization"

    /**
     * A request may wait up to 10 s to connect and 30 s for each read or write before OkHttp fails
     * it with a timeout.
     */
    val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    // 登录密钥，登录成功后设置
    private var secretId: String? = null
    /**
     * post reads both values on every request and sends "" for a missing one; setLoginSecret
     * always replaces them as a pair.
     */
    private var secretKey: String? = null

    fun getProductIdCamera(): String = productIdCamera

    fun setLoginSecret(secretId: String?, secretKey: String?) {
        this.secretId = secretId
        this.secretKey = secretKey
    }

    /**
     * True only when the active network runs over Wi-Fi, cellular or Ethernet; any other
     * transport, or a missing network or missing capabilities, counts as offline.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }

    /**
     * Headers of one request. Without a login secret (before login) only the action is sent.
     */
    fun createHeaders(secretId: String, secretKey: String, action: String): Headers {
        val builder = Headers.Builder().add(HEADER_ACTION, action)
        // post turns a missing secret into "", which lands here, so before login only the Action
        // header goes out and the request is unsigned.
        if (secretId.isNotEmpty() && secretKey.isNotEmpty()) {
            // Each request gets a fresh 32-character hex nonce: a random UUID with its four dashes
            // removed.
            val nonce = UUID.randomUUID().toString().replace("-", "")
            // Whole seconds since the epoch: the millisecond count is divided by 1000 and
            // truncated, so 12 999 ms gives "12".
            val timestamp = (System.currentTimeMillis() / 1000).toString()
            val signature = AuthTools.createSsc1HmacSha256(secretId, secretKey, nonce, action, timestamp)
            // The value is comma-separated key=value pairs with no spaces, in the fixed order
            // algorithm, secretId, nonce, timestamp, signature.
            builder.add(
                HEADER_AUTHORIZATION,
                "algorithm=${AuthTools.SSC1_HMAC_SHA256},secretId=$secretId,nonce=$nonce,timestamp=$timestamp,signature=$signature"
            )
        }
        return builder.build()
    }

    /**
     * 登录过期后重新登录，成功后用新密钥重发原请求（结果不再返回给调用者）
     */
    suspend fun loginAfterEvent(
        context: Context,
        user: String,
        pw: String,
        url: String,
        action: String,
        body: String,
        clzz: Class<out Any?>?,
        typeReference: TypeReference<out Any?>?
    ) {
        // This goes through post, so the login request still carries the expired secret that
        // triggered the re-login; code is null so that the saved password is used.
        val response = emailLogin(context, user, null, pw)
        if (response == null) {
            // 网络失败，允许下次过期时再次尝试
            GlobalFlags.requestState = true
            return
        }
        // An error reply, unlike a null one, means the server refused the saved credentials, so
        // the session is abandoned rather than retried.
        if (response.error != null) {
            // 保存的账号已不能登录，回到登录页
            Log.d(TAG, "loginAfterEvent: ${response.error.code}")
            IOTApplication.showToast(context, R.string.login_expire)
            // Wipes cached devices and projects, the saved account and the secret before showing
            // the login screen, so no data from the old session survives.
            CacheTools.clearAllDevices()
            CacheTools.clearAllProjects()
            deleteSharedPreferences(context)
            val intent = Intent(context, LoginActivity::class.java)
            // NEW_TASK is required because context need not be an Activity; CLEAR_TASK empties the
            // existing task, so Back cannot return to a logged-in screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
            return
        }
        // The new pair is stored before the replay, so every later request from any caller is
        // signed with it.
        setLoginSecret(response.secretId, response.secretKey)
        GlobalFlags.requestState = true
        withContext(Dispatchers.IO) {
            // The new pair is passed in directly, and the url, action, body and decode types of
            // the expired request are reused unchanged.
            syncPostRetry(1, action, body, response.secretId, response.secretKey, url, clzz, typeReference, context)
        }
    }

    /**
     * 删除保存的账号、设备排序和登录密钥
     */
    fun deleteSharedPreferences(context: Context) {
        // Only these keys and the stored device order are removed, and other saved preferences
        // stay; apply() writes the edit to disk asynchronously.
        SharedPreferencesHelper.removePairs("username")
        SharedPreferencesHelper.removePairs("password")
        context.getSharedPreferences("IOTOrderDevicesList", Context.MODE_PRIVATE).edit()
            .remove("orderDeviceList").apply()
        setLoginSecret(null, null)
    }

    /**
     * Turns name/value pairs into a JSON object. A repeated name keeps its last value, and no
     * pairs give "{}". fastjson2 leaves null values out by default, so an optional argument such
     * as code or nickname simply drops out of the body.
     */
    private fun body(vararg pairs: Pair<String, Any?>): String = JSONObject(mapOf(*pairs)).toJSONString()

    /**
     * Falls back to "" for a missing secret, so the request goes unsigned. clzz.cast passes a null
     * result through and throws ClassCastException if a response of another class comes back.
     */
    private suspend fun <T : AbstractResponse> post(context: Context, action: String, body: String, clzz: Class<T>): T? {
        val url = context.getString(R.string.cloud_api_url)
        val result = withContext(Dispatchers.IO) {
            syncPostRetry(1, action, body, secretId ?: "", secretKey ?: "", url, clzz, null, context)
        }
        return clzz.cast(result)
    }

    /**
     * Used for generic replies such as device-command responses, whose type argument a Class
     * cannot carry; it returns the base type and leaves the cast to the caller.
     */
    private suspend fun post(context: Context, action: String, body: String, typeReference: TypeReference<*>): AbstractResponse? {
        val url = context.getString(R.string.cloud_api_url)
        return withContext(Dispatchers.IO) {
            syncPostRetry(1, action, body, secretId ?: "", secretKey ?: "", url, null, typeReference, context)
        }
    }

    //////////////////////////////// 账号 ////////////////////////////////

    suspend fun sendEmailCode(context: Context, email: String): CommonResponse? =
        post(context, "SendEmailCode", body("email" to email), CommonResponse::class.java)

    /**
     * A null nickname is left out of the body.
     */
    suspend fun emailRegister(context: Context, email: String, code: String, password: String, nickname: String?): CommonResponse? =
        post(context, "EmailRegister", body("email" to email, "code" to code, "password" to password, "nickname" to nickname), CommonResponse::class.java)

    /**
     * 邮箱登录：code 与 password 二选一
     */
    suspend fun emailLogin(context: Context, email: String, code: String?, password: String?): EmailLoginResponse? =
        post(context, "EmailLogin", body("email" to email, "code" to code, "password" to password), EmailLoginResponse::class.java)

    suspend fun changePassword(context: Context, password: String): CommonResponse? =
        post(context, "ChangePassword", body("password" to password), CommonResponse::class.java)

    suspend fun changeNickname(context: Context, nickname: String): CommonResponse? =
        post(context, "ChangeNickname", body("nickname" to nickname), CommonResponse::class.java)

    suspend fun changeEmail(context: Context, email: String, code: String): CommonResponse? =
        post(context, "ChangeEmail", body("email" to email, "code" to code), CommonResponse::class.java)

    suspend fun accountInfo(context: Context): AccountInfoResponse? =
        post(context, "AccountInfo", body(), AccountInfoResponse::class.java)

    suspend fun deleteAccount(context: Context): CommonResponse? =
        post(context, "DeleteAccount", body(), CommonResponse::class.java)

    suspend fun logout(context: Context): LogoutResponse? {
        val response = post(context, "Logout", body(), LogoutResponse::class.java)
        // The secret is dropped only once the server has accepted the logout; after a failed
        // request or a server error it is kept.
        if (response != null && response.error == null) {
            setLoginSecret(null, null)
        }
        return response
    }

    suspend fun appSubscribe(context: Context, regId: String, manufacturer: String): CommonResponse? =
        post(context, "AppSubscribe", body("regId" to regId, "manufacturer" to manufacturer), CommonResponse::class.java)

    //////////////////////////////// 产品与设备 ////////////////////////////////

    suspend fun queryProductConfig(context: Context, productId: String): QueryProductConfigResponse? =
        post(context, "QueryProductConfig", body("productId" to productId), QueryProductConfigResponse::class.java)

    suspend fun queryDevice(context: Context, productId: String): QueryDeviceResponse? =
        post(context, "QueryDevice", body("productId" to productId), QueryDeviceResponse::class.java)

    suspend fun deviceInfo(context: Context, sn: String): DeviceInfoResponse? =
        post(context, "DeviceInfo", body("sn" to sn), DeviceInfoResponse::class.java)

    suspend fun deviceState(context: Context, productId: String, sn: String): DeviceStateResponse? =
        post(context, "DeviceState", body("productId" to productId, "sn" to sn), DeviceStateResponse::class.java)

    suspend fun deviceKey(context: Context, productId: String, sn: String): DeviceKeyResponse? =
        post(context, "DeviceKey", body("productId" to productId, "sn" to sn), DeviceKeyResponse::class.java)

    suspend fun deviceFwInfo(context: Context, sn: String): DeviceFwInfoResponse? =
        post(context, "DeviceFwInfo", body("sn" to sn), DeviceFwInfoResponse::class.java)

    /**
     * 固件升级，module 为升级模块
     */
    suspend fun deviceFwUpgrade(context: Context, sn: String, module: Int): CommonResponse? =
        post(context, "DeviceFwUpgrade", body("sn" to sn, "module" to module), CommonResponse::class.java)

    /**
     * 设备常醒开关，state 0 关闭 1 开启
     */
    suspend fun deviceDevAwaken(state: Int, context: Context, sn: String): CommonResponse? =
        post(context, "DeviceDevAwaken", body("sn" to sn, "state" to state), CommonResponse::class.java)

    suspend fun deviceRename(context: Context, sn: String, name: String): CommonResponse? =
        post(context, "DeviceRename", body("sn" to sn, "name" to name), CommonResponse::class.java)

    /**
     * 删除分享给自己的设备（设备主人需解绑）
     */
    suspend fun deviceDelete(context: Context, sn: String): CommonResponse? =
        post(context, "DeviceDelete", body("sn" to sn), CommonResponse::class.java)

    suspend fun deviceUnbind(context: Context, sn: String): DeviceUnbindResponse? =
        post(context, "DeviceUnbind", body("sn" to sn), DeviceUnbindResponse::class.java)

    suspend fun deviceSubscribeInfo(context: Context, sn: String): DeviceSubscribeInfoResponse? =
        post(context, "DeviceSubscribeInfo", body("sn" to sn), DeviceSubscribeInfoResponse::class.java)

    /**
     * 修改推送订阅，push 为推送开关，period 为推送间隔（秒），为 null 的不修改
     */
    suspend fun deviceSubscribeModify(activity: Context, sn: String, push: Int?, period: Int?): CommonResponse? =
        post(activity, "DeviceSubscribeModify", body("sn" to sn, "state" to push, "interval" to period), CommonResponse::class.java)

    //////////////////////////////// 分享 ////////////////////////////////

    suspend fun deviceShareInfo(context: Context, sn: String): ShareInfoResponse? =
        post(context, "DeviceShareInfo", body("sn" to sn), ShareInfoResponse::class.java)

    suspend fun deviceShare(context: Context, sn: String, email: String, permission: Int): CommonResponse? =
        post(context, "DeviceShare", body("sn" to sn, "email" to email, "permission" to permission), CommonResponse::class.java)

    suspend fun deviceShareModify(context: Context, sn: String, uid: String, permission: Int): CommonResponse? =
        post(context, "DeviceShareModify", body("sn" to sn, "uid" to uid, "permission" to permission), CommonResponse::class.java)

    suspend fun deviceShareRemove(context: Context, sn: String, uid: String): CommonResponse? =
        post(context, "DeviceShareRemove", body("sn" to sn, "uid" to uid), CommonResponse::class.java)

    //////////////////////////////// 家庭（项目） ////////////////////////////////

    suspend fun projectCreate(context: Context, name: String): ProjectCreateResponse? =
        post(context, "ProjectCreate", body("name" to name), ProjectCreateResponse::class.java)

    suspend fun projectMoveDevice(context: Context, sn: String, pid: String): CommonResponse? =
        post(context, "ProjectMoveDevice", body("sn" to sn, "pid" to pid), CommonResponse::class.java)

    suspend fun projectNameModify(context: Context, pid: String, name: String): CommonResponse? =
        post(context, "ProjectNameModify", body("pid" to pid, "name" to name), CommonResponse::class.java)

    suspend fun projectDelete(context: Context, pid: String): CommonResponse? =
        post(context, "ProjectDelete", body("pid" to pid), CommonResponse::class.java)

    /**
     * 退出分享给自己的家庭
     */
    suspend fun projectDeleteRecv(context: Context, pid: String): CommonResponse? =
        post(context, "ProjectDeleteRecv", body("pid" to pid), CommonResponse::class.java)

    suspend fun projectShare(context: Context, pid: String, email: String): CommonResponse? =
        post(context, "ProjectShare", body("pid" to pid, "email" to email), CommonResponse::class.java)

    suspend fun projectShareInfo(context: Context, pid: String): ShareInfoResponse? =
        post(context, "ProjectShareInfo", body("pid" to pid), ShareInfoResponse::class.java)

    suspend fun projectShareModify(context: Context, pid: String, uid: String, permission: Int): CommonResponse? =
        post(context, "ProjectShareModify", body("pid" to pid, "uid" to uid, "permission" to permission), CommonResponse::class.java)

    suspend fun projectShareRemove(context: Context, pid: String, uid: String): CommonResponse? =
        post(context, "ProjectShareRemove", body("pid" to pid, "uid" to uid), CommonResponse::class.java)

    /**
     * 绑定设备到家庭，interval 为设备推送间隔（秒）
     */
    suspend fun projectAddDevice(
        context: Context,
        productId: String,
        pid: String,
        sn: String,
        name: String,
        interval: Int
    ): ProjectAddDeviceResponse? =
        post(
            context, "ProjectAddDevice",
            body("productId" to productId, "pid" to pid, "sn" to sn, "name" to name, "interval" to interval),
            ProjectAddDeviceResponse::class.java
        )

    //////////////////////////////// 连接与云存储 ////////////////////////////////

    suspend fun tcCsInfo(context: Context, sn: String): TcCsInfoResponse? =
        post(context, "TcCsInfo", body("sn" to sn), TcCsInfoResponse::class.java)

    suspend fun CsPackageInfo(context: Context, sn: String): CsPackageInfoResponse? =
        post(context, "CsPackageInfo", body("sn" to sn), CsPackageInfoResponse::class.java)

    /**
     * 有云存录像的日期，tz 为设备时区（如 UTC+08:00）
     */
    suspend fun CsDate(context: Context, sn: String, tz: String): CsDateResponse? =
        post(context, "CsDate", body("sn" to sn, "tz" to tz), CsDateResponse::class.java)

    /**
     * 分页获取 [start, end]（秒）内的云存事件，eventContext 为上一页返回的 context
     */
    suspend fun CsEvents(context: Context, sn: String, start: Long, end: Long, eventContext: String?, limit: Int): CsEventsResponse? =
        post(
            context, "CsEvents",
            body("sn" to sn, "start" to start, "end" to end, "context" to eventContext, "limit" to limit),
            CsEventsResponse::class.java
        )

    /**
     * Unlike the other Cs calls it takes no sn: the recording is named by vendor, baseUrl,
     * channel, eventId and the start-end span.
     */
    suspend fun CsSignedVideoURL(
        context: Context,
        vendor: String,
        baseUrl: String,
        start: Long,
        end: Long,
        channel: Int,
        eventId: String
    ): CsSignedVideoURLResponse? =
        post(
            context, "CsSignedVideoURL",
            body("vendor" to vendor, "baseUrl" to baseUrl, "start" to start, "end" to end, "channel" to channel, "eventId" to eventId),
            CsSignedVideoURLResponse::class.java
        )

    suspend fun CsDelete(context: Context, sn: String, start: Long, end: Long): CommonResponse? =
        post(context, "CsDelete", body("sn" to sn, "start" to start, "end" to end), CommonResponse::class.java)

    //////////////////////////////// 设备命令 ////////////////////////////////

    /**
     * 命令失败时的返回值：null。调用处的返回类型不可为空，但泛型返回值不做空检查，调用者自行判空
     */
    @Suppress("UNCHECKED_CAST")
    private fun <R> failed(): R = null as R

    /**
     * 向设备发送命令，返回设备的回复；失败时返回 null
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> deviceCommand(
        context: Context,
        sn: String,
        request: BaseCommandRequest,
        typeReference: TypeReference<DeviceCommandResponse<T>>
    ): T {
        // The cast checks only the DeviceCommandResponse class; T is erased, so a TypeReference
        // naming the wrong reply type fails later, where data is used. The request object is
        // nested inside the body as JSON.
        val response = post(context, "DeviceCommand", body("sn" to sn, "request" to request), typeReference)
                as DeviceCommandResponse<T>?
        if (response == null || response.error != null) {
            // A failed request and a server error both yield null, so the return value alone
            // cannot tell them apart.
            return failed()
        }
        return response.data
    }

    /**
     * 向多个设备发送同一命令，按 sns 的顺序返回各设备的回复；失败时返回 null
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> deviceCommands(
        context: Context,
        sns: Array<String>,
        request: BaseCommandRequest,
        typeReference: TypeReference<DeviceCommandsResponse<T>>
    ): Array<T> {
        // sns is written into the body as a JSON array.
        val response = post(context, "DeviceCommands", body("sns" to sns, "request" to request), typeReference)
                as DeviceCommandsResponse<T>?
        if (response == null || response.error != null || response.data == null) {
            return failed()
        }
        // 按 TypeReference 中的元素类型建数组，调用处会按该类型的数组取用
        val itemType = (typeReference.type as ParameterizedType).actualTypeArguments[0]
        val itemClass = (if (itemType is ParameterizedType) itemType.rawType else itemType) as Class<*>
        val array = java.lang.reflect.Array.newInstance(itemClass, response.data.size) as Array<T>
        // Each element must be an instance of itemClass, or the store throws ArrayStoreException;
        // decoding with the same TypeReference is what keeps them matching.
        response.data.forEachIndexed { index, item -> array[index] = item }
        return array
    }

}
