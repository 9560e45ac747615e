/*
 * Orders items by segment end, newest first, treating a missing end as 0.
 */
package com.ixviZa.amitresapplication.main.device.plackBack

internal class EndDescendingComparator : Comparator<CsItem> {
    override fun compare(o1: CsItem, o2: CsItem): Int {
        return compareValues(o2.csEvent.end ?: 0L, o1.csEvent.end ?: 0L)
    }
}
