/*
 * First step of adding a device: it shows two instruction pictures picked by the system language,
 * enables the next button only while the checkbox is ticked, and moves on to BlueConnectActivity
 * only after a permission gate passes. checkAndRequestNearbyDevicesPermission is that gate. It
 * runs once at creation and again on every next click, and returns true only when a location
 * provider is on and fine location is granted. The Bluetooth scan prompt it may raise runs in a
 * coroutine and never changes that return value. Permission answers come back through
 * onRequestPermissionsResult, which re-runs the gate after a grant or offers the app's settings
 * page after a denial.
 */
package com.ixviZa.amitresapplication.main.device.add

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.databinding.ActivityAddDeviceStep1Binding
import com.ixviZa.amitresapplication.main.device.add.ethAndWifi.BlueConnectActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Suppress("DEPRECATION")
class AddDeviceStep1Activity : AppCompatActivity() {

    /**
     * Overwritten on every gate call and read only inside the gate.
     */
    private var locationState = false
    /**
     * Set to false once the user answers the Bluetooth popup either way, so later gate calls skip
     * that popup. recreate() builds a new instance, which starts it at true again.
     */
    private  var bluetoolWarn=true
    private  var  locationWarn=true


    private lateinit var binding: ActivityAddDeviceStep1Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddDeviceStep1Binding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Resources.getSystem() gives the device's locale, not the app's. Only an exact "en" picks
        // the English pictures; every other language, for example "de", falls to the Chinese ones.
        val language = Resources.getSystem().configuration.locales[0].language

        if (language=="en"){

            binding.pic01.setImageResource(R.drawable.open_device_en)

            binding.pic02.setImageResource(R.drawable.charge_device_en)

        }else{


            binding.pic01.setImageResource(R.drawable.open_device_china)

            binding.pic02.setImageResource(R.drawable.charge_device_china)
        }




        // Called here to prompt early. Its result is ignored because the button stays disabled
        // until the checkbox is ticked.
        checkAndRequestNearbyDevicesPermission()

