/*
 * Shows one member's UID, name and permission level, and lets the user change that level or remove
 * the member. Intent extras fill the fields in onCreate, and pageType decides whether the family
 * (pid) or device (sn) share APIs are used. Tapping the permission row opens
 * SelectedDialogFragment, and the user's choice comes back through onDialogPermission, which
 * relabels the row and calls the matching modify API. All API calls run in lifecycleScope and
 * report their outcome with a toast, and a successful removal closes the screen.
 */
package com.ixviZa.amitresapplication.management

import android.os.Bundle
import android.view.MenuItem
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.dialog.selectedDialog.DialogCallback
import com.ixviZa.amitresapplication.common.dialog.selectedDialog.SelectedDialogFragment
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ManageMemberActivity : AppCompatActivity(), DialogCallback {
    private lateinit var permissionText: TextView
    private var memberUID = "";
    private var memberName = "";
    /**
     * Permission codes are 0, 1 and 2, mapped to labels in onCreate; 1 is the default until the
     * intent overrides it.
     */
    private var permission = 1;
    private var familyPID = "";
    /**
     * Expected values are "family" or "dev"; any other value makes both modify and remove do
     * nothing.
     */
    private var pageType = "";
    private var sn = "";
    private var attribute = "";
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_member)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }
        supportActionBar?.title = getString(R.string.member_manege)
        memberUID = "${intent.getStringExtra("memberUID")}"
        memberName = "${intent.getStringExtra("memberName")}"
        pageType = "${intent.getStringExtra("pageType")}"
        sn = "${intent.getStringExtra("sn")}"
        // A missing extra turns into the text "null", and toInt() then throws
        // NumberFormatException, as it does for any non-numeric text.
        permission = "${intent.getStringExtra("memberPermission")}".toInt()
        familyPID = "${intent.getStringExtra("pid")}"
        findViewById<TextView>(R.id.memberUIDText).text = memberUID
        findViewById<TextView>(R.id.memberNameText).text = memberName
        permissionText = findViewById(R.id.permissionText)
        var permText = "";
        // A code outside 0–2 leaves the label empty.
        when(permission){
            0 -> permText = getString(R.string.supper_permission) ;
            1 -> permText = getString(R.string.only_look_text);
            2 -> permText = getString(R.string.control_text);
        }
        permissionText.text = permText
        findViewById<RelativeLayout>(R.id.memberPermissionBox).setOnClickListener{
            val selectedDialogFragment = SelectedDialogFragment()
            selectedDialogFragment.setCallback(this)
            // The dialog offers only the two lower levels, in this order, so the top level (0) can
            // never be chosen here.
            val list = arrayListOf<String>()
            list.add(getString(R.string.only_look_text))
            list.add(getString(R.string.control_text))

            selectedDialogFragment.setDialogData("permission",list)
            selectedDialogFragment.show(supportFragmentManager, "SelectedDialogFragment")
        }
        findViewById<TextView>(R.id.deleteMember).setOnClickListener {
            // Despite its name, projectShareRemove also handles device shares, using the sn field
            // when pageType is "dev".
            projectShareRemove(familyPID, memberUID)
        }
    }

    /**
     * A null result ends the call silently; an error result shows only its code; any other result
     * shows the success toast.
     */
    private fun projectShareModify(pid: String, uid: String, permission: Int){
        lifecycleScope.launch {
            val result = ApiTools.projectShareModify(context = this@ManageMemberActivity, pid, uid, permission);
            result ?: return@launch
            // This skips the toast once the activity is closing or the coroutine has been
            // cancelled.
            if (isFinishing || !isActive) return@launch
            if (result.error != null) {
                IOTApplication.showToast(this@ManageMemberActivity, "${result.error.code}")
                return@launch
            }else{
                IOTApplication.showToast(this@ManageMemberActivity, getString(R.string.modificationSuccess))
            }
        }
    }

    /**
     * Follows the same result handling as projectShareModify, but uses the device endpoint keyed
     * by the serial.
     */
    private fun DeviceShareModify(sn: String, uid: String, permission: Int){
        lifecycleScope.launch {
            val result = ApiTools.deviceShareModify(this@ManageMemberActivity, sn, uid, permission);
            result ?: return@launch
            if (isFinishing || !isActive) return@launch
            if (result.error != null) {
                IOTApplication.showToast(this@ManageMemberActivity, "${result.error.code}")
                return@launch
            }else{
                IOTApplication.showToast(this@ManageMemberActivity, getString(R.string.modificationSuccess))
            }
        }
    }

    /**
     * pid is used only in the family branch; the dev branch reads the sn field instead.
     */
    private fun projectShareRemove(pid: String, uid: String){
        lifecycleScope.launch {
            if(pageType == "family") {
                val result =
                    ApiTools.projectShareRemove(context = this@ManageMemberActivity, pid, uid);
                result ?: return@launch
                // Unlike the dev branch, a closing activity is reported here as a failure toast
                // rather than ending silently.
                if (result.error != null || isFinishing || !isActive) {
                    IOTApplication.showToast(
                        this@ManageMemberActivity,
                        getString(R.string.modificationFail)
                    )
                    return@launch
                } else {
                    IOTApplication.showToast(
                        this@ManageMemberActivity,
                        getString(R.string.delete_success)
                    )
                    // On success the screen closes and returns to the previous one.
                    finish()
                    return@launch
                }
            }
            if(pageType == "dev"){
                val result =
                    ApiTools.deviceShareRemove(context = this@ManageMemberActivity, sn, uid);
                result ?: return@launch
                if (isFinishing || !isActive) return@launch
                if (result.error != null) {
                    IOTApplication.showToast(this@ManageMemberActivity, result.error.code.toString())
                    return@launch
                }else{
                    IOTApplication.showToast(this@ManageMemberActivity, getString(R.string.delete_success))
                    finish()
                    return@launch
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * type is not used. For example, mode "control" with pageType "dev" sets the control label and
     * calls DeviceShareModify(sn, memberUID, 2). "onlyLook", or any other mode, sends 1, and an
     * unknown mode leaves the label unchanged.
     */
    override fun onDialogPermission(mode: String, type: String) {
        println("权限弹窗获取${mode}${type}${pageType}")
        // This local shadows the field, so the stored permission keeps the value loaded from the
        // intent.
        var permission = 1
        if(mode =="control"){
            permissionText.text = getString(R.string.control_text)
            permission = 2;
        }else if(mode == "onlyLook"){
            permissionText.text = getString(R.string.only_look_text)
        }
        if(pageType == "dev"){
            DeviceShareModify(sn, memberUID, permission)
            return
        }

        if(pageType == "family"){
            projectShareModify(familyPID, memberUID, permission)
            return
        }
    }
}
