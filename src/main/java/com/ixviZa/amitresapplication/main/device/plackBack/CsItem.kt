/*
 * Pairs an index and a TcCsEvent with a selection flag, and declares the callback that tapped rows
 * invoke.
 */
package com.ixviZa.amitresapplication.main.device.plackBack

import android.view.View
import com.ixviZa.amitresapplication.common.api.models.TcCsEvent

data class CsItem(
    var index: Int,
    var csEvent: TcCsEvent,
    var isSelected: Boolean = false
) {
    interface OnItemClickListener {
        fun onItemClick(item: CsItem, view: View)
    }
}
