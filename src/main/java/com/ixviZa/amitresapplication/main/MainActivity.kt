/*
 * Hosts the device and profile screens and switches between them from the bottom navigation by
 * hiding and showing fragments. Each start resets shared GlobalFlags and, when the network is
 * available, runs a loop that asks the server for push subscription.
 * GlobalFlags.getNotificationRIDState is the loop's run flag; onStop clears it so the loop ends.
 * The back key first leaves device fullscreen; otherwise two presses within two seconds close the
 * activity.
 */
package com.ixviZa.amitresapplication.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.paypal.android.sdk.payments.PayPalConfiguration
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.main.device.DeviceFragment
import com.ixviZa.amitresapplication.main.profile.ProfileFragment

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {
    private lateinit var deviceFragment: DeviceFragment
    private lateinit var profileFragment: ProfileFragment
    lateinit var navigationView: BottomNavigationView
    private lateinit var activeFragment: Fragment
    var getNotificationIDJob: Job? = null
    lateinit var fragmentContainer: FrameLayout

    private val handler = Handler(Looper.getMainLooper())
    private var isBackPressedOnce = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every creation writes false under "appState" in the private "appState" preferences.
        getSharedPreferences("appState", MODE_PRIVATE).edit {
            putBoolean("appState", false)
        }
        // 获取传递的数据
        val bundle = intent.extras
        if (bundle != null) {
            for (key in bundle.keySet()) {
                val value = bundle[key]
                Log.d("MainActivity  user click data:", "Key: $key, Value: $value")
            }
        }
        setContentView(R.layout.activity_main)
        supportActionBar?.hide()
        GlobalFlags.requestState = true
        // Initialize fragments
        deviceFragment = supportFragmentManager.findFragmentByTag("device") as? DeviceFragment ?: DeviceFragment()
        profileFragment = supportFragmentManager.findFragmentByTag("profile") as? ProfileFragment ?: ProfileFragment()
        // After recreation the profile screen stays current if it was the visible one; otherwise
        // the device screen is current.
        activeFragment = if (profileFragment.isAdded && !profileFragment.isHidden) profileFragment else deviceFragment
        // Set up FragmentManager
        val fragmentManager = supportFragmentManager
        // Both fragments are added only on first creation, with profile hidden so the device
        // screen appears first.
        if (!deviceFragment.isAdded) {
            fragmentManager.beginTransaction()
                .add(R.id.fragment_container, deviceFragment, "device")
                .add(R.id.fragment_container, profileFragment, "profile")
                .hide(profileFragment)
                .commit()
        }
        // Initialize views
        fragmentContainer = findViewById(R.id.fragment_container)
        navigationView = findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Set up navigation listener
        navigationView.setOnItemSelectedListener { item ->
            val selectedFragment: Fragment? = when (item.itemId) {
                R.id.nav_device -> deviceFragment
                R.id.nav_profile -> profileFragment
                else -> null
            }

            // 只有当选中的 Fragment 不是当前活动的 Fragment 时，才进行替换
            selectedFragment?.let { fragment ->
                if (fragment != activeFragment) {
                    // Hide and show keep both fragments and their view state alive, unlike
                    // replace. For example, going from device to profile hides device and shows
                    // profile.
                    fragmentManager.beginTransaction()
                        .hide(activeFragment)
                        .show(fragment)
                        .commit()

                    activeFragment = fragment // 更新当前活动的 Fragment
                }
            }

            // Returning true lets the navigation view mark the tapped item as selected.
            true
        }

        // 设置默认导航项
        if (savedInstanceState == null) {
            // Set only on a fresh start, because after recreation the navigation view restores its
            // own selection.
            navigationView.selectedItemId = R.id.nav_device
        }
        window.statusBarColor = this.resources.getColor(R.color.dark_white)
    }

    override fun onStart() {
        super.onStart()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // These flags are reset on every start, so each return to this screen begins from the same
        // shared state.
        GlobalFlags.notifitionPage = 1
        GlobalFlags.enterLiveMode = 0
        GlobalFlags.settingSign = false
        GlobalFlags.getNotificationRIDState = false
        GlobalFlags.awakenState = false
        GlobalFlags.enterLiveData = null
        if (ApiTools.isNetworkAvailable(this)) {
            setAppSubScribe()
        } else {
            IOTApplication.showToast(this, getString(R.string.net_error))
        }
    }

    override fun onStop() {
        super.onStop()
        GlobalFlags.getNotificationRIDState = false
        // Clearing the flag first makes the subscription loop fail its condition at the next
        // check, even if it is still in its one-second delay.
        getNotificationIDJob?.cancel()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * 向服务器订阅推送，每秒重试一次，直到拿到 gRegId 或次数用完
     */
    private fun setAppSubScribe() {
        // The loop runs at most ten times, one second apart. Each pass starts a subscribe request
        // without waiting for it. The loop ends early once gRegId is non-empty or the flag is
        // cleared. If gRegId stays empty and no error arrives, it ends after about ten seconds.
        lifecycleScope.launch {
            GlobalFlags.getNotificationRIDState = true
            var times = 10  // 设置重试次数
            while (times > 0 && GlobalFlags.getNotificationRIDState) {
                GlobalFlags.manufacturer = "GOOGLE"
                // This child coroutine runs alongside the loop, so several requests can be in
                // flight at once. Its two-second delay holds only this coroutine, not the loop.
                lifecycleScope.launch {
                    val data = ApiTools.appSubscribe(this@MainActivity, GlobalFlags.gRegId, GlobalFlags.manufacturer)
                    if (data != null && !this@MainActivity.isFinishing && isActive) {
                        // A response with an error shows the error code and clears the flag, which
                        // stops further passes.
                        if (data.error != null || this@MainActivity.isFinishing || !isActive) {
                            IOTApplication.showToast(this@MainActivity, data.error!!.code.toString())
                            getNotificationIDJob?.cancel()
                            GlobalFlags.getNotificationRIDState = false
                        } else {
                            delay(2000)
                        }
                    }
                }
                if (GlobalFlags.gRegId.isNotEmpty() || times <= 0) {
                    getNotificationIDJob?.cancel()
                    GlobalFlags.getNotificationRIDState = false
                }
                times--
                delay(1000)
            }
        }
    }

    /**
     * Posted two seconds after the first back press so that a later press starts the exit sequence
     * over.
     */
    private val backPressRunnable = Runnable { isBackPressedOnce = false } // 清除状态

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Fullscreen on the device screen takes the back press first, so it never counts
            // toward exiting.
            if (activeFragment == deviceFragment && deviceFragment.isFullscreen()) {
                deviceFragment.exitFullscreen() // 调用退出全屏的方法
                return true // 已处理返回事件
            }

            // 处理双击退出
            if (isBackPressedOnce) {
                finish() // 如果是第二次点击返回，执行退出操作
            } else {
                isBackPressedOnce = true
                Toast.makeText(
                    this@MainActivity,
                    R.string.press_back_again_to_exit,
                    Toast.LENGTH_SHORT
                ).show()
                // Example: a press at 0 s followed by one at 1.5 s finishes the activity. If the
                // second press comes at 2.5 s, the flag has been reset, so the toast shows again.
                handler.postDelayed(backPressRunnable, 2000) // 设置 2 秒延迟
            }

            return true // 已处理返回事件
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        /**
         * A shared PayPal configuration set to the sandbox environment, together with a fixed
         * request code of 123.
         */
        val config = PayPalConfiguration()
            .environment(PayPalConfiguration.ENVIRONMENT_SANDBOX)
            .clientId("YOUR_PAYPAL_CLIENT_ID")

        const val PAYPAL_REQUEST_CODE: Int = 123
    }
}
