/*
 * Shows the user's account page and runs its account actions: rename, account change, password
 * screen, account deletion and logout. onViewCreated binds the views and click handlers, and
 * onStart reloads account info from the server when a network is available. Input dialogs report
 * back through onDialog, which routes on the type string to a coroutine request. openWindowState
 * stops a second dialog from opening until closeDialog, a submitted change or onStart clears it. A
 * successful account change, deletion or logout clears stored credentials, starts LoginActivity
 * and finishes the host activity.
 */
package com.ixviZa.amitresapplication.main.profile

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson2.JSONObject
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.SharedPreferencesHelper
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.api.models.AbstractResponse
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.changeNameDialog.ChangeNameDialogFragment
import com.ixviZa.amitresapplication.common.dialog.changeNameDialog.DialogCallbackName
import com.ixviZa.amitresapplication.login.LoginActivity
import com.ixviZa.amitresapplication.login.RetrievePwActivity.RetrievePwActivity
import com.ixviZa.amitresapplication.main.offlineGuide.OfflineDocumentActivity
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Acts as the callback target for both dialog kinds it creates, passing itself to
 * ActivityInputDialogFragment and ChangeNameDialogFragment so their results arrive in onDialog.
 */
class ProfileFragment : Fragment() , ActivityInputDialogFragment.DialogCallback,DialogCallbackName {
    private var inputType: String = ""
    private val tag = this::class.simpleName
    private var inputText: String? = null
    /**
     * True while a dialog opened from this page is showing. The nickname and account-change click
     * handlers check it so repeated taps cannot stack dialogs.
     */
    private var openWindowState = false
    private var wcapp: Boolean? = null
    /**
     * Assigned only when accountInfo succeeds or a rename succeeds, so reads must check
     * isInitialized first.
     */
    private lateinit var nickname: String
    private lateinit var createTime: String
    private var mobile: String? = null
    private var newNickname: String? = null
    private lateinit var textViewFW: TextView
    private lateinit var appAllBindWX: TextView  //微信公众号暂时隐藏
    private lateinit var accountQRCode: LinearLayout //QR二维码暂时隐藏
    private  var userFeedback: TextView? = null
    private lateinit var buttonEXIT: Button   //退出按钮
    private lateinit var account_first_content: TextView
    private lateinit var SettingTextChangePw: TextView
    private lateinit var userClear: TextView
    private  var account: TextView? = null
    private lateinit var nick_line: LinearLayout   //账户昵称用户输入框
    private lateinit var nick_text:TextView
    private  lateinit var appAllChangeMob:TextView    //更改账号绑定手机号码
    /**
     * Same string resource as the appAllChangeMob label. It is reused as the title of the
     * account-change dialog.
     */
    private lateinit var changAccount:String
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        textViewFW = view.findViewById(R.id.textViewFW)
        val textMoreHelp: TextView = view.findViewById(R.id.more_help)
        textMoreHelp.setOnClickListener { goToMoreHelp() }

        nick_text = view.findViewById(R.id.nick_text)   //账户昵称

        account_first_content = view.findViewById(R.id.account_first_content)

        accountQRCode = view.findViewById(R.id.code_line)   //小程序账号功能暂时隐藏
        accountQRCode.visibility = View.GONE
        appAllChangeMob = view.findViewById(R.id.appAllChangeMob)
        appAllChangeMob.text = getString(R.string.main_personal_setting5) //更改账户手机号码
        nick_line = view.findViewById(R.id.nick_line)
        nick_line.setOnClickListener {
            if(!openWindowState){
                openWindowState = true
                //修改手机昵称
                val dialog = ActivityInputDialogFragment(requireContext(),this)
                // nickname is only assigned after accountInfo succeeds, so the prefill is empty
                // until the server value has loaded.
                dialog.setDialogData(getString(R.string.account_nick_name),"changeAccountName",if(::nickname.isInitialized) nickname else "")
                dialog.showDialog()
            }
        }
        appAllBindWX = view.findViewById(R.id.appAllBindWX)

        appAllBindWX.visibility = View.GONE  //小程序微信公众号功能暂时隐藏
        buttonEXIT = view.findViewById(R.id.buttonEXIT)
        buttonEXIT.setOnClickListener {
            logoutRequest()
        }

        // appAllChangeMob was already bound above, so this lookup returns the same view and the
        // label set earlier is kept.
        changAccount = getString(R.string.main_personal_setting5)
        appAllChangeMob = view.findViewById(R.id.appAllChangeMob)
        appAllChangeMob.setOnClickListener {
            if(!openWindowState){
                openWindowState = true
                val dialog = ChangeNameDialogFragment(this)
                // The type "changeMob" is what onDialog matches to call changeAccount with the
                // entered account and verification code.
                dialog.setDialogData(changAccount,"changeMob","")
                dialog.show(parentFragmentManager, "customDialog")
            }
        }
        SettingTextChangePw = view.findViewById(R.id.SettingTextChangePw)
        SettingTextChangePw.setOnClickListener {
            // The password setting opens the retrieve-password screen rather than the in-page
            // changePW dialog path.
            startActivity(Intent(context, RetrievePwActivity::class.java))
        }

