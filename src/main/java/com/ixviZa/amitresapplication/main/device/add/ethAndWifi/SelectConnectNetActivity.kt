/*
 * Lets the user choose Bluetooth or wired setup for a device described by an AddDevice extra.
 * onCreate reads that extra and forwards it, together with a connectType string, to
 * AddDeviceStep3Activity or AddEthAndWifiStep3Activity. The toolbar up arrow acts like back.
 */
package com.ixviZa.amitresapplication.main.device.add.ethAndWifi

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.databinding.ActivitySelectConnectNetBinding
import com.ixviZa.amitresapplication.main.device.add.wifi.AddDeviceStep3Activity
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity

//WiFi配网类别选择，蓝牙配网、有线配网
class SelectConnectNetActivity : AppCompatActivity(){
    private lateinit var binding: ActivitySelectConnectNetBinding
    /**
     * Set in onCreate from the launching intent and sent on unchanged to the next step.
     */
    private lateinit var addDevice: BlueConnectActivity.AddDevice

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_select_connect_net)
        binding = ActivitySelectConnectNetBinding.inflate(layoutInflater)
        // The binding's root replaces the earlier layout, so the listeners below act on the views
        // that are shown.
        setContentView(binding.root)
        // The extra key is the simple class name, so the sender must use the same key; a missing
        // extra throws in either branch.
        addDevice = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(BlueConnectActivity.AddDevice::class.simpleName, BlueConnectActivity.AddDevice::class.java)!!
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(BlueConnectActivity.AddDevice::class.simpleName) as BlueConnectActivity.AddDevice
        }
        //WiFi蓝牙配网传递
        binding.blueTool.setOnClickListener {
            val intent = Intent(this, AddDeviceStep3Activity::class.java)
            intent.putExtra(BlueConnectActivity.AddDevice::class.simpleName,addDevice)
            // The receiving activity reads this string to tell the Bluetooth path from the wired
            // one.
            intent.putExtra("connectType","blueConnect")
            startActivity(intent)
        }
        //WiFi有线配网传递
        binding.wiredDistributionNetwork.setOnClickListener{
            val intent = Intent(this,AddEthAndWifiStep3Activity::class.java)
            intent.putExtra(BlueConnectActivity.AddDevice::class.simpleName,addDevice)
            intent.putExtra("connectType","wireConnect")
            startActivity(intent)
        }
        // The action bar may be absent depending on the theme, so the up arrow is enabled only if
        // one exists.
        if (getSupportActionBar() != null){
            getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)
        }

    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            android.R.id.home -> {
                // Sending up through the back dispatcher lets any registered back callbacks run.
                onBackPressedDispatcher.onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }


}
