/*
 * Shows a modal dialog that collects one text value for user feedback, a password change or an
 * email-account change, and hands it back through DialogCallbackName. setDialogData must run
 * before the dialog is created, because onCreateDialog reads the lateinit title and type. For
 * "changeMob", the get-code button checks the email, requests a code through
 * ApiTools.sendEmailCode and, on success, starts TimerService with this fragment's countdownId.
 * onTimeUpdate then updates the button text until the count reaches zero. sendStatus blocks repeat
 * requests during that window, and the confirm button builds a JSONObject whose keys depend on
 * type.
 */
package com.ixviZa.amitresapplication.common.dialog.changeNameDialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson2.JSONObject
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.api.ValidationUtils
import com.ixviZa.amitresapplication.common.timer_service.TimerService
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import unnamed.TimerReceiver

@Suppress("UNREACHABLE_CODE")
class ChangeNameDialogFragment(private val callback: DialogCallbackName) : DialogFragment(),
    TimerReceiver.TimeUpdateListener {
    /**
     * dialogtitle and type are lateinit, so onCreateDialog throws
     * UninitializedPropertyAccessException if setDialogData was not called first.
     */
    private lateinit var dialogtitle: String
    private var valueData = ""
    private lateinit var type: String
    private lateinit var inputEditText: TextView
    private lateinit var codeText: TextView
    private lateinit var buttonGetCode: Button

    private var timeReceiver: TimerReceiver? = null
    private var serviceIntent: Intent? = null // 创建 Intent 指向 TimerService
    private var remainingTime = 60L // 设置总时间（秒）
    /**
     * Set to the creation time in milliseconds; the same value goes to TimerService and to every
     * TimerReceiver this fragment creates.
     */
    val countdownId = System.currentTimeMillis()
    private var isValid: Boolean = false

    /**
     * True from a successful code send until onTimeUpdate reports 0; while it is true, get-code
     * clicks do nothing.
     */
    internal var sendStatus = false
    private val handler = Handler(Looper.getMainLooper())
    fun setDialogData(title: String, type: String) {
        dialogtitle = title
        this.type = type
    }

    /**
     * Same as the two-argument overload, but it also stores value in valueData.
     */
    fun setDialogData(title: String, type: String, value: String) {
        dialogtitle = title
        this.type = type
        valueData = value
    }


    @SuppressLint("MissingInflatedId")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.fragment_change_name_dialog)
        val resId = com.ixviZa.amitresapplication.R.drawable.dialog_background
        dialog.window?.setBackgroundDrawableResource(resId)
        val dialogTextView = dialog.findViewById<TextView>(R.id.textView15)
        dialogTextView.text = dialogtitle

        // Both flags are reset each time the dialog is built, so a recreated dialog starts with
        // sending allowed.
        isValid = false
        sendStatus = false
        // 创建并注册 BroadcastReceiver
        timeReceiver = TimerReceiver(this, countdownId)
        val filter = IntentFilter("com.ixviZa.amitresapplication.UPDATE_TIME")
        requireContext().registerReceiver(timeReceiver, filter, Context.RECEIVER_EXPORTED)

        // 创建 Intent 指向 TimerService
        serviceIntent = Intent(requireContext(), TimerService::class.java)

        inputEditText = dialog.findViewById<View>(R.id.inputEditText) as TextView
        codeText = dialog.findViewById<View>(R.id.codeText) as TextView
        val okButton = dialog.findViewById<View>(R.id.confirmButton) as Button
        val cancelButton = dialog.findViewById<View>(R.id.cancelButton) as Button
        buttonGetCode = dialog.findViewById<View>(R.id.buttonGetCode) as Button

        // Only the hint differs between types; an unrecognised type leaves the layout's hint
        // unchanged.
        when (type) {
            "userFeedback" -> {
                inputEditText.hint = getString(R.string.user_feed_back)
            }

            "changePassword" -> {
                inputEditText.hint = getString(R.string.xml_register_pw1)
            }

            "changeMob" -> {
                inputEditText.hint =
                    getString(R.string.xml_register_Email1) + getString(R.string.xml_register_Account2)
            }
        }
        dialog.setCanceledOnTouchOutside(false) // 点击外部不可取消
        sendStatus = false
        buttonGetCode.setOnClickListener {
            val inputText = inputEditText.text.toString()
            val isAccountInputValid = ValidationUtils.isValidEmail(inputText)
            val accountInputInvalidWarn =
                getString(R.string.prompt_email)
            // While sendStatus is true the click is ignored entirely, with no toast.
            if (sendStatus == false) {
                if (isAccountInputValid) {
                    // 使用协程发起 API 请求
                    lifecycleScope.launch {
                        val data = ApiTools.sendEmailCode(
                            requireContext(), inputText
                        )
                        // A null result shows nothing and leaves sendStatus false, so the user can
                        // tap again.
                        if (data != null) { // 检查是否为空
                            if (data.error == null && isActive) {
                                IOTApplication.showToast(
                                    requireContext(), getString(R.string.dialogFragmentChangeMob5)
                                )
                                // sendStatus is set before the countdown starts, so later taps are
                                // ignored until the count reaches 0.
                                sendStatus = true
                                startCountdown()
                            } else {
                                IOTApplication.showToast(
                                    requireContext(), data.error!!.code.toString()
                                )
                            }
                        }
                    }
                } else {
                    // 输入无效，显示错误提示
                    IOTApplication.showToast(
                        requireContext(), accountInputInvalidWarn + getString(R.string.incorrect_format)
                    )
                }
            }
        }

        // Feedback and password dialogs have no code step: the container shrinks to 180 dp and the
        // code controls are hidden.
        if (type != "changeMob") {
            val linearLayout = dialog.findViewById<View>(R.id.constraintLayout3)
            val layoutParams = linearLayout.layoutParams
            layoutParams.height = dpToPx(180)
            buttonGetCode.visibility = View.GONE
            codeText.visibility = View.GONE
        }

        // Feedback and password both send the text under "name"; changeMob sends "account" and
        // "verificationCode".
        okButton.setOnClickListener {
            val jsonObject = JSONObject()
            when (type) {
                "userFeedback" -> {
                    jsonObject["name"] = inputEditText.text.toString()
                    changeAcccount(jsonObject)
                }

                "changePassword" -> {
                    jsonObject["name"] = inputEditText.text.toString()
                    changeAcccount(jsonObject)
                }

                "changeMob" -> {
                    jsonObject["account"] = inputEditText.text.toString()
                    jsonObject["verificationCode"] = codeText.text.toString()
                    // 验证码不能为空
                    if (codeText.text.toString().isEmpty()) {
                        codeText.error = getString(R.string.xml_register_code1)
                    } else {
                        changeAcccount(jsonObject)
                    }
                }
            }
        }

        // Cancel reports through the same callback, with type "closeDialog" and name
        // "closeDialog", so the caller can tell it apart from a submit.
        cancelButton.setOnClickListener {
            val jsonObject = JSONObject()
            jsonObject["name"] = "closeDialog"
            callback.onDialog(jsonObject, "closeDialog")
            onDismiss(dialog)
        }
        // The watchers are attached only after inputEditText and codeText have been bound above.
        validData()

        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        requireContext().unregisterReceiver(timeReceiver)
    }

    /**
     * The countdownId argument is not compared here; every call updates the button. For example,
     * 42 shows "42 秒", and 0 restores the resend label and allows sending again.
     */
    override fun onTimeUpdate(remainingTime: Long, countdownId: Long) {
        // 在主线程更新 UI
        if (remainingTime.toInt() == 0) {
            sendStatus = false
            buttonGetCode.text = getString(R.string.restart_send_code)
        } else {
            buttonGetCode.text = "$remainingTime 秒"
        }
    }

    /**
     * A new Intent is built each time, carrying countdownId and a fresh 60-second total, before
     * the service is started.
     */
    internal fun startCountdown() {
        remainingTime = 60L
        // 确保在启动服务前存储 countdownId 到 Intent 中
        serviceIntent = Intent(requireContext(), TimerService::class.java).apply {
            putExtra("countdownId", countdownId) // 传递 countdownId
        }
        serviceIntent?.putExtra("remainingTime", remainingTime) // 传递 remainingTime
        requireContext().startService(serviceIntent)
        // Unregistering before registering a new receiver leaves only one registered for this
        // fragment, which is the one onDestroy later removes.
        requireContext().unregisterReceiver(timeReceiver)
        timeReceiver = TimerReceiver(this, countdownId)
        val filter = IntentFilter("com.ixviZa.amitresapplication.UPDATE_TIME")
        requireContext().registerReceiver(timeReceiver, filter, Context.RECEIVER_EXPORTED)
    }

    private fun resetCountdown() {
        remainingTime = 60L // 重置为60秒
        serviceIntent?.putExtra("remainingTime", 60L) // 传递重置时间
        requireContext().startService(serviceIntent) // 重新启动服务
        requireContext().unregisterReceiver(timeReceiver)
        timeReceiver = TimerReceiver(this, countdownId)
        val filter = IntentFilter("com.ixviZa.amitresapplication.UPDATE_TIME")
        requireContext().registerReceiver(timeReceiver, filter, Context.RECEIVER_EXPORTED)
    }

    /**
     * The callback runs before dismiss, so the caller gets the data while the dialog is still
     * attached.
     */
    private fun changeAcccount(jsonObject: JSONObject) {
        // 传递输入框中的内容
        callback.onDialog(jsonObject, type)
        dismiss()
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacksAndMessages(null)
    }

    // 辅助函数：将 dp 转换为 px
    private fun dpToPx(dp: Int): Int {
        // Example: 180 dp at density 2.75 gives 495.0, rounded to 495 px.
        val scale = resources.displayMetrics.density
        return (dp * scale).roundToInt()
    }

    @SuppressLint("SetTextI18n")
    private fun validData() {
        // 监听输入框的变化，实时验证输入
        inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Runs after every edit. For "changeMob", a failing email sets the field error and
            // clears any error on the code field.
            override fun afterTextChanged(s: Editable) {
                val inputText = inputEditText.text.toString()
                if (type == "changeMob" && !ValidationUtils.isValidEmail(inputText)) {
                    // 显示错误信息
                    inputEditText.error = getString(R.string.invalid_email)
                    codeText.error = null
                    isValid = false // 标记输入无效
                }
            }
        })
        // This watcher has no type check: any change to the code text rechecks the email and, if
        // it is invalid, puts the error back on the email field.
        codeText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val inputText = inputEditText.text.toString()
                if (!ValidationUtils.isValidEmail(inputText)) {
                    // 显示错误信息
                    inputEditText.error = getString(R.string.invalid_email)
                    codeText.error = null
                    isValid = false // 标记输入无效
                }
            }
        })
    }
}
