/*
 * Shows a payment screen for the device whose "sn" arrives in the fragment arguments, read in
 * onCreate. onCreateView inflates the binding that onStart then uses. onStart keeps the chosen
 * period and plan type in fields and makes the pay button open PayPal's PaymentActivity. The
 * outcome comes back through onActivityResult under DROP_IN_REQUEST_CODE, where success is logged
 * and cancel or invalid input shows a toast. onDestroy stops PayPalService.
 */
package com.ixviZa.amitresapplication.main.device.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.alibaba.fastjson2.JSONArray
import com.paypal.android.sdk.payments.PayPalPayment
import com.paypal.android.sdk.payments.PayPalService
import com.paypal.android.sdk.payments.PaymentActivity
import com.paypal.android.sdk.payments.PaymentConfirmation
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.databinding.FragmentPayYunsaveBinding
import com.ixviZa.amitresapplication.main.MainActivity

import java.math.BigDecimal

class PayYunsaveFragment : Fragment() {
    /**
     * Assigned in onCreateView; the fragment lifecycle runs that before onStart, which reads it.
     */
    private lateinit var binding: FragmentPayYunsaveBinding
    private var clientToken: String? = null
    private var sn = ""
    private val TAG = "TAG"
    private var payDay = "3d"
    /**
     * Starts as "1m", the same value that radioButton2 sets, and is overwritten only by the
     * pay-period listener.
     */
    private var payMom = "1m"
    /**
     * Starts as "end", the value radioType2 sets; radioType1 switches it to "front".
     */
    private var payType = "end"
    private var priceInfos = JSONArray()
    private var isBanbtn = true
    /**
     * A plain value holder whose equals, hashCode and copy come from its four strings.
     */
    data class ProductInfo(
        val productId: String,      // 商品ID
        val title: String,          // 商品名称
        val description: String,    // 商品描述
        val formattedPrice: String  // 格式化价格
    )

    override fun onStart() {
        super.onStart()
        isBanbtn = false

        /**
         * The listener fires only on a change of selection, so the defaults above hold until the
         * user picks another button; ids not listed leave payMom unchanged.
         */
        binding.radioGroupPay.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
               R.id.radioButton2 -> {
                    payMom = "1m"
                }
               R.id.radioButton3 -> {
                    payMom = "3m"
                }
                R.id.radioButton4 -> {
                    payMom = "6m"
                }
                R.id.radioButton5 -> {
                    payMom = "1y"
                }
            }

        }

        binding.radioGroupType.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
               R.id.radioType1 -> {
                    payType = "front"
                }
                R.id.radioType2 -> {
                    payType = "end"
                }
            }

        }

        /**
         * The payment uses fixed values, 10.00 USD with the "sale" intent, and the handler reads
         * neither payMom nor payType.
         */
        binding.buttonPaywx.setOnClickListener {

            // Building BigDecimal from the string keeps exactly 10.00 with two decimals, which a
            // double literal would not guarantee.
            val thingToBuy = PayPalPayment(BigDecimal("10.00"), "USD", "测试商品", "sale")
            val intent = Intent(requireContext(), PaymentActivity::class.java).apply {
                putExtra("com.paypal.android.sdk.paypalConfiguration", MainActivity.config)
                putExtra("com.paypal.android.sdk.payment", thingToBuy)
            }
            // The request code is what lets onActivityResult tell this result from others sent to
            // the fragment.
            startActivityForResult(intent, DROP_IN_REQUEST_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with other request codes get only the base-class handling above.
        if (requestCode == DROP_IN_REQUEST_CODE) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // The confirmation can be missing even on RESULT_OK; the safe call and let
                    // then skip logging, and toString(4) pretty-prints the JSON with a four-space
                    // indent.
                    val confirmation = data?.getParcelableExtra<PaymentConfirmation>("com.paypal.android.sdk.paymentConfirmation")
                    confirmation?.let {
                        Log.d("PayPal", "支付成功：${it.toJSONObject().toString(4)}")
                    }
                }
                Activity.RESULT_CANCELED -> {
                    Toast.makeText(requireContext(), "用户取消支付", Toast.LENGTH_SHORT).show()
                }
                // Invalid payment extras
                2 -> {
                    Toast.makeText(requireContext(), "无效的支付信息", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * The service is stopped before super.onDestroy, while requireContext still has a host to
     * return.
     */
    override fun onDestroy() {

        // Stop service when done
        requireContext().stopService(Intent(requireContext(), PayPalService::class.java))

        super.onDestroy()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The "sn" argument is set by SettingListActivity before the fragment is committed.
        sn = arguments?.getString("sn").toString()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pay_yunsave, container, false)

        // Overrides the button label from the layout with a string resource each time the view is
        // created.
        binding.buttonPaywx.text = getString(R.string.pay_content12)

        return binding.root


    }

    companion object {
        private const val DROP_IN_REQUEST_CODE = 123
    }

}
