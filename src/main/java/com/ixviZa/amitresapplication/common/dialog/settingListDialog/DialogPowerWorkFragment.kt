/*
 * Shows the power mode dialog and turns a row tap into a mode and value for
 * DialogCallbackPowerWork. setDialogData stores the type, the device JSON and the callback.
 * onCreateDialog reads powerType and powerVal once, marks the current row and wires each row to
 * its mode and value pair. Because the values are read at creation, later changes to the JSON are
 * not seen by an open dialog.
 */
package com.ixviZa.amitresapplication.common.dialog.settingListDialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alibaba.fastjson2.JSONObject
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.dialog.powerWorkDialog.DialogCallbackPowerWork

/**
 * Bottom dialog for the power supply working mode. data carries the device's current "powerType"
 * and "powerVal" (either may be missing). A tap on a row reports the chosen mode and value through
 * callback.onDialogPowerWorkSelected(type, mode, value) and closes the dialog.
 *
 * The rows follow the labels the settings page shows: row 1 (power_work02) is mode 1, row 2
 * (power_work04) another mode below 100, row 3 (power_work06) another mode at 100. Row 4 has no
 * mode behind it and stays hidden.
 */
class DialogPowerWorkFragment : DialogFragment() {
    private lateinit var type: String
    private lateinit var valueData: JSONObject
    private lateinit var callback: DialogCallbackPowerWork

    /**
     * Must be called before the dialog is shown. These values are not saved in a Bundle, so a
     * dialog rebuilt after a configuration change closes itself.
     */
    fun setDialogData(type: String, value: JSONObject, callback: DialogCallbackPowerWork) {
        this.type = type
        this.valueData = value
        this.callback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // onCreateDialog must return a Dialog, so an empty one is handed back while
        // dismissAllowingStateLoss removes the fragment; the state-loss variant avoids an
        // exception when state is already saved.
        if (!::callback.isInitialized) {
            dismissAllowingStateLoss()
            return Dialog(requireContext())
        }
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.power_work_dialog)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setWindowAnimations(R.style.DialogAnimationSlideUp)
        dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_background)

        val powerType: Int? = valueData.getInteger("powerType")
        val powerVal: Int? = valueData.getInteger("powerVal")
        // Rows 2 and 3 keep the device's own mode when it is not mode 1.
        val otherType = if (powerType != null && powerType != 1) powerType else 0

        val select01 = dialog.findViewById<View>(R.id.select01)
        val select02 = dialog.findViewById<View>(R.id.select02)
        val select03 = dialog.findViewById<View>(R.id.select03)
        dialog.findViewById<View>(R.id.select04).visibility = View.GONE

        // The row matching the current setting is marked, with the same rule as the settings label.
        if (powerVal != null) {
            // Worked cases: type 1 with val 40 marks row 1, type 3 with val 100 marks row 3, and
            // type 3 with val 40 marks row 2. With powerVal missing no row is marked, even when
            // powerType is 1.
            when {
                powerType == 1 -> select01.isSelected = true
                powerVal == 100 -> select03.isSelected = true
                else -> select02.isSelected = true
            }
        }

        select01.setOnClickListener {
            // Row 1 passes the current powerVal unchanged, null included.
            callback.onDialogPowerWorkSelected(type, 1, powerVal)
            dismiss()
        }
        select02.setOnClickListener {
            // A full 100 belongs to row 3, so it goes back to 0; a missing value is passed on as
            // null and the caller sends nothing.
            callback.onDialogPowerWorkSelected(type, otherType, powerVal?.let { if (it == 100) 0 else it })
            dismiss()
        }
        select03.setOnClickListener {
            callback.onDialogPowerWorkSelected(type, otherType, 100)
            dismiss()
        }

        dialog.findViewById<TextView>(R.id.close).setOnClickListener {
            dismiss()
        }
        return dialog
    }
}
