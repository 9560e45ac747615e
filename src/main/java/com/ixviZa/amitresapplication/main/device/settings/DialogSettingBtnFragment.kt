/*
 * Shows a dialog of three or six option buttons for a single camera setting, marks the stored
 * choice, and sends the tapped option's index to the device through CameraTools. The caller builds
 * it with a DialogCallbackSettings and a Context, then must call setDialogData before the dialog
 * is created, because onCreateDialog reads type, title, valueData, status and sn. onCreateDialog
 * chooses a branch by type, labels the buttons from valueData and binds each button to a sender
 * method with that button's position. Each sender runs in lifecycleScope and stops taps outside
 * the dialog from closing it while the request runs. When errcode is 0 it reports the index and
 * type through the callback; otherwise it repaints the buttons to match status.
 */
package com.ixviZa.amitresapplication.main.device.settings

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraBaseResponse
import kotlin.properties.Delegates
import kotlinx.coroutines.launch

// 设置对话框有多个按钮的情况
// 例如:声音和灯光设置对话框. 还有针对 不同摄像头的管理
// Rebuilt by the framework after a configuration change, the dialog closes itself.
class DialogSettingBtnFragment() : DialogFragment() {
    /**
     * Receives (index as a string, type) after a successful write. It is set only by the
     * two-argument constructor, so a framework-created instance leaves it uninitialised, which
     * onCreateDialog checks for.
     */
    private lateinit var callback: DialogCallbackSettings
    /**
     * Context passed to the CameraTools calls in voiceAlarmDuration, lightAlarmDuration and
     * osdDateLocation; lightSens passes requireContext() instead.
     */
    private lateinit var callBackContext: Context

    /**
     * Only this constructor sets callback and callBackContext. When the framework recreates the
     * fragment it uses the empty primary constructor, so neither field is restored.
     */
    constructor(callback: DialogCallbackSettings, callBackContext: Context) : this() {
        this.callback = callback
        this.callBackContext = callBackContext
    }

    /**
     * Created in onCreateDialog. The senders read it to switch setCanceledOnTouchOutside, and they
     * only run from click listeners bound in onCreateDialog, so it is always set by then.
     */
    private lateinit var dialog:Dialog
    private val handler = Handler()
    /**
     * Chooses the branch in onCreateDialog and is passed back as the second callback argument, so
     * one callback can tell which setting changed.
     */
    private lateinit var type:String
    private lateinit var title :String
    /**
     * Button labels by position. Three-option types need at least 3 entries and six-option types
     * at least 6, or get() throws IndexOutOfBoundsException while the dialog is built.
     */
    private lateinit var valueData :List<String>
    /**
     * Index of the stored option. Delegates.notNull makes a read before setDialogData throw
     * IllegalStateException. It sets the first highlight and is used again to restore the
     * highlight after a failed write.
     */
    private var status by Delegates.notNull<Int>()
    /**
     * "defaultType" works as a marker: any other value makes osdDateLocation call cameraVideo
     * instead of cameraOSD.
     */
    private var devType:String = "defaultType"
    /**
     * Passed unchanged as the sn argument of every CameraTools call made here.
     */
    private lateinit var sn:String


    /**
     * All types use textBtn1 to textBtn3; only the six-option types use textBtn4 to textBtn6, and
     * those types also make thereToSix visible.
     */
    private lateinit var textBtn1 :TextView
    private lateinit var textBtn2 :TextView
    private lateinit var textBtn3 :TextView
    private lateinit var textBtn4 :TextView
    private lateinit var textBtn5 :TextView
    private lateinit var textBtn6 :TextView
    private lateinit var textInfo :TextView
    /**
     * Set to VISIBLE only in the six-option branches; otherwise it keeps the visibility the layout
     * gives it.
     */
    private lateinit var thereToSix :LinearLayout

    /**
     * Must run before the dialog is shown, since onCreateDialog reads every field set here.
     * Leaving out devType keeps "defaultType", which sends OSD date changes through cameraOSD.
     * Example: ("lightSens", t, listOf(a, b, c), 1, s) labels three buttons and highlights
     * textBtn2.
     */
    fun setDialogData(type:String, title:String, value:List<String>, status:Int, sn:String,devType:String="defaultType"){
        this.type = type
        this.title = title
        this.valueData  = value
        this.status = status
        this.sn = sn
        this.devType = devType
    }

