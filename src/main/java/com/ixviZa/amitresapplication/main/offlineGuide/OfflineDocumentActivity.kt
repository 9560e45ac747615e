/*
 * Shows a single help picture, choosing the English or Chinese version by the device's system
 * language. The screen is rebuilt whenever a configuration change is handled here, so that the
 * picture can be chosen again.
 */
package com.ixviZa.amitresapplication.main.offlineGuide

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.ixviZa.amitresapplication.R

class OfflineDocumentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offline_document)
        // Resources.getSystem() reads the system-wide configuration rather than the app's own, and
        // locales[0] is the primary language in that list.
        val locale = Resources.getSystem().configuration.locales[0]
        val languageCode = locale.language

        // Only the language code "en" selects the English picture; any other code, such as "fr",
        // falls to the Chinese picture.
        if (languageCode == "en") {
            findViewById<ImageView>(R.id.offline_pic).setImageResource(R.drawable.offline_document_en)
        }else{
            findViewById<ImageView>(R.id.offline_pic).setImageResource(R.drawable.offline_document_china)
        }
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }
        supportActionBar?.title = getString(R.string.more_help)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * This runs only for configuration changes the activity handles itself, since other changes
     * already recreate it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 更新图片
        updateImageView()
    }

    /**
     * recreate() runs onCreate again, which reads the system locale anew and picks the matching
     * picture.
     */
    private fun updateImageView() {
        // 刷新 Activity 来更新图片
        recreate()
    }

}
