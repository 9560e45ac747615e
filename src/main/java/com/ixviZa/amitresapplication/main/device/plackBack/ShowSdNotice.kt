/*
 * Sets the notice text from a string resource; clean also makes it visible.
 */
package com.ixviZa.amitresapplication.main.device.plackBack

import android.view.View

fun SdStorageActivity.showSdNotice(clean: Boolean, id: Int) {

    if (clean) binding.notice.visibility = View.VISIBLE

    binding.notice.text = getString(id)

}
