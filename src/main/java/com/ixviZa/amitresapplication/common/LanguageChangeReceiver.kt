/*
 * Passes system locale-change broadcasts on to a Kotlin callback. register wraps the listener in a
 * receiver, registers it for ACTION_LOCALE_CHANGED and returns it; the caller keeps that receiver
 * and passes it to unregister with the same context. onReceive hands the listener only the
 * language code of the new default locale.
 */
package com.ixviZa.amitresapplication.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import java.util.Locale

class LanguageChangeReceiver(private val listener: (String) -> Unit) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Other actions and a null intent are ignored.
        if (intent?.action == Intent.ACTION_LOCALE_CHANGED) {
            // Only the language part is sent, e.g. "zh" or "en", without country or script.
            val currentLocale = Locale.getDefault().language
            listener(currentLocale)
        }
    }

    companion object {
        /**
         * 注册语言变化广播接收器
         *
         * @param context 当前的Context对象
         * @param listener 监听语言变化的回调函数，接受一个字符串参数表示当前语言
         * @return 返回注册成功的LanguageChangeReceiver对象
         */
        fun register(context: Context, listener: (String) -> Unit): LanguageChangeReceiver {
            val receiver = LanguageChangeReceiver(listener)
            val filter = IntentFilter(Intent.ACTION_LOCALE_CHANGED)
            context.registerReceiver(receiver, filter)
            return receiver
        }

        /**
         * 取消语言变化广播接收器注册
         *
         * @param context 应用的Context
         * @param receiver 要取消注册的广播接收器
         */
        fun unregister(context: Context, receiver: LanguageChangeReceiver) {
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // which is swallowed so that repeated calls are harmless.
                context.unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
                // 接收器已被注销，忽略异常
            }
        }
    }
}
