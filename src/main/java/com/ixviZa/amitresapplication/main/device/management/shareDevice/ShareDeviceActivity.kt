/*
 * Shows the users a device is shared with, and lets the owner share it with a new account, remove
 * a share or change a share's permission. The device's sn comes from the launching intent.
 * getDeviceShareInfo fetches the share list and rebuilds one card per share in the container.
 * Tapping a card's radio button or permission text stores that share's uid in deleteUser, which
 * shareRemove and DeviceShareModify then use as their target. change_btn switches between normal
 * and delete mode through showDelete and hindDelete, and every successful server change fetches
 * the list again.
 */
package com.ixviZa.amitresapplication.main.device.management.shareDevice

import android.content.ContentValues.TAG
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson2.JSONObject
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.api.ValidationUtils
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.scanInputDialog.ScanInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.selectedDialog.DialogCallback
import com.ixviZa.amitresapplication.common.dialog.selectedDialog.SelectedDialogFragment
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Both dialog callback interfaces are implemented here, so the scan dialog and the permission
 * choice dialog report their results back to this activity.
 */
class ShareDeviceActivity : AppCompatActivity(), ActivityInputDialogFragment.DialogCallback,
    DialogCallback {
    private lateinit var change_btn: LinearLayout
    private lateinit var share_btn: LinearLayout
    private lateinit var delete_btn: TextView
    private lateinit var show_delete_img: ImageView
    private var deleteShowStatus = false // 默认不显示删除按钮
    private var sn: String = ""
    private var devName: String = ""
    private var mobile: String = ""
    private var pageType: String = "dev"
    /**
     * Holds the uid of the share picked in the list, or null when nothing is picked; it is cleared
     * when delete mode starts and after a successful removal.
     */
    private  var  deleteUser:String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_device)
        // A missing extra becomes the text "null", because toString on a null String returns
        // "null".
        sn = intent.getStringExtra("sn").toString()
        devName = intent.getStringExtra("name").toString()
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        change_btn = findViewById(R.id.change_btn) as LinearLayout
        share_btn = findViewById(R.id.share_btn) as LinearLayout
        delete_btn = findViewById(R.id.delete_btn) as TextView
        show_delete_img = findViewById(R.id.show_delete_img) as ImageView
        // The list is fetched only here and after successful share, remove or modify calls, not on
        // every onStart.
        getDeviceShareInfo(sn)
    }

    override fun onStart() {
        super.onStart()
        // Each time the activity becomes visible it returns to normal mode, with the delete icon
        // and a hidden delete button, and it sets the click listeners again.
        deleteShowStatus = false
        show_delete_img.setBackgroundResource(R.drawable.baseline_delete_24)
        delete_btn.visibility = View.GONE
        change_btn.setOnClickListener {
            // From a fresh start the first tap sets the flag to true, shows the close icon and
            // enters delete mode, and the next tap leaves it.
            deleteShowStatus = !deleteShowStatus
            if (!deleteShowStatus) {
                show_delete_img.setBackgroundResource(R.drawable.baseline_delete_24)
                hindDelete()
            } else {
                show_delete_img.setBackgroundResource(R.drawable.baseline_close_24)
                showDelete()
            }

        }
        share_btn.setOnClickListener {
            // pageType is passed as the dialog's type, and the entered or scanned text comes back
            // through onScanResult.
            val dialog = ScanInputDialogFragment(this, this)
            dialog.setDialogData(pageType, "")
            dialog.show(supportFragmentManager, "dialogTag")
        }
        delete_btn.setOnClickListener {
            Log.d(TAG, "delete_btn: 删除用户开始")
            // An empty uid shows a toast and a non-empty uid is removed; when deleteUser is null
            // the let is skipped and the click does nothing.
            if (deleteUser!= null && deleteUser!!.isEmpty()){
                IOTApplication.showToast(this@ShareDeviceActivity,R.string.none_selected)
            }else{
                deleteUser?.let { it1 -> shareRemove(sn,it1) }
            }


        }
    }

    private fun getDeviceShareInfo(getSN: String) {
        // The coroutine runs in the activity's lifecycle scope, and the views are only touched
        // when a result with shareInfos arrives while the activity is not finishing.
        lifecycleScope.launch {
            val result = ApiTools.deviceShareInfo(this@ShareDeviceActivity, getSN)
            result?.let {
                    if (result.shareInfos != null && !isFinishing && isActive) {
                        val container = findViewById<LinearLayout>(R.id.container)
                        // Old cards are cleared so that a reload replaces the list rather than
                        // adding to it.
                        container.removeAllViews()
                        for (i in result.shareInfos.indices) {
                            val cardView = layoutInflater.inflate(
                                R.layout.fragment_share_device_item,
                                container,
                                false
                            )
                            val shareInfo = result.shareInfos.getJSONObject(i)
                            val shareName = cardView.findViewById<TextView>(R.id.share_name)
                            val shareRadioButton =
                                cardView.findViewById<RadioButton>(R.id.share_radio_button)
                            val permissionText = cardView.findViewById<TextView>(R.id.permission_text)
                            val devSN = cardView.findViewById<TextView>(R.id.devSN)
                            shareName.text = shareInfo.getString("nickname")
                            // A permission of 1 shows the only-look label; any other value,
                            // including a missing one, shows the control label.
                            val permissionType = shareInfo.getInteger("permission")
                            permissionText.text =
                                if (permissionType == 1) getString(R.string.only_look_text) else getString(
                                    R.string.control_text
                                )
                            devSN.text = getSN
                            Log.d(
                                "TAG",
                                "getDeviceShareInfo: ${shareInfo.getString("nickname")}"
                            )
                            // Each radio button sits in its own inflated card rather than in one
                            // RadioGroup, so single selection is enforced by hand: every card is
                            // unchecked, then this one is checked.
                            shareRadioButton.setOnClickListener {
                                // 取消其他RadioButton的选中状态
                                for (j in 0 until container.childCount) {
                                    val childAt = container.getChildAt(j)
                                    val radioButton =
                                        childAt.findViewById<RadioButton>(R.id.share_radio_button)
                                    radioButton?.isChecked = false
                                }
                                shareRadioButton.isChecked = true
                                deleteUser = shareInfo.getString("uid")
                            }
                            // Tapping the permission text picks this share as the target, and the
                            // option chosen in the dialog comes back through onDialogPermission.
                            permissionText.setOnClickListener {
                                deleteUser = shareInfo.getString("uid")
                                val dialog = SelectedDialogFragment()
                                dialog.setCallback(this@ShareDeviceActivity)
                                val options = ArrayList<String>()
                                // The order of the options is only-look first and control second.
                                options.add(getString(R.string.only_look_text)) // onlyLook
                                options.add(getString(R.string.control_text)) // Control
                                dialog.setDialogData("permission",options)
                                dialog.show(
                                    supportFragmentManager,
                                    "SelectedDialogFragment"
                                )
                            }
                            container.addView(cardView)

                        }

                    }

            }

        }
    }

    /**
     * Leaves delete mode: each card shows its permission text instead of its radio button, and the
     * share button comes back. Only container children whose root is a FrameLayout and which hold
     * both views are changed.
     */
    private fun hindDelete() {
        delete_btn.visibility = View.GONE
        val container = findViewById<LinearLayout>(R.id.container)
        for (i in 0 until container.childCount) {
            val childAt = container.getChildAt(i)
            if (childAt is FrameLayout) {
                val permissionText = childAt.findViewById<TextView>(R.id.permission_text)
                val shareRadioButton = childAt.findViewById<TextView>(R.id.share_radio_button)
                if (permissionText!=null && shareRadioButton!=null){
                    permissionText.visibility = View.VISIBLE
                    shareRadioButton.visibility = View.GONE
                    share_btn.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun showDelete() {
        delete_btn.visibility = View.VISIBLE
        // Clearing the selection means a delete acts only on a share picked after entering delete
        // mode.
        deleteUser = null
        val container = findViewById<LinearLayout>(R.id.container)
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            if (child is FrameLayout) {
                val permissionText = child.findViewById<TextView>(R.id.permission_text)
                val shareRadioButton = child.findViewById<TextView>(R.id.share_radio_button)
                if (permissionText!=null && shareRadioButton!=null){
                    permissionText.visibility = View.GONE
                    shareRadioButton.visibility = View.VISIBLE
                    (shareRadioButton as? RadioButton)?.isChecked = false
                    share_btn.visibility = View.GONE
                }
            }
        }
    }
    private fun shareRemove(sn:String, uid:String){
        Log.d(TAG, "delete_btn: 删除用户中")
        lifecycleScope.launch {
            val result = ApiTools.deviceShareRemove(this@ShareDeviceActivity, sn, uid)
            result?.let {
                // On success the selection is cleared and the list is reloaded; on an error the
                // numeric error code is shown as a toast; a null result does nothing.
                if (it.error==null && !isFinishing && isActive){
                    IOTApplication.showToast(this@ShareDeviceActivity,  getString(R.string.delete_success))
                    deleteUser = null
                    getDeviceShareInfo(sn)
                }else if (it.error != null){
                    IOTApplication.showToast(this@ShareDeviceActivity,  it.error.code.toString())
                }

            }
        }
    }
    override fun onDialog(data: JSONObject, type: String) {
        TODO("Not yet implemented")
    }

    /**
     * The scanned or typed text is treated as the account to share with.
     */
    override fun onScanResult(text: String, type: String) {
        println("查看扫码获取的内容"+text+type)
        share(text)
    }
    private  fun share(mobile:String){
        // Sharing with the current user's own account, as stored in GlobalFlags.userInfo under
        // "mobile", is refused with a warning.
        if (GlobalFlags.userInfo.getString("mobile") == mobile){
            Log.d(TAG, "share: ${GlobalFlags.userInfo.get(mobile)}")
            IOTApplication.showToast(this@ShareDeviceActivity, getString(R.string.share_warn))
            return
        }
        ValidationUtils.isValidMobile(mobile)
        // Only input in email format goes on to the server call.
        if (!ValidationUtils.isValidEmail(mobile)) {
            IOTApplication.showToast(this@ShareDeviceActivity, getString(R.string.invalid_email))
            return
        }
        lifecycleScope.launch {
            // A new share is always created with permission 1, the value the cards label as
            // only-look.
            val result = ApiTools.deviceShare(this@ShareDeviceActivity, sn, mobile, 1)
            result?.let {
                if (it.error==null && !isFinishing && isActive){
                    IOTApplication.showToast(this@ShareDeviceActivity, getString(R.string.share_success))
                    getDeviceShareInfo(sn)
                }else if (it.error != null){
                    // Error code 1010 gets its own message; any other code is shown as its number.
                    if (it.error.code ==1010){
                        IOTApplication.showToast(this@ShareDeviceActivity, getString(R.string.input_email_error))
                        return@launch
                    }
                    IOTApplication.showToast(this@ShareDeviceActivity,  it.error.code.toString())
                }

            }

        }

    }

    override fun onDialogPermission(mode: String, type: String) {
        // "control" maps to 2 and "onlyLook" maps to 1, and any other mode also falls back to 1.
        val modify = when (mode) {
            ("control") -> 2
            ("onlyLook") -> 1
            else -> 1
        }
        // With no share selected, the chosen permission is not sent.
        deleteUser?.let { DeviceShareModify(sn, it, modify) }
    }
    /**
     * Sends the new permission for one share and, on success, reloads the list so the card shows
     * the updated label.
     */
    private  fun DeviceShareModify(sn: String,uid:String,modify:Int){
        lifecycleScope.launch {
            val result = ApiTools.deviceShareModify(this@ShareDeviceActivity, sn, uid, modify)
            result?.let {
                if (it.error == null && !isFinishing && isActive){
                    IOTApplication.showToast(this@ShareDeviceActivity, getString(R.string.modificationSuccess))
                    getDeviceShareInfo(sn)
                }else if (it.error != null){
                    IOTApplication.showToast(this@ShareDeviceActivity,  it.error.code.toString())
                }

            }
        }

    }

    override fun onDialogSelected(s: String, type: String) {
        TODO("Not yet implemented")
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The action bar's up arrow, enabled in onCreate, closes this screen.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
