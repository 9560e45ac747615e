/*
 * Logs in by email with the mobile value and password, then on the main thread either shows the
 * error as a toast or saves the account and hands the returned secret pair to ApiTools.
 */
package com.ixviZa.amitresapplication.main.device

import com.alibaba.fastjson2.JSON
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.SharedPreferencesHelper
import com.ixviZa.amitresapplication.common.api.ApiTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeviceLoginLambda(private val getMobile: String?, private val fragment: DeviceFragment, private val getPassword: String?) {
        suspend operator fun invoke() {
            val response = getMobile?.let {
                ApiTools.emailLogin(fragment.requireContext(), it, null, getPassword)
            }
            // A null mobile skips the request, so that case also ends here with the failure toast.
            if(response == null) {
                IOTApplication.showToast(fragment.requireContext(), R.string.operation_failed)
                return
            }

            withContext(Dispatchers.Main) {
                // A null password also takes this branch, so nothing is saved even when the
                // request succeeded.
                if(response.error != null || getPassword == null) {
                    IOTApplication.showToast(fragment.requireContext(), JSON.toJSONString(response.error))
                } else {
                    SharedPreferencesHelper.saveAccount(getMobile, getPassword)
                    ApiTools.setLoginSecret(response.secretId, response.secretKey)

                }
            }
        }
    }
