/*
 * Receives the hour and minute picked in a SelectedTimerDialog and only prints them to standard
 * output; nothing else is updated.
 */
package com.ixviZa.amitresapplication.main.device

import com.ixviZa.amitresapplication.common.dialog.selectedTimerDialog.SelectedTimerDialog

class DeviceOrderDevListListener : SelectedTimerDialog.OnTimeSelectedListener {
        override fun onTimeSelected(hour: Int, minute: Int) {
            // Handle the selected time
            println("Selected time: $hour:$minute")
        }
    }
