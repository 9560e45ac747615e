package com.ixviZa.amitresapplication.main.device

import android.content.Intent
import android.graphics.Color

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraBaseResponse
import com.ixviZa.amitresapplication.login.LoginActivity

import kotlinx.coroutines.launch

// Extension function to handle a failed live play response
private fun DeviceFragment.handleLivePlayResponse(resp: CameraBaseResponse?) {
    // start update ui
    currentPlayItem?.let {
        // The play UI goes back to START before any error is shown or login opens.
        updatePlayUI(it, DeviceFragment.PlayState.START)
    }

    // build the error message
    val errString = if (null != resp) {
        IOTApplication.switchErrorcode(resp.errcode.toString())
    } else {
        // A null response means there was no reply, so the wake-up error text is used.
        getString(R.string.wakeup_err)
    }

    //if relogin
    if (resp?.let { IOTApplication.checkString(it.errcode.toString()) } == "1009") {
        // Errcode "1009" after checkString opens login instead of the dialog. A null response
        // never matches.
        val intent = Intent(context, LoginActivity::class.java)
        context.startActivity(intent)
    } else {
        //show dialog
        IOTApplication.showDialog(
            requireContext(),
            R.string.warn,
            errString,
            android.R.string.ok,
            { _, _ -> lifecycleScope.launch { stopLivePlayProcess() } },
            null,
            null,
            Color.BLACK,
            Color.BLACK
        )
    }
}
