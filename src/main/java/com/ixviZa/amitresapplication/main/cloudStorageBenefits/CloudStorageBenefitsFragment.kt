/*
 * Builds a plain Dialog from fragment_cloud_storage_benefits, sizes it to full width, centres it
 * and wires its two buttons. The device serial travels in the fragment arguments from newInstance
 * to onCreateDialog, and from there into the next activity's intent.
 */
package com.ixviZa.amitresapplication.main.cloudStorageBenefits

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.main.device.settings.SettingListActivity

/**
 * Cloud storage offer shown to a device's owner on the cloud playback page. Confirm opens the
 * cloud storage payment page for the same device; the close button only closes.
 */
class CloudStorageBenefitsFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing argument turns into the text "null", as in PayYunsaveFragment.
        val sn = arguments?.getString(ARG_SN).toString()

        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.fragment_cloud_storage_benefits)
        dialog.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
            setBackgroundDrawableResource(R.drawable.dialog_background)
        }

        dialog.findViewById<View>(R.id.confirm_btn).setOnClickListener {
            // SettingListActivity receives the serial under "sn" and the page choice "payYunSave"
            // under "type".
            val intent = Intent(requireContext(), SettingListActivity::class.java)
            intent.putExtra("sn", sn)
            intent.putExtra("type", "payYunSave")
            startActivity(intent)
            // Dismissed right after starting the activity, so the offer is gone when the user
            // comes back.
            dismiss()
        }
        dialog.findViewById<View>(R.id.close_button).setOnClickListener {
            dismiss()
        }
        return dialog
    }

    companion object {
        private const val ARG_SN = "sn"

        fun newInstance(sn: String): CloudStorageBenefitsFragment {
            return CloudStorageBenefitsFragment().apply {
                // Kept in the arguments rather than a field, so the serial is restored with the
                // fragment after recreation.
                arguments = Bundle().apply { putString(ARG_SN, sn) }
            }
        }
    }
}