    /**
     * Builds the whole dialog in code: loads the layout, looks up the views, then labels,
     * highlights and binds the buttons for the current type before returning the Dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // After recreation, type, title, valueData, status and sn are also uninitialised, so going
        // further would throw. A plain Dialog is returned only because this method must return a
        // non-null Dialog.
        if (!::callback.isInitialized) {
            dismissAllowingStateLoss()
            return Dialog(requireContext())
        }
        // 这里需要显示窗口,所以不必重写onCreateView,直接重写Dialog
        dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.fragment_dialog_setting_btn)
        // window is nullable on Dialog, so the safe call skips the background when no window
        // exists.
        dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_background)

        textInfo = dialog.findViewById<TextView>(R.id.textViewInfo)
        textBtn1 = dialog.findViewById<TextView>(R.id.textBtn1)
        textBtn2 = dialog.findViewById<TextView>(R.id.textBtn2)
        textBtn3 = dialog.findViewById<TextView>(R.id.textBtn3)
        thereToSix = dialog.findViewById<LinearLayout>(R.id.thereToSix)     // 因为6个按钮时,需要使用两行

        textBtn4 = dialog.findViewById<TextView>(R.id.textBtn4)
        textBtn5 = dialog.findViewById<TextView>(R.id.textBtn5)
        textBtn6 = dialog.findViewById<TextView>(R.id.textBtn6)

        // textView15 holds the title from setDialogData.
        val view8 = dialog.findViewById<TextView>(R.id.textView15)
        view8.setText(title)


        // A type not matched by any branch leaves the buttons unlabelled and without listeners, so
        // tapping them sends nothing.
        when(type){
            "voiceAlarmDuration" ->{                // 报警声音响铃时间

                textBtn1.text = valueData.get(0)
                textBtn2.text = valueData.get(1)
                textBtn3.text = valueData.get(2)
                // Three-option rule: status 0 marks textBtn1, 1 marks textBtn2, and any other
                // value marks textBtn3. For example, status 7 or -1 still highlights textBtn3.
                // #187EF9 marks the chosen button.
                if(status == 0 )textBtn1.setBackgroundColor(Color.parseColor("#187EF9"))
                else if(status == 1)textBtn2.setBackgroundColor(Color.parseColor("#187EF9"))
                else textBtn3.setBackgroundColor(Color.parseColor("#187EF9"))

                // 按钮点击设置

                textBtn1.setOnClickListener {
                    // Repaints at once, before the request, with #187EF9 on the tapped button and
                    // #0EB04B on the others. If the write fails, the sender repaints from status.
                    textBtn1.setBackgroundColor(Color.parseColor("#187EF9"))
                    textBtn2.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn3.setBackgroundColor(Color.parseColor("#0EB04B"))


                    // The button position is sent, not its label text, so the device receives 0, 1
                    // or 2 whatever valueData shows.
                    voiceAlarmDuration(0)

                }

                textBtn2.setOnClickListener {
                    textBtn1.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn2.setBackgroundColor(Color.parseColor("#187EF9"))
                    textBtn3.setBackgroundColor(Color.parseColor("#0EB04B"))

                    voiceAlarmDuration(1)
                }

                textBtn3.setOnClickListener {
                    textBtn1.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn2.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn3.setBackgroundColor(Color.parseColor("#187EF9"))

                    voiceAlarmDuration(2)
                }
            }
            "lightAlarmDuration" ->{

                // Same three-button layout and highlight rule as the voice branch. Here the taps
                // go to lightAlarmDuration, which writes through cameraSetLight.
                textBtn1.text = valueData.get(0)
                textBtn2.text = valueData.get(1)
                textBtn3.text = valueData.get(2)
                if(status == 0 )textBtn1.setBackgroundColor(Color.parseColor("#187EF9"))
                else if(status == 1)textBtn2.setBackgroundColor(Color.parseColor("#187EF9"))
                else textBtn3.setBackgroundColor(Color.parseColor("#187EF9"))

                // 按钮点击设置
                textBtn1.setOnClickListener {
                    textBtn1.setBackgroundColor(Color.parseColor("#187EF9"))
                    textBtn2.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn3.setBackgroundColor(Color.parseColor("#0EB04B"))

                    // Sends position 0 as the lamp alarmDuration.
                    lightAlarmDuration(0)
                }

                textBtn2.setOnClickListener {
                    textBtn1.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn2.setBackgroundColor(Color.parseColor("#187EF9"))
                    textBtn3.setBackgroundColor(Color.parseColor("#0EB04B"))

                    lightAlarmDuration(1)
                }

                textBtn3.setOnClickListener {
                    textBtn1.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn2.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn3.setBackgroundColor(Color.parseColor("#187EF9"))

                    lightAlarmDuration(2)
                }

            }
            "osdDateLocation" ->{                                                   // OSD 日期位置

                // Six options need the second row, so it is shown before textBtn4 to textBtn6 are
                // labelled.
                thereToSix.visibility = View.VISIBLE
                textBtn1.text = valueData.get(0)
                textBtn2.text = valueData.get(1)
                textBtn3.text = valueData.get(2)
                textBtn4.text = valueData.get(3)
                textBtn5.text = valueData.get(4)
                textBtn6.text = valueData.get(5)

                // Six-option rule: status 0 to 5 marks the matching button. Any other value marks
                // none, unlike the three-option branches, which fall back to textBtn3.
                if(status == 0 )textBtn1.setBackgroundColor(Color.parseColor("#187EF9"))
                else if(status == 1)textBtn2.setBackgroundColor(Color.parseColor("#187EF9"))
                else if(status == 2)textBtn3.setBackgroundColor(Color.parseColor("#187EF9"))
                else if(status == 3)textBtn4.setBackgroundColor(Color.parseColor("#187EF9"))
                else if(status == 4)textBtn5.setBackgroundColor(Color.parseColor("#187EF9"))
                else if(status == 5)textBtn6.setBackgroundColor(Color.parseColor("#187EF9"))

                // 按钮点击设置
                textBtn1.setOnClickListener {
                    textBtn1.setBackgroundColor(Color.parseColor("#187EF9"))
                    textBtn2.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn3.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn4.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn5.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn6.setBackgroundColor(Color.parseColor("#0EB04B"))


                    // Position 0 goes out as the date location; devType decides whether cameraOSD
                    // or cameraVideo carries it.
                    osdDateLocation(0)
                }

                textBtn2.setOnClickListener {
                    textBtn1.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn2.setBackgroundColor(Color.parseColor("#187EF9"))
                    textBtn3.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn4.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn5.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn6.setBackgroundColor(Color.parseColor("#0EB04B"))

                    osdDateLocation(1)
                }

                textBtn3.setOnClickListener {
                    textBtn1.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn2.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn3.setBackgroundColor(Color.parseColor("#187EF9"))
                    textBtn4.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn5.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn6.setBackgroundColor(Color.parseColor("#0EB04B"))

                    osdDateLocation(2)
                }

                textBtn4.setOnClickListener {
                    textBtn1.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn2.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn3.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn4.setBackgroundColor(Color.parseColor("#187EF9"))
                    textBtn5.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn6.setBackgroundColor(Color.parseColor("#0EB04B"))

                    osdDateLocation(3)
                }

                textBtn5.setOnClickListener {
                    textBtn1.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn2.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn3.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn4.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn5.setBackgroundColor(Color.parseColor("#187EF9"))
                    textBtn6.setBackgroundColor(Color.parseColor("#0EB04B"))

                    osdDateLocation(4)
                }

                textBtn6.setOnClickListener {
                    textBtn1.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn2.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn3.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn4.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn5.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn6.setBackgroundColor(Color.parseColor("#187EF9"))

                    osdDateLocation(5)
                }
            }
            "osdStrLocation" ->{                                                   // OSD 文字位置

                // Same six-button layout and initial highlight as the date branch, labelled from
                // valueData[0] to valueData[5].
                thereToSix.visibility = View.VISIBLE
                textBtn1.text = valueData.get(0)
                textBtn2.text = valueData.get(1)
                textBtn3.text = valueData.get(2)
                textBtn4.text = valueData.get(3)
                textBtn5.text = valueData.get(4)
                textBtn6.text = valueData.get(5)

                if(status == 0 )textBtn1.setBackgroundColor(Color.parseColor("#187EF9"))
                else if(status == 1)textBtn2.setBackgroundColor(Color.parseColor("#187EF9"))
                else if(status == 2)textBtn3.setBackgroundColor(Color.parseColor("#187EF9"))
                else if(status == 3)textBtn4.setBackgroundColor(Color.parseColor("#187EF9"))
                else if(status == 4)textBtn5.setBackgroundColor(Color.parseColor("#187EF9"))
                else if(status == 5)textBtn6.setBackgroundColor(Color.parseColor("#187EF9"))

                // 按钮点击设置
                textBtn1.setOnClickListener {
                    textBtn1.setBackgroundColor(Color.parseColor("#187EF9"))
                    textBtn2.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn3.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn4.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn5.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn6.setBackgroundColor(Color.parseColor("#0EB04B"))


                    osdStrLocation(0)
                }

                textBtn2.setOnClickListener {
                    textBtn1.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn2.setBackgroundColor(Color.parseColor("#187EF9"))
                    textBtn3.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn4.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn5.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn6.setBackgroundColor(Color.parseColor("#0EB04B"))

                    osdStrLocation(1)
                }

                textBtn3.setOnClickListener {
                    textBtn1.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn2.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn3.setBackgroundColor(Color.parseColor("#187EF9"))
                    textBtn4.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn5.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn6.setBackgroundColor(Color.parseColor("#0EB04B"))

                    osdStrLocation(2)
                }

                textBtn4.setOnClickListener {
                    textBtn1.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn2.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn3.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn4.setBackgroundColor(Color.parseColor("#187EF9"))
                    textBtn5.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn6.setBackgroundColor(Color.parseColor("#0EB04B"))

                    osdStrLocation(3)
                }

                textBtn5.setOnClickListener {
                    textBtn1.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn2.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn3.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn4.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn5.setBackgroundColor(Color.parseColor("#187EF9"))
                    textBtn6.setBackgroundColor(Color.parseColor("#0EB04B"))

                    osdStrLocation(4)
                }

                textBtn6.setOnClickListener {
                    textBtn1.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn2.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn3.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn4.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn5.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn6.setBackgroundColor(Color.parseColor("#187EF9"))

                    osdStrLocation(5)
                }
            }
            "intervalTime" ->{
                // Six-button layout, with labels and initial highlight following the same rule as
                // the OSD branches.
                thereToSix.visibility = View.VISIBLE
                textBtn1.text = valueData.get(0)
                textBtn2.text = valueData.get(1)
                textBtn3.text = valueData.get(2)
                textBtn4.text = valueData.get(3)
                textBtn5.text = valueData.get(4)
                textBtn6.text = valueData.get(5)

                if(status == 0 )textBtn1.setBackgroundColor(Color.parseColor("#187EF9"))
                else if(status == 1)textBtn2.setBackgroundColor(Color.parseColor("#187EF9"))
                else if(status == 2)textBtn3.setBackgroundColor(Color.parseColor("#187EF9"))
                else if(status == 3)textBtn4.setBackgroundColor(Color.parseColor("#187EF9"))
                else if(status == 4)textBtn5.setBackgroundColor(Color.parseColor("#187EF9"))
                else if(status == 5)textBtn6.setBackgroundColor(Color.parseColor("#187EF9"))

                // 按钮点击设置
                textBtn1.setOnClickListener {
                    textBtn1.setBackgroundColor(Color.parseColor("#187EF9"))
                    textBtn2.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn3.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn4.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn5.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn6.setBackgroundColor(Color.parseColor("#0EB04B"))


                    intervalTime(0)
                }

                textBtn2.setOnClickListener {
                    textBtn1.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn2.setBackgroundColor(Color.parseColor("#187EF9"))
                    textBtn3.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn4.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn5.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn6.setBackgroundColor(Color.parseColor("#0EB04B"))

                    intervalTime(1)
                }

                textBtn3.setOnClickListener {
                    textBtn1.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn2.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn3.setBackgroundColor(Color.parseColor("#187EF9"))
                    textBtn4.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn5.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn6.setBackgroundColor(Color.parseColor("#0EB04B"))

                    intervalTime(2)
                }

                textBtn4.setOnClickListener {
                    textBtn1.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn2.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn3.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn4.setBackgroundColor(Color.parseColor("#187EF9"))
                    textBtn5.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn6.setBackgroundColor(Color.parseColor("#0EB04B"))

                    intervalTime(3)
                }

                textBtn5.setOnClickListener {
                    textBtn1.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn2.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn3.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn4.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn5.setBackgroundColor(Color.parseColor("#187EF9"))
                    textBtn6.setBackgroundColor(Color.parseColor("#0EB04B"))

                    intervalTime(4)
                }

                textBtn6.setOnClickListener {
                    textBtn1.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn2.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn3.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn4.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn5.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn6.setBackgroundColor(Color.parseColor("#187EF9"))

                    intervalTime(5)
                }
            }
            "lightSens" ->{

                // Three-button layout like the alarm-duration branches. Taps go to lightSens,
                // which sends the position as the lamp sens value.
                textBtn1.text = valueData.get(0)
                textBtn2.text = valueData.get(1)
                textBtn3.text = valueData.get(2)
                if(status == 0 )textBtn1.setBackgroundColor(Color.parseColor("#187EF9"))
                else if(status == 1)textBtn2.setBackgroundColor(Color.parseColor("#187EF9"))
                else textBtn3.setBackgroundColor(Color.parseColor("#187EF9"))

                // 按钮点击设置
                textBtn1.setOnClickListener {
                    textBtn1.setBackgroundColor(Color.parseColor("#187EF9"))
                    textBtn2.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn3.setBackgroundColor(Color.parseColor("#0EB04B"))

                    // Position 0 is sent as sens; the callback later receives "0" with type
                    // "lightSens".
                    lightSens(0)
                }

                textBtn2.setOnClickListener {
                    textBtn1.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn2.setBackgroundColor(Color.parseColor("#187EF9"))
                    textBtn3.setBackgroundColor(Color.parseColor("#0EB04B"))

                    lightSens(1)
                }

                textBtn3.setOnClickListener {
                    textBtn1.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn2.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn3.setBackgroundColor(Color.parseColor("#187EF9"))

                    lightSens(2)
                }

            }
            "detectionSensitivity" ->{                      // 检测灵敏度

                textBtn1.text = valueData.get(0)
                textBtn2.text = valueData.get(1)
                textBtn3.text = valueData.get(2)
                if(status == 0 )textBtn1.setBackgroundColor(Color.parseColor("#187EF9"))
                else if(status == 1)textBtn2.setBackgroundColor(Color.parseColor("#187EF9"))
                else textBtn3.setBackgroundColor(Color.parseColor("#187EF9"))

                // 按钮点击设置
                textBtn1.setOnClickListener {
                    textBtn1.setBackgroundColor(Color.parseColor("#187EF9"))
                    textBtn2.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn3.setBackgroundColor(Color.parseColor("#0EB04B"))


                    detectionSensitivity(0)
                }

                textBtn2.setOnClickListener {
                    textBtn1.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn2.setBackgroundColor(Color.parseColor("#187EF9"))
                    textBtn3.setBackgroundColor(Color.parseColor("#0EB04B"))


                    detectionSensitivity(1)
                }

                textBtn3.setOnClickListener {
                    textBtn1.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn2.setBackgroundColor(Color.parseColor("#0EB04B"))
                    textBtn3.setBackgroundColor(Color.parseColor("#187EF9"))


                    detectionSensitivity(2)
                }

            }

        }


        // Whatever the branch, the same Dialog is returned: labelled, highlighted and with
        // listeners bound for the given type.
        return dialog

    }


    /**
     * Sends the chosen index as alarmDuration, with every other voice field null. Outside taps are
     * blocked while the request runs and re-allowed on both success and failure, so the user
     * cannot dismiss the dialog by tapping outside mid-request.
     */
    private fun voiceAlarmDuration(alarmDuration:Int){

        // 禁止外部点击
        dialog.setCanceledOnTouchOutside(false)

        // lifecycleScope runs on the main dispatcher and is cancelled when the fragment's
        // lifecycle is destroyed. The toasts and view changes after the response therefore run on
        // the UI thread.
        lifecycleScope.launch {

            // Passes callBackContext rather than the fragment's own context.
            val response = CameraTools.cameraSetVoice(callBackContext,sn = sn, alarmType = null, volume = null, outVol = null
                , alarmDuration = alarmDuration)

            // Success needs both a non-null response and errcode 0. A null response or any other
            // errcode, such as 1, takes the failure branch.
            if(response != null &&  response?.errcode == 0){
                // The caller receives the index as text, such as "2", with type
                // "voiceAlarmDuration", and can update its stored value from that.
                callback.onDialog(alarmDuration.toString(), type)
                Toast.makeText(requireContext(),getString(R.string.settingWarnSuccess),Toast.LENGTH_SHORT).show()
                // Outside taps are allowed again only after the success toast, so the dialog stays
                // open until the outcome is shown.
                dialog.setCanceledOnTouchOutside(true)
            }else{
                Toast.makeText(requireContext(), getString(R.string.settingWarnFail),Toast.LENGTH_SHORT).show()

                // 重新设置按钮颜色
                textBtn1.setBackgroundColor(Color.parseColor("#0EB04B"))
                textBtn2.setBackgroundColor(Color.parseColor("#0EB04B"))
                textBtn3.setBackgroundColor(Color.parseColor("#0EB04B"))
                // All three buttons are first painted #0EB04B, then status puts #187EF9 back.
                // Example: status 1, the user taps textBtn3 and the write fails, so textBtn2 is
                // highlighted again.
                if(status == 0 )textBtn1.setBackgroundColor(Color.parseColor("#187EF9"))
                else if(status == 1)textBtn2.setBackgroundColor(Color.parseColor("#187EF9"))
                else textBtn3.setBackgroundColor(Color.parseColor("#187EF9"))

                // Re-enabled on failure as well, so the dialog can always be closed by an outside
                // tap after a request finishes.
                dialog.setCanceledOnTouchOutside(true)

            }

        }

    }