        // Set onCheckedChangeListener to enable/disable the next step button
        binding.step1Checkbox.setOnCheckedChangeListener { _, isChecked ->
            binding.step1Next.isEnabled = isChecked
        }
    }


    override fun onStart() {
        super.onStart()

        // The click runs the gate again, so a location or permission state changed in system
        // settings while the user was away is checked before moving on.
        binding.step1Next.setOnClickListener {
            val isLocationServiceOpen = checkAndRequestNearbyDevicesPermission()
            if (isLocationServiceOpen) {
                proceedToNextStep()
            }
        }
    }

    // Toolbar: Handle the back button click event
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Use the Back button to handle the return operation
                onBackPressedDispatcher.onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateImageView()
    }
    private fun updateImageView() {
        // Recreating re-runs onCreate, which re-picks the pictures for the new configuration and
        // runs the gate again.
        recreate()
    }
    private fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either the GPS provider or the network provider being enabled is enough.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }
    private fun openLocationSettings(context: Context) {
        // The popup's Boolean answer is awaited in lifecycleScope, so it is cancelled if the
        // activity is destroyed. Only true opens the system location-source settings.
        lifecycleScope.launch{
            val message=IOTApplication.permissiomPopup(this@AddDeviceStep1Activity,getString(R.string.open_permission),getString(R.string.location_state))
            if (message) {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                context.startActivity(intent)

            }

        }
    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
//nearbyDevices
        if (requestCode == GlobalFlags.REQUEST_PERMISSION_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Running the gate again after a grant does not navigate, because its result is
                // ignored. The user still taps next.
                checkAndRequestNearbyDevicesPermission()
            } else {
                lifecycleScope.launch(Dispatchers.Main) {
                    val message = IOTApplication.permissiomPopup(
                        this@AddDeviceStep1Activity,
                        getString(R.string.warn),
                        getString(R.string.open_permission_warn),
                        getString(R.string.xml_changembl_btnN),
                        getString(R.string.xml_changembl_btnY)
                    )

                    if (message) {
                        val intent =
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        // The "package:" URI points the details screen at this app, where the
                        // permission can be switched on by hand.
                        val uri = Uri.parse("package:" + this@AddDeviceStep1Activity.packageName)
                        intent.data = uri
                        this@AddDeviceStep1Activity.startActivity(intent)
                    }

                }
            }

        } else if (requestCode == GlobalFlags.ACCESS_FINE_LOCATION) {
            // Empty results, as from an interrupted request, count as a denial. A grant does
            // nothing here; the next click re-checks it.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                lifecycleScope.launch(Dispatchers.Main) {
                    val message = IOTApplication.permissiomPopup(
                        this@AddDeviceStep1Activity,
                        getString(R.string.warn),
                        getString(R.string.open_permission_warn),
                        getString(R.string.xml_changembl_btnN),
                        getString(R.string.xml_changembl_btnY)
                    )

                    if (message) {
                        val intent =
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri = Uri.parse("package:" + this@AddDeviceStep1Activity.packageName)
                        intent.data = uri
                        this@AddDeviceStep1Activity.startActivity(intent)
                    }

                }
            }
        }
    }

    private fun proceedToNextStep() {
        val intent = Intent(this, BlueConnectActivity::class.java)
        startActivity(intent)
        // Zero resources turn off the enter and exit animations for this transition.
        overridePendingTransition(0, 0)
    }

    override fun onResume() {
        super.onResume()

    }
    /**
     * Order matters. Location services are checked first, and if they are off the method returns
     * false before any permission is checked.
     */
    private fun checkAndRequestNearbyDevicesPermission(): Boolean {


        locationState= isLocationEnabled(this)
        if (!locationState) {
            openLocationSettings(this)
            return false
        }

        val locationPermissionGranted = ActivityCompat.checkSelfPermission(
            this,
            android.Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        if (locationPermissionGranted) {
            // BLUETOOTH_SCAN is a runtime permission only from Android 12 (S). On older versions,
            // fine location alone lets the gate pass.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (bluetoolWarn){
                    if (ContextCompat.checkSelfPermission(
                            this,
                            android.Manifest.permission.BLUETOOTH_SCAN
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {

                        // This popup is launched without waiting for it, so the method still
                        // reaches return true. A click can go on to the next screen while this
                        // prompt is pending.
                        lifecycleScope.launch(Dispatchers.Main) {
                            val message = IOTApplication.permissiomPopup(
                                this@AddDeviceStep1Activity,
                                getString(R.string.warn),
                                getString(R.string.find_near_dev_permission),
                                getString(R.string.xml_changembl_btnN),
                                getString(R.string.xml_changembl_btnY)
                            )
                            if (message) {
                                bluetoolWarn=false
                                // The answer arrives in onRequestPermissionsResult under
                                // REQUEST_PERMISSION_CODE.
                                ActivityCompat.requestPermissions(
                                    this@AddDeviceStep1Activity,
                                    arrayOf(android.Manifest.permission.BLUETOOTH_SCAN),
                                    GlobalFlags.REQUEST_PERMISSION_CODE
                                )
                            } else {
                                bluetoolWarn=false
                            }
                        }




                    }
                }

            }
        } else {
            // The system request is made only if the user confirms the explanation popup. Its
            // answer returns under the ACCESS_FINE_LOCATION code.
            lifecycleScope.launch(Dispatchers.Main) {
                val message = IOTApplication.permissiomPopup(
                    this@AddDeviceStep1Activity,
                    getString(R.string.open_permission),
                    getString(R.string.require_loc),
                    getString(R.string.xml_changembl_btnN),
                    getString(R.string.xml_changembl_btnY)
                )
                if (message) {
                    ActivityCompat.requestPermissions(
                        this@AddDeviceStep1Activity, arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ), GlobalFlags.ACCESS_FINE_LOCATION
                    )
                }
            }

            // Returns false at once, before the popup is answered, so the click that raised it
            // never proceeds.
            return false
        }

        return true

    }
}
