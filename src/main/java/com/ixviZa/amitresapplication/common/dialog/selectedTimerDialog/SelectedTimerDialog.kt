/*
 * Builds a time picker from arguments written by newInstance: onCreateDialog reads hour and minute
 * from the arguments Bundle, sets them on two NumberPickers and wires confirm to the listener. The
 * start time lives in arguments and so survives recreation. The listener is a plain field that is
 * null after recreation, so confirm then only closes the dialog.
 */
package com.ixviZa.amitresapplication.common.dialog.selectedTimerDialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.databinding.FragmentTimePickerBinding

/**
 * Bottom dialog with hour (0-23) and minute (0-59) wheels. Confirm reports the picked time to the
 * listener and closes; cancel only closes.
 */
class SelectedTimerDialog : DialogFragment() {

    interface OnTimeSelectedListener {
        fun onTimeSelected(hour: Int, minute: Int)
    }

    private var listener: OnTimeSelectedListener? = null

    fun setOnTimeSelectedListener(listener: OnTimeSelectedListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        val binding = FragmentTimePickerBinding.inflate(LayoutInflater.from(requireContext()))
        dialog.setContentView(binding.root)
        dialog.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.DialogAnimationSlideUp)
            setBackgroundDrawableResource(R.drawable.dialog_background)
        }

        // Missing arguments or keys both fall back to 0, so a dialog built with the plain
        // constructor starts at 00:00.
        val hour = arguments?.getInt(ARG_HOUR) ?: 0
        val minute = arguments?.getInt(ARG_MINUTE) ?: 0
        binding.numberPickerHour.apply {
            minValue = 0
            maxValue = 23
            // %02d pads single digits, so 7 shows as 07.
            setFormatter { String.format("%02d", it) }
            // The range is set first so the value lands within it; coerceIn also clamps, e.g. hour
            // 25 becomes 23 and -3 becomes 0.
            value = hour.coerceIn(0, 23)
        }
        binding.numberPickerMinute.apply {
            minValue = 0
            maxValue = 59
            setFormatter { String.format("%02d", it) }
            value = minute.coerceIn(0, 59)
        }

        binding.timerConfirm.setOnClickListener {
            // The listener gets the wheels' current values, not the starting ones, e.g. 08:30
            // after the user turns the wheel from 08:00.
            listener?.onTimeSelected(binding.numberPickerHour.value, binding.numberPickerMinute.value)
            dismiss()
        }
        binding.timerCancel.setOnClickListener {
            dismiss()
        }
        return dialog
    }

    companion object {
        private const val ARG_HOUR = "hour"
        private const val ARG_MINUTE = "minute"

        /** The wheels start at hour:minute. Creating the dialog shows nothing by itself. */
        fun newInstance(hour: Int, minute: Int): SelectedTimerDialog {
            return SelectedTimerDialog().apply {
                arguments = Bundle().apply {
                    putInt(ARG_HOUR, hour)
                    putInt(ARG_MINUTE, minute)
                }
            }
        }
    }
}