    /**
     * Sends the index as alarmDuration with all other lamp fields null. The success and failure
     * handling mirror voiceAlarmDuration.
     */
    private fun lightAlarmDuration(alarmDuration:Int){

        // 禁止外部点击
        dialog.setCanceledOnTouchOutside(false)

        lifecycleScope.launch {

            // The lamp request carries only alarmDuration. It uses the same success test and
            // callback order as the voice sender.
            val response = CameraTools.cameraSetLight(callBackContext,sn = sn, mode = null, status = null, sens = null
                , alarmDuration = alarmDuration)

            if(response != null &&  response?.errcode == 0){
                callback.onDialog(alarmDuration.toString(), type)
                Toast.makeText(requireContext(),getString(R.string.settingWarnSuccess),Toast.LENGTH_SHORT).show()
                dialog.setCanceledOnTouchOutside(true)
            }else{
                Toast.makeText(requireContext(), getString(R.string.settingWarnFail),Toast.LENGTH_SHORT).show()

                // 重新设置按钮颜色
                textBtn1.setBackgroundColor(Color.parseColor("#0EB04B"))
                textBtn2.setBackgroundColor(Color.parseColor("#0EB04B"))
                textBtn3.setBackgroundColor(Color.parseColor("#0EB04B"))
                // Restores the three-option highlight from status, with any value other than 0 or
                // 1 marking textBtn3.
                if(status == 0 )textBtn1.setBackgroundColor(Color.parseColor("#187EF9"))
                else if(status == 1)textBtn2.setBackgroundColor(Color.parseColor("#187EF9"))
                else textBtn3.setBackgroundColor(Color.parseColor("#187EF9"))

                dialog.setCanceledOnTouchOutside(true)

            }

        }



    }

