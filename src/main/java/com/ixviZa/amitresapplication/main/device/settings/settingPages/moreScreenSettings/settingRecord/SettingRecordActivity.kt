/*
 * Shows and edits a camera's recording settings for the device named by the "sn" extra: recording
 * mode, audio on or off, and a daily start and end time. On creation it fetches the current
 * settings. AnalysisData then decodes the packed start and end values into hours and minutes,
 * fills the views, and only then attaches the click listeners for mode, times and the confirm
 * button. Mode and audio changes are sent at once through changeOpenState. Time edits only update
 * codeNewStart, codeNewEnd and the labels until the confirm button sends both. On success
 * changeOpenState updates the views; on failure it shows a message and flips the audio switch
 * back.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings.settingRecord

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraGetRecordResponse
import com.ixviZa.amitresapplication.common.dialog.selectedTimerDialog.SelectedTimerDialog
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogSettingListFragment
import com.ixviZa.amitresapplication.databinding.ActivitySettingRecordBinding
import kotlinx.coroutines.launch

/**
 * Acts as the DialogCallbackSettingList for the mode list dialog, so the user's choice comes back
 * through onDialogSelected.
 */
class SettingRecordActivity : AppCompatActivity(),DialogCallbackSettingList {
    lateinit var binding : ActivitySettingRecordBinding
    private val TAG = "TAG TimeSleep"
    private var startIntervalTimer  = 0
    private var endIntervalTimer  = 0
    /**
     * Hours and minutes decoded from the server response; the new* fields below start from these
     * values.
     */
    private var startH = 0
    private var startM = 0
    private var endH = 0
    private var endM = 0

    private var sn = ""

    /**
     * Set while changeOpenState flips the switch back after a failed audio change, so the
     * checked-change listener does not send that flip as a new request.
     */
    private var revertingAudio = false

    /**
     * Last chosen times, used to preset the picker in showTimeDialog.
     */
    var newEndH = 0
    var newEndM = 0
    var newStartH = 0
    var newStartM = 0

    /**
     * Two-digit strings of the most recent picker choice, shared by the start and end branches of
     * showTimeDialog.
     */
    var hourText : String = "00"
    var minuteText : String = "00"

