/*
 * The caller sets the data and the callback before the dialog is built, since onCreateDialog reads
 * them once. They live only in the fragment's fields, not in arguments or saved state. A fragment
 * the system recreates therefore starts with no title, type, prefill or callback.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ixviZa.amitresapplication.R
import org.json.JSONObject

/**
 * Asks for another Wi-Fi name and password for the device to join. Confirm sends
 * {"ssid": …, "pw": …} with the type to the callback and closes; cancel only closes.
 */
class DialogFragmentChangeBindWifi : DialogFragment() {

    interface DialogCallback {
        fun onDialogResult(data: JSONObject, type: String)
    }

    /**
     * Null until setCallback; a confirm with no callback still closes the dialog.
     */
    private var callback: DialogCallback? = null
    private var dialogTitle = ""
    private var type = ""
    private var valueData = ""

    /** title heads the dialog, type is passed back with the result, value prefills the name. */
    fun setDialogData(title: String, type: String, value: String) {
        dialogTitle = title
        this.type = type
        valueData = value
    }

    fun setCallback(callback: DialogCallback) {
        this.callback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.dialog_change_bindwifi_fragment)
        dialog.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
            setBackgroundDrawableResource(R.drawable.dialog_background)
        }
        // Taps outside the dialog leave it open.
        dialog.setCanceledOnTouchOutside(false)

        // An empty title keeps the layout's own text.
        if (dialogTitle.isNotEmpty()) {
            dialog.findViewById<TextView>(R.id.textView15).text = dialogTitle
        }
        val ssidText = dialog.findViewById<EditText>(R.id.inputEditText)
        val pwText = dialog.findViewById<EditText>(R.id.inputEditText2)
        ssidText.setText(valueData)

        dialog.findViewById<Button>(R.id.confirmButton).setOnClickListener {
            // The name is trimmed, while the password below is sent exactly as typed, spaces
            // included.
            val ssid = ssidText.text.toString().trim()
            // A network name is required; the password may be empty for an open network.
            if (ssid.isEmpty()) {
                // Shows the error on the field and keeps the dialog open.
                ssidText.error = getString(R.string.not_empty)
                return@setOnClickListener
            }
            val data = JSONObject()
            data.put("ssid", ssid)
            data.put("pw", pwText.text.toString())
            // The callback runs before dismiss, with the entered values and the type from
            // setDialogData.
            callback?.onDialogResult(data, type)
            dismiss()
        }
        dialog.findViewById<Button>(R.id.cancelButton).setOnClickListener {
            dismiss()
        }
        return dialog
    }
}
