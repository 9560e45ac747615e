/*
 * Shows the notice with a string resource, first calling adapter.update(null) when reset is set.
 */
package com.ixviZa.amitresapplication.main.device.plackBack

import android.view.View

private fun CloudStorageActivity.csNoticeShow(reset: Boolean, strId: Int) {
    if (reset) {
        adapter.update(null)
    }
    binding.notice.visibility = View.VISIBLE
    binding.notice.text = getString(strId)
}
