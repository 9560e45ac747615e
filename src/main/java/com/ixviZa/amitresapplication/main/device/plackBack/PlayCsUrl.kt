/*
 * Passes the given URL unchanged to the activity's initPlayer.
 */
package com.ixviZa.amitresapplication.main.device.plackBack

private fun CloudStorageActivity.playCsUrl(url: String) {
    initPlayer(url)
}
