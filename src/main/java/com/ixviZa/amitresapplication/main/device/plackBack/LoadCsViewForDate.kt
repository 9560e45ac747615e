/*
 * Extension on CloudStorageActivity that passes the date string unchanged to loadCsView.
 */
package com.ixviZa.amitresapplication.main.device.plackBack

fun CloudStorageActivity.loadCsViewForDate(date: String) {
    loadCsView(date)
}
