/*
 * Scanner screen with two routes to one result: the embedded camera view, driven by a
 * CaptureManager created in onCreate, and a picture picked through GetContent and decoded here
 * with ZXing. Every lifecycle, permission and saved-state callback is forwarded to the
 * CaptureManager, which uses them to start, pause and stop the camera. Key presses reach the
 * scanner view before the activity.
 */
package com.ixviZa.amitresapplication

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.ixviZa.amitresapplication.databinding.ActivityCustomCaptureBinding
import com.journeyapps.barcodescanner.CaptureManager

/**
 * Full-screen QR scanner. A code read by the camera, or found in a picture chosen from the album,
 * ends the activity with RESULT_OK and the text in the "SCAN_RESULT" extra.
 */
class CustomCaptureActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCustomCaptureBinding
    private lateinit var capture: CaptureManager

    /**
     * Registered as a property initializer, since a launcher must be registered before the
     * activity is started; a cancelled pick delivers null and does nothing.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { decodeImage(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCustomCaptureBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // CaptureManager runs the camera preview and, on a hit, returns RESULT_OK with the text
        // under "SCAN_RESULT" and finishes this activity.
        capture = CaptureManager(this, binding.zxingBarcodeScanner)
        capture.initializeFromIntent(intent, savedInstanceState)
        capture.decode()

        binding.buttonChooseImage.setOnClickListener {
            pickImage.launch("image/*")
        }
    }

    /** Reads the first code in the picture; without one the scanner simply keeps running. */
    private fun decodeImage(uri: Uri) {
        // Returns quietly when no stream comes back or the data does not decode into a bitmap.
        val bitmap: Bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return
        // ZXing takes the packed ARGB pixels row by row with the width as stride; e.g. a 640x480
        // picture gives 307200 ints.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        try {
            // MultiFormatReader tries every format it supports, not only QR, on a black-and-white
            // image that HybridBinarizer derives from the luminance.
            val result = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)))
            setResult(Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", result.text))
            finish()
        } catch (e: NotFoundException) {
            // No code found: the use_scan message is shown and the activity stays open with the
            // camera running.
            IOTApplication.showToast(this, getString(R.string.use_scan))
        }
    }

    override fun onResume() {
        super.onResume()
        capture.onResume()
    }

    override fun onPause() {
        super.onPause()
        capture.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        capture.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        capture.onSaveInstanceState(outState)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Keys that the scanner view consumes stop there; only the others reach the default
        // handling.
        return binding.zxingBarcodeScanner.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }
}
