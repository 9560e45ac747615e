package com.ixviZa.amitresapplication.common.dialog.activityInputDialog

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson2.JSONObject
import com.ixviZa.amitresapplication.R

/**
 * One-line text input, e.g. a new family, device or account name. The text comes back through
 * callback.onDialog under the "name" key with the type given to setDialogData. Every close, after
 * a confirm too, ends with onDialog({"name":"closeDialog"}, "closeDialog"), which callers use to
 * release their "dialog open" guard. Rebuilt by the framework after a configuration change, it
 * closes itself.
 */
class ActivityInputDialogFragment() : DialogFragment() {
    private lateinit var context: Context
    private lateinit var callback: DialogCallback

    constructor(context: Context, callback: DialogCallback) : this() {
        this.context = context
        this.callback = callback
    }

    /**
     * Results of the input dialogs. onScanResult, onDialogSelected and onDialogPermission are
     * used by the scan, list and permission dialogs that share this callback type.
     */
    interface DialogCallback {
        fun onDialog(data: JSONObject, type: String)
        fun onScanResult(s: String, type: String)
        fun onDialogSelected(s: String, type: String)
        fun onDialogPermission(s: String, type: String)
    }

    private var dialogTitle = ""
    private var type = ""
    private var valueData = ""

    /** title heads the dialog, type is passed back with the result, value prefills the input. */
    fun setDialogData(title: String, type: String, value: String?) {
        dialogTitle = title
        this.type = type
        valueData = value ?: ""
    }

    /** Shows the dialog in the activity behind the context given to the constructor. */
    fun showDialog() {
        var ctx: Context? = context
        while (ctx is ContextWrapper && ctx !is FragmentActivity) {
            ctx = ctx.baseContext
        }
        val activity = ctx as? FragmentActivity ?: return
        if (activity.isFinishing || activity.supportFragmentManager.isStateSaved) return
        show(activity.supportFragmentManager, "ActivityInputDialogFragment")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (!::callback.isInitialized) {
            dismissAllowingStateLoss()
            return Dialog(requireContext())
        }
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.fragment_activity_input_dialog)
        dialog.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
            setBackgroundDrawableResource(R.drawable.dialog_background)
        }
        dialog.setCanceledOnTouchOutside(false)

        dialog.findViewById<TextView>(R.id.textView15).text = dialogTitle
        val inputEditText = dialog.findViewById<EditText>(R.id.inputEditText)
        inputEditText.setText(valueData)
        inputEditText.setSelection(inputEditText.text.length)

        dialog.findViewById<Button>(R.id.confirmButton).setOnClickListener {
            val name = inputEditText.text.toString().trim()
            // An empty name is not sent; the dialog stays open with an error on the field.
            if (name.isEmpty()) {
                inputEditText.error = getString(R.string.not_empty)
                return@setOnClickListener
            }
            val jsonObject = JSONObject()
            jsonObject["name"] = name
            callback.onDialog(jsonObject, type)
            dismiss()
        }

        dialog.findViewById<Button>(R.id.cancelButton).setOnClickListener {
            dismiss()
        }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val jsonObject = JSONObject()
        jsonObject["name"] = "closeDialog"
        callback.onDialog(jsonObject, "closeDialog")
    }
}