        userClear = view.findViewById(R.id.userClear)
        userClear.setOnClickListener {
            deleteAccount()
        }

        // 设置文本同时设置超链接
        setSpannableString()
    }
    /**
     * Runs on every return to the foreground, so the account data is refreshed each time and the
     * dialog guard cannot stay set across a stop/start.
     */
    override fun onStart() {
        super.onStart()
        openWindowState = false
        // Offline, no request is made and the views keep whatever text they last showed.
        if(ApiTools.isNetworkAvailable(requireContext())) {
            userAccountRequest()
        }
    }
    private fun userAccountRequest(){
        // Tied to the fragment lifecycle, so the request is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            val responseModel = ApiTools.accountInfo(requireContext())
            // A null response ends the coroutine quietly, and an error response also leaves every
            // field and view unchanged.
            responseModel ?: return@launch
            if(  responseModel.error == null && isActive == true){
                this@ProfileFragment.nickname =responseModel.nickname
                this@ProfileFragment.createTime = responseModel.createTime
                this@ProfileFragment.wcapp = responseModel.wcapp
                // The account line is filled from the response's email field.
                this@ProfileFragment.mobile = responseModel.email
                // Copies the loaded values into the shared GlobalFlags.userInfo map as well as
                // this fragment's fields.
                GlobalFlags.userInfo["nickname"] = this@ProfileFragment.nickname
                GlobalFlags.userInfo["createTime"] = this@ProfileFragment.createTime
                GlobalFlags.userInfo["wcapp"] = this@ProfileFragment.wcapp
                GlobalFlags.userInfo["mobile"] = this@ProfileFragment.mobile
                nick_text.text = nickname
                account_first_content.text = mobile
            }
        }
    }
