/*
 * Shows and edits a device's dormancy schedule: a start time, an end time and a set of weekdays.
 * On creation it fetches the current motion settings for the serial number passed in the intent.
 * AnalysisData unpacks the day bitmask and the two packed times into the UI and then wires every
 * click listener. Time dialogs and day toggles update the shared fields timerDayArray,
 * codeNewStart and codeNewEnd, which the confirm button packs and sends back to the device.
 * Because the listeners are attached only after a successful fetch, nothing is editable until
 * then.
 */
package com.ixviZa.amitresapplication.main.device.settings

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraGetMotionResponse
import com.ixviZa.amitresapplication.common.dialog.selectedTimerDialog.SelectedTimerDialog
import com.ixviZa.amitresapplication.databinding.ActivityTimeSleepBinding
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class TimeSleepActivity : AppCompatActivity() {
    lateinit var binding: ActivityTimeSleepBinding
    private val TAG = "TAG TimeSleep"
    /**
     * Device serial number from the intent, used for both the fetch and the save call.
     */
    var sn = ""
    private var getTimeData = ""
    /**
     * One 0/1 entry per weekday, where index i mirrors bit i of the device's timerDay. It is
     * filled by AnalysisData, flipped by setTextBackGround and packed back into an integer by
     * toClinkBtnYes.
     */
    private var timerDayArray = mutableListOf<Int>()
    private val coroutineScope = MainScope()
    private var devAllData = ""
    private var startH = 0
    private var startM = 0
    private var endH = 0
    private var endM = 0
    private var startIntervalTimer = 0
    private var endIntervalTimer = 0
    /**
     * Packed times (hour shl 8 or minute) sent on save. They keep the raw fetched values until the
     * user picks a new time, so an untouched time is resent unchanged.
     */
    var codeNewStart = 0
    var codeNewEnd = 0
    /**
     * Hour and minute currently shown for each end of the window, used to preset the time picker.
     */
    var newStartH = 0
    var newStartM = 0
    var newEndH = 0
    var newEndM = 0
    var hourText = "00"
    var minuteText = "00"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_time_sleep)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = this.getString(R.string.settingDormancyTime)
        sn = intent.getStringExtra("sn").toString()
        getTimeData = "${intent.getStringExtra("getTimeData")}"

        // AnalysisData runs only for a non-null response, and it is also where the click listeners
        // get attached.
        lifecycleScope.launch {
            val response = CameraTools.cameraGetMotion(this@TimeSleepActivity, sn)
            response?.let {
                AnalysisData(it)
            }
        }
    }
    /**
     * Decodes the fetched schedule into the UI and then registers the listeners, so it must run
     * once per fetched response.
     */
    private fun AnalysisData(data: CameraGetMotionResponse) {
        val timerDay: Int? = data.timerDay
        var timerDayLet: Int? = timerDay
        val timerStart: Int? = data.timerStart
        var timerStartLet: Int? = timerStart
        val timerEnd: Int? = data.timerEnd
        var timerEndLet: Int? = timerEnd
        val startTimerDataBinaryHigh = mutableListOf<Int>()
        val startTimerDataBinaryLow = mutableListOf<Int>()
        val endTimerDataBinaryHigh = mutableListOf<Int>()
        val endTimerDataBinaryLow = mutableListOf<Int>()
        // `!!` throws if the response lacks either time.
        codeNewStart = timerStart!!
        codeNewEnd = timerEnd!!
        // An end at or before the start means the window runs past midnight, for example a start
        // of 22:00 and an end of 06:00. Equal times count as next-day too.
        if (codeNewEnd <= codeNewStart){
            binding.textToTime.text = this.getString(R.string.secondDay)
        }else{
            binding.textToTime.text = this.getString(R.string.toTime)
        }

        //處理每個星期有效字串
        while (timerDayLet != 0) {
            timerDayArray.add(timerDayLet!! and 1) //將最低位添加到結果中
            timerDayLet = timerDayLet!! shr 1 //右移一位
        }
        // Pads with zeros so that indices 0 to 6 below stay in range when the high day bits are
        // zero. With timerDay = 5 the list becomes [1,0,1,0,0,0,0].
        while (timerDayArray.size < 7) {
            timerDayArray.add(0)
        }

        // The first 8 bits peeled (the minute) go to the "High" list and the remaining bits (the
        // hour) to the "Low" list. For example, 5893 = 23*256 + 5 decodes to hour 23 and minute 5.
        // A zero value skips the loop and pads out to 00:00.
        var index = 0
        while (timerStartLet != 0) {
            if (index < 8) { // 低 8 位（分）
                startTimerDataBinaryHigh.add(timerStartLet!! and 1) //將最低位添加到結果中
            } else { // 其餘高位（時）
                startTimerDataBinaryLow.add(timerStartLet!! and 1) //將最低位添加到結果中
            }
            timerStartLet = timerStartLet!! shr 1 //右移一位
            index++
        }
        while (startTimerDataBinaryHigh.size < 8) {
            startTimerDataBinaryHigh.add(0)
        }
        while (startTimerDataBinaryLow.size < 8) {
            startTimerDataBinaryLow.add(0)
        }

        var index2 = 0
        while (timerEndLet != 0) {
            if (index2 < 8) { // 低 8 位（分）
                endTimerDataBinaryHigh.add(timerEndLet!! and 1) //將最低位添加到結果中
            } else { // 其餘高位（時）
                endTimerDataBinaryLow.add(timerEndLet!! and 1) //將最低位添加到結果中
            }
            timerEndLet = timerEndLet!! shr 1 //右移一位
            index2++
        }
        while (endTimerDataBinaryHigh.size < 8) {
            endTimerDataBinaryHigh.add(0)
        }
        while (endTimerDataBinaryLow.size < 8) {
            endTimerDataBinaryLow.add(0)
        }
        // The lists hold bits lowest first, so they are reversed before being read as a base-2
        // string.
        startH = (startTimerDataBinaryLow.reversed().joinToString("")).toInt(2)
        startM = (startTimerDataBinaryHigh.reversed().joinToString("")).toInt(2)
        endH = (endTimerDataBinaryLow.reversed().joinToString("")).toInt(2)
        endM = (endTimerDataBinaryHigh.reversed().joinToString("")).toInt(2)
        newStartH = startH
        newStartM = startM
        newEndH = endH
        newEndM = endM
        val hourStartText = if (startH < 10) "0" + startH else startH.toString()
        val minuteStartText = if (startM < 10) "0" + startM else startM.toString()

        val hourEndText = if (endH < 10) "0" + endH else endH.toString()
        val minuteEndText = if (endM < 10) "0" + endM else endM.toString()

        binding.startTimeText.text = hourStartText + ":" + minuteStartText
        binding.endTimeText.text = hourEndText + ":" + minuteEndText


        // Highlights each active day. The tag records the selected drawable so setTextBackGround
        // can tell the state later. Inactive days keep their layout look and a null tag.
        if (timerDayArray[0] == 1) {
            binding.textTime0.setBackgroundResource(R.drawable.radio_adevice2_list)
            binding.textTime0.setTextColor(Color.WHITE)
            binding.textTime0.tag = R.drawable.radio_adevice2_list
        }
        if (timerDayArray[1] == 1) {
            binding.textTime1.setBackgroundResource(R.drawable.radio_adevice2_list)
            binding.textTime1.setTextColor(Color.WHITE)
            binding.textTime1.tag = R.drawable.radio_adevice2_list
        }
        if (timerDayArray[2] == 1) {
            binding.textTime2.setBackgroundResource(R.drawable.radio_adevice2_list)
            binding.textTime2.setTextColor(Color.WHITE)
            binding.textTime2.tag = R.drawable.radio_adevice2_list
        }
        if (timerDayArray[3] == 1) {
            binding.textTime3.setBackgroundResource(R.drawable.radio_adevice2_list)
            binding.textTime3.setTextColor(Color.WHITE)
            binding.textTime3.tag = R.drawable.radio_adevice2_list
        }
        if (timerDayArray[4] == 1) {
            binding.textTime4.setBackgroundResource(R.drawable.radio_adevice2_list)
            binding.textTime4.setTextColor(Color.WHITE)
            binding.textTime4.tag = R.drawable.radio_adevice2_list
        }
        if (timerDayArray[5] == 1) {
            binding.textTime5.setBackgroundResource(R.drawable.radio_adevice2_list)
            binding.textTime5.setTextColor(Color.WHITE)
            binding.textTime5.tag = R.drawable.radio_adevice2_list
        }
        if (timerDayArray[6] == 1) {
            binding.textTime6.setBackgroundResource(R.drawable.radio_adevice2_list)
            binding.textTime6.setTextColor(Color.WHITE)
            binding.textTime6.tag = R.drawable.radio_adevice2_list
        }
        toClinkStartOrEndTime()
        toClinkTimerDay()
        toClinkBtnYes()
    }
    /**
     * Sends the edited schedule. The day mask is rebuilt at click time, so it reflects every
     * toggle made before the tap.
     */
    private fun toClinkBtnYes(){
        binding.buttonToYes.setOnClickListener {
            // Reversing puts index 6 first, so [1,0,1,0,0,0,0] becomes "0000101", which parses to
            // 5 and round-trips the fetched mask.
            val timerDay = timerDayArray.reversed().joinToString("")
            val finalTimerDay = timerDay.toInt(2)
            lifecycleScope.launch {
                // Only the day mask, start and end are passed, and every other setting argument is
                // null.
                val response = CameraTools.cameraMotion(
                    this@TimeSleepActivity, sn, null, null, null, null,
                    null, null, null, finalTimerDay, codeNewStart, codeNewEnd
                )
                // A toast is shown only for a non-null response with errcode 0. A null response or
                // any other errcode shows the app-level failure alert.
                if (response != null && response.errcode == 0){
                        if (response.errcode == 0){
                            Toast.makeText(
                                this@TimeSleepActivity,
                                getString(R.string.settingWarnSuccess),
                                Toast.LENGTH_SHORT
                            ).show()
                        }else {
                            showAlert(
                                this@TimeSleepActivity,
                                this@TimeSleepActivity.getString(R.string.cardSDFragment1), this@TimeSleepActivity.getString(R.string.settingDormancyTimeFail))
                    }

                }else{
                    IOTApplication.showAlert(this@TimeSleepActivity, this@TimeSleepActivity.getString(R.string.cardSDFragment1), this@TimeSleepActivity.getString(R.string.settingWarnFail))
                }
            }
        }
    }

    /**
     * Flag 1 edits the start time and 0 edits the end time. showTimeDialog branches on this value.
     */
    private fun toClinkStartOrEndTime(){
        binding.toStartTime.setOnClickListener {
            showTimeDialog(binding.startTimeText,1)
        }
        binding.toEndTime.setOnClickListener {
            showTimeDialog(binding.endTimeText,0)
        }
    }
    /**
     * Opens the picker preset to the currently shown time. On selection it updates the label, the
     * packed code, the hour and minute fields, and the next-day hint for that end.
     */
    private fun showTimeDialog(settingTextCenter: TextView,startOrEnd : Int) {
        var oldH : Int
        var oldM : Int
        if (startOrEnd == 1){
            oldH = newStartH
            oldM = newStartM
        }else{
            oldH = newEndH
            oldM = newEndM
        }
        val dialog = SelectedTimerDialog.newInstance(oldH, oldM)
        dialog.setOnTimeSelectedListener(object : SelectedTimerDialog.OnTimeSelectedListener {
            override fun onTimeSelected(hour: Int, minute: Int) {
                hourText = if (hour < 10) "0" + hour else hour.toString()
                minuteText = if (minute < 10) "0" + minute else minute.toString()
                println("Selected time: $hour:$minute")
                lifecycleScope.launch {
                    if (startOrEnd == 0){
                        val codeNumberNew = hourText + ":" + minuteText
                        val codeNumberOld = binding.startTimeText.text
                        // The texts are compared as strings. This orders correctly because both
                        // are zero-padded "HH:mm", so "06:00" <= "22:00" marks the new end as next
                        // day.
                        if (codeNumberNew <= codeNumberOld.toString()){
                            binding.textToTime.text = this@TimeSleepActivity.getString(R.string.secondDay)
                        }else{
                            binding.textToTime.text = this@TimeSleepActivity.getString(R.string.toTime)
                        }
                        // Packs the hour above the minute byte, matching the decoding in
                        // AnalysisData: 23:05 gives 23*256 + 5 = 5893.
                        val encodeWeek = (hour shl 8) or minute
                        codeNewEnd = encodeWeek
                        binding.endTimeText.text = codeNumberNew
                        newEndH = hour
                        newEndM = minute
                    }else if (startOrEnd == 1) {
                        val codeNumberNew = hourText + ":" + minuteText
                        val codeNumberOld = binding.endTimeText.text
                        // Mirrors the end-time check: a kept end at or before the new start means
                        // the window crosses midnight.
                        if (codeNumberOld.toString() <= codeNumberNew){
                            binding.textToTime.text = this@TimeSleepActivity.getString(R.string.secondDay)
                        }else{
                            binding.textToTime.text = this@TimeSleepActivity.getString(R.string.toTime)
                        }
                        val encodeWeek = (hour shl 8) or minute
                        codeNewStart = encodeWeek
                        binding.startTimeText.text = codeNumberNew
                        newStartH = hour
                        newStartM = minute
                    }
                }
            }
        })
        dialog.show(supportFragmentManager, "TimerDialog")
    }

    private fun formatTime(totalSeconds: Int): String {
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return String.format("%02d:%02d", hours, minutes)
    }

    /**
     * Each view's index is both its timerDayArray position and its bit position in the saved mask.
     */
    private fun toClinkTimerDay(){
        binding.textTime0.setOnClickListener {
            setTextBackGround(binding.textTime0,0)
        }
        binding.textTime1.setOnClickListener {
            setTextBackGround(binding.textTime1,1)
        }
        binding.textTime2.setOnClickListener {
            setTextBackGround(binding.textTime2,2)
        }
        binding.textTime3.setOnClickListener {
            setTextBackGround(binding.textTime3,3)
        }
        binding.textTime4.setOnClickListener {
            setTextBackGround(binding.textTime4,4)
        }
        binding.textTime5.setOnClickListener {
            setTextBackGround(binding.textTime5,5)
        }
        binding.textTime6.setOnClickListener {
            setTextBackGround(binding.textTime6,6)
        }
    }

    /**
     * Toggles one day between selected and unselected. The view's tag, not its look, decides the
     * current state, and a null tag counts as unselected.
     */
    private fun setTextBackGround(textTime: TextView,type : Int){
        if (textTime.tag == R.drawable.radio_adevice2_list) {
            textTime.setBackgroundResource(R.drawable.radio_adevice_list)
            textTime.setTextColor(Color.BLACK)
            textTime.tag = R.drawable.radio_adevice_list
            timerDayArray[type] = 0
        } else {
            textTime.setBackgroundResource(R.drawable.radio_adevice2_list)
            textTime.setTextColor(Color.WHITE)
            textTime.tag = R.drawable.radio_adevice2_list
            timerDayArray[type] = 1
        }
    }
    /**
     * The action bar's up arrow acts as back, and any other item goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var returnValue = true
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            else ->
                returnValue = super.onOptionsItemSelected(item)
        }
        return returnValue
    }

    /**
     * Shows a titled message with a single button that only dismisses the dialog.
     */
    fun showAlert(context: Context, title: String, message: String) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(getString(R.string.xml_changembl_btnY))
            { dialog, _ -> dialog.dismiss() }
            .create().show()
    }
}
