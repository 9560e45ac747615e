/*
 * Hosts one settings screen for a device chosen by the "sn" extra and picks its content from the
 * "type" extra. "shareList" puts a ShareListFragment into the single container. "payYunSave" puts
 * a PayYunsaveFragment there with sn in its arguments. Each case also sets its own action-bar
 * title. Any other type leaves the container empty and the title unchanged. Device name,
 * permission and online state are copied from the cached Device when one exists.
 */
package com.ixviZa.amitresapplication.main.device.settings

import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.databinding.ActivitySettingListBinding

import kotlinx.coroutines.MainScope

class SettingListActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySettingListBinding
    private var devOn=0
    private var device : Device?=null
    private var onDestroy = false
    private var sn = ""
    private var permission = 1
    private var devName = ""
    private var devLoc = ""
    private val coroutineScope = MainScope()
    private var type = ""
    private var settingData = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_setting_list)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        sn = intent.getStringExtra("sn").toString()
        type = intent.getStringExtra("type").toString()
        settingData = intent.getStringExtra("settingData").toString()
        // The lookup may return null, which the check below handles by keeping the field defaults.
        device = CacheTools.getDevice(intent.getStringExtra("sn").toString())

        // Without a cached device, devName stays "", permission 1 and devOn 0.
        if (device != null) {
            devName = device!!.name
            permission = device!!.permission
            devOn = device!!.online
            permission = device!!.permission
        }

        // Both branches use the same container, and replace removes any fragment already in it, so
        // only one screen is shown.
        if (type.equals("shareList")){
            supportActionBar?.title = getString(R.string.sharingManagement)
            binding.fragmentContainerPayYunSave.visibility = View.VISIBLE
            // commit is asynchronous: the fragment is attached when the manager runs the
            // transaction, not on this line.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container_payYunSave, ShareListFragment())
                .commit()
        }else if (type.equals("payYunSave")){

            val payYunsaveFragment = PayYunsaveFragment()

            // The arguments must be set before commit, because PayYunsaveFragment reads "sn" in
            // its own onCreate.
            val bundle = Bundle().apply {
                putString("sn", sn)
            }
            supportActionBar?.title = getString(R.string.yunStoragePayment)
            binding.fragmentContainerPayYunSave.visibility = View.VISIBLE
            payYunsaveFragment.arguments=bundle

            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container_payYunSave, payYunsaveFragment)
                .commit()

        }
    }

    override fun onStart() {
        super.onStart()
        // The flag is reset each time the activity becomes visible again.
        onDestroy = false
    }

    override fun onBackPressed() {
        // This will handle the default back button press behavior
        super.onBackPressed()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow enabled in onCreate reports android.R.id.home. Routing it to
            // onBackPressed makes it act like the system back key, and returning true marks the
            // event as handled.
            android.R.id.home -> {
                // Handle back button press
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
