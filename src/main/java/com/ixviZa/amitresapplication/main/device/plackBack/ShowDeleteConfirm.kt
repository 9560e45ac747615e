/*
 * Asks for confirmation in a dialog and, on OK, runs deleteCsItem for the item; cancel has no
 * listener and only closes the dialog.
 */
package com.ixviZa.amitresapplication.main.device.plackBack

import android.content.DialogInterface
import android.graphics.Color
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import kotlinx.coroutines.launch

internal fun CloudStorageActivity.showDeleteConfirm(itemToDelete: CsItem) {
     IOTApplication.showDialog(
        this,
        R.string.warn,
        R.string.delete_cs_content,
        android.R.string.ok,
        DialogInterface.OnClickListener { _, _ ->
            lifecycleScope.launch {
                // deleteCsItem is a suspend function, so it needs a coroutine, and the lifecycle
                // scope ends it with the activity.
                deleteCsItem(itemToDelete)
            }
        },
        android.R.string.cancel,
        null,
        Color.BLACK,
        Color.BLACK
    )
}
