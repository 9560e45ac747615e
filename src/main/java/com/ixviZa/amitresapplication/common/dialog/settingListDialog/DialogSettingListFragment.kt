/*
 * Shows a bottom-anchored list of up to four tappable text rows and reports the tapped row to a
 * callback the caller supplies. The caller first passes a type key, a list of labels and the
 * callback through setDialogData. onCreateDialog then reads that shared state and picks, by the
 * type key, which rows to show and fill. Each row is bound to a fixed selection string, and a tap
 * on a row hands that string with the type key to onDialogSelected, then closes the dialog through
 * onDismiss.
 */
package com.ixviZa.amitresapplication.common.dialog.settingListDialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ixviZa.amitresapplication.R

class DialogSettingListFragment : DialogFragment() {
    /**
     * Labels are read by fixed indices in each branch, so the list must be at least as long as the
     * highest index that branch uses. MoreScreenLightMode needs four entries, and lightMode,
     * IBZLightMode and QualityMode need three; a shorter list makes building the dialog throw
     * IndexOutOfBoundsException.
     */
    private lateinit var valueData: List<String>
    /**
     * Selects the branch in onCreateDialog and is passed back unchanged with every selection, so
     * one callback can tell several of these dialogs apart.
     */
    private lateinit var type: String
    private lateinit var callback: DialogCallbackSettingList
    /**
     * Must be called before the dialog is shown. These values are not saved in a Bundle, so a
     * dialog rebuilt after a configuration change closes itself.
     */
    fun setDialogData(type:String, value:List<String>, callback: DialogCallbackSettingList){
        this.type = type
        this.valueData = value
        this.callback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Only callback is tested, which is enough because setDialogData assigns all three fields
        // together. An empty Dialog is still returned because onCreateDialog must return one even
        // while the fragment dismisses itself.
        if (!::callback.isInitialized) {
            dismissAllowingStateLoss()
            return Dialog(requireContext())
        }
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.fragment_setting_list_dialog)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setWindowAnimations(R.style.DialogAnimationSlideUp)
        dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_background)
        // Only some branches set rows 3 and 4 visible; the others leave those rows as the layout
        // defines them.
        val ListText1 = dialog.findViewById<TextView>(R.id.ListText1)
        val ListText2 = dialog.findViewById<TextView>(R.id.ListText2)
        val ListText3 = dialog.findViewById<TextView>(R.id.ListText3)
        val ListText4 = dialog.findViewById<TextView>(R.id.ListText4)
        // A type that matches no branch fills no row and binds no listener, so only endText can
        // close the dialog.
        when(this.type){
            "ReplacementNetwork" -> {
                ListText1.text = this.valueData[0]
                ListText1.setOnClickListener {
                    callback.onDialogSelected("ONLineNet",this.type)
                    onDismiss(dialog)
                }
                ListText2.text = this.valueData[1]
                ListText2.setOnClickListener {
                    callback.onDialogSelected("OFFLineNet",this.type)
                    onDismiss(dialog)
                }
            }
            "lightMode", "MoreScreenAlarmType", "ChangeRecordType" -> {
                // These types need three labels. The third row is made visible only here, in
                // IBZLightMode, in MoreScreenLightMode and in QualityMode.
                ListText3.visibility = View.VISIBLE
                ListText1.text = this.valueData[0]
                ListText1.setOnClickListener {
                    callback.onDialogSelected("0",this.type)
                    onDismiss(dialog)
                }
                ListText2.text = this.valueData[1]
                ListText2.setOnClickListener {
                    callback.onDialogSelected("1",this.type)
                    onDismiss(dialog)
                }
                ListText3.text = this.valueData[2]
                ListText3.setOnClickListener {
                    callback.onDialogSelected("2",this.type)
                    onDismiss(dialog)
                }
            }
            "ReplacementNetworkOff" -> {
                // Only row 2 is set up here, labelled with the first entry, so a one-entry list is
                // enough.
                ListText1.visibility = View.GONE
                ListText2.text = this.valueData[0]
                ListText2.setOnClickListener {
                    callback.onDialogSelected("OFFLineNet",this.type)
                    onDismiss(dialog)
                }
            }
            "powerMode" -> {
                ListText1.text = this.valueData[0]
                ListText1.setOnClickListener {
                    callback.onDialogSelected("0",this.type)
                    onDismiss(dialog)
                }
                ListText2.text = this.valueData[1]
                ListText2.setOnClickListener {
                    callback.onDialogSelected("1",this.type)
                    onDismiss(dialog)
                }
            }
            "IBZLightMode" -> {
                // valueData[0] is never read in this branch, yet the list still needs three
                // entries; the codes sent, 1 and 2, match the label indices.
                ListText1.visibility = View.GONE
                ListText3.visibility = View.VISIBLE
                ListText2.text = this.valueData[1]
                ListText2.setOnClickListener {
                    callback.onDialogSelected("1",this.type)
                    onDismiss(dialog)
                }
                ListText3.text = this.valueData[2]
                ListText3.setOnClickListener {
                    callback.onDialogSelected("2",this.type)
                    onDismiss(dialog)
                }
            }
            "MoreScreenLightMode" -> {
                // value holds the labels in device-code order (0 none, 1 infrared, 2 white light,
                // 3 smart fill light); rows 0 to 3 offer codes 1, 2, 3 and 0, as the page reads
                // the selection.
                ListText3.visibility = View.VISIBLE
                ListText4.visibility = View.VISIBLE
                // Example: row 0 shows valueData[1] and sends "0", while row 3 wraps to
                // valueData[0] and sends "3". The string sent is the row number, not the label
                // index.
                listOf(ListText1, ListText2, ListText3, ListText4).forEachIndexed { row, text ->
                    text.text = this.valueData[(row + 1) % 4]
                    text.setOnClickListener {
                        callback.onDialogSelected(row.toString(), this.type)
                        onDismiss(dialog)
                    }
                }
            }
            "QualityMode" -> {
                // The live view's stream quality: labels standard, high, ultra, reported as the
                // stream names the live view sends.
                ListText3.visibility = View.VISIBLE
                // zip pairs each row with a quality name by position, so row 2 shows valueData[2]
                // and sends "super".
                listOf(ListText1, ListText2, ListText3).zip(listOf("standard", "high", "super")).forEachIndexed { row, (text, quality) ->
                    text.text = this.valueData[row]
                    text.setOnClickListener {
                        callback.onDialogSelected(quality, this.type)
                        onDismiss(dialog)
                    }
                }
            }
            "voiceLanguage" -> {
                ListText1.text = this.valueData[0]
                ListText1.setOnClickListener {
                    callback.onDialogSelected("0",this.type)
                    onDismiss(dialog)
                }
                ListText2.text = this.valueData[1]
                ListText2.setOnClickListener {
                    callback.onDialogSelected("1",this.type)
                    onDismiss(dialog)
                }
            }

        }
        // 设置 endText 的点击监听器
        dialog.findViewById<TextView>(R.id.endText).setOnClickListener {
            // Closes without calling the callback, so the caller gets no selection when the user
            // backs out here.
            onDismiss(dialog)
        }
        return dialog
    }
}
