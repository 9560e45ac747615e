/*
 * Declares what the more-screen dialog reports to its host: row play and download taps, filter
 * choices, and a caller string.
 */
package com.ixviZa.amitresapplication.main.device.plackBack.moreScreen.moreScreenDialog

import com.ixviZa.amitresapplication.common.myview.TimelineView

interface DialogCallbackMoreScreen {
    fun onPlayClick(item: TimelineView.Segment)
    fun onDownloadClick(item: TimelineView.Segment)
    fun onSingleOptionSelected(selectedOption: String)
    fun getCallerInfo(): String
}
