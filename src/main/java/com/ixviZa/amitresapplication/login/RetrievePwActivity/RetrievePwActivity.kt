/*
 * Runs the password reset screen. The user enters an email and asks for a code; while a countdown
 * runs, the send button is locked. On submit, the activity checks the form, logs in with the email
 * code through ApiTools and stores the returned secrets, then calls changePassword with the new
 * password. After a successful change it clears the cached data and saved credentials and restarts
 * LoginActivity in a fresh task. The countdown is run by TimerService, whose broadcasts reach
 * onTimeUpdate through TimerReceiver, and sendCodeState gates whether a new code may be sent.
 */
package com.ixviZa.amitresapplication.login.RetrievePwActivity

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope

import com.ixviZa.amitresapplication.IOTApplication.Companion.showAlert
import com.ixviZa.amitresapplication.IOTApplication.Companion.showToast
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.SharedPreferencesHelper
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.api.ValidationUtils
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.dialog.loadingDialog.LoadingDialog
import com.ixviZa.amitresapplication.common.timer_service.TimerService
import com.ixviZa.amitresapplication.databinding.ActivityRetrievePwBinding
import com.ixviZa.amitresapplication.login.LoginActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.TimerReceiver

class RetrievePwActivity:AppCompatActivity(), TimerReceiver.TimeUpdateListener{


    /**
     * Set in onCreate by DataBindingUtil before any listener or helper reads a view through it.
     */
    lateinit var binding  : ActivityRetrievePwBinding
    lateinit var loadingDialog: LoadingDialog
    private val coroutineScope = MainScope()
    private lateinit var timeReceiver: TimerReceiver
    private var serviceIntent: Intent? = null
    private var handler = Handler(Looper.getMainLooper())


    /**
     * Assigned in onCreate and shown both by the send-code click and by anRetrievePw when the
     * email is missing.
     */
    private lateinit var warnMessage : String

    /**
     * These hold a snapshot of the form fields taken at click time; anRetrievePw and changePw read
     * the snapshot, not the live views.
     */
    var userLoginID : String = ""
    private  var userLoginPW = ""
    private  var confPw = ""

    private  var sendCode = ""


    /**
     * True from a successful code send until the countdown reaches zero or onStart sees it
     * stalled; while true, send clicks return at once.
     */
    var sendCodeState = false

    /**
     * Seconds left on the resend countdown, copied from each onTimeUpdate; 60 marks a fresh or
     * reset countdown.
     */
    var remainingTime: Long = 60
    /**
     * Fixed when the activity is created, then passed to every TimerReceiver and into the service
     * intent extras.
     */
    private var countdownId: Long = System.currentTimeMillis()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sendCodeState = false
        //对TimerReceiver进行动态广播注册
        timeReceiver = TimerReceiver(this, countdownId)
        val filter = IntentFilter("com.ixviZa.amitresapplication.UPDATE_TIME")
        registerReceiver(timeReceiver, filter, RECEIVER_EXPORTED)
        // 初始化服务 Intent

        serviceIntent = Intent(this, TimerService::class.java)

        // Must come before any use of binding, including showPrivacyPolicyDialog just below.
        binding = DataBindingUtil.setContentView(this,R.layout.activity_retrieve_pw)
        loadingDialog = LoadingDialog(this)
        supportActionBar?.title = getString(R.string.main_manage_account)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        showPrivacyPolicyDialog()

        warnMessage = getString(R.string.input_email_error)
        binding.EmailText.hint = getString(R.string.xml_register_Email1)

        binding.sendCodeButton.setOnClickListener {

            userLoginID = binding.EmailText.text.toString()

            // An invalid email shows an alert and also marks the field, and no request is made.
            if(!ValidationUtils.isValidEmail(binding.EmailText.text.toString())){

                showAlert(this, getString(R.string.cardSDFragment1), warnMessage)
                binding.EmailText.error = getString(R.string.invalid_email)

            }else {

                // Stops a second request while a code is already out and the countdown runs.
                if(sendCodeState) return@setOnClickListener
                loadingDialog.show()
                lifecycleScope.launch {

                    val result = ApiTools.sendEmailCode(this@RetrievePwActivity, userLoginID)

                    // Success needs a non-null result with no error, and the activity must still
                    // be alive; any other case, including a finishing activity, takes the else
                    // branch.
                    if (result != null && result.error == null && !isFinishing && isActive){

                        loadingDialog.dismiss()

                        // The flag is set before the countdown starts, so clicks during the
                        // countdown are ignored.
                        sendCodeState = true

                        startCountdown()


                        showToast(this@RetrievePwActivity,getString(R.string.dialogFragmentChangeMob5))


                    } else{
                        loadingDialog.dismiss()
                        // Shows the server error code when there is one; otherwise it shows the
                        // generic failure text.
                        showToast(this@RetrievePwActivity,result?.error?.code?.toString() ?: getString(R.string.operation_failed))
                    }


                }

            }

        }

