/*
 * Registers a new account by email: the user requests a verification code, enters a password
 * twice, accepts the terms and submits. Sending a code calls ApiTools.sendEmailCode and, on
 * success, starts a 60-second countdown in TimerService. TimerReceiver receives the service's
 * broadcasts and reports each tick to onTimeUpdate, which updates the send button and the shared
 * remainingTime and sendCodeState fields. Registration runs anRegister's local checks in a fixed
 * order and then calls ApiTools.emailRegister, turning error codes into alerts or closing the
 * screen on success. The receiver is registered in onCreate, replaced each time a countdown
 * starts, and unregistered in onDestroy.
 */
package com.ixviZa.amitresapplication.login.RegisterActivity

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.api.ValidationUtils
import com.ixviZa.amitresapplication.common.dialog.loadingDialog.LoadingDialog
import com.ixviZa.amitresapplication.common.timer_service.TimerService
import com.ixviZa.amitresapplication.databinding.ActivityRegisterBinding

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import unnamed.TimerReceiver

class RegisterActivity : AppCompatActivity(), TimerReceiver.TimeUpdateListener {
    /**
     * True from a successful code send until the countdown ends. While it is true, the send-code
     * click does nothing. onTimeUpdate clears it when the count reaches 0, and onStart clears it
     * when the countdown appears to have stopped.
     */
    var sendCodeState = false
    lateinit var binding: ActivityRegisterBinding
    lateinit var loadingDialog: LoadingDialog
    private lateinit var timeReceiver: TimerReceiver
    var userLoginID: String = ""
    private var userLoginPW: String = ""
    private var confPw: String = ""
    private var sendCode: String = ""
    /**
     * Seconds left in the code countdown, as last reported by onTimeUpdate. 60 means no countdown
     * has run yet or one was just restarted, and 0 means it finished. onStart relies on both of
     * these values.
     */
    var remainingTime: Long = 60
    /**
     * Set once, from the clock in milliseconds when the activity is created. It is passed to every
     * TimerReceiver built here and to TimerService through the "countdownId" extra.
     */
    private var countdownId = System.currentTimeMillis() // 这是一个唯一标识符
    private var serviceIntent: Intent? = null
    private lateinit var warnMessage: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sendCodeState = false
        // 初始化 TimerReceiver
        timeReceiver = TimerReceiver(this, countdownId)
        val intentFilter = IntentFilter("com.ixviZa.amitresapplication.UPDATE_TIME")
        // The receiver must be registered here because startCountdown unregisters it before
        // registering a new one. Calling unregisterReceiver on a receiver that was never
        // registered throws IllegalArgumentException.
        registerReceiver(
            timeReceiver, intentFilter, RECEIVER_EXPORTED
        )
        // A single intent is reused for every service start; each start overwrites its extras.
        serviceIntent = Intent(this, TimerService::class.java)
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        warnMessage = getString(R.string.input_email_error)
        supportActionBar?.title =
            getString(R.string.accountRegistration)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        loadingDialog = LoadingDialog(this)
        // This only builds a local span and does not change any view.
        showPrivacyPolicyDialog()
        // Puts text into checkText. setSpannableString later in onCreate replaces that text.
        showPrivacyPolicyDialog1()
        binding.emailInputLayout.hint = getString(R.string.xml_register_Email1)
        // 发送验证码事件
        binding.sendCodeButton.setOnClickListener {
            // Stores the email used for the code request. The register click reads the field
            // again, so the two values can differ if the user edits the field.
            userLoginID = binding.emailInputLayout.text.toString()
            if (!ValidationUtils.isValidEmail(binding.emailInputLayout.text.toString())) {
                IOTApplication.showAlert(
                    this@RegisterActivity,
                    getString(R.string.cardSDFragment1),
                    warnMessage
                )
                binding.emailInputLayout.error = getString(R.string.invalid_email)
            } else {
                lifecycleScope.launch {
                    // The check runs inside the coroutine, so a click during a running countdown
                    // returns without any message.
                    if (sendCodeState) {
                        return@launch
                    }
                    loadingDialog.show()
                    // Suspends while the request runs; the loading dialog stays up until the
                    // response arrives, and both branches below dismiss it.
                    val serverHttpResponse = ApiTools.sendEmailCode(this@RegisterActivity, userLoginID)
                    // The countdown starts only if the response exists, has no error, and the
                    // activity is still alive. In every other case the toast shows the numeric
                    // error code if there is one, or a generic failure text.
                    if (serverHttpResponse != null && serverHttpResponse.error == null && !isFinishing && isActive) {
                        loadingDialog.dismiss()
                        sendCodeState = true
                        startCountdown()
                        IOTApplication.showToast(
                            this@RegisterActivity,
                            getString(R.string.dialogFragmentChangeMob5)
                        )
                    } else {
                        loadingDialog.dismiss()
                        IOTApplication.showToast(
                            this@RegisterActivity,
                            serverHttpResponse?.error?.code?.toString() ?: getString(R.string.operation_failed)
                        )
                    }
                }
            }

        }
        // Attaches the field listeners. They only set error hints and never block the register
        // button.
        isValidData()
        //注册事件
        binding.RegisterButton.setOnClickListener {
            // Registration needs the terms checkbox; the field values are read only after it is
            // checked.
            if (binding.checkbox.isChecked) {
                userLoginID = binding.emailInputLayout.text.toString()
                sendCode = binding.PhoneYZText.text.toString()
                userLoginPW = binding.passwordInputLayout.text.toString()
                confPw = binding.passwordConfirmInputLayout.text.toString()
                anRegister()
            } else {
                Toast.makeText(this, getString(R.string.checkWarn), Toast.LENGTH_SHORT).show()
            }
        }
        setSpannableString()
        binding.textViewFW.visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        Log.d("TAG", "onStart: ${remainingTime.toInt()} ")
        // Runs only when a countdown is in progress, meaning the value is neither 0 nor the
        // starting 60.
        if ((remainingTime.toInt() != 0) && (remainingTime != 60L)) {
            val currentRemainingTime = remainingTime
                lifecycleScope.launch {
                    delay(1000)
                    Log.d("TAG", "onTimeUpdate: 执行超时验证$currentRemainingTime$remainingTime")
                    // If no tick arrived during the one-second wait, the countdown is treated as
                    // stopped and sending is allowed again. For example, if remainingTime is 42 on
                    // start and still 42 a second later, the button returns to the resend text.
                    if (currentRemainingTime == remainingTime) {
                        sendCodeState = false
                        binding.sendCodeButton.text =
                            getString(R.string.restart_send_code)
                    }
                }
        }
    }

    private fun isValidData() {
        binding.emailInputLayout.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                val text = binding.emailInputLayout.text.toString()
                if (text.isEmpty()) {
                    binding.emailInputLayout.error =
                        getString(R.string.dialogFragmentChangeEmail)
                } else {
                    ValidationUtils.isValidMobile(text)
                    if (!ValidationUtils.isValidEmail(text)) {
                        binding.emailInputLayout.error =
                            getString(R.string.invalid_email)
                    } else {
                        binding.emailInputLayout.error = null
                    }
                }
            }
        }
        // 监听密码输入
        binding.passwordInputLayout.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                // Checks the password format when the field loses focus; a password that passes
                // clears the error.
                if (!ValidationUtils.isValidPassword(binding.passwordInputLayout.text.toString())) {
                    binding.passwordInputLayout.error =
                        getString(R.string.invalid_password)
                } else {
                    binding.passwordInputLayout.error = null
                }
            }
        }
        // Set up the TextWatcher to monitor password_confirm_input
        binding.passwordConfirmInputLayout.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No need to implement this method
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // No need to implement this method
            }

            // Runs only when the confirm field is edited, comparing it with the password field at
            // that moment. An empty confirm field clears the error instead of showing a mismatch.
            override fun afterTextChanged(s: Editable) {
                if (binding.passwordConfirmInputLayout.text.toString().isEmpty()) {
                    binding.passwordConfirmInputLayout.error = null
                } else {
                    if (binding.passwordInputLayout.text.toString() != binding.passwordConfirmInputLayout.text.toString()) {
                        binding.passwordConfirmInputLayout.error =
                            getString(R.string.pw_do_not_match)
                    } else {
                        binding.passwordConfirmInputLayout.error = null
                    }
                }
            }
        })

    }

    /**
     * Checks run in order: email, password, confirm and code must each be non-empty, then the
     * password length, then the match. The first failure shows an alert, marks its field and
     * stops, so at most one error is reported per click.
     */
    private fun anRegister() {
        // Only emptiness is tested here; the email format is checked in the send-code handler and
        // the focus listener.
        if (userLoginID == "") {
            IOTApplication.showAlert(
                this@RegisterActivity,
                getString(R.string.cardSDFragment1),
                warnMessage
            )
            binding.emailInputLayout.error =
                getString(R.string.xml_register_Email1)
        } else if (userLoginPW == "") {
            IOTApplication.showAlert(
                this@RegisterActivity,
                getString(R.string.warn),
                getString(R.string.dialogFragmentChangePassword)
            )
            binding.passwordInputLayout.error = getString(R.string.xml_register_pw1)
        } else if (confPw == "") {
            IOTApplication.showAlert(
                this@RegisterActivity,
                getString(R.string.warn),
                getString(R.string.dialogFragmentChangePassword2)
            )
            binding.passwordConfirmInputLayout.error =
                getString(R.string.xml_register_pw1)
        } else if (sendCode == "") {
            IOTApplication.showAlert(
                this@RegisterActivity,
                getString(R.string.warn),
                getString(R.string.xml_register_code_null)
            )
            binding.PhoneYZText.error =
                getString(R.string.xml_register_code1)
        } else {
            // Measures the length in bytes using Kotlin's default UTF-8. For example, "abc12" has
            // 5 bytes and is rejected, while two three-byte CJK characters make 6 bytes and pass.
            if (userLoginPW.toByteArray().size < 6) {
                IOTApplication.showAlert(
                    this@RegisterActivity,
                    getString(R.string.warn),
                    getString(R.string.xml_register_rpw_length)
                )
                binding.passwordInputLayout.error =
                    getString(R.string.xml_register_rpw_length)
            } else if (userLoginPW != confPw) {
                IOTApplication.showAlert(
                    this@RegisterActivity,
                    getString(R.string.warn),
                    getString(R.string.pw_do_not_match)
                )
                binding.passwordConfirmInputLayout.error =
                    getString(R.string.pw_do_not_match)
            } else {
                // Shown before the request starts; each result branch below dismisses it.
                loadingDialog.show()
                lifecycleScope.launch {
                    val httpResponse = ApiTools.emailRegister(
                        this@RegisterActivity,
                        userLoginID,
                        sendCode.toString(),
                        userLoginPW,
                        null
                    )
                    // With no response at all, only a generic failure toast is shown.
                    if (httpResponse == null) {
                        IOTApplication.showToast(
                            this@RegisterActivity,
                            getString(R.string.accountRegistrationFail)
                        )
                        loadingDialog.dismiss()
                    } else {
                        // This branch is also taken without an error when the activity is
                        // finishing or the coroutine was cancelled. The when then falls to else,
                        // which shows nothing because error is null.
                        if (httpResponse.error != null || isFinishing || !isActive) {
                            loadingDialog.dismiss()
                            // Server codes 1002, 1007 and 1005 map to the invalid-parameter,
                            // account-exists and invalid-code texts. Any other code shows the
                            // server's own message.
                            when (httpResponse.error?.code) {
                                1002 -> {
                                    IOTApplication.showAlert(
                                        this@RegisterActivity,
                                        getString(R.string.cardSDFragment1),
                                        getString(R.string.invalid_parameter)
                                    )
                                }

                                1007 -> {
                                    IOTApplication.showAlert(
                                        this@RegisterActivity,
                                        getString(R.string.cardSDFragment1),
                                        getString(R.string.acccount_exist)
                                    )
                                }

                                1005 -> {
                                    IOTApplication.showAlert(
                                        this@RegisterActivity,
                                        getString(R.string.accountRegistrationFail),
                                        getString(R.string.invalid_code)
                                    )
                                }

                                else -> {
                                    if (httpResponse.error != null) {
                                        IOTApplication.showAlert(
                                            this@RegisterActivity,
                                            getString(R.string.accountRegistrationFail),
                                            httpResponse.error.message
                                        )
                                    }
                                }
                            }
                        } else {
                            loadingDialog.dismiss()
                            IOTApplication.showToast(
                                this@RegisterActivity,
                                getString(R.string.accountRegistrationSuccess)
                            )
                            // Waits one second after the success toast and then closes the screen,
                            // returning to the previous one.
                            delay(1000)
                            finish()
                        }
                    }
                }
            }
        }
    }

    // 设置隐私政策提示文字
    private fun showPrivacyPolicyDialog1() {
        val privacyPolicyText =
            getString(R.string.check_login_Yinsi)
        // 创建一个 SpannableString 以便设置点击事件
        val spannableString = SpannableString(privacyPolicyText)
        // 隐私政策点击事件
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // 用浏览器打开隐私政策页面
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/forum/provisions.html"))
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = Color.BLUE
            }
        }
        // The clickable span built above is never attached to this string, so the text shows
        // without a link.
        binding.checkText.setText(spannableString)
        binding.checkText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun showPrivacyPolicyDialog() {
        val privacyPolicyText = getString(R.string.main_personal_yinsi)
        val spannableString: SpannableString
        spannableString = SpannableString(privacyPolicyText)
        // 隐私政策点击事件
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/forum/provisions.html"))
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = Color.BLUE
            }
        }
    }

    /**
     * The action bar's up arrow, enabled in onCreate, closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun setSpannableString() {
        // The terms text must contain both link names as formatted in, because each span's range
        // is found by searching for that name. If a name is missing, indexOf returns -1 and
        // setSpan throws.
        val privacyPolicyText =
            String.format(
                getString(R.string.terms_and_conditions),
                getString(R.string.service_agreement),
                getString(R.string.privacy_policy)
            )
        val spannableString = SpannableString(privacyPolicyText)
        // 设置 "服务条款" 的点击事件
        val serviceAgreementStart = privacyPolicyText.indexOf(getString(R.string.service_agreement))
        // The end is the start plus the name's length. For example, if the text were "Agree to
        // Terms and Privacy", "Terms" starts at 9 and its span covers 9 to 14.
        val serviceAgreementEnd =
            serviceAgreementStart + getString(R.string.service_agreement).length
        spannableString.setSpan(
            UrlClickableSpan(this, "http://www.vendor.example/forum/provisions.html"),
            serviceAgreementStart,
            serviceAgreementEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Colors the same range blue, since UrlClickableSpan leaves the color alone.
        spannableString.setSpan(
            ForegroundColorSpan(Color.BLUE),
            serviceAgreementStart,
            serviceAgreementEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 设置 "隐私政策" 的点击事件
        val privacyPolicyStart = privacyPolicyText.indexOf(getString(R.string.privacy_policy))
        val privacyPolicyEnd = privacyPolicyStart + getString(R.string.privacy_policy).length
        spannableString.setSpan(
            UrlClickableSpan(this, "http://www.vendor.example/forum/privacy.html"),
            privacyPolicyStart,
            privacyPolicyEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(Color.BLUE),
            privacyPolicyStart,
            privacyPolicyEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 设置文本到 binding.checkText
        binding.checkText.text = spannableString
        // Without LinkMovementMethod, the TextView does not pass taps on to the ClickableSpans.
        binding.checkText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters whichever receiver is current, since startCountdown replaces timeReceiver
        // each time.
        unregisterReceiver(timeReceiver)
    }

    override fun onTimeUpdate(remainingSeconds: Long, countdownId: Long) {
        // At 0 the countdown is over: sending is allowed again and the button shows the resend
        // text. Otherwise the button shows the seconds left.
        if (remainingSeconds.toInt() == 0) {
            sendCodeState = false
            this.remainingTime = remainingSeconds
            binding.sendCodeButton.text =
                getString(R.string.restart_send_code)
        } else {
            this.remainingTime = remainingSeconds
            binding.sendCodeButton.text = "$remainingSeconds 秒"
        }
    }

    /**
     * Starts a fresh 60-second countdown, passing the id and start value to TimerService. It
     * unregisters the current receiver before registering a new one, so the activity has only one
     * receiver at a time.
     */
    fun startCountdown() {
        remainingTime = 60
        serviceIntent?.putExtra("countdownId", countdownId)
        serviceIntent?.putExtra("remainingTime", remainingTime)
        startService(serviceIntent)
        unregisterReceiver(timeReceiver)
        timeReceiver = TimerReceiver(this, countdownId)
        val intentFilter = IntentFilter("com.ixviZa.amitresapplication.UPDATE_TIME")
        registerReceiver(timeReceiver, intentFilter, RECEIVER_EXPORTED)
    }

    /**
     * Same as startCountdown, except the countdownId extra is left as the shared serviceIntent
     * last held it.
     */
    private fun resetCountdown() {
        remainingTime = 60
        serviceIntent?.putExtra("remainingTime", remainingTime)
        startService(serviceIntent)
        unregisterReceiver(timeReceiver)
        timeReceiver = TimerReceiver(this, countdownId)
        val intentFilter = IntentFilter("com.ixviZa.amitresapplication.UPDATE_TIME")
        registerReceiver(timeReceiver, intentFilter, RECEIVER_EXPORTED)
    }

    /**
     * Opens its URL with ACTION_VIEW through the given context when tapped, and only removes the
     * underline. The blue color comes from the ForegroundColorSpan that setSpannableString puts on
     * the same range.
     */
    private class UrlClickableSpan(private val context: Context, private val url: String) :
        ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false // 去掉下划线
        }
    }
}
