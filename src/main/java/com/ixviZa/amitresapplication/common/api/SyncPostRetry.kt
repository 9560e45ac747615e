/*
 * Sends a signed JSON POST and retries until it parses a successful reply or runs out of attempts.
 * Each attempt rebuilds headers through ApiTools.createHeaders and runs a blocking call on
 * ApiTools.httpClient, so callers must stay off the main thread. A "Login expired" body goes to
 * syncPostLoginExpired on the main dispatcher, and any other successful body becomes an
 * AbstractResponse. Login and logout replies also update GlobalFlags.loginState.
 */
package com.ixviZa.amitresapplication.common.api

import android.content.Context
import android.util.Log

import com.alibaba.fastjson2.JSON
import com.alibaba.fastjson2.TypeReference
import com.ixviZa.amitresapplication.common.api.models.AbstractResponse
import com.ixviZa.amitresapplication.common.cache.GlobalFlags

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

internal suspend fun syncPostRetry(
    tryCount: Int?,
    action: String,
    body: String,
    secretId: String,
    secretKey: String,
    url: String,
    clzz: Class<out Any?>?,
    typeReference: TypeReference<out Any?>?,
    context: Context
): AbstractResponse? {
    var request: Request
    var response: Response
    val contentType = "application/json; charset=utf-8".toMediaType()
    // A null tryCount means one attempt, and 0 or a negative value also gives one, because the
    // count is checked only after a try; with 3, up to three requests go out, one second apart.
    var count = tryCount ?: 1

    Log.d(ApiTools.TAG, "Request $action: $body")

    while (true) {
        val startTime = System.currentTimeMillis()
        // Built inside the loop so that every attempt is signed afresh instead of reusing the
        // first attempt's headers.
        val headers = ApiTools.createHeaders(secretId, secretKey, action)

        request = Request.Builder()
            .url(url)
            .post(body.toRequestBody(contentType))
            .headers(headers)
            .build()

        try {
            response = ApiTools.httpClient.newCall(request).execute()
            // The body can be read only once, so this one string serves both the log and the
            // parsing.
            val responseStr = response.body?.string()
            Log.d(
                ApiTools.TAG,
                "Response: $responseStr\nCast: ${(System.currentTimeMillis() - startTime)}ms "
            )

            // The loop does not return after handling the expired session, so it waits and then
            // retries the same body with newly built headers.
            if (responseStr == "Login expired") {
                withContext(Dispatchers.Main) {
                    syncPostLoginExpired(
                        context,
                        url,
                        action,
                        body,
                        clzz,
                        typeReference
                    )
                }
            } else {
                if (response.isSuccessful) {
                    // clzz takes priority, and typeReference is used only when clzz is null; a
                    // body that does not become an AbstractResponse throws and ends in the catch
                    // below.
                    val result: AbstractResponse = if (clzz != null) {
                        JSON.parseObject(responseStr, clzz) as AbstractResponse
                    } else {
                        JSON.parseObject(
                            responseStr,
                            typeReference
                        ) as AbstractResponse
                    }
                    // Login state is read from the result's toString text, so it depends on these
                    // class names appearing there.
                    if (result.toString().contains("MobileLoginResponse")
                        || result.toString().contains("EmailLoginResponse")
                    ) {
                        GlobalFlags.loginState = true
                    }
                    if (result.toString().contains("LogoutResponse")) {
                        GlobalFlags.loginState = false
                    }
                    return result
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(ApiTools.TAG, "Exception: ${e.message}")
            // Any exception, whether from the network, parsing or the cast, returns null at once
            // and uses none of the remaining attempts.
            return null
        }
        // Reached after a non-2xx status or a login-expired reply; the delay runs before the count
        // check, so the last failed attempt still waits one second before null is returned.
        delay(1000)
        count -= 1
        if (count <= 0) {
            return null
        }
    }
}
