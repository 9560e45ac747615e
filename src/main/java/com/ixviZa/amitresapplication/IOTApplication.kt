/*
 * Sets up process-wide state at startup, then offers static helpers: per-device keep-awake loops
 * and shared dialog and toast builders. onCreate initializes BleToolManagerV2, forces light mode
 * and stores the application context that every companion helper reads, so it must run before
 * those helpers. enterAPP takes a snapshot of the online device list, filters it by cache and
 * camera config, and starts one autoAwakeDev job per serial, keyed in GlobalFlags.activeWakeupMap.
 * Each job wakes its device every 30 seconds until a wakeup fails, then either drops an offline
 * device or restarts itself. leaveAPP and autoSleepAllDev cancel those jobs, and autoSleepAllDev
 * also sends standby first.
 */
package com.ixviZa.amitresapplication

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat

import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.login.LoginActivity
import com.ixviZa.amitresapplication.main.device.add.blue.BleToolManagerV2

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Application.onCreate runs once per process before any activity is created, so the lateinit
 * appContext below is filled before screens can call the companion helpers.
 */
class IOTApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // The BLE manager gets the Application itself, which lives as long as the process.
        BleToolManagerV2.initialize(this) // ✅ 初始化蓝牙功能
        // 全局强制亮色模式
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // Assigned last in onCreate; any companion helper that reads appContext before this point
        // throws UninitializedPropertyAccessException.
        appContext = applicationContext // 初始化 appContext
    }

    /**
     * Static state and helpers shared by the whole app; the wake loops, the toast text and the
     * dialogs all go through here.
     */
    companion object {
        /**
         * SupervisorJob keeps one failed wake loop from cancelling the others, and
         * Dispatchers.Main runs every launched block on the UI thread, so work inside must suspend
         * rather than block.
         */
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        /**
         * Holds the application context, not an activity, so static use does not depend on any
         * screen's lifecycle; only onCreate can set it.
         */
        lateinit var appContext: Context
            private set
        /**
         * Last translated toast text; the runnable posted by showToast reads this field when it
         * runs, not when it is posted.
         */
        private var changeMessage: String = ""
        /**
         * A null list returns before hasWakeUp is set; the copy lets the loop below add to
         * GlobalFlags.onlinePowerDevArr without changing what is being iterated.
         */
        fun enterAPP(onlineDevArr: ArrayList<String>? = GlobalFlags.onlinePowerDevArr) {
            // 尝试拷贝要操作的Arr快照 防止在使用过程中数据产生变化
            val onlineDevArrCopy = onlineDevArr?.toList() ?: return

            // Set even when auto management is off, because each wake loop checks both hasWakeUp
            // and autoManage before every pass.
            GlobalFlags.hasWakeUp = true
            if (!GlobalFlags.autoManage) return
            // 操作快照
            onlineDevArrCopy.forEach {
                // Serials with no cached device or no baseModel are skipped without starting a
                // loop.
                val baseInfo = CacheTools.getDevice(it)
                if (baseInfo?.baseModel == null) return@forEach
                // If no camera config is found, cameraConfig?.cameraConfig?.mobile is null, and
                // null == 0 is false, so the device still gets a loop; only an explicit mobile
                // value of 0 skips it.
                val cameraConfig =
                    CacheTools.checkSnAndPrintBaseModel(
                        baseInfo.baseModel,
                        GlobalFlags.producetConfig
                    )
                if (cameraConfig?.cameraConfig?.mobile == 0) return@forEach
                // On first data download the serial is added back to the shared list that leaveAPP
                // and autoSleepAllDev iterate.
                if (GlobalFlags.firstDownLoadData) {
                    GlobalFlags.onlinePowerDevArr.add(it)
                }


                // Any earlier job for this serial is cancelled and unmapped before a new one
                // starts, so the map tracks at most one loop per serial.
                GlobalFlags.activeWakeupMap[it]?.cancel()
                GlobalFlags.activeWakeupMap.remove(it)
                val task = autoAwakeDev(it)
                GlobalFlags.activeWakeupMap[it] = task
            }
        }

        /**
         * Returns the launched Job at once; the loop runs on the main dispatcher until a flag is
         * cleared, a wakeup fails or the job is cancelled.
         */
        fun autoAwakeDev(sn: String): Job {
            return scope.launch {
                // The flags are read at the start of every pass, so clearing hasWakeUp or
                // autoManage stops the loop within one 30-second wait.
                while (true) {
                    // 防止人为离开APP/取消自动管理时关闭任务 退出协程
                    if (!GlobalFlags.hasWakeUp || !GlobalFlags.autoManage) {
                        // The job removes its own entry before exiting so enterAPP does not cancel
                        // a finished job later.
                        GlobalFlags.activeWakeupMap.remove(sn)
                        return@launch
                    };
                    // A null response gives null != 0, which counts as a failure, the same as any
                    // non-zero errcode, and ends the loop.
                    var awakeReponse = CameraTools.wakeup(appContext, sn)
                    if (awakeReponse?.errcode != 0) break;
                    // 30000 ms between wakeups; delay is a cancellation point, so cancelling the
                    // job from leaveAPP or autoSleepAllDev ends it here.
                    delay(30000)
                }
                // 唤醒失败后检测 只有离线才会退出 即 余电耗尽
                var response = ApiTools.deviceInfo(appContext, sn)
                // A missing response or a missing online field is read as 0, meaning offline.
                if ((response?.online ?: 0) == 0) {
                    // The map entry is normally this job itself; cancel only takes effect at the
                    // next suspension, so the two non-suspending removals below still run.
                    GlobalFlags.activeWakeupMap[sn]?.cancel()
                    GlobalFlags.activeWakeupMap.remove(sn)
                    GlobalFlags.onlinePowerDevArr.remove(sn)
                } else {
                    // 再次运行任务
                    delay(500)
                    // After a 500 ms pause a fresh job replaces this one in the map and the
                    // current coroutine ends; each restart is a new Job, not a further loop pass.
                    GlobalFlags.activeWakeupMap[sn] = autoAwakeDev(sn)
                    return@launch
                }
                // Reached only in the offline branch, after the device has been dropped from
                // onlinePowerDevArr.
                GlobalFlags.activeWakeupMap.remove(sn)
            }
        }

        /**
         * 离开APP操作
         * @param "isSleep" true 发送休眠命令 false 仅关闭任务
         */
        fun leaveAPP(isSleep: Boolean = false) {
            // With auto management off nothing is cancelled here; running loops see autoManage at
            // their next check and exit on their own.
            if (!GlobalFlags.autoManage) return
            if (isSleep) {
                autoSleepAllDev()
            } else {
                // Each cancellation is queued on the main scope, so it runs after the current
                // main-thread work; serials stay in onlinePowerDevArr for a later enterAPP.
                GlobalFlags.onlinePowerDevArr.forEach {
                    scope.launch {
                        GlobalFlags.activeWakeupMap[it]?.cancel()
                        GlobalFlags.activeWakeupMap.remove(it)
                    }
                }
            }
        }

        /**
         * 向所有在线设备发送休眠命令并关闭其唤醒任务
         */
        fun autoSleepAllDev() {
            // An empty device list returns without launching anything.
            if (GlobalFlags.onlinePowerDevArr.size <= 0) return
            GlobalFlags.onlinePowerDevArr.forEach {
                scope.launch {
                    // Standby is sent before the serial's wake loop is cancelled and unmapped;
                    // each serial gets its own child of the supervisor scope.
                    CameraTools.standby(appContext, it)
                    GlobalFlags.activeWakeupMap[it]?.cancel()
                    GlobalFlags.activeWakeupMap.remove(it)
                }
            }
        }

        /**
         * 通用弹框方法
         */
        suspend fun permissiomPopupV2(
            context: Context,
            title: String,
            message: String,
            cancelText: String = context.getString(R.string.xml_changembl_btnN),
            confirmText: String = context.getString(R.string.open_text)
        ): Boolean = suspendCancellableCoroutine { continuation ->
            if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                // A finishing or destroyed activity gets false at once and no dialog is built.
                continuation.resume(false)
                return@suspendCancellableCoroutine
            }

            // Inflated with no parent, so the root's layout width from XML is not applied; the
            // window width is set after show() instead.
            val dialogView =
                LayoutInflater.from(context).inflate(R.layout.permission_popup, null)
            val titleView = dialogView.findViewById<TextView>(R.id.customDialogTitle)
            val messageView = dialogView.findViewById<TextView>(R.id.customDialogMessage)
            val positiveButton = dialogView.findViewById<TextView>(R.id.customDialogPositive)
            val negativeButton = dialogView.findViewById<TextView>(R.id.customDialogNegative)

            titleView.text = title
            messageView.text = message
            positiveButton.text = confirmText
            negativeButton.text = cancelText

            // Cancelable, so back press and an outside tap end the dialog as well as the two
            // buttons.
            val builder = AlertDialog.Builder(context, R.style.CustomAlertDialog)
                .setView(dialogView)
                .setCancelable(true)

            val dialog = builder.create()

            // The isActive check prevents a second resume, which a cancellable continuation
            // rejects; dismiss() does not fire the cancel listener, so a tap here yields only
            // true.
            positiveButton.setOnClickListener {
                if (continuation.isActive) {
                    continuation.resume(true)
                }
                dialog.dismiss()
            }

            negativeButton.setOnClickListener {
                // Calling cancel() instead of dismiss() is what routes this button into the cancel
                // listener below.
                dialog.cancel()
            }

            // The cancel button, back press or an outside tap (setCancelable(true)) resume with false.
            dialog.setOnCancelListener {
                if (continuation.isActive) {
                    continuation.resume(false)
                }
            }

            // If the calling coroutine is cancelled, the dialog is closed; the cancel listener's
            // isActive check then skips the resume.
            continuation.invokeOnCancellation {
                dialog.dismiss()
            }

            dialog.show()
            // The window exists only once show() has run, so the background and width are changed
            // afterwards.
            dialog.window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // 300 dp is converted to pixels; for example, a density of 2.75 gives (300 *
                // 2.75).toInt() = 825 px.
                val desiredWidthPx = (300 * context.resources.displayMetrics.density).toInt()
                val params = attributes
                params.width = desiredWidthPx
                // Assigning attributes back is what makes the window apply the changed width.
                attributes = params
            }
        }


        /**
         * Not cancellable, unlike permissiomPopupV2; the literal "default" in either text argument
         * selects a built-in string resource instead.
         */
        suspend fun permissiomPopup(
            context: Context,
            title: String,
            message: String,
            cancelText: String = "default",
            confirmText: String = "default"
        ) = suspendCoroutine { continuation ->
            if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                // 如果 Activity 已经销毁，直接返回 false
                continuation.resume(false)
                return@suspendCoroutine
            }

            val dialogView =
                LayoutInflater.from(context).inflate(R.layout.permission_popup, null)
            val titleView = dialogView.findViewById<TextView>(R.id.customDialogTitle)
            val messageView = dialogView.findViewById<TextView>(R.id.customDialogMessage)
            val positiveButton = dialogView.findViewById<TextView>(R.id.customDialogPositive)
            val negativeButton = dialogView.findViewById<TextView>(R.id.customDialogNegative)

            titleView.text = title
            messageView.text = message

            // Not cancelable, so the only way out is one of the two buttons.
            val builder = AlertDialog.Builder(context, R.style.CustomAlertDialog)
                .setView(dialogView)
                .setCancelable(false)

            val dialog = builder.create()

            // "default" becomes R.string.open_text; any other value is shown as given.
            if (confirmText == "default") {
                positiveButton.text =
                    context.getString(R.string.open_text)
            } else {
                positiveButton.text = confirmText
            }
            // A tap here resumes with true and then closes the dialog.
            positiveButton.setOnClickListener {
                // Handle OK button click
                continuation.resume(true)
                dialog.dismiss()
            }

            // "default" becomes R.string.later_tell; any other value is shown as given.
            if (cancelText == "default") {
                negativeButton.text =
                    context.getString(R.string.later_tell)
            } else {
                negativeButton.text = cancelText
            }
            // A tap here resumes with false and then closes the dialog.
            negativeButton.setOnClickListener {
                // Handle Later button click
                continuation.resume(false)
                dialog.dismiss()
            }

            // 检查 Activity 是否已经销毁
            if (context is Activity && !context.isFinishing && !context.isDestroyed) {
                // Shown only for an Activity that is still alive; any other Context type takes the
                // else branch and returns false without a dialog.
                dialog.show()
            } else {
                continuation.resume(false)
                return@suspendCoroutine
            }
            dialog.window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val desiredWidth = 300 // 以 dp 为单位的宽度
                // Same 300 dp sizing as permissiomPopupV2, done after show() when the window
                // exists.
                val desiredWidthPx = (desiredWidth * context.resources.displayMetrics.density).toInt()
                val params = attributes
                params.width = desiredWidthPx
                attributes = params
            }

            // 检查 Activity 是否已经销毁
            if (context is Activity && !context.isFinishing && !context.isDestroyed) {
                dialog.show()
            } else {
                continuation.resume(false)
                return@suspendCoroutine
            }
        }

        /**
         * duration 0 is Toast.LENGTH_SHORT. The code is translated on the calling thread, while
         * the view is built on the main looper with appContext, so this can be called from any
         * thread.
         */
        fun showToast(context: Context, message: String? = "", duration: Int = 0) {
            // switchErrorcode turns a numeric code into a localized string and returns other text
            // unchanged.
            changeMessage = switchErrorcode(message)
            Handler(Looper.getMainLooper()).post {
                val inflater = LayoutInflater.from(appContext)
                val layout: View = inflater.inflate(R.layout.custom_toast, null)

                val text = layout.findViewById<TextView>(R.id.toast_text)
                text.text = changeMessage

                val toast = Toast(appContext)
                toast.duration = duration
                toast.view = layout
                // Centered on screen with no offset, in place of the default bottom position.
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }
            // Only an extracted code of exactly "1009" opens LoginActivity, and not when the
            // caller already is LoginActivity; for example, "err 1009" extracts "1009", while
            // "10090" does not match.
            if (message?.let { checkString(it) } == "1009") {
                if (context is LoginActivity) {
                    return
                } else {
                    context.startActivity(Intent(context, LoginActivity::class.java))
                }

            }
        }

        /**
         * The first digit run picks a resource, so "code=1014" maps to device_offline_warn. Text
         * with no digits becomes "other", which falls to else and returns the input as is; a null
         * input returns the text "null".
         */
        fun switchErrorcode(errorcode: String? = ""): String {
            return when (errorcode?.let { checkString(it) }) {
                "1000" -> appContext.getString(R.string.authentication_failed)   // 认证失败
                "1001" -> appContext.getString(R.string.limit_exceeded)           // 超过限制
                "1002" -> appContext.getString(R.string.invalid_parameter)        // 无效的参数
                "1003" -> appContext.getString(R.string.failed_operation)         // 操作失败
                "1004" -> appContext.getString(R.string.unbound_wechat_account)   // 未绑定微信帐号
                "1005" -> appContext.getString(R.string.invalid_code)             // 无效的验证码
                "1006" -> appContext.getString(R.string.internal_error)           // 内部错误
                "1007" -> appContext.getString(R.string.user_already_exist)       // 用户已存在
                "1008" -> appContext.getString(R.string.user_does_not_exist)      // 用户不存在
                "1009" -> appContext.getString(R.string.account_or_password_error) // 账号或密码错误
                "1010" -> appContext.getString(R.string.unsupported_operation)    // 操作不支持
                "1011" -> appContext.getString(R.string.mobile_account_does_not_exist) // 手机账号不存在
                "1012" -> appContext.getString(R.string.device_does_not_exist)    // 设备不存在
                "1013" -> appContext.getString(R.string.device_has_been_bound)    // 设备已经被绑定
                "1014" -> appContext.getString(R.string.device_offline_warn)    // 设备离线
                "1015" -> appContext.getString(R.string.device_response_timeout)    // 设备响应超时
                "1016" -> appContext.getString(R.string.product_does_not_exist)   // 产品不存在
                "1017" -> appContext.getString(R.string.project_does_not_exist)   // 项目不存在
                "1018" -> appContext.getString(R.string.share_invalid)            // 分享无效
                "1019" -> appContext.getString(R.string.account_has_devices_or_shares) // 账户有设备或分享，无法注销
                "1020" -> appContext.getString(R.string.login_expired)            // 登录过期，请重新登录
                "1021" -> appContext.getString(R.string.current_mobile_used)            // 当前手机号已使用
                "1022" -> appContext.getString(R.string.current_email_used)            // 当前邮箱号已使用
                "1403" -> appContext.getString(R.string.operation_failed)            // 操作失败
                else -> return errorcode.toString()
            }
        }

        /**
         * Shows a plain system toast for a string resource, posted to the main looper and built
         * with appContext.
         */
        fun showToast(context: Context, msgId: Int, duration: Int = 0) {
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(appContext, msgId, duration).show()
            }
        }

        // 推送权限提示框
        fun showSettingsDialog(context: Context, titleId: Int) {
            // A finishing activity is ignored; this dialog uses the framework AlertDialog, not the
            // AppCompat one.
            if (context is Activity && context.isFinishing) return
            val dialog = android.app.AlertDialog.Builder(context)
                .setTitle(titleId)
                .setMessage(R.string.permission_notice)
                .setPositiveButton(R.string.go_settings) { dialog, _ ->
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // A package URI for this app makes the settings intent open this app's own
                    // details page.
                    val uri = Uri.fromParts("package", appContext.packageName, null)
                    intent.data = uri
                    // Started from the passed context, and the dialog is closed afterwards.
                    context.startActivity(intent)
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.xml_changembl_btnN, null)
                .create()

            // 设置弹框样式
            dialog.setOnShowListener {
                // 设置标题和内容的颜色
                val titleView = dialog.findViewById<TextView>(R.id.title)
                // Dialog views exist only after show(), so the styling runs in the show listener;
                // R.id.title is looked up with a null-safe call because it may not be present.
                titleView?.setTextColor(ContextCompat.getColor(context, R.color.black))

                val messageView = dialog.findViewById<TextView>(android.R.id.message)
                messageView?.setTextColor(ContextCompat.getColor(context, R.color.black))

                if (messageView != null) {
                    // TextView.setTextSize with a float uses sp units, so this is 20sp.
                    messageView.textSize = 20f
                }

                // 设置按钮的颜色
                val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                positiveButton.setTextColor(ContextCompat.getColor(context, R.color.black))

                val negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                negativeButton.setTextColor(ContextCompat.getColor(context, R.color.black))
            }
            // Shown only for a live Activity; other Context types return without a dialog.
            if (context is Activity && !context.isFinishing && !context.isDestroyed) {
                dialog.show()
            }
        }


        /**
         * Single-button informational dialog, styled the same way as showSettingsDialog, with no
         * result returned.
         */
        fun showAlert(context: Context, title: String, message: String) {
            if (context is Activity && context.isFinishing) return
            val alertDialogBuilder = android.app.AlertDialog.Builder(context)
            alertDialogBuilder.setTitle(title)
            alertDialogBuilder.setMessage(message)
            alertDialogBuilder.setPositiveButton(context.getString(R.string.xml_changembl_btnY)) { dialog, _ ->
                dialog.dismiss()
            }
            val alertDialog = alertDialogBuilder.create()

            // 设置弹框样式
            alertDialog.setOnShowListener {
                // 设置标题和内容的颜色
                val titleView = alertDialog.findViewById<TextView>(R.id.title)
                titleView?.setTextColor(ContextCompat.getColor(context, R.color.black))

                val messageView = alertDialog.findViewById<TextView>(android.R.id.message)
                messageView?.setTextColor(ContextCompat.getColor(context, R.color.black))

                if (messageView != null) {
                    messageView.textSize = 20f
                }
                // 设置按钮的颜色
                val positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                positiveButton.setTextColor(ContextCompat.getColor(context, R.color.black))
            }
            // The lifecycle check is repeated just before show(), as in showSettingsDialog.
            if (context is Activity && !context.isFinishing && !context.isDestroyed) {
                alertDialog.show()
            }
        }

        /**
         * Suspends until the user answers: true for the positive button, false for the negative
         * button, a back press, an outside tap or a dead activity.
         */
        suspend fun showAlertExt(
            context: Context,
            title: String,
            message: String,
        ): Boolean = suspendCoroutine { cont ->
            if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                cont.resume(false)
                return@suspendCoroutine
            }

            val dialog = android.app.AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(
                    context.getString(R.string.xml_changembl_btnY)
                ) { di, _ ->
                    di.dismiss()
                    // The dialog is dismissed before resuming; dismiss() does not fire the cancel
                    // listener, so this path resumes only once.
                    cont.resume(true)
                }
                .setNegativeButton(
                    context.getString(R.string.xml_changembl_btnN)
                ) { di, _ ->
                    di.dismiss()
                    cont.resume(false)
                }
                .setOnCancelListener {
                    // Back press or an outside tap cancels the dialog and resolves it as false.
                    cont.resume(false)
                }
                .create()

            // 设置弹框样式
            dialog.setOnShowListener {
                // 设置标题和内容的颜色
                val titleView = dialog.findViewById<TextView>(R.id.title)
                titleView?.setTextColor(ContextCompat.getColor(context, R.color.black))

                val messageView = dialog.findViewById<TextView>(android.R.id.message)
                messageView?.setTextColor(ContextCompat.getColor(context, R.color.black))

                if (messageView != null) {
                    messageView.textSize = 20f
                }
                // 设置按钮的颜色
                val positiveButton = dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
                positiveButton.setTextColor(
                    ContextCompat.getColor(context, R.color.black)
                )

                val negativeButton = dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE)
                negativeButton.setTextColor(
                    ContextCompat.getColor(context, R.color.black)
                )
            }
            // A non-Activity context takes the else branch and resolves false without showing
            // anything.
            if (context is Activity && !context.isFinishing && !context.isDestroyed) {
                dialog.show()
            } else {
                cont.resume(false)
                return@suspendCoroutine
            }

        }

        /**
         * Uses the AppCompat AlertDialog with resource ids for title and message. It returns if
         * neither button id is given and has no thread or lifecycle check, so callers must be on
         * the main thread with a live window.
         */
        fun showDialog(
            context: Context,
            titleId: Int,
            msgId: Int,
            okId: Int?,
            okListener: DialogInterface.OnClickListener?,
            cancelId: Int?,
            cancelListener: DialogInterface.OnClickListener?,
            okButtonColor: Int? = Color.BLACK,
            cancelButtonColor: Int? = Color.BLACK
        ) {
            if (okId == null && cancelId == null) return
            val builder = AlertDialog.Builder(context)
            builder.setTitle(titleId)
            builder.setMessage(msgId)
            // A button is added only when its id is given; its listener may be null, in which case
            // the click just closes the dialog.
            okId?.let { builder.setPositiveButton(okId, okListener) }
            cancelId?.let { builder.setNegativeButton(cancelId, cancelListener) }
            // 设置弹框样式
            val alertDialog = builder.create()
            // The buttons exist only after show(), so their colors are set here; a null color
            // leaves the theme's color.
            alertDialog.setOnShowListener {
                // 设置按钮的颜色
                if (okButtonColor != null) {
                    val positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    positiveButton.setTextColor(okButtonColor)
                }


                if (cancelButtonColor != null) {
                    val negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                    negativeButton.setTextColor(cancelButtonColor)
                }
            }
            // Shown directly, unlike the String overload, which checks the activity and the thread
            // first.
            alertDialog.show()
        }

        /**
         * String-message variant that draws nothing unless the context is an Activity that is not
         * finishing.
         */
        fun showDialog(
            context: Context,
            titleId: Int,
            msg: String,
            okId: Int?,
            okListener: DialogInterface.OnClickListener?,
            cancelId: Int?,
            cancelListener: DialogInterface.OnClickListener?,
            okButtonColor: Int? = Color.BLACK,
            cancelButtonColor: Int? = Color.BLACK,
        ) {
            if (okId == null && cancelId == null) return
            if (context is Activity && !context.isFinishing) {
                // Off the main thread the same call is posted to the main looper; it then
                // re-enters this method and takes the else branch.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Handler(Looper.getMainLooper()).post {
                        showDialog(
                            context, titleId, msg, okId, okListener,
                            cancelId, cancelListener, okButtonColor,
                            cancelButtonColor
                        )
                    }
                } else {
                    val builder = AlertDialog.Builder(context)
                    builder.setTitle(titleId)
                    // The message goes into a custom TextView: black, 16sp and centered, with
                    // padding given in pixels, not dp.
                    val tv = TextView(context)
                    tv.text = msg
                    tv.textSize = 16f
                    tv.setTextColor(Color.BLACK)
                    tv.gravity = Gravity.CENTER
                    tv.setPadding(50, 20, 50, 20)
                    builder.setView(tv)
                    okId?.let { builder.setPositiveButton(okId, okListener) }
                    cancelId?.let { builder.setNegativeButton(cancelId, cancelListener) }
                    // 设置弹框样式
                    builder.setCancelable(false) // 禁止外部取消
                    // Built as non-cancelable, so only a button closes the dialog.
                    val alertDialog = builder.create()
                    alertDialog.setOnShowListener {
                        // The null-safe call skips a button that was not added, for example when
                        // cancelId is null.
                        okButtonColor?.let {
                            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                                ?.setTextColor(okButtonColor)
                        }
                        cancelButtonColor?.let {
                            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                                ?.setTextColor(cancelButtonColor)
                        }
                    }
                    alertDialog.show()
                }
            }
        }

        /**
         * Returns the first run of digits in the input, or "other" when there is none; for
         * example, "err-1009x42" gives "1009". Each call also prints its outcome to standard
         * output.
         */
        fun checkString(targetString: String): String {
            // 定义正则表达式
            val pattern = Regex("(\\d+)")
            // 在目标字符串中查找匹配项
            val matchResult = pattern.find(targetString)
            // 获取匹配项
            val extractedNumber = matchResult?.value

            return if (extractedNumber != null) {
                println("提取到的代码是: $extractedNumber")
                extractedNumber
            } else {
                println("未找到匹配的代码")
                "other"
            }

        }
    }

}
