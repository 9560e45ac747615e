/*
 * Reloads segments for currentDate by calling loadCsSegment with false.
 */
package com.ixviZa.amitresapplication.main.device.plackBack

private fun CloudStorageActivity.reloadCurrentDate() {
    loadCsSegment(currentDate, false)
}
