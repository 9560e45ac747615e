/*
 * Drives an email sign-in screen whose second field takes either a password or an emailed one-time
 * code, chosen by loginType. The login button validates the input and asks once for agreement to
 * the terms if the checkbox is unticked. It then calls ApiTools.emailLogin, and on success stores
 * the returned secret, loads configs and replaces the task with MainActivity. Sending a code
 * starts TimerService with countdownId and 60 seconds, and its broadcasts come back through
 * TimerReceiver to onTimeUpdate. remainingTime, sendCodeState and updateCodeState are shared
 * countdown state, read by the mode toggle, the send button and onStart.
 */
package com.ixviZa.amitresapplication.login

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.SharedPreferencesHelper
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.api.ValidationUtils
import com.ixviZa.amitresapplication.common.api.models.EmailLoginResponse
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.dialog.loadingDialog.LoadingDialog
import com.ixviZa.amitresapplication.common.timer_service.TimerService
import com.ixviZa.amitresapplication.databinding.ActivityLoginBinding
import com.ixviZa.amitresapplication.login.RegisterActivity.RegisterActivity
import com.ixviZa.amitresapplication.main.MainActivity
import com.ixviZa.amitresapplication.login.RetrievePwActivity.RetrievePwActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.TimerReceiver

class LoginActivity : AppCompatActivity() ,TimerReceiver.TimeUpdateListener{

    private val TAG = this.javaClass.simpleName
    private lateinit var binding : ActivityLoginBinding
    /**
     * Set true only after the user agrees in the terms popup; when true and the input is valid,
     * the login click skips the checkbox check entirely.
     */
    private var checkState = false // 登录复选框



    /**
     * Main-thread scope used only for the notification permission popup, separate from
     * lifecycleScope.
     */
    private val coroutineScope = kotlinx.coroutines.MainScope()

    /**
     * Result of the most recent validation in the login click handler; true only when every check
     * for the current mode passed.
     */
    private var inputState = false // 输入状态

    /**
     * Index into permissions; requestPermissions moves it past entries that are already granted.
     */
    private var currentPermissionIndex = 0
    private val permissions = arrayOf(
        Manifest.permission.POST_NOTIFICATIONS
    )
    /**
     * Either "password" or "code". It decides the input type and hint of the second field, what
     * the forgot-password button does, and which emailLogin argument receives the field's text.
     * passwordlogin treats any value other than "code" as password login.
     */
    var loginType = "password"

    private lateinit var loadingDialog: LoadingDialog
    private lateinit var timeReceiver: TimerReceiver
    private var serviceIntent: Intent? =null


    /**
     * Creation time in milliseconds, used to identify this instance's countdown to TimerService
     * and TimerReceiver; every startCountdown in this instance reuses the same id.
     */
    private var countdownId: Long = System.currentTimeMillis()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        timeReceiver = TimerReceiver(this, countdownId)
        loadingDialog = LoadingDialog(this)
        // 注册接收器
        val filter = IntentFilter("com.ixviZa.amitresapplication.UPDATE_TIME")

        // Registering here means startCountdown and onDestroy always find a registered receiver to
        // unregister.
        registerReceiver(timeReceiver, filter, RECEIVER_EXPORTED)


        serviceIntent = Intent(this, TimerService::class.java)

        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Reset for a fresh instance; remainingTime keeps its default of 60, which later code
        // reads as no countdown running.
        sendCodeState = false
        loginType = "password"
        binding.forgotPassword.text = this.getString(R.string.forgot_password)
        binding.codeLogin.text = this.getString(R.string.code_login)
        supportActionBar?.hide()

        val username = binding.username
        val password = binding.password
        val login = binding.login
        requestPermissions()
        username.setHint(R.string.prompt_email) // 设置邮箱hint
        val textWatcher = object : TextWatcher { //监听文本变化
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        }
        username.addTextChangedListener(textWatcher)
        password.addTextChangedListener(textWatcher)

