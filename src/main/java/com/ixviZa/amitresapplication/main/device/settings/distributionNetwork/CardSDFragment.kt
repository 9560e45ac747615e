/*
 * Shows SD card details for one device and, when the join argument is 1, lets the user format the
 * card. onCreate copies the arguments into fields and calls getSDData before any view exists, and
 * onCreateView then inflates the binding and wires the format button. A tap asks for confirmation
 * through a suspending alert, opens a progress dialog and passes its label and the dialog to
 * startFormatSD. showSDInfo writes to the binding, so it must run only after onCreateView has set
 * it.
 */
package com.ixviZa.amitresapplication.main.device.settings.distributionNetwork

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.databinding.FragmentCardSdBinding

import java.math.BigDecimal
import java.math.RoundingMode

import kotlin.math.roundToInt

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

class CardSDFragment : Fragment() {
    private var settingData: String = ""
    private lateinit var binding: FragmentCardSdBinding
    private var join = 0
    private var sn = ""
    private var online = ""
    private var onDestroy = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        settingData = arguments?.getString("settingData").toString()
        sn = arguments?.getString("sn").toString()
        // Bundle.getInt gives 0 for a missing key, and a null arguments bundle also falls back to
        // 0, so only an explicit 1 enables the format button.
        join = arguments?.getInt("join") ?: 0
        getSDData()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_card_sd,container,false)
        if(join == 1) {
        binding.buttonSD.setOnClickListener {
            // Runs on the main dispatcher, so the suspending confirmation can be awaited and the
            // dialog views touched directly.
            MainScope().launch {
                // Continues only when the alert returns true; any other answer leaves the screen
                // unchanged.
                if (IOTApplication.showAlertExt(requireContext(),getString(R.string.cardSDFragment1),
                        getString(R.string.cardSDFragment2))) {
                    val builder1 = AlertDialog.Builder(requireContext())
                    val view = layoutInflater.inflate(R.layout.progress_dialog, null)
                    val loadingText = view.findViewById<TextView>(R.id.LoadingText)
                    builder1.setView(view)
                    // 禁止黑色背景被点击关闭对话框
                    builder1.setCancelable(false)
                    // 显示进度条对话框，直到工作完成
                    val dialog = builder1.create()
                    dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_background)
                    // 在对话框显示后设置宽度
                    dialog.show()
                    val window = dialog.window
                    // A missing window leaves layoutParams null, and the safe calls then skip the
                    // width change; on a density 2.0 screen the 200 dp width becomes 400 px.
                    val layoutParams = window?.attributes
                    layoutParams?.width = dpToPx(200)  // 设置为你想要的宽度
                    window?.attributes = layoutParams
                    loadingText.text = getString(R.string.cardSDFragment3)

                    startFormatSD(loadingText,dialog)
                }
            }
        }
        }else{
            // With join other than 1 the button stays on screen but cannot be tapped.
            binding.buttonSD.isEnabled = false
        }
        return binding.root
    }


    private fun getSDData(){
    }


    private fun formatSDStatus(loadingText:TextView, dialog: AlertDialog){
    }

    fun startFormatSD(loadingText:TextView, dialog: AlertDialog) {
    }

    /**
     * Scales by the screen density and rounds to the nearest pixel, with halves going up: 3 dp at
     * density 1.5 is 4.5, giving 5 px.
     */
    fun dpToPx(dp: Int): Int {
        val scale = resources.displayMetrics.density
        return (dp * scale).roundToInt()  // 将 dp 值转换为像素值
    }

    @Throws(JSONException::class)
    private fun showSDInfo(jsonObject: JSONObject){
        // Parses a copy of the object and branches on status; values outside 0 to 3 leave both
        // labels as they were, and a missing or non-numeric status throws JSONException.
        when(JSONObject(jsonObject.toString()).getInt("status")){
            0->{
                binding.textView47.text = getString(R.string.cardSDFragment5)
                binding.textView48.text = getString(R.string.cardSDFragment5)
            }
            1->{
                binding.textView47.text = getString(R.string.cardSDFragment6)
                binding.textView48.text = getString(R.string.cardSDFragment6)
            }
            2->{
                // Status 2 divides both integers by 1000 to one decimal, rounding half up: total
                // 31250 becomes 31.3 and used 1049 becomes 1.0, shown as 31.3GB and 1.0GB.
                val total = BigDecimal(JSONObject(jsonObject.toString()).getInt("total"))
                val result = total.divide(BigDecimal(1000), 1, RoundingMode.HALF_UP).toDouble()
                val used = BigDecimal(JSONObject(jsonObject.toString()).getInt("used"))
                val result2 = used.divide(BigDecimal(1000), 1, RoundingMode.HALF_UP).toDouble()
                binding.textView47.text = result.toString() + "GB"
                binding.textView48.text = result2.toString() + "GB"
            }
            3->{
                binding.textView47.text = getString(R.string.cardSDFragment7)
                binding.textView48.text = getString(R.string.cardSDFragment7)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        onDestroy = true
    }

    private suspend fun sendCmdSSC(sn: String, playLoad: String): JSONObject {
        return JSONObject()
    }
}
