/*
 * Ends the spinner on both swipe-refresh layouts, then reloads the group display for the
 * fragment's selected pid.
 */
package com.ixviZa.amitresapplication.main.device

class DeviceRefreshLambda(private val fragment: DeviceFragment) {
    operator fun invoke() {
        fragment.swipeRefreshLayout.isRefreshing = false
        fragment.swipeRefreshLayout2.isRefreshing = false
        fragment.loadGroupShow(fragment.selectedPid)
    }
}