        // Pressing Done on the keyboard goes through the same click handler, so validation still
        // applies; returning false lets the default IME handling continue.
        password.setOnEditorActionListener { _, actionId, _ ->
            // 检查是否是回车键
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // 执行登录操作
                login.performClick()

            }
            false // 不消费该事件
        }


        binding.clearEditText.setOnClickListener { // 清除焦点
            binding.username.clearFocus()// 清除焦点
            binding.password.clearFocus()// 清除焦点

        }


        binding.signUp.setOnClickListener { // 注册按钮
            startActivity(Intent(this, RegisterActivity::class.java)) // 跳转到注册界面
        }

        binding.codeLogin.setOnClickListener{ // 验证码登录按钮
            var loginType = this.loginType
            password.error = null
            // Flips the mode: "password" becomes "code", and any other value becomes "password".
            loginType = if (loginType == "password"){"code"} else {"password"}
            this.loginType = loginType
            // 清空密码输入框
            binding.password.setText(null)
            when(loginType){
                "password"-> {
                    binding.password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    binding.password.setHint(getString(R.string.prompt_password))
                    binding.forgotPassword.text = this.getString(R.string.forgot_password)
                    binding.codeLogin.text = this.getString(R.string.code_login)
                }
                "code"->{
                    binding.password.inputType = InputType.TYPE_CLASS_TEXT//设置为普通文本类型
                    binding.password.setHint(getString(R.string.xml_register_code1))
                    // Shows the "get code" label only when no countdown is visibly running:
                    // remainingTime is 60 (never started) or 0 (finished), or updates have stopped
                    // with time left (updateCodeState false after onStop). With remainingTime 42
                    // and updateCodeState true, the label keeps the countdown that onTimeUpdate
                    // wrote.
                    if (remainingTime == 60L|| remainingTime.toInt() == 0||(!updateCodeState&&remainingTime.toInt() != 0) ){
                        binding.forgotPassword.text = this.getString(R.string.xml_register_getcode)
                    }
                    binding.codeLogin.text = this.getString(R.string.password_login)
                }

            }

        }

        binding.forgotPassword.setOnClickListener{ // 忘记密码按钮
            if (loginType == "password") {
                startActivity(Intent(this, RetrievePwActivity::class.java)) // 跳转到忘记密码界面
            }else if (!sendCodeState || !updateCodeState){
                loadingDialog.show()
                sendCode()
            }
        }
        login.setOnClickListener {

            val username3 = username.text.toString()
            // 邮箱
            ValidationUtils.isValidMobile(username3)
            // Checks run in order: email first, then password or code depending on the mode, so
            // only the first failure sets a field error. An invalid code clears both errors and
            // leaves the toast below as the only feedback.
            if (!ValidationUtils.isValidEmail(username3)) {
                username.error = getString(R.string.invalid_email)
                password.error = null
                inputState = false
            } else if (!ValidationUtils.isValidPassword(password.text.toString()) && loginType == "password") {
                password.error = getString(R.string.invalid_password)
                username.error = null
                inputState = false
            }else if (!ValidationUtils.isValidCode(password.text.toString()) && loginType == "code"){
                password.error = null
                username.error = null
                inputState = false
            }
            else {
                inputState = true
            }

            if (!inputState){ // 用户号错误弹窗
                if ( loginType == "password") {
                    IOTApplication.showToast(this, getString(R.string.prompt_account_password))
                }
                else{
                    IOTApplication.showToast(this, getString(R.string.prompt_account_code))
                }

                return@setOnClickListener
            }else if (checkState&&inputState){
                passwordlogin(username.text.toString(), password.text.toString())
            }else{
                // A checkbox ticked by hand also proceeds without the popup; the popup path sets
                // both checkState and the checkbox.
                if (!binding.checkbox.isChecked) { // 如果未勾选复选框
                    lifecycleScope.launch {
                        // 请用户确认服务协议和隐私政策
                        val agreed = IOTApplication.permissiomPopup(
                            this@LoginActivity,
                            String.format(
                                getString(R.string.terms_and_conditions),
                                getString(R.string.service_agreement),
                                getString(R.string.privacy_policy)
                            ),
                            getString(R.string.warnTitle3)
                        )
                        // permissiomPopup suspends until the user answers; declining does nothing
                        // and leaves the screen ready for another attempt.
                        if (agreed) {
                            checkState = true
                            binding.checkbox.isChecked = true
                            passwordlogin(username.text.toString(), password.text.toString())
                        }
                    }

                }else{
                    passwordlogin(username.text.toString(), password.text.toString())
                }
            }

        }

        // 显示服务协议和隐私协议
        setSpannableString()
    }

    /**
     * Requests a code for the current username text. On success it marks the code as sent, sets
     * updateCodeState and starts the countdown. On failure it shows the API error code, or the
     * generic message when there is no response. The dialog is dismissed only while the activity
     * is not finishing and the coroutine is still active.
     */
    private  fun sendCode() {
        // 发送验证码
        lifecycleScope.launch {
            val response = ApiTools.sendEmailCode(this@LoginActivity, binding.username.text.toString())
            if (response != null && response.error == null && !isFinishing&&isActive) {
                loadingDialog.dismiss()//关闭加载动画
                IOTApplication.showToast(this@LoginActivity,getString(R.string.dialogFragmentChangeMob5))
                sendCodeState = true
                Log.d(TAG, "触发修改验证码状态02:${System.currentTimeMillis()}")
                updateCodeState = true
                startCountdown()
            } else if (!isFinishing&&isActive) {
                loadingDialog.dismiss()//关闭加载动画
                IOTApplication.showToast(this@LoginActivity, response?.error?.code?.toString() ?: getString(R.string.operation_failed))
            }
        }
    }


    private lateinit var handler: Handler
    override fun onPause() {
        super.onPause()
        // 在暂停时清除所有未处理的回调
        if (::handler.isInitialized) {
            // updateUIRunnable reposts itself through handler every second, so this stops it while
            // paused; the guard is needed because handler is lateinit.
            handler.removeCallbacksAndMessages(null) // 清除所有回调
        }
    }
    override fun onResume() {
        super.onResume()
        // 检查用户名是否为空，如果为空则恢复为SharedPreferences中存储的用户名和密码
        if (binding.username.text?.length == 0) {
            val username = SharedPreferencesHelper.getUsername() // 获取用户名
            // 如果用户名不为空
            if (username != null) {
                // 恢复用户名和密码
                binding.username.setText(username)
                binding.password.setText(SharedPreferencesHelper.getPassword())
                binding.password.error = null
            }
        }
    }

    override fun onStart() {
        super.onStart()
        GlobalFlags.firstDownLoadData = true
        GlobalFlags.hasWakeUp = false
        val startRemainingTime = remainingTime
        // isEmpty is true when no countdown is in progress (60 or 0). A value such as 35 instead
        // redraws "35 秒" in code mode before the next broadcast arrives.
        val isEmpty =  remainingTime==60L || remainingTime.toInt() == 0
        if ( !isEmpty) {
            lifecycleScope.launch {
                // 恢复倒计时显示
                if (loginType == "code") {
                    binding.forgotPassword.text = "$startRemainingTime 秒"
                }
            }
        }

        mobileServe()
    }
    override fun onStop() {
        super.onStop()
        // With updateCodeState false, the toggle and the send button treat the countdown as
        // stopped until onTimeUpdate sets it true again.
        updateCodeState = false

    }


    // 处理帮登和服务协议的文字
    private fun setSpannableString() {
        val guide = this.getString(R.string.service_agreement)
        val privacy = this.getString(R.string.privacy_policy)
        // Builds the terms sentence by formatting both link labels into the template, then finds
        // each label by indexOf to colour it and attach its link.
        val content = String.format( this.getString(R.string.terms_and_conditions), guide, privacy)
        val spannableString = SpannableString(content)

        // 绑定服务协议的点击事件
        val guideStart = content.indexOf(guide)
        val guideEnd = guideStart + guide.length
        // Links are attached only if the checkbox is unticked at this point; the method runs once,
        // from onCreate.
        if (!binding.checkbox.isChecked) {
            spannableString.setSpan(UrlClickableSpan(this, "http://www.vendor.example/forum/provisions.html"), guideStart, guideEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) // 添加点击事件
        }
        val blue = Color.BLUE
        spannableString.setSpan(ForegroundColorSpan(blue), guideStart, guideEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) // 设置文本样式

        // 绑定隐私政策的点击事件
        val privacyStart = content.indexOf(privacy)
        val privacyEnd = privacyStart + privacy.length

        if (!binding.checkbox.isChecked) {
            spannableString.setSpan(UrlClickableSpan(this, "http://www.vendor.example/forum/privacy.html"), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) // 添加点击事件
        }
        spannableString.setSpan(ForegroundColorSpan(blue), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) // 设置文本样式

        // 设置复选框的文本
        binding.checkText.text = spannableString
        // LinkMovementMethod is what lets the ClickableSpans receive taps inside the TextView.
        binding.checkText.movementMethod = LinkMovementMethod.getInstance()// 设置文本为可点击
        binding.checkText.gravity = Gravity.START // 设置复选框的对齐方式
    }


    /**
     * Shows the spinner and sends the second field's text as the code (third argument) in code
     * mode or as the password (fourth argument) otherwise, with the other argument null.
     */
    fun passwordlogin(username: String, password: String) {
        binding.loading.visibility = View.VISIBLE
        Log.d(TAG, "login username: $username ")
        lifecycleScope.launch {
            var response: EmailLoginResponse?
            if (loginType != "code") {
                response = ApiTools.emailLogin(
                    this@LoginActivity,
                    username,
                    null,
                    password
                )
            }else{
                response = ApiTools.emailLogin(
                    this@LoginActivity,
                    username,
                    password,
                    null
                )
            }

            // A null response hides the spinner and stops here. When the activity is finishing,
            // execution falls through instead, and the block below only hides the spinner because
            // the success check fails.
            if (response == null&& !isFinishing&&isActive) {
                IOTApplication.showToast(this@LoginActivity, R.string.operation_failed)
                withContext(Dispatchers.Main) {
                    binding.loading.visibility = View.GONE
                }
                return@launch
            }
            withContext(Dispatchers.Main) {
                binding.loading.visibility = View.GONE
                // API errors are shown as their numeric code; the spinner is already hidden either
                // way.
                response?.error?.let {
                    IOTApplication.showToast(this@LoginActivity, it.code.toString())
                }
                if (response != null && response.error == null) {
                    // A one-time code is not a password: only a password login is kept for the next start.
                    if (loginType != "code") SharedPreferencesHelper.saveAccount(username, password)
                    // Credentials are stored before the configs are loaded and MainActivity is
                    // started.
                    ApiTools.setLoginSecret(response.secretId, response.secretKey)
                    CacheTools.getConfigs(this@LoginActivity)
                    val intent = Intent(this@LoginActivity, MainActivity::class.java)
                    // NEW_TASK with CLEAR_TASK empties the back stack, so Back from MainActivity
                    // does not return to this screen; finish ends this instance either way.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                    finish()
                }

            }
        }
    }



    /**
     * Walks the permissions array and is skipped entirely once the preference
     * "notificationReminder" holds "1". A granted permission advances the index and recurses,
     * stopping when the index reaches the array size. The first missing permission shows an
     * explanatory popup and requests the permission if the user agrees. It then records "1"
     * whether or not the user agreed, so the popup appears at most once until app data is cleared.
     */
    private fun requestPermissions() {
        val sharedPreferences = getSharedPreferences("notification", Context.MODE_PRIVATE)
        val isReported = sharedPreferences.getString("notificationReminder", "0") // 0：没申请过，1：申请过
        if (currentPermissionIndex < permissions.size&&isReported!="1") {
            val permission = permissions[currentPermissionIndex]

            if (ContextCompat.checkSelfPermission(
                    this,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (permission == Manifest.permission.POST_NOTIFICATIONS) {
                    coroutineScope.launch {
                        val permissionDescription =
                            getString(R.string.open_permission)
                        val dialogTitle = getString(R.string.warnTitle3)
                        val permissionGranted = IOTApplication.permissiomPopup(
                            this@LoginActivity, permissionDescription, dialogTitle
                        )
                        if (permissionGranted) {
                            // 请求通知权限
                            ActivityCompat.requestPermissions(
                                this@LoginActivity,
                                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                                1
                            )
                        }
                        // 已经请求过权限，设置为已申请过
                        val editor = sharedPreferences.edit()
                        editor.putString("notificationReminder", "1") // 注意这里是 String 类型
                        editor.apply() // 异步保存
                    }
                }
            } else {
                // 权限已经授予，继续请求下一个
                currentPermissionIndex++
                requestPermissions() // 递归请求下一个权限
            }
        }
    }

    private fun mobileServe(){
    }


    /**
     * 自定义 ClickableSpan，用于处理点击事件。
     *
     * @param context 上下文。
     * @param url 要跳转的 URL。
     */
    private class UrlClickableSpan(private val context: Context, private val url: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            // Opens the link with ACTION_VIEW; the context is the activity, so no new-task flag is
            // required.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Removes the default link underline; the colour comes from the separate
            // ForegroundColorSpan.
            ds.isUnderlineText = false // 去掉下划线
        }
    }

    /**
     * True from a successful send until the countdown reports 0.
     */
    var sendCodeState = false
    /**
     * 60 means not started, 0 means finished; otherwise it mirrors the latest broadcast or
     * runnable tick.
     */
    var remainingTime: Long = 60 // 倒计时时间，单位秒
    /**
     * True while countdown updates are arriving; cleared by onStop and when the count reaches 0.
     */
    var updateCodeState = false

    override fun onTimeUpdate(remainingTime: Long, countdownId:Long) {

        // Broadcasts arriving in password mode are ignored, so the fields keep their last values
        // until a broadcast comes in while code mode is shown.
        if (loginType=="password"){
            return
        }
        // At 0, both flags are cleared and the button offers a resend; any other value, such as
        // 17, shows "17 秒" and marks updates as arriving.
        if (remainingTime.toInt() == 0) {
            sendCodeState = false
            updateCodeState = false
            this.remainingTime = remainingTime
            binding.forgotPassword.text = this.getString(R.string.restart_send_code)
        } else {
            this.remainingTime = remainingTime
            updateCodeState = true
            binding.forgotPassword.text = "$remainingTime" + " 秒"
        }
    }
    /**
     * Counts remainingTime down by itself, reposting every second. Starting from 1, it shows "1
     * 秒", drops to 0 and reposts; the next run shows "0 秒", drops to -1 and stops, showing the
     * resend label in code mode.
     */
    private val updateUIRunnable = object : Runnable {
        override fun run() {
            if (loginType =="code") {
                // 更新 UI
                binding.forgotPassword.text = (remainingTime).toString() + " 秒"

            }
            // 更新倒计时
            remainingTime--
            Log.d(TAG, "run: $remainingTime--${!isFinishing}")
            // 如果倒计时结束或活动已经销毁，停止更新
            if (remainingTime < 0 || isFinishing) {
                if (loginType == "code" &&!isFinishing) {
                    binding.forgotPassword.text = getString(R.string.restart_send_code) // 改为重新发送按钮
                    sendCodeState = false
                    return
                }

                sendCodeState = false
                return
            }
            handler.postDelayed(this, 1000) // 每秒更新一次
        }
    }

    // 启动倒计时的方法
    private fun startCountdown() {
        // Restarts at 60 and passes the id and the starting time to the service, then swaps in a
        // new receiver with the same id; unregisterReceiver throws if timeReceiver is not
        // currently registered.
        remainingTime = 60
        // 启动 Service
        serviceIntent?.putExtra("countdownId", countdownId) // 传递唯一标识符
        serviceIntent?.putExtra("remainingTime", remainingTime) // 传递初始时间
        startService(serviceIntent) // 启动 Service
        unregisterReceiver(timeReceiver) // 先注销旧的接收器
        timeReceiver = TimerReceiver(this, countdownId) // 重新创建接收器
        registerReceiver(timeReceiver, IntentFilter("com.ixviZa.amitresapplication.UPDATE_TIME"), RECEIVER_EXPORTED) // 注册新的接收器
    }

    private fun resetCountdown() {
        remainingTime = 60
        // serviceIntent is the same object startCountdown filled, so the countdownId extra it set
        // is still attached.
        serviceIntent?.putExtra("remainingTime", remainingTime) // 重置时间
        startService(serviceIntent) // 重新启动 Service
        unregisterReceiver(timeReceiver) // 先注销旧的接收器
        timeReceiver = TimerReceiver(this, countdownId) // 重新创建接收器
        registerReceiver(timeReceiver, IntentFilter("com.ixviZa.amitresapplication.UPDATE_TIME"), RECEIVER_EXPORTED) // 注册新的接收器
    }
    override fun onDestroy() {
        super.onDestroy()
        // Unregisters whichever receiver instance is current, which after startCountdown is the
        // replacement.
        unregisterReceiver(timeReceiver)
    }

}
