/*
 * Handles a QR connection timeout by stopping the Wi-Fi search and showing a timeout dialog; its
 * OK clears sendStart, swaps the animation for the QR image and shows the QR code again.
 */
package com.ixviZa.amitresapplication.main.device.add.ethAndWifi

import android.graphics.Color
import android.view.View
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R

fun showQRTimeout(activity: AddEthAndWifiStep3Activity) = with(activity) {
    cancelWifiSearch()
    IOTApplication.showDialog(
        this,
        R.string.cardSDFragment7,
        R.string.connection_timeout,
        android.R.string.ok,
        {
                // Inside with(activity), these names refer to the activity's own members.
                dialog, which ->
            sendStart = false
            binding.step5Animation.visibility = View.GONE
            binding.qrcodeImageView.visibility = View.VISIBLE
            showQRcode()
        },
        null,
        null,
        Color.BLACK,
        Color.BLACK
    )
}
