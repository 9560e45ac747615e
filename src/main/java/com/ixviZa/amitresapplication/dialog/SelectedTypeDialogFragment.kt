/*
 * Wraps a selection type, a list of string values and a DeviceFragment callback in a dialog
 * fragment. newInstance is the only way the shown code fills these lateinit fields, so any other
 * construction leaves them unset and reading them throws. onCreateDialog returns a bare Dialog on
 * the host context.
 */
package com.ixviZa.amitresapplication.dialog

import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.ixviZa.amitresapplication.main.device.DeviceFragment

class SelectedTypeDialogFragment : DialogFragment() {
    private lateinit var type: String
    private lateinit var valueData: List<String>
    private lateinit var callback: DeviceFragment

    companion object {
        fun newInstance(type: String, value: List<String>, callback: DeviceFragment): SelectedTypeDialogFragment {
            val fragment = SelectedTypeDialogFragment()
            fragment.type = type
            fragment.valueData = value
            fragment.callback = callback
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext())
    }
}
