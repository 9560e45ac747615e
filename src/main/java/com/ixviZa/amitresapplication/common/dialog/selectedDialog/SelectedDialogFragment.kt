/*
 * setCallback and setDialogData fill the fields, and onCreateDialog reads them to set the two
 * labels and wire the clicks. onSaveInstanceState carries the type and labels across recreation,
 * while the callback lives only in memory.
 */
package com.ixviZa.amitresapplication.common.dialog.selectedDialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.databinding.FragmentSelectedDialogBinding

/**
 * Two-choice bottom dialog for a member's permission. The first option reports "onlyLook", the
 * second "control"; both go to the callback with the type, then the dialog closes.
 */
class SelectedDialogFragment : DialogFragment() {
    /**
     * Nullable because a recreated fragment loses it. Every call goes through ?., so with no
     * callback and no DialogCallback activity a tap only closes the sheet.
     */
    private var callback: DialogCallback? = null
    private lateinit var type: String
    private lateinit var valueData: List<String>

    fun setCallback(callback: DialogCallback) {
        this.callback = callback
    }

    /**
     * Must be called before the dialog is shown. options holds the two labels, view-only first.
     * These values are kept in the saved instance state Bundle; a recreated dialog reports to its
     * activity.
     */
    fun setDialogData(type: String, options: ArrayList<String>) {
        this.type = type
        this.valueData = options
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The isInitialized checks avoid UninitializedPropertyAccessException when state is saved
        // before setDialogData has run.
        if (::type.isInitialized) outState.putString("selected_dialog_type", type)
        if (::valueData.isInitialized) outState.putStringArrayList("selected_dialog_options", ArrayList(valueData))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        savedInstanceState?.getString("selected_dialog_type")?.let { type = it }
        savedInstanceState?.getStringArrayList("selected_dialog_options")?.let { valueData = it }
        // A callback set through setCallback wins; the activity is used only when none was set,
        // e.g. after recreation.
        if (callback == null) callback = activity as? DialogCallback
        val dialog = Dialog(requireContext())
        val binding = FragmentSelectedDialogBinding.inflate(LayoutInflater.from(requireContext()))
        dialog.setContentView(binding.root)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setWindowAnimations(R.style.DialogAnimationSlideUp)
        dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_background)

        // valueData needs at least two entries: with fewer, index 1 throws
        // IndexOutOfBoundsException, and without setDialogData or saved state, reading it throws
        // UninitializedPropertyAccessException.
        binding.permissionText01.text = valueData[0]
        binding.permissionText01.setOnClickListener {
            callback?.onDialogPermission("onlyLook", type)
            dismiss()
        }
        binding.permissionText02.text = valueData[1]
        binding.permissionText02.setOnClickListener {
            callback?.onDialogPermission("control", type)
            dismiss()
        }
        binding.cancel.setOnClickListener {
            dismiss()
        }
        return dialog
    }
}
