/*
 * Shows and edits a camera's sleep timer: which days of the week it runs, plus a start time and an
 * end time. After the content view is set, the device's configs are fetched and decoded into hour
 * and minute fields and a list of day flags. Only once that has succeeded are the click listeners
 * attached. Time dialogs and day buttons then change the shared fields, and the confirm button
 * packs them and sends them back to the device. Times travel as one integer, with the hour above
 * bit 8 and the minute in the low 8 bits.
 */
package com.ixviZa.amitresapplication.main.device.settings.settingPages.moreScreenSettings.settingSleepTimer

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
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.models.CameraGetSysConfigsResponse
import com.ixviZa.amitresapplication.common.dialog.selectedTimerDialog.SelectedTimerDialog
import com.ixviZa.amitresapplication.databinding.ActivityTimeSleepBinding
import kotlinx.coroutines.launch

class SettingSleepTimer : AppCompatActivity() {
    /**
     * Device serial read from the launching intent; it is passed to both the fetch call and the
     * save call.
     */
    var sn = ""
    lateinit var binding: ActivityTimeSleepBinding

    /**
     * Values decoded from the device in AnalysisData; after that they are only read to seed the
     * new* fields and the first text shown.
     */
    private var startH: Int = 0    // 开始小时
    private var startM: Int = 0    // 开始分钟
    private var endH: Int = 0      // 结束小时
    private var endM: Int = 0      // 结束分钟

   /**
    * Packed times (hour shl 8 or minute) sent on save; they are set from the device first, so
    * saving without edits resends the same values.
    */
   var codeNewStart = 0            // 新的开始时间编码
   var codeNewEnd = 0              // 新的结束时间编码

    /**
     * Hour and minute currently chosen; showTimeDialog uses them as the picker's starting value.
     */
    var newStartH = 0
    var newStartM = 0
    var newEndH = 0
    var newEndM = 0

    private var startIntervalTimer = 0  // 未使用
    private var endIntervalTimer = 0    // 未使用

    /**
     * One flag per day button, where index i matches textTime i; 1 means selected, and the list is
     * sent back as a bit mask.
     */
    private val timerDayArray = mutableListOf<Int>()

