/*
 * Splash screen that decides where the app goes at launch and also watches the whole app's
 * foreground and background state. onCreate registers the activity as a process-level lifecycle
 * observer and reads any notification payload into GlobalFlags. onResume checks privacy consent
 * and then routes. With no saved username it opens the login screen after three seconds. With a
 * username but no password or no network it opens MainActivity directly. Otherwise it logs in
 * again first. Before MainActivity, startNotificationPage may open a playback page for the
 * notified device instead.
 */
package com.ixviZa.amitresapplication.splash

import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.alibaba.fastjson2.JSON
import com.alibaba.fastjson2.JSONObject
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.SharedPreferencesHelper
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.login.LoginActivity
import com.ixviZa.amitresapplication.main.MainActivity
import com.ixviZa.amitresapplication.main.device.plackBack.CloudStorageActivity
import com.ixviZa.amitresapplication.main.device.plackBack.SdStorageActivity
import com.ixviZa.amitresapplication.main.device.plackBack.moreScreen.MoreScreenSdActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashActivity : AppCompatActivity(), LifecycleObserver {
    /**
     * Set from the "sn" key of GlobalFlags.enterLiveData on each startNotificationPage call, then
     * used for the cache lookup and passed on as an extra.
     */
    private var sn: String? = null
    /**
     * The cached Device matching sn, filled only once startNotificationPage has found it.
     */
    private var device: Device? = null
    /**
     * Empty until the asynchronous FCM token request in createNotificationChannel succeeds.
     */
    var googleToken:String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 获取ProcessLifecycleOwner并添加生命周期观察者
        processObserver?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        // Kept in the companion so that the next instance can find and remove this observer.
        processObserver = this
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        setContentView(R.layout.activity_splash)
        val intent = getIntent()
        // Runs before onResume, so the enterLive flags are already set when startNotificationPage
        // reads them.
        handleIntent(intent)

        val displayMetrics = resources.displayMetrics
        GlobalFlags.density = displayMetrics.density
    }

    /**
     * Registered on ProcessLifecycleOwner, so this fires when the app as a whole comes to the
     * foreground, not only this activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        // 程序进入前台
        Log.d("TAG", "App 进入前台: ")
        GlobalFlags.firstRefreshData = true
        GlobalFlags.hasRefreshIndexState = false
        // enterAPP runs only after the first data download, with auto-management on, and when the
        // app has not already woken.
        if (!GlobalFlags.firstDownLoadData && GlobalFlags.autoManage && !GlobalFlags.hasWakeUp) {
            IOTApplication.enterAPP()
        }
    }

    /**
     * Fires when the whole app goes to the background, after its last activity stops.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        // 程序进入后台
        GlobalFlags.hasRefreshIndexState = false
        if (GlobalFlags.autoManage) {
            Log.d("MyApp", "App 进入后台")
            // Clearing hasWakeUp lets the next foreground event call enterAPP again.
            GlobalFlags.hasWakeUp = false
            IOTApplication.leaveAPP(true)
        }
    }
    /**
     * 跳转到登录界面
     */
    fun goToLogin() {
        val intent = Intent(this, LoginActivity::class.java)
        // Clearing the task keeps Back from returning to the splash screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        overridePendingTransition(0, 0)
        this@SplashActivity.finish()
    }

    /**
     * Called when an existing instance receives a new notification intent, so its payload replaces
     * the current one.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        // A JSON string put into the intent extras by a notification.
        val innerData = intent.getStringExtra("innerData")
        Log.d("FCM", "Received innerData: $innerData")

        // 处理传递的 innerData 数据
        if (innerData != null) {
            GlobalFlags.enterLiveData = JSONObject.parseObject(innerData.toString())
            // Mode 1 is the case that startNotificationPage acts on.
            GlobalFlags.enterLiveMode = 1
            GlobalFlags.notifitionPage = 0
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. Android ignores a repeated creation of a channel with the same id,
        // apart from updating its name and description.
        createNotificationChannel()
        val prefs = getSharedPreferences("PrivacyPolicy", Context.MODE_PRIVATE)
        val isPrivacyPolicyAccepted = prefs.getBoolean("isPrivacyPolicyAccepted", false)

        // Nothing else starts until consent is stored; accepting recreates the activity, which
        // reaches this check again.
        if (!isPrivacyPolicyAccepted) {
            showPrivacyPolicyDialog()
        } else {
            // 你的启动逻辑
            enableEdgeToEdge()
            supportActionBar?.hide()
            val username = SharedPreferencesHelper.getUsername()
            val password = SharedPreferencesHelper.getPassword()
            if (username != null) {
                // Without a password or a network connection there is no login call. The app goes
                // on with the saved account.
                if (password == null || !ApiTools.isNetworkAvailable(this@SplashActivity)) {
                    lifecycleScope.launch {
                        // A notification target wins over the main screen.
                        if (startNotificationPage()) return@launch
                        val intent = Intent(this@SplashActivity, MainActivity::class.java)
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(intent)
                    }
                } else {
                    login(username, password)
                }
            } else {
                setContentView(R.layout.activity_splash)
                // Three seconds of splash when no account is saved.
                Handler().postDelayed({ this@SplashActivity.goToLogin() }, 3000)
            }
        }
    }

    private fun createNotificationChannel() {
        // Asynchronous; on failure the token and GlobalFlags.gRegId keep their old values.
        Firebase.messaging.token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w("MainActivity", "Fetching FCM registration token failed", task.exception)
                return@addOnCompleteListener
            }

            // Get new FCM registration token
            googleToken = task.result
            GlobalFlags.gRegId = googleToken
        }
        val id = "channel_device"
        val name = "google_message"
        val descriptionText = "Default notification channel"
        // High importance lets notifications on this channel appear as heads-up alerts.
        val importance = NotificationManager.IMPORTANCE_HIGH
        val mChannel = NotificationChannel(id, name, importance).apply {
            description = descriptionText
        }
        // Register the channel with the system.
        val notificationManager: NotificationManager =
            getSystemService(NotificationManager::class.java)
        notificationManager.createNotificationChannel(mChannel)
    }

    private fun login(username: String, password: String) {
        lifecycleScope.launch {
            val response = ApiTools.emailLogin(this@SplashActivity, username, null, password)
            // A null response means the request itself failed, as distinct from an error returned
            // by the server.
            if (response == null) {
                IOTApplication.showToast(this@SplashActivity, R.string.operation_failed)
                goToLogin()
            } else {
                withContext(Dispatchers.Main) {
                    val error = response.getError()
                    if (error != null) {
                        // The server error is shown as its JSON text.
                        lifecycleScope.launch(Dispatchers.Main) {
                            IOTApplication.showToast(this@SplashActivity, JSON.toJSONString(error))
                        }
                        goToLogin()
                    } else {
                        // Credentials are saved only after the server has accepted them.
                        SharedPreferencesHelper.saveAccount(username, password)
                        val secretId = response.getSecretId()
                        val secretKey = response.getSecretKey()
                        // The secret is set before getConfigs and startNotificationPage, so their
                        // ApiTools calls such as queryDevice run with it.
                        ApiTools.setLoginSecret(secretId, secretKey)
                        CacheTools.getConfigs(this@SplashActivity)
                        if (startNotificationPage()) {
                            this@SplashActivity.finish()
                            return@withContext
                        }
                        val intent = Intent(this@SplashActivity, MainActivity::class.java)
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent)
                        overridePendingTransition(0, 0);
                        this@SplashActivity.finish()
                    }
                }
            }
        }
    }

    /**
     * 从通知进入（enterLiveMode 1）：打开事件设备的回放页，与 DeviceFragment.backPlayActivity 同样选择；找不到设备时返回 false
     */
    private suspend fun startNotificationPage(): Boolean {
        sn = GlobalFlags.enterLiveData?.getString("sn")
        // Only a notification entry (mode 1) that carries an "sn" leads to a page.
        if (GlobalFlags.enterLiveMode != 1 || sn == null) return false
        // On a cache miss, all camera devices are fetched. Devices inside projects are cached with
        // the project's permission and pid, and loose devices with their own permission and a null
        // pid. A missing eth becomes -1.
        if (CacheTools.getDevice(sn!!) == null) {
            val response = ApiTools.queryDevice(this, ApiTools.productIdCamera) ?: return false
            response.projects?.forEach { project ->
                project.devices?.filter { it.sn == sn }?.forEach {
                    CacheTools.setDevice(it.sn, it.baseModel, it.model, it.name, it.mac, it.sysVer, it.mcuVer, it.online, project.permission, project.pid, it.subState, it.eth ?: -1)
                }
            }
            response.devices?.filter { it.sn == sn }?.forEach {
                CacheTools.setDevice(it.sn, it.baseModel, it.model, it.name, it.mac, it.sysVer, it.mcuVer, it.online, it.permission, null, it.subState, it.eth ?: -1)
            }
        }
        // If the device is still unknown after the query, returns false and the caller goes to
        // MainActivity.
        device = CacheTools.getDevice(sn!!) ?: return false
        GlobalFlags.enterLiveBaseModel = device!!.baseModel
        val config = CacheTools.checkSnAndPrintBaseModel(device!!.baseModel, GlobalFlags.producetConfig)?.cameraConfig
        // Example: cs=0 and power=1 gives MoreScreenSdActivity, and cs=0 with any other power
        // gives SdStorageActivity. A null config also gives CloudStorageActivity, because null !=
        // 0 is true.
        val page = when {
            config?.cs != 0 -> CloudStorageActivity::class.java
            config?.power == 1 -> MoreScreenSdActivity::class.java
            else -> SdStorageActivity::class.java
        }
        val intent = Intent(this, page).putExtra("sn", sn).putExtra("online", device!!.online).putExtra("permission", device!!.permission)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        // true tells the caller that a page was started, so it skips MainActivity.
        return true
    }

    private fun showPrivacyPolicyDialog() {
        // 创建对话框的布局
        val dialogView =
            LayoutInflater.from(this).inflate(R.layout.privacy_policy_dialog, null)
        val acceptButton = dialogView.findViewById<Button>(R.id.acceptButton)
        val declineButton = dialogView.findViewById<Button>(R.id.declineButton)
        val tv = dialogView.findViewById<TextView>(R.id.textView36)


        // Two ClickableSpans are laid over the parts of this text that equal the link strings,
        // each opening its page in a browser.
        var policyText = getString(R.string.xml_privacy_policy2)
        val spannableString = SpannableString(policyText)

        val clickablespan1 = object : ClickableSpan() {
            override fun onClick(view: View) {
                val url =
                    "http://www.vendor.example/forum/provisions.html"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Links show in blue with no underline.
                ds.isUnderlineText = false
                ds.color = Color.BLUE
            }
        }

        val startIndex = policyText.indexOf(getString(R.string.serviceAgreementLink))
        val currentLanguage = getCurrentSystemLanguage(this)

        // The span covers the link string's own length, starting where it first appears.
        val endIndex =
            startIndex + getString(R.string.serviceAgreementLink).length

        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        spannableString.setSpan(
            clickablespan1,
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        val clickablespan2 = object : ClickableSpan() {
            override fun onClick(view: View) {
                val url =
                    "http://www.vendor.example/forum/privacy.html"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = Color.BLUE
            }
        }

        val startIndex2 = policyText.indexOf(getString(R.string.privacyPolicyLink))
        val endIndex2 = startIndex2 + getString(R.string.privacyPolicyLink).length

        spannableString.setSpan(
            clickablespan2,
            startIndex2,
            endIndex2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tv.text = spannableString
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        tv.movementMethod = LinkMovementMethod.getInstance()

        val builder = AlertDialog.Builder(this)
            .setView(dialogView)
            .setCancelable(false) // 不可取消

        val dialog = builder.create()

        acceptButton.setOnClickListener {
            val prefs = getSharedPreferences("PrivacyPolicy", Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putBoolean("isPrivacyPolicyAccepted", true)
            // apply() writes in the background, but the in-memory value is updated at once, so the
            // recreated activity reads true.
            editor.apply()
            // Recreating runs onResume again, which now takes the accepted branch.
            this.recreate()
            dialog.dismiss()
        }

        declineButton.setOnClickListener {
            // Declining closes the splash screen without storing consent.
            this.finish()
        }

        dialog.show()
    }

    fun getCurrentSystemLanguage(context: Context): String {
        // Language code of the first system locale, for example "en".
        return context.resources.configuration.locales[0].language
    }

    companion object {
        /**
         * The instance currently registered with ProcessLifecycleOwner, replaced whenever a new
         * splash instance is created.
         */
        private var processObserver: SplashActivity? = null
    }
}