    /**
     * Times in the packed form sent to the device, hour shl 8 or minute, so 07:30 is 7*256+30 =
     * 1822. They start as the raw server values and are sent by the confirm button.
     */
    var codeNewStart = 0
    var codeNewEnd = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting_record)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.setting_record)
        // Calling toString on a missing extra yields the text "null" rather than failing.
        sn = intent.getStringExtra("sn").toString()

        // The listeners for mode, times and confirm are attached only after this fetch returns
        // data. When it returns null, those controls keep the layout defaults and do nothing when
        // tapped.
        lifecycleScope.launch {
            val data = CameraTools.cameraGetRecord(this@SettingRecordActivity,sn)
            if (data != null){
                AnalysisData(data)
            }
        }
    }

    private fun AnalysisData(data: CameraGetRecordResponse) {
        var startC = data.start
        var endC = data.end
        val list = arrayListOf<Int>()
        val list1 = arrayListOf<Int>()
        val list2 = arrayListOf<Int>()
        val list3 = arrayListOf<Int>()
        // The raw packed values are kept, so confirming without editing resends them unchanged.
        // The !! calls throw if the response lacks start, end, mode or audio.
        codeNewStart = startC!!.toInt()
        codeNewEnd = endC!!.toInt()
        changeOpenStateText(data!!.mode!!)
        setAudio(data!!.audio!!)

        // The option order matters: onDialogSelected maps the chosen index 0, 1 or 2 directly to a
        // mode value.
        binding.recordStateText.setOnClickListener {
            val list : ArrayList<String> = arrayListOf()
            list.add(getString(R.string.record_close_type))
            list.add(getString(R.string.record_all_type))
            list.add(getString(R.string.record_event_type))
            showNetworkDialog("ChangeRecordType",list)
        }

        // The low 8 bits hold the minutes, the following bits the hours
        while (startC!!.toInt() != 0) {
            if(list.size < 8) {
                list.add( (startC!! and 1).toInt() )
            }else {
                list1.add( (startC!! and 1).toInt() )
            }
            startC = startC!! shr 1
        }

        // Padding fills the high-order positions. It also stops a zero value, for which the loop
        // never runs, from leaving an empty list, whose empty string would make toInt(2) throw.
        while (list.size < 8) {
            list.add(0)
        }
        while (list1.size < 8) {
            list1.add(0)
        }

        while (endC!!.toInt() != 0) {
            if(list2.size < 8) {
                list2.add( (endC!! and 1).toInt() )
            }else {
                list3.add( (endC!! and 1).toInt() )
            }
            endC = endC!! shr 1
        }

        while (list2.size < 8) {
            list2.add(0)
        }
        while (list3.size < 8) {
            list3.add(0)
        }

        // Reversing puts the most significant bit first for base-2 parsing: list1 becomes 00001000
        // = 8 and list becomes 00010101 = 21, so the example shows 08:21.
        startH = list1.reversed().joinToString("").toInt(2)
        startM = (list).reversed().joinToString("").toInt(2)
        endH = list3.reversed().joinToString("").toInt(2)
        endM = list2.reversed().joinToString("").toInt(2)
        newStartH = startH
        newStartM = startM
        newEndH = endH
        newEndM = endM

        // Values under 10 get a leading zero. showTimeDialog relies on this fixed HH:MM width when
        // it compares the texts as strings.
        var startHS = if(startH < 10) "0"+startH else startH
        var startMS = if(startM < 10) "0"+startM else startM
        var endHS = if(endH < 10) "0"+endH else endH
        var endMS = if(endM < 10) "0"+endM else endM
        binding.startTimeText.text = "$startHS:$startMS"
        binding.endTimeText.text = "$endHS:$endMS"
        toClinkStartOrEndTime()
        toClinkBtnYes()

    }

    /**
     * Maps 0 and 1 to their own labels; every other mode value shows the event label.
     */
    private fun changeOpenStateText(type : Int) {
        binding.recordStateText.text = when(type){
            0 -> getString(R.string.no_open_text)
            1 -> getString(R.string.record_all_type)
            else -> getString(R.string.record_event_type)
        }
    }

    private fun setAudio(audio : Int) {
        // The switch is set before its listener is attached, so loading the saved state sends no
        // request.
        binding.switch10.setChecked(if (audio == 0) false else true)
        changeSwitch(binding.switch10,if (audio == 0) false else true)

        var audioS = 0
        binding.switch10.setOnCheckedChangeListener { _, isChecked ->
            if (revertingAudio) return@setOnCheckedChangeListener
            // Each toggle sends only the audio field; mode, start and end go as null.
            audioS = if (isChecked) 1 else 0
            changeOpenState(null,audioS,null,null)
        }
    }

    private fun changeSwitch(switch: SwitchCompat,isChecked : Boolean) {
        if (isChecked)
            switch.trackTintList = ContextCompat.getColorStateList(this@SettingRecordActivity, R.color.switch_open)
        else
            switch.trackTintList = ContextCompat.getColorStateList(this@SettingRecordActivity, R.color.dev_color)
    }

    /**
     * Sends only the non-null arguments. A call counts as successful only when the response is
     * non-null and errcode is 0.
     */
    private fun changeOpenState(mode : Int?,audio : Int?,start : Long?,end : Long?) {
        lifecycleScope.launch {
            val data = CameraTools.cameraSetRecord(this@SettingRecordActivity, sn, null, mode, audio, start, end)
            if(data != null && data.errcode == 0) {
                IOTApplication.showToast(this@SettingRecordActivity, getString(R.string.settingWarnSuccess))
                if (mode != null) {
                    changeOpenStateText(mode)
                }
                if (audio != null) {
                    binding.switch10.setChecked(if (audio == 0) false else true)
                    changeSwitch(binding.switch10, binding.switch10.isChecked)
                }
                // A time change shows a second success toast besides the one above.
                if (start != null || end != null) {
                    Toast.makeText(this@SettingRecordActivity, getString(R.string.settingWarnSuccess), Toast.LENGTH_SHORT).show()
                }
            }else {
                // A failed time change shows a message only when end is not after start in packed
                // form, for example end 06:00 = 1536 against start 22:00 = 5632; other time
                // failures show nothing. The start!! call assumes end is always sent together with
                // start, as the confirm button does.
                if(end != null) {
                    if(end <= start!!) {
                        IOTApplication.showToast(this@SettingRecordActivity, getString(R.string.setting_time_fail))
                    }
                }else {
                    // This branch handles failed mode and audio changes. The audio switch is
                    // flipped back to its state before the user's tap, with revertingAudio set so
                    // the listener ignores that flip.
                    IOTApplication.showToast(this@SettingRecordActivity, getString(R.string.modificationFail))
                    if (audio != null) {
                        revertingAudio = true
                        binding.switch10.setChecked(!binding.switch10.isChecked)
                        revertingAudio = false
                        changeSwitch(binding.switch10, !binding.switch10.isChecked)
                    }
                }
            }
        }
    }

    /**
     * The type string is passed back to onDialogSelected to tell which list the choice came from.
     */
    fun showNetworkDialog(type : String,valueData: List<String>) {
        val dialog = DialogSettingListFragment()
        dialog.setDialogData(type,valueData, this)
        dialog.show(supportFragmentManager, "SettingRecordDialog")
    }

    private fun toClinkBtnYes() {
        binding.buttonToYes.setOnClickListener {
            // Sends both times together, whether edited or as loaded.
            changeOpenState(null,null,codeNewStart.toLong(),codeNewEnd.toLong())
        }
    }


    private fun toClinkStartOrEndTime() {
        binding.toStartTime.setOnClickListener {
            // Type 1 edits the start time and type 0 the end time.
            showTimeDialog(binding.startTimeText,1)
        }
        binding.toEndTime.setOnClickListener {
            showTimeDialog(binding.endTimeText,0)
        }
    }

    private fun showTimeDialog(settingTextCenter: TextView,type : Int) {
        // The picker opens at the last chosen time for the side being edited.
        val currentTime = if(type==1)newStartH else newEndH
        val currentTime1 = if(type==1)newStartM else newEndM
        val timerDialog = SelectedTimerDialog.newInstance(currentTime,currentTime1)

        timerDialog.setOnTimeSelectedListener(object : SelectedTimerDialog.OnTimeSelectedListener {
            override fun onTimeSelected(hour: Int, minute: Int) {
                hourText = if(hour < 10) "0"+hour else hour.toString()
                minuteText = if(minute < 10) "0"+minute else minute.toString()
                lifecycleScope.launch {
                    when(type) {
                        0 -> {
                            val startTextString = binding.startTimeText.text.toString()
                            val time = "$hourText:$minuteText"

                            // A plain string comparison works because both texts are zero-padded
                            // HH:MM. An end later than the start reads as the same day, while an
                            // equal or earlier end, such as 06:00 against 22:00, is labelled as
                            // the next day.
                            val comparisonResult = time.compareTo(startTextString)
                            if(comparisonResult > 0){
                                binding.textToTime.text = getString(R.string.toTime)
                            }else {
                                binding.textToTime.text = getString(R.string.secondDay)
                            }

                            // For example, 23:30 packs to 23*256+30 = 5918. The device is not told
                            // until the confirm button is pressed.
                            codeNewEnd = (hour shl 8) or minute
                            settingTextCenter.text = "$hourText:$minuteText"
                            newEndH = hour
                            newEndM = minute

                        }
                        1 -> {
                            val endTextString = binding.endTimeText.text.toString()
                            val time = "$hourText:$minuteText"

                            // The same rule from the start side: an end that is not after the new
                            // start means the window runs into the next day.
                            val comparisonResult = endTextString.compareTo(time)
                            if(comparisonResult <= 0){
                                binding.textToTime.text = getString(R.string.secondDay)
                            }else {
                                binding.textToTime.text = getString(R.string.toTime)
                            }

                            codeNewStart = (hour shl 8) or minute
                            settingTextCenter.text = "$hourText:$minuteText"
                            newStartH = hour
                            newStartM = minute
                        }
                    }
                }

            }
        })
        timerDialog.show(supportFragmentManager, "TimerDialog")
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> { super.onOptionsItemSelected(item) }
        }
    }

    fun showAlert(context: Context, title: String, message: String) {
        // Builds a one-button dialog whose positive button only dismisses it.
        val alertDialog: AlertDialog? = context?.let { activityContext ->
            val builder: AlertDialog.Builder = AlertDialog.Builder(activityContext)
            builder.apply {
                setTitle(title)
                setMessage(message)
                setPositiveButton(getString(R.string.xml_changembl_btnY)) { dialog, id ->
                    dialog.dismiss()
                }
            }

            builder.create()
        }
        alertDialog?.show()
    }

    /**
     * Only the record type list is handled. The selection is parsed as an int, so a non-numeric
     * value throws NumberFormatException, and values other than 0 to 2 send a request with no
     * mode.
     */
    override fun onDialogSelected(selection: String, type: String) {
        if(type == "ChangeRecordType") {
            val intValue = selection.toInt()
            changeOpenState(when(intValue) {
                0 -> 0
                1 -> 1
                2 -> 2
                else -> null
            },null,null,null)
        }
    }
}