        isValidData()

        binding.RegisterButton.setOnClickListener {
            // The terms checkbox must be ticked before the form is read at all.
            if (!binding.checkbox.isChecked) {
                Toast.makeText(this, getString(R.string.checkWarn), Toast.LENGTH_SHORT).show()

            }else{

                userLoginID = binding.EmailText.text.toString()

                sendCode = binding.PhoneYZText.text.toString()

                userLoginPW = binding.PwText.text.toString()



                confPw = binding.passwordConfirmInputLayout.text.toString()



                // Runs only after all four fields have been copied into the properties it checks.
                anRetrievePw()
            }
        }

        //设置条款变色相关
        setSpannableString()
        // showPrivacyPolicyDialog filled this view earlier in onCreate; here it is hidden.
        binding.textViewFW.visibility = View.GONE//隐藏此变色

    }

    /**
     * Detects a countdown that stopped ticking while the activity was in the background. A value
     * of 0 or 60 means no countdown is running, so nothing is checked.
     */
    override fun onStart() {
        super.onStart()
        val tempTime = remainingTime
        if (tempTime.toInt() != 0 && tempTime !=60L){
            lifecycleScope.launch {
                delay(1000)
                Log.d("TAG","执行超时验证${tempTime}${remainingTime}")
                // Example: tempTime is 42, and one second later remainingTime is still 42, so no
                // tick has arrived; sending is unlocked and the button shows the resend text. If
                // the value has become 41, nothing changes.
                if(tempTime == remainingTime){
                    sendCodeState = false
                    binding.sendCodeButton.text = getString(R.string.restart_send_code)
                }
            }

        }
    }

    /**
     * Sets up on-the-fly checks: the email and password fields on focus loss, and the confirmation
     * field on every edit.
     */
    private fun isValidData() {

        val mobConfirmInputLayout = binding.EmailText
        mobConfirmInputLayout.setOnFocusChangeListener { _, hasFocus ->

            val mobile = mobConfirmInputLayout.text.toString()
            // Both branches of the mobile test end in the same email test, so the error clears
            // only when the text passes isValidEmail.
            if (!hasFocus) {
                if (mobile.isEmpty()) {
                    mobConfirmInputLayout.error = getString(R.string.dialogFragmentChangeEmail)
                } else if (!ValidationUtils.isValidMobile(mobile)) {
                    if (ValidationUtils.isValidEmail(mobile)) {
                        mobConfirmInputLayout.error = null
                    } else {
                        mobConfirmInputLayout.error = getString(R.string.invalid_email)
                    }
                } else {

                    if (ValidationUtils.isValidEmail(mobile)) {
                        mobConfirmInputLayout.error = null
                    } else {
                        mobConfirmInputLayout.error = getString(R.string.invalid_email)
                    }
                }
            }
        }

        val pwConfirmInputLayout = binding.PwText
        pwConfirmInputLayout.setOnFocusChangeListener { view, hasFocus ->
            val pw = pwConfirmInputLayout.text.toString()
            // Checked only when focus leaves the field, so the error can stay shown while the user
            // retypes.
            if (!hasFocus){
                val validpw = ValidationUtils.isValidPassword(pw)


                if(!validpw){
                    pwConfirmInputLayout.error = getString(R.string.invalid_password)
                }else{
                    pwConfirmInputLayout.error = null
                }
            }
        }

        val passwordConfirmInputLayout = binding.passwordConfirmInputLayout
        // This runs only when the confirmation field changes, comparing it against PwText's
        // current text.
        passwordConfirmInputLayout.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // An empty confirmation shows no error; anRetrievePw reports it on submit instead.
                if (passwordConfirmInputLayout.text.toString().isEmpty()){
                    passwordConfirmInputLayout.error = null
                    return
                }
                if (pwConfirmInputLayout.text.toString() != passwordConfirmInputLayout.text.toString()) {
                    passwordConfirmInputLayout.error = getString(R.string.pw_do_not_match)
                }else{
                    passwordConfirmInputLayout.error = null
                }

            }

        })


    }

    /**
     * Builds the agreement line next to the checkbox, making the two link texts blue and
     * clickable.
     */
    private fun setSpannableString(){
        val aboutusContent = getString(R.string.service_agreement)

        val serviceContent   = getString(R.string.privacy_policy)

        val aboutusText = getString(R.string.terms_and_conditions)

        // The template gets both link texts, and each one is then found by indexOf; setSpan
        // expects both to appear in the formatted result.
        val allText = String.format(aboutusText , aboutusContent ,serviceContent )
        val spannableString = SpannableString(allText)
        var aboutusGoIndex = allText.indexOf(aboutusContent)
        spannableString.setSpan(
            UrlClickableSpan(this, "http://www.vendor.example/forum/provisions.html"),
            aboutusGoIndex,  //起始位置
            aboutusGoIndex + aboutusContent.length,  //终止位置
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 设置特定文字的颜色为蓝色  返回一个 ForegroundColorSpan 对象，该对象表示文本前景色的样式。
        spannableString.setSpan(
            ForegroundColorSpan(Color.BLUE),
            aboutusGoIndex,  //起始位置
            aboutusGoIndex + aboutusContent.length,  //终止位置
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        var serviceGoIndex = allText.indexOf(serviceContent)
        spannableString.setSpan(
            UrlClickableSpan(this, "http://www.vendor.example/forum/privacy.html"),
            serviceGoIndex,  //起始位置
            serviceGoIndex + serviceContent.length,  //终止位置
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 设置特定文字的颜色为蓝色  返回一个 ForegroundColorSpan 对象，该对象表示文本前景色的样式。
        spannableString.setSpan(
            ForegroundColorSpan(Color.BLUE),
            serviceGoIndex,  //起始位置
            serviceGoIndex + serviceContent.length,  //终止位置
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.checkText.text = spannableString
        //设置超文本可点击,需要在 TextView 中使用 Html.fromHtml() 或 SpannableString，并将文本内容包含在可点击元素中。
        //以使TextView支持超链接点击。
        binding.checkText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * On a click, it opens the given address with ACTION_VIEW, which is handled by whatever app
     * takes web links.
     */
    private class UrlClickableSpan(private val context: Context, private val url: String) :
            ClickableSpan() {
        override fun onClick(widget: View) {
            //TextView 是一个支持文本显示的 View。为了处理文本中的各种事件（如点击、焦点改变等），
            // Android 提供了一种称为 Span 的机制。Span 可以用于标记文本中的特定范围，并为这些范围提供特定的行为。
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }

        /**
         * Only the underline is removed; the blue color comes from the separate
         * ForegroundColorSpan placed on the same range.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false //去除下划线
        }
    }

    /**
     * The span ranges are fixed character offsets: the first label covers 0 to 4, and the
     * separator " | " takes 3 more, so the second label runs from 7 to 11.
     */
    private fun setBottomSpannableString(){
        val markTV = findViewById<TextView>(R.id.textViewFW)

        val str = SpannableString("服务协议 | 隐私政策")
        str.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                //处理服务协议的点击事件
                val intent =
                    Intent("android.intent.action.VIEW", Uri.parse("http://www.vendor.example/forum/provisions.html"))
                startActivity(intent)
            }
        }, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        str.setSpan(ForegroundColorSpan(Color.BLUE), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        str.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                //处理隐私政策的点击事件
                val intent =
                    Intent("android.intent.action.VIEW", Uri.parse("http://www.vendor.example/forum/privacy.html"))
                startActivity(intent)
            }
        }, 7, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        str.setSpan(ForegroundColorSpan(Color.BLUE), 7, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        markTV.text = str
        //以使TextView支持超链接点击。
        markTV.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing an alert and
     * marking that field. The length check counts bytes, not characters: two CJK characters encode
     * to 6 UTF-8 bytes and pass.
     */
    private fun anRetrievePw(){
        if (userLoginID == ""){
            showAlert(this, getString(R.string.warn), warnMessage)
            binding.EmailText.error = getString(R.string.xml_register_Email1)
        }else if(userLoginPW == ""){
            showAlert(this, getString(R.string.warn), getString(R.string.dialogFragmentChangePassword))
            binding.PwText.error = getString(R.string.xml_register_pw1)
        }else if (confPw == ""){
            showAlert(this, getString(R.string.warn), getString(R.string.dialogFragmentChangePassword2))
            binding.passwordConfirmInputLayout.error = getString(R.string.xml_register_pw1)
        }
        else if(sendCode == ""){
            showAlert(this, getString(R.string.warn), getString(R.string.xml_register_code_null))
            binding.PhoneYZText.error = getString(R.string.xml_register_code1)
        }else if(userLoginPW.toByteArray().size < 6){
            showAlert(this, getString(R.string.warn), getString(R.string.xml_register_rpw_length))
            binding.PwText.error = getString(R.string.xml_register_rpw_length)
        }else if (userLoginPW != confPw){
            showAlert(this,getString(R.string.warn),getString(R.string.pw_do_not_match))
            binding.passwordConfirmInputLayout.error = getString(R.string.pw_do_not_match)
        }
        else {
            // The loading dialog stays open through both emailLogin and changePw and is dismissed
            // at whichever step ends the flow.
            loadingDialog.show()
            // 先用邮箱验证码登录，成功后再修改密码
            lifecycleScope.launch {
                Log.d("TAG","anRetrievePw: 邮箱登录信息${userLoginID}")

                // Logs in with the email and the code the user typed; the fourth argument is
                // passed as null.
                val result = ApiTools.emailLogin(this@RetrievePwActivity,userLoginID,sendCode,null)
                if (result != null){
                    if (result.error == null){
                        val id = result.secretId
                        val key = result.secretKey
                        // The returned secretId and secretKey are stored through ApiTools before
                        // changePw is launched, keeping the order the code comment above states.
                        ApiTools.setLoginSecret(id, key)

                        changePw()


                    }else{
                        loadingDialog.dismiss()
                        showToast(this@RetrievePwActivity,result.error.code.toString())


                    }
                }else{
                    showToast(this@RetrievePwActivity, R.string.operation_failed)
                    withContext(Dispatchers.Main) {
                        loadingDialog.dismiss()
                    }
                }

            }

        }
    }

   /**
    * Runs in its own coroutine after a successful email login and sends only the new password.
    */
   private fun changePw(){
       lifecycleScope.launch {
           val result = ApiTools.changePassword(this@RetrievePwActivity,userLoginPW)
           if (result == null) {
               loadingDialog.dismiss()
               showToast(this@RetrievePwActivity, R.string.operation_failed)
               return@launch
           }
           // A finishing activity also falls into the else branch, which dismisses the dialog and
           // shows a toast.
           if (result.error == null && !isFinishing && isActive){
               loadingDialog.dismiss()
               showToast(this@RetrievePwActivity,getString(R.string.modificationSuccess))
               // Clears the cached devices and projects and the saved username and password pair,
               // so the next screen starts from a fresh login.
               CacheTools.clearAllDevices()
               CacheTools.clearAllProjects()
               SharedPreferencesHelper.removePairs("username")
               SharedPreferencesHelper.removePairs("password")

               delay(500)
               // NEW_TASK together with CLEAR_TASK removes this activity and the rest of the task,
               // leaving LoginActivity alone.
               val intent = Intent(this@RetrievePwActivity, LoginActivity::class.java)
               //清屏回到登陆页面
               intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

               startActivity(intent)

           }else{
               loadingDialog.dismiss()
               showToast(this@RetrievePwActivity, result.error?.code.toString())
           }
       }

   }

    /**
     * Puts the privacy text into textViewFW with link movement enabled; onCreate then hides that
     * view.
     */
    private fun showPrivacyPolicyDialog() {
        val contenttext = getString(R.string.main_personal_yinsi)
        val spannableString = SpannableString(contenttext)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent =
                    Intent("android.intent.action.VIEW", Uri.parse("http://www.vendor.example/forum/provisions.html"))
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = Color.BLUE
            }
        }
        binding.textViewFW.text = spannableString
        binding.textViewFW.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The up arrow enabled in onCreate simply finishes this screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Unregisters whichever receiver is current at this point, because startCountdown replaces the
     * instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 在 Activity 销毁时取消注册
        unregisterReceiver(timeReceiver)
    }

    /**
     * Called by TimerReceiver for each tick. Zero unlocks sending and shows the resend label; any
     * other value is shown as a seconds count on the button.
     */
    override fun onTimeUpdate(remainingTime: Long, countdownId: Long) {
        if (remainingTime.toInt() == 0){
            sendCodeState = false
            this.remainingTime = remainingTime
            binding.sendCodeButton.text = getString(R.string.restart_send_code)

        }else{
            this.remainingTime = remainingTime
            binding.sendCodeButton.text = "$remainingTime 秒"
        }


    }

    /**
     * Sets the countdown back to 60 and passes its id and start value to TimerService. It then
     * unregisters the old receiver before registering a new one, so only one instance listens and
     * onDestroy can release it.
     */
    fun startCountdown() {
        remainingTime = 60
        serviceIntent?.putExtra("countdownId", countdownId)
        serviceIntent?.putExtra("remainingTime", remainingTime)
        startService(serviceIntent)
        unregisterReceiver(timeReceiver)
        timeReceiver = TimerReceiver(this, countdownId)
        val filter = IntentFilter("com.ixviZa.amitresapplication.UPDATE_TIME")
        registerReceiver(timeReceiver, filter, RECEIVER_EXPORTED)
    }

    /**
     * Like startCountdown, but it leaves the countdownId extra as it was and only rewrites the
     * remaining time.
     */
    private fun resetCountdown() {
        remainingTime = 60
        serviceIntent?.putExtra("remainingTime", remainingTime)
        startService(serviceIntent)
        unregisterReceiver(timeReceiver)
        timeReceiver = TimerReceiver(this, countdownId)
        val filter = IntentFilter("com.ixviZa.amitresapplication.UPDATE_TIME")
        registerReceiver(timeReceiver, filter, RECEIVER_EXPORTED)
    }

}