    private fun osdStrLocation(strLocation:Int){
    }

    /**
     * Sends the OSD date position as dateLocation (dateLoc for video), with the show flag left null.
     */
    private fun osdDateLocation(dateLocation:Int){
        // 选择OSD日期位置

        // 禁止外部点击
        dialog.setCanceledOnTouchOutside(false)

        // 这里面有不同设备,需要被区别开来
        lifecycleScope.launch {

            // Declared nullable and outside the branch, because either of two CameraTools calls
            // fills it.
            var response: CameraBaseResponse? = null

            // Any devType other than "defaultType" goes through cameraVideo with dateLoc; the
            // default goes through cameraOSD with dateLocation. Example: devType "X" with position
            // 4 sends dateLoc = 4.
            if(devType != "defaultType"){
                response = CameraTools.cameraVideo(callBackContext,sn = sn,
                    date = null, dateLoc = dateLocation)
            }else{
                response = CameraTools.cameraOSD(callBackContext,sn = sn, showDate = null, dateLocation = dateLocation)

            }

            // Same success test as the other senders: the response must be non-null with errcode
            // 0.
            if(response != null &&  response?.errcode == 0){
                // Reports the position, such as "3", under type "osdDateLocation".
                callback.onDialog(dateLocation.toString(), type)
                Toast.makeText(requireContext(),getString(R.string.settingWarnSuccess),Toast.LENGTH_SHORT).show()
                dialog.setCanceledOnTouchOutside(true)
            }else{
                Toast.makeText(requireContext(), getString(R.string.settingWarnFail),Toast.LENGTH_SHORT).show()

                // 重新设置按钮颜色
                textBtn1.setBackgroundColor(Color.parseColor("#0EB04B"))
                // The failure reset covers all six buttons, because this sender serves a
                // six-option type.
                textBtn2.setBackgroundColor(Color.parseColor("#0EB04B"))
                textBtn3.setBackgroundColor(Color.parseColor("#0EB04B"))
                textBtn4.setBackgroundColor(Color.parseColor("#0EB04B"))
                textBtn5.setBackgroundColor(Color.parseColor("#0EB04B"))
                textBtn6.setBackgroundColor(Color.parseColor("#0EB04B"))

                // Six-option restore: status 0 to 5 re-marks the matching button, and any other
                // value leaves every button unmarked.
                if(status == 0 )textBtn1.setBackgroundColor(Color.parseColor("#187EF9"))
                else if(status == 1)textBtn2.setBackgroundColor(Color.parseColor("#187EF9"))
                else if(status == 2)textBtn3.setBackgroundColor(Color.parseColor("#187EF9"))
                else if(status == 3)textBtn4.setBackgroundColor(Color.parseColor("#187EF9"))
                else if(status == 4)textBtn5.setBackgroundColor(Color.parseColor("#187EF9"))
                else if(status == 5)textBtn6.setBackgroundColor(Color.parseColor("#187EF9"))

                dialog.setCanceledOnTouchOutside(true)
                // Only this sender adds an alert after the toast. Its title and message both come
                // from string resources.
                IOTApplication.showAlert(requireContext(),getString(R.string.cardSDFragment1),getString(R.string.settingWarnFail))

            }

        }


    }

