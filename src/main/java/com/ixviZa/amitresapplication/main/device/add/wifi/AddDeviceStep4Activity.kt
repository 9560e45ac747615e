/*
 * Shows one step of adding a device over Wi-Fi. It takes the AddDevice object from its launch
 * intent and, when the next button is tapped, passes that same object on to
 * AddEthAndWifiStep3Activity with the connection type "AP". The extra is keyed by AddDevice's
 * simple class name on both the reading and the forwarding side. The toolbar up arrow goes through
 * the back dispatcher, and a configuration change swaps the step image to match the current
 * language.
 */
package com.ixviZa.amitresapplication.main.device.add.wifi

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.databinding.ActivityAddDeviceStep4Binding
import com.ixviZa.amitresapplication.main.device.add.ethAndWifi.AddEthAndWifiStep3Activity
import com.ixviZa.amitresapplication.main.device.add.ethAndWifi.BlueConnectActivity

class AddDeviceStep4Activity : AppCompatActivity() {
    private val TAG = this::class.simpleName
    private lateinit var binding: ActivityAddDeviceStep4Binding
    /**
     * Both branches below throw if the extra is absent, so this field is always set once onCreate
     * returns.
     */
    private lateinit var addDevice: BlueConnectActivity.AddDevice

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddDeviceStep4Binding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // API 33 and newer use the typed getter; older versions fall back to the untyped getter
        // plus a cast.
        addDevice = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                BlueConnectActivity.AddDevice::class.java.simpleName,
                BlueConnectActivity.AddDevice::class.java
            )!!
        } else {
            intent.getSerializableExtra(BlueConnectActivity.AddDevice::class.java.simpleName) as BlueConnectActivity.AddDevice
        }

        //click to next step connect WiFi
        binding.step4Next.setOnClickListener {
            val intent = Intent(this, AddEthAndWifiStep3Activity::class.java).apply {
                putExtra(BlueConnectActivity.AddDevice::class.java.simpleName, addDevice)
                putExtra("connectType", "AP")
            }
            startActivity(intent)
            // Passing 0 for both animations switches screens with no transition.
            overridePendingTransition(0, 0)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateImageView()
    }


    private fun updateImageView() {
        // Only the first locale in the list is checked: a language code of exactly "en" gets the
        // English image, and any other, such as "fr" or "zh", gets the Chinese one.
        val currentLanguage = resources.configuration.locales[0].language
        val isEnglish = currentLanguage == "en"
        if (isEnglish) {
            binding.step4Id3.setImageResource(R.drawable.connect_device_en)
        } else {
            binding.step4Id3.setImageResource(R.drawable.connect_device_china)
        }
    }
}
