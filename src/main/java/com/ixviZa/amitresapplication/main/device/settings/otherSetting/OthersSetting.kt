/*
 * Shows a device's time zone setting and opens TZSelectList to change it. onCreate reads the sn
 * extra and loads the cached Device in a lifecycle coroutine. onStart fetches system configs for
 * the same sn and writes the tz value onto the button. The click handler reads device, which is
 * assigned only once that cache lookup finishes.
 */
package com.ixviZa.amitresapplication.main.device.settings.otherSetting

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope

import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import com.ixviZa.amitresapplication.databinding.ActivityOthersactivityBinding

import kotlinx.coroutines.launch

class OthersSetting : AppCompatActivity(){
    private lateinit var binding: ActivityOthersactivityBinding
    private lateinit var sn: String
    private lateinit var device: Device
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_othersactivity)
        sn = intent.getStringExtra("sn").toString()
        lifecycleScope.launch {
            // The !! operator makes a null cache result throw inside this coroutine.
            device= CacheTools.getDevice(sn)!!
        }
    }

    override fun onStart() {
        super.onStart()
        // Running in onStart fetches the time zone again each time the screen becomes visible,
        // such as after returning from TZSelectList.
        getTZData()
    }

    private fun getTZData(){
        binding.tzBox.visibility = View.VISIBLE
        lifecycleScope.launch {
            val sysCfgs = CameraTools.GetSysConfigs(this@OthersSetting,sn)
            // A null config result keeps the button's current text.
            if(sysCfgs != null){
                binding.tzBtn.text = sysCfgs.tz
            }
        }
        binding.tzBox.setOnClickListener {
            // Taps are ignored for devices whose permission is 1.
            if(device.permission == 1){
                return@setOnClickListener
            }
            val intent = Intent(this@OthersSetting, TZSelectList::class.java)
            intent.putExtra("sn", sn)
            startActivity(intent)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            android.R.id.home->finish()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
}