//     clickableSpan 为可点击链接的样式
     private fun setSpannableString() {
        val str1: String = getString(R.string.serviceAgreementLink_text)
        val str2: String = getString(R.string.privacyPolicyLink_text)
        // The format string takes the service-agreement text first and the privacy text second.
        // Each is then found again by text search to place its spans.
        val agreement: String = String.format( getString(R.string.main_personal_yinsi), str1, str2)
        val spannableString = SpannableString(agreement)

        // 设置服务协议点击事件
        val clickableSpan1: ClickableSpan = UrlClickableSpan(requireContext(),  "http://www.vendor.example/forum/provisions.html")
        // indexOf gives the first occurrence. For example, str1 found at 5 with length 4 makes
        // both spans cover indices 5 to 9.
        var start = agreement.indexOf(str1)
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
        spannableString.setSpan(clickableSpan1, start, start + str1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 设置服务协议文字颜色为蓝色
        spannableString.setSpan(ForegroundColorSpan(Color.BLUE), start, start + str1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 设置隐私协议点击事件
        val clickableSpan2: ClickableSpan = UrlClickableSpan(requireContext(),  "http://www.vendor.example/forum/privacy.html")
        start = agreement.indexOf(str2)
        spannableString.setSpan(clickableSpan2, start, start + str2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 设置隐私政策文字颜色为蓝色
        spannableString.setSpan(ForegroundColorSpan(Color.BLUE), start, start + str2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        textViewFW.text = spannableString
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans, and
        // the links would not open.
        textViewFW.movementMethod = LinkMovementMethod.getInstance()
    }
    /**
     * 修改账号昵称
     */
    private fun changeAccountName(nickName:String){
        // Cleared before the request, so the nickname dialog can be opened again whatever the
        // outcome.
        openWindowState = false
        lifecycleScope.launch {
            val responseModel = ApiTools.changeNickname(requireContext(),nickName)
            Log.d(ContentValues.TAG, "changeAccountName: 修改账号昵称结果"+responseModel?.error)
            // The label and cached nickname change only on success. That keeps the next dialog
            // prefill matching the server.
            if(responseModel != null && responseModel.error == null){
                IOTApplication.showToast(requireContext(), getString(R.string.modificationSuccess))
                nick_text.text = nickName
                this@ProfileFragment.nickname = nickName
            }else if(responseModel != null){
                // On failure the user sees only the numeric error code. A null response shows
                // nothing.
                IOTApplication.showToast(requireContext(), responseModel!!.error!!.code.toString())
            }
        }
    }

    /**
     * Reached only through an onDialog result of type "changePassword". Success shows a toast and
     * changes nothing else on the page.
     */
    private fun changePW(password:String){
        lifecycleScope.launch {
            val responseModel = ApiTools.changePassword(requireContext(),password)
            // The code is read before branching so the failure toast can show it. It is null when
            // the response or its error is null.
            val error = responseModel?.error?.code
            if( responseModel != null && responseModel.error == null && isActive == true){
                IOTApplication.showToast(requireContext(), getString(R.string.modificationSuccess))
            }else if(responseModel != null){
                IOTApplication.showToast(requireContext(), error.toString())
            }
        }
    }
    /**
     * A successful account change ends the session: stored credentials are cleared and the user is
     * sent back to login.
     */
    private fun changeAccount(account: String, verificationCode: String) {
        openWindowState = false
        lifecycleScope.launch {
            val responseModel:AbstractResponse? = ApiTools.changeEmail(requireContext(),account,verificationCode)
            if(responseModel != null && responseModel.error ==  null && isActive == true)
            {
                IOTApplication.showToast(requireContext(), getString(R.string.modificationSuccess))
                deleteNotification()
                var intent = Intent(context, LoginActivity::class.java)
                startActivity(intent)
                requireActivity()!!.finish()
            }else if(responseModel!=null){
                IOTApplication.showToast(requireContext(), responseModel.error!!.code.toString())
            }
        }
    }

    private fun deleteAccount() {
        lifecycleScope.launch {
            // The confirmation is awaited inside the coroutine. A false answer stops before any
            // request is sent.
            val result   = IOTApplication.showAlertExt(requireContext(),"",getString(R.string.delete_account_warn))
            if(result  == false){return@launch}
            val responseModel = ApiTools.deleteAccount(requireContext())
            val error = responseModel?.error?.code
            // Skips the success path if the coroutine was cancelled while the request was in
            // flight.
            if( responseModel != null && responseModel.error == null && isActive == true){
                IOTApplication.showToast(requireContext(), getString(R.string.destruction_success))
                deleteNotification()
                var intent = Intent(context, LoginActivity::class.java)
                startActivity(intent)
                requireActivity()!!.finish()
            }else if(responseModel != null){
                IOTApplication.showToast(requireContext(), error.toString())
            }
        }
    }

    private fun goToMoreHelp() {
        startActivity(Intent(context, OfflineDocumentActivity::class.java))
    }

    private fun logoutRequest(){
        lifecycleScope.launch {

            // Same confirm-then-request pattern as deleteAccount.
            val result   = IOTApplication.showAlertExt(requireContext(),"",getString(R.string.logout_warn))
            if(result  == false){return@launch}
            val responseModel = ApiTools.logout(requireContext())
            // A null response or a server error leaves the user logged in with no feedback.
            responseModel ?: return@launch
            if(  responseModel.error == null){
                // When autoManage is set, leaveAPP(false) runs and the online power device list is
                // emptied before the caches are cleared.
                if(GlobalFlags.autoManage){
                    IOTApplication.leaveAPP(false)
                    GlobalFlags.onlinePowerDevArr.clear()
                }

                // Cached devices and projects are dropped before LoginActivity starts, so the next
                // session does not reuse them.
                CacheTools.clearAllDevices()
                CacheTools.clearAllProjects()
                deleteNotification()
                val intent = Intent(context, LoginActivity::class.java)
                startActivity(intent)
                requireActivity().finish()
            }

        }
    }

    /**
     * Removes the saved username and password pairs and the stored orderDeviceList entry.
     */
    private fun deleteNotification() {
        SharedPreferencesHelper.removePairs("username")
        SharedPreferencesHelper.removePairs("password")
        // If the fragment is detached, context is null and only the two helper pairs are removed.
        val pref = context?.getSharedPreferences("IOTOrderDevicesList", Context.MODE_PRIVATE)
        val editor = pref?.edit()
        editor?.remove("orderDeviceList")
        editor?.apply()
    }

    private fun deleteToken() {

    }

    /**
     * Matches the type string set by the dialog that produced the result. Unknown types and
     * "userFeedback" do nothing.
     */
    override fun onDialog(s: JSONObject, type: String) {
        // 弹窗内容可能包含密码或验证码，只输出类型
        println("获取弹窗内容$type")
        inputType    = type
        when(inputType){
            "changeMob"->{
                // A "changeMob" result must carry the keys account and verificationCode.
                val account       = s.getString("account")
                val verification       = s.getString("verificationCode")
                changeAccount(account,verification)
            }
            "userFeedback"->{

            }
            "changePassword"->{
                // Both the password and the nickname results put their value under the key "name".
                val password       = s.getString("name")
                changePW(password)
            }
            "changeAccountName"->{
                val name       = s.getString("name")
                changeAccountName(name)
            }
            "closeDialog"->{
                // Sent when a dialog is dismissed without submitting, so the guard opens again.
                openWindowState  = false
            }
        }
    }
    /**
     * Every call throws NotImplementedError, so dialogs talking to this fragment must not deliver
     * scan, permission or selection results.
     */
    override fun onScanResult(s: String, type: String) {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }

    override fun onDialogPermission(s: String, type: String) {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }
    override fun onDialogSelected(s: String, type: String) {
        throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }
    /**
     * Only logs the change. Data is reloaded in onStart, not when the fragment is shown again
     * after being hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // 处理当前 Fragment 隐藏/显示的逻辑
        Log.d(tag, "onHiddenChanged: $hidden")
    }

    // 自定义 ClickableSpan 以点击链接时打开 URL
    private class UrlClickableSpan(private val context: Context, private val url: String) : ClickableSpan() {
        /**
         * Opens the stored URL with ACTION_VIEW through the context captured when the span was
         * built.
         */
        override fun onClick(widget: View) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }

        /**
         * The super call applies the default link styling, then the underline is removed. The blue
         * colour comes from the separate ForegroundColorSpan.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false // 去掉下划线
        }
    }


}