    /**
     * Zero-padded text from the last picker choice; it is rebuilt on every selection.
     */
    var hourText = "00"
    var minuteText = "00"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_time_sleep)

        // 显示 ActionBar 返回按钮
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.settingDormancyTime)

        // A missing extra turns into the text "null" through Kotlin's nullable toString.
        sn = intent.getStringExtra("sn").toString()

        // When the fetch returns null the screen keeps its layout defaults and no listeners are
        // attached, because they are set only at the end of AnalysisData.
        lifecycleScope.launch {
            val result = CameraTools.GetSysConfigs(this@SettingSleepTimer, sn)
            if (result != null) {
                AnalysisData(result)
            }
        }
    }

    private fun AnalysisData(getSysConfigs: CameraGetSysConfigsResponse) {
        var timerDay = getSysConfigs.timerDay
        var timerStart = getSysConfigs.timerStart
        var timerEnd = getSysConfigs.timerEnd

        val startH = mutableListOf<Int>()
        val startM = mutableListOf<Int>()
        val endH = mutableListOf<Int>()
        val endM = mutableListOf<Int>()

        // The !! makes a response without timerStart or timerEnd throw here, before the loops
        // below run.
        codeNewStart = timerStart!!.toInt()
        codeNewEnd = timerEnd!!.toInt()
        // If the end is not later than the start, the window crosses midnight; for example, start
        // 22:00 (5632) and end 06:00 (1536) show the second-day label.
        if(timerEnd <= timerStart){
            binding.textToTime.setText(getString(R.string.secondDay))
        } else {
            binding.textToTime.setText(getString(R.string.toTime))
        }

        // 解析 timerDay 为二进制列表（7天）
        while (timerDay != 0) {
            // Bit i of timerDay becomes entry i, lowest bit first, so 5 (binary 101) gives [1,0,1]
            // and padding then brings it to seven entries; any bits above the seventh would stay
            // in the list.
            timerDayArray.add(timerDay!! and 1)
            timerDay = timerDay shr 1
        }
        while (timerDayArray.size < 7) {
            timerDayArray.add(0)
        }

        // 解析 timerStart 为二进制
        var i = 0
        // Bits 0 to 7 fill the minute list and the remaining bits fill the hour list, lowest
        // first; 22:30 is 5662, which gives minute 30 and hour 22.
        while (timerStart.toInt() != 0) {
            if (i < 8) {
                startM.add((timerStart and 1L).toInt())
            } else {
                startH.add((timerStart and 1L).toInt())
            }
            timerStart = timerStart shr 1
            i++
        }
        // Padding to 8 digits keeps joinToString from ever producing an empty string, so a zero
        // time parses as 0 and shows 00:00.
        while (startM.size < 8) startM.add(0)
        while (startH.size < 8) startH.add(0)

        // 解析 timerEnd 为二进制
        i = 0
        while (timerEnd.toInt() != 0) {
            if (i < 8) {
                endM.add((timerEnd and 1L).toInt())
            } else {
                endH.add((timerEnd and 1L).toInt())
            }
            timerEnd = timerEnd shr 1
            i++
        }
        while (endM.size < 8) endM.add(0)
        while (endH.size < 8) endH.add(0)

        // 转换为十进制数字（二进制倒序后转换）
        this.startH = startH.reversed().joinToString("").toInt(2)
        this.startM = startM.reversed().joinToString("").toInt(2)
        this.endH = endH.reversed().joinToString("").toInt(2)
        this.endM = endM.reversed().joinToString("").toInt(2)

        // Seed the editable copies so that the first dialog opens on the device's current time.
        newStartH = this.startH
        newStartM = this.startM
        newEndH = this.endH
        newEndM = this.endM

        // 格式化时间字符串
        val sh = if (this.startH < 10) "0${this.startH}" else this.startH
        val sm = if (this.startM < 10) "0${this.startM}" else this.startM
        val eh = if (this.endH < 10) "0${this.endH}" else this.endH
        val em = if (this.endM < 10) "0${this.endM}" else this.endM

        binding.startTimeText.text = "$sh:$sm"
        binding.endTimeText.text = "$eh:$em"

        // 设置7个星期按钮的选中状态
        if (timerDayArray[0] == 1) {
            // The tag records the selected drawable, and setTextBackGround reads it to know which
            // way to toggle; buttons not marked here keep a null tag and count as unselected.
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

        // These listeners read the fields filled above, so they are attached only after decoding
        // is done.
        toClinkStartOrEndTime()
        toClinkTimerDay()
        toClinkBtnYes()
    }

    /**
     * On each tap, sends the current day mask and packed times; the two null arguments leave those
     * SetSysConfigs parameters unset.
     */
    private fun toClinkBtnYes() {
        binding.buttonToYes.setOnClickListener {
            // 将 timerDayArray 倒序转换为十进制整数
            val listTemp = timerDayArray.reversed().joinToString("")
            // Reversing puts day 6 at the leftmost digit, so [1,0,1,0,0,0,0] becomes "0000101",
            // which is 5, the same mask that was decoded.
            val listInt = listTemp.toInt(2)
            lifecycleScope.launch {
                val result = CameraTools.SetSysConfigs(this@SettingSleepTimer, sn, null, null, listInt, codeNewStart.toLong(), codeNewEnd.toLong())
                // A null result or a nonzero errcode both go to the IOTApplication alert; only
                // errcode 0 shows the success toast.
                if (result != null && result.errcode == 0) {
                    if (result.errcode != 0) {
                        showAlert(this@SettingSleepTimer, getString(R.string.cardSDFragment1), getString(R.string.settingDormancyTimeFail))
                    } else {
                        Toast.makeText(this@SettingSleepTimer, getString(R.string.settingWarnSuccess), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    IOTApplication.showAlert(this@SettingSleepTimer, getString(R.string.cardSDFragment1), getString(R.string.settingWarnFail))
                }
            }
        }
    }

    private fun toClinkStartOrEndTime() {
        // 点击开始时间
        binding.toStartTime.setOnClickListener {
            showTimeDialog(binding.startTimeText, 1)
        }
        // 点击结束时间
        binding.toEndTime.setOnClickListener {
            showTimeDialog(binding.endTimeText, 0)
        }
    }

    /**
     * type 1 edits the start time and any other value edits the end time; the chosen TextView
     * itself is not written to, because the branches update the bound views directly.
     */
    private fun showTimeDialog(settingTextCenter: TextView, type: Int) {
        // 确定初始时间：type==1是开始时间，0是结束时间
        val initialHour = if (type == 1) newStartH else newEndH
        // Takes the last chosen value rather than the device value, so reopening the dialog starts
        // from the user's previous pick.
        val initialMinute = if (type == 1) newStartM else newEndM

        // 创建自定义的时间选择器Fragment
        val timePicker = SelectedTimerDialog.newInstance(initialHour, initialMinute)

        // 设置时间选择监听器
        timePicker.setOnTimeSelectedListener(object : SelectedTimerDialog.OnTimeSelectedListener {
            override fun onTimeSelected(hour: Int, minute: Int) {
                hourText = if (hour < 10) "0$hour" else hour.toString()
                minuteText = if (minute < 10) "0$minute" else minute.toString()

                lifecycleScope.launch {
                    if (type == 1) {
                        // Plain string comparison works because both texts are zero-padded HH:mm;
                        // for example, "06:00" <= "22:00" marks the end as falling on the next
                        // day.
                        if (binding.endTimeText.text.toString() <= "$hourText:$minuteText") {
                            binding.textToTime.setText(getString(R.string.secondDay))
                        } else {
                            binding.textToTime.setText(getString(R.string.toTime))
                        }

                        // Packs the choice in the same layout the decoder expects; shl binds
                        // tighter than or here, so 22:30 gives 5632 + 30 = 5662.
                        codeNewStart = hour shl 8 or minute
                        binding.startTimeText.text = "$hourText:$minuteText"
                        newStartH = hour
                        newStartM = minute
                    } else if (type == 0) {
                        // Mirrors the start-time check: an end that is equal to or earlier than
                        // the shown start is labelled as the next day.
                        if ("$hourText:$minuteText" <= binding.startTimeText.text.toString()) {
                            binding.textToTime.setText(getString(R.string.secondDay))
                        } else {
                            binding.textToTime.setText(getString(R.string.toTime))
                        }

                        codeNewEnd = hour shl 8 or minute
                        binding.endTimeText.text = "$hourText:$minuteText"
                        newEndH = hour
                        newEndM = minute
                    }
                }
            }
        })

        // 显示Fragment
        timePicker.show(supportFragmentManager, "TimerDialog")
    }

    /**
     * Each button passes its own index, which ties it to the matching entry of timerDayArray.
     */
    private fun toClinkTimerDay() {
        binding.textTime0.setOnClickListener {
            setTextBackGround(binding.textTime0, 0)
        }
        binding.textTime1.setOnClickListener {
            setTextBackGround(binding.textTime1, 1)
        }
        binding.textTime2.setOnClickListener {
            setTextBackGround(binding.textTime2, 2)
        }
        binding.textTime3.setOnClickListener {
            setTextBackGround(binding.textTime3, 3)
        }
        binding.textTime4.setOnClickListener {
            setTextBackGround(binding.textTime4, 4)
        }
        binding.textTime5.setOnClickListener {
            setTextBackGround(binding.textTime5, 5)
        }
        binding.textTime6.setOnClickListener {
            setTextBackGround(binding.textTime6, 6)
        }
    }

    /**
     * Toggles one day: the tag tells whether it is selected, and the list entry at i is set to
     * match the new look.
     */
    private fun setTextBackGround(textTime: TextView, i: Int) {
        if (textTime.tag == R.drawable.radio_adevice2_list) {
            textTime.setBackgroundResource(R.drawable.radio_adevice_list)
            textTime.setTextColor(Color.BLACK)
            textTime.tag = R.drawable.radio_adevice_list
            timerDayArray.set(i, 0)
        } else {
            textTime.setBackgroundResource(R.drawable.radio_adevice2_list)
            textTime.setTextColor(Color.WHITE)
            textTime.tag = R.drawable.radio_adevice2_list
            timerDayArray.set(i, 1)
        }
    }

    /**
     * Maps the ActionBar up arrow to a back press; other items go to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Simple one-button dialog that only dismisses; on save it is reached only when errcode is 0.
     */
    fun showAlert(context: Context, title: String, message: String) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(getString(R.string.xml_changembl_btnY)) { dialog, _ ->
                dialog.dismiss()
            }
            .create().show()
    }
}