    private fun intervalTime(gapDuration:Int){

        // 禁止外部点击
        dialog.setCanceledOnTouchOutside(false)


    }


    private fun detectionSensitivity(sens:Int){
        // 禁止外部点击
        dialog.setCanceledOnTouchOutside(false)

    }

    /**
     * Sends the index as sens with all other lamp fields null. The success and failure
     * handling match lightAlarmDuration.
     */
    private fun lightSens(sens:Int){
        // 禁止外部点击
        dialog.setCanceledOnTouchOutside(false)

        // Unlike the other senders, this one passes requireContext(), which throws
        // IllegalStateException if the fragment is no longer attached when the coroutine runs.
        lifecycleScope.launch {

            // Only sens is set; mode, status and alarmDuration are null.
            val response = CameraTools.cameraSetLight(requireContext(),sn = sn, mode = null, status = null, sens = sens
                , alarmDuration = null)

            if(response != null &&  response?.errcode == 0){
                // The callback receives the sensitivity position as text with type "lightSens".
                callback.onDialog(sens.toString(), type)
                Toast.makeText(requireContext(),getString(R.string.settingWarnSuccess),Toast.LENGTH_SHORT).show()
                dialog.setCanceledOnTouchOutside(true)
            }else{
                Toast.makeText(requireContext(), getString(R.string.settingWarnFail),Toast.LENGTH_SHORT).show()

                // 重新设置按钮颜色
                textBtn1.setBackgroundColor(Color.parseColor("#0EB04B"))
                textBtn2.setBackgroundColor(Color.parseColor("#0EB04B"))
                textBtn3.setBackgroundColor(Color.parseColor("#0EB04B"))
                // Restores the three-option highlight: status 0 marks textBtn1, 1 marks textBtn2,
                // and any other value marks textBtn3.
                if(status == 0 )textBtn1.setBackgroundColor(Color.parseColor("#187EF9"))
                else if(status == 1)textBtn2.setBackgroundColor(Color.parseColor("#187EF9"))
                else textBtn3.setBackgroundColor(Color.parseColor("#187EF9"))

                // Outside taps are allowed again after a failure, matching the success path.
                dialog.setCanceledOnTouchOutside(true)

            }

        }


    }
}
