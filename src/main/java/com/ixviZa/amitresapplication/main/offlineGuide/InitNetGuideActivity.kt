/*
 * Shows the first step of a Wi-Fi reset guide, where the user ticks a confirmation box to unlock
 * the next button. The button opens NetOnlineActivity with the device serial received from the
 * caller.
 */
package com.ixviZa.amitresapplication.main.offlineGuide

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.main.device.settings.distributionNetwork.NetOnlineActivity

class InitNetGuideActivity : AppCompatActivity() {
    private lateinit var sn:String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_init_net_guide)
        // A missing "sn" extra becomes the literal text "null" here, and that text is passed on
        // unchanged.
        sn = "${intent.getStringExtra("sn")}"
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }
        supportActionBar?.title = getString(R.string.reset_wifi)
        // Ticking the box enables the next button, and unticking it disables the button again.
        findViewById<CheckBox>(R.id.step1_checkbox).setOnCheckedChangeListener { _, isChecked ->
            findViewById<Button>(R.id.step1_next).isEnabled = isChecked;
        }
        findViewById<Button>(R.id.step1_next).setOnClickListener {
            val intent = Intent(this@InitNetGuideActivity, NetOnlineActivity::class.java)
            intent.putExtra("sn", sn)
            // This screen always sends 0 as onlineStatus, together with the stored serial.
            intent.putExtra("onlineStatus", 0)
            startActivity(intent)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Sends the action bar up arrow through the back dispatcher, so it behaves exactly
                // like a back press.
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
