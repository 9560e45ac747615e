/*
 * Manages either a family (project) or a single device, depending on the "pageType" intent extra.
 * onCreate reads the extras and finds the views. onStart sets up the page for that type and loads
 * the share member list from ApiTools. It draws one card per member, and each card opens
 * ManageMemberActivity. The rename dialog reports back through onDialog to changeName, and the
 * scan/input dialog reports back through onScanResult to share, which refreshes the member list on
 * success. The changeNameWindowState flag stops a second rename dialog from opening. Delete and
 * leave both ask for confirmation, call the API, clear the caches and restart MainActivity in a
 * fresh task.
 */
package com.ixviZa.amitresapplication.management

import android.content.ContentValues.TAG
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson2.JSONObject
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.api.ValidationUtils
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.scanInputDialog.ScanInputDialogFragment
import com.ixviZa.amitresapplication.main.MainActivity
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Implements the dialog callback so both dialogs report back here: the rename dialog through
 * onDialog and the scan/input dialog through onScanResult.
 */
class ManageFamilyOrDevActivity : AppCompatActivity(),
    ActivityInputDialogFragment.DialogCallback {

    private lateinit var familyNameText: TextView
    private lateinit var shareText: TextView
    private lateinit var memberListTitle: TextView
    private lateinit var deleteFamilyText: TextView
    private lateinit var leaveFamilyText: TextView
    private lateinit var openSign: ImageView
    /**
     * Family project id from the "familyPID" extra; it keeps its initial value on the device page,
     * where sn identifies the target instead.
     */
    private var pid = ""
    /**
     * Assigned only in the family branch of onCreate, so reading it on the device page would throw
     * UninitializedPropertyAccessException; only the family-page rename listeners read it.
     */
    private lateinit var familyName: String
    private lateinit var pageType: String
    private lateinit var settingBox: RelativeLayout
    private lateinit var changeName: RelativeLayout
    /**
     * True while a rename dialog is open, so repeated taps do not stack dialogs;
     * onDialog/onScanResult "closeDialog", changeName and onStart all reset it to false.
     */
    private var changeNameWindowState = false

    /**
     * Overwritten from the cached project in getCurInfo; the member-card loops declare their own
     * local permission string, which shadows this field.
     */
    private var permission = 1      // 0: 管理员, 1: 分享过来的用户
    /**
     * Device serial from the "sn" extra; it is still forwarded to ManageMemberActivity from the
     * family page.
     */
    private var sn = ""
    private var attribute = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_family_or_dev)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // toString() on a missing extra yields the text "null", so an absent pageType matches
        // neither "dev" nor "family".
        pageType = intent.getStringExtra("pageType").toString() // 进入当前页面的类型（"dev" 设备 / "family" 家庭）
        familyNameText = findViewById(R.id.familyNameText)
        openSign = findViewById(R.id.openSign)
        // Any value other than "dev" takes the family branch here, but onStart only configures the
        // page when the value is exactly "family".
        if (pageType == "dev") {
            sn = intent.getStringExtra("sn").toString()
            supportActionBar?.title = getString(R.string.device_manege)
            openSign.visibility = View.GONE

            val name = intent.getStringExtra("name").toString()
            familyNameText.text = name
        } else {
            supportActionBar?.title = getString(R.string.home_manege)
            familyName = intent.getStringExtra("familyName").toString()
            pid = intent.getStringExtra("familyPID").toString()
        }

        changeName = findViewById(R.id.settingFamily01)

        settingBox = findViewById(R.id.settingFamily02)
        // The dialog gets pageType as its type and passes it back to onScanResult, which routes
        // both "family" and "dev" to share.
        settingBox.setOnClickListener {
            val dialog = ScanInputDialogFragment(this, this)
            dialog.setDialogData(pageType, "")
            dialog.show(supportFragmentManager, "dialogTag")
        }

        shareText = findViewById(R.id.shareText)
        memberListTitle = findViewById(R.id.memberListTitle)
        leaveFamilyText = findViewById(R.id.leaveFamilyText)
        deleteFamilyText = findViewById(R.id.deleteFamilyText)
    }

    private fun getDeviceInfo(sn: String) {
        val device = CacheTools.getDevice(sn)
        Log.d(TAG, "getDeviceInfo: ${device!!.name}")
        familyNameText.text = device.name
    }

    /**
     * Runs each time the page becomes visible, including on return from ManageMemberActivity, so
     * the name and member list are reloaded and the rename guard is reset.
     */
    override fun onStart() {
        super.onStart()
        changeNameWindowState  = false
        if (pageType == "dev") {
            shareText.text = getString(R.string.device_name)
            memberListTitle.text = getString(R.string.device_member)
            leaveFamilyText.visibility = View.GONE
            deleteFamilyText.visibility = View.GONE
            // The device rename dialog is prefilled with the name currently shown, not a cached
            // value.
            changeName.setOnClickListener {
                if (!changeNameWindowState) {
                    changeNameWindowState  = true
                    val dialog = ActivityInputDialogFragment(this, this)
                    dialog.setDialogData(getString(R.string.change_name),"changeName", familyNameText.text.toString())
                    dialog.showDialog()
                }
            }

            getDeviceShareInfo(sn)
            return
        }

        // Strict match: any other pageType leaves the page with layout defaults and no member
        // list.
        if (pageType == "family") {
            getCurInfo(pid)
            return
        }
    }

    /**
     * Takes the project from CacheTools only; if it is not cached, the method returns and the
     * views keep their layout defaults.
     */
    private fun getCurInfo(pid: String) {
        // 获取项目信息
        val project = CacheTools.getProject(pid)
        if (project == null) return

        familyNameText.text = project.name
        permission = project.permission

        val myHomeBox: LinearLayout = findViewById(R.id.deleteFamilyBox)
        val recvBox: LinearLayout = findViewById(R.id.leaveFamilyBox)

        // attribute 为默认家庭，不允许删除退出
        if (project.attribute == "default") {
            recvBox.visibility = View.GONE
            myHomeBox.visibility = View.GONE
            // A default family loads members and allows renaming, but it offers neither delete nor
            // leave.
            getProjectShareInfo(pid)

            changeName.setOnClickListener {
                if (!changeNameWindowState) {
                    changeNameWindowState  = true
                    val dialog = ActivityInputDialogFragment(this, this)
                    dialog.setDialogData(getString(R.string.change_name),"changeName", familyName)
                    dialog.showDialog()
                }
            }
        } else {
            // 否则按用户权限区分删除或退出
            Log.d(TAG, "getCurInfo: ${project.permission}")
            // Permission 0 gets delete, rename and the member list; any other value gets only
            // leave, with the share box hidden and no rename listener set.
            if (project.permission == 0) {                          // 管理员
                recvBox.visibility = View.GONE
                myHomeBox.visibility = View.VISIBLE
                getProjectShareInfo(pid)

                myHomeBox.setOnClickListener {
                    // Captures project.pid from the cached project rather than the pid field.
                    deleteFamily(project.pid)
                }

                changeName.setOnClickListener {
                    if (!changeNameWindowState) {
                        changeNameWindowState  = true
                        val dialog = ActivityInputDialogFragment(this, this)
                        dialog.setDialogData(getString(R.string.change_name),"changeName", familyName)
                        dialog.showDialog()
                    }
                }
            } else {
                recvBox.visibility = View.VISIBLE
                myHomeBox.visibility = View.GONE
                openSign.visibility = View.GONE
                settingBox.visibility = View.GONE

                recvBox.setOnClickListener {
                    leaveFamily(project.pid)
                }
            }
        }
    }

    /**
     * Runs on lifecycleScope, so the request is cancelled when the activity is destroyed; a null
     * response or null shareInfos leaves the current list untouched.
     */
    private fun getProjectShareInfo(pid: String) {
        lifecycleScope.launch {
            val projectShareInfoResponse = ApiTools.projectShareInfo(this@ManageFamilyOrDevActivity, pid)
            if (projectShareInfoResponse == null) return@launch
            if (projectShareInfoResponse.shareInfos != null) {
                // The suspend call may return after the user has left, so views are touched only
                // while the activity is not finishing and the coroutine is still active.
                if (!isFinishing && isActive) {    // 检查 Activity 和协程是否有效
                    val shareInfos = projectShareInfoResponse.shareInfos
                    val myFamilyBox: LinearLayout = findViewById(R.id.myHomeBox)
                    // Clears old cards first, so repeated calls (from onStart or after a share) do
                    // not duplicate members.
                    myFamilyBox.removeAllViews()
                    // An empty list leaves the box cleared, and noneMember keeps whatever
                    // visibility it already had.
                    if (shareInfos.isNotEmpty()) {
                        findViewById<TextView>(R.id.noneMember).visibility = View.GONE
                        // For example, three shareInfos entries produce three cards in the order
                        // the server returned them.
                        for (i in 0 until shareInfos.size) {
                            val shareInfo: JSONObject = shareInfos.getJSONObject(i)
                            val nickname = shareInfo.getString("nickname")
                            // Inflated with attachToRoot false so the parent's layout params
                            // apply; the card is added explicitly at the end of the iteration.
                            val cardContentView: View = LayoutInflater.from(this@ManageFamilyOrDevActivity)
                                .inflate(R.layout.fragment_member_list_card, myFamilyBox, false)

                            cardContentView.findViewById<TextView>(R.id.shareMemberName).text = nickname

                            val uid = shareInfo.getString("uid")
                            // Read as a string and passed on unchanged as "memberPermission"; this
                            // local shadows the Int field of the same name.
                            val permission = shareInfo.getString("permission")

                            val manageMember = cardContentView.findViewById<RelativeLayout>(R.id.settingFamily03)
                            // Each click listener captures its own iteration's uid, nickname and
                            // permission, so every card opens its own member.
                            manageMember.setOnClickListener {
                                val manageMemberIntent = Intent(this@ManageFamilyOrDevActivity, ManageMemberActivity::class.java)
                                manageMemberIntent.putExtra("memberUID", uid)
                                manageMemberIntent.putExtra("memberName", nickname)
                                manageMemberIntent.putExtra("memberPermission", permission)
                                manageMemberIntent.putExtra("pid", pid)
                                // pageType, sn and attribute are forwarded so the member screen
                                // knows whether it is acting on a family or a device.
                                manageMemberIntent.putExtra("pageType", pageType)
                                manageMemberIntent.putExtra("sn", sn)
                                manageMemberIntent.putExtra("attribute", attribute)
                                startActivity(manageMemberIntent)
                            }
                            myFamilyBox.addView(cardContentView)
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirrors getProjectShareInfo for a device, but its cards forward neither pid nor attribute to
     * ManageMemberActivity.
     */
    private fun getDeviceShareInfo(getSN: String) {
        lifecycleScope.launch {
            val deviceShareInfoResponse = ApiTools.deviceShareInfo(this@ManageFamilyOrDevActivity, sn)
            if (deviceShareInfoResponse == null) return@launch
            if (deviceShareInfoResponse.shareInfos != null) {
                val myHomeBox: LinearLayout = findViewById(R.id.deleteFamilyBox)
                val recvBox: LinearLayout = findViewById(R.id.leaveFamilyBox)
                // Delete and leave never apply to devices; the boxes are hidden only once a
                // response with non-null shareInfos arrives.
                recvBox.visibility = View.GONE
                myHomeBox.visibility = View.GONE

                if (deviceShareInfoResponse.shareInfos != null) {
                    if (!isFinishing && isActive) {    // 检查 Activity 和协程是否有效
                        val shareInfos = deviceShareInfoResponse.shareInfos
                        val myFamilyBox: LinearLayout = findViewById(R.id.myHomeBox)
                        myFamilyBox.removeAllViews()
                        if (shareInfos.isNotEmpty()) {
                            findViewById<TextView>(R.id.noneMember).visibility = View.GONE
                            for (i in 0 until shareInfos.size) {
                                val shareInfo: JSONObject = shareInfos.getJSONObject(i)
                                val nickname = shareInfo.getString("nickname")
                                val cardContentView: View = LayoutInflater.from(this@ManageFamilyOrDevActivity)
                                    .inflate(R.layout.fragment_member_list_card, myFamilyBox, false)

                                cardContentView.findViewById<TextView>(R.id.shareMemberName).text = nickname

                                val uid = shareInfo.getString("uid")
                                val permission = shareInfo.getString("permission")

                                val manageMember = cardContentView.findViewById<RelativeLayout>(R.id.settingFamily03)
                                manageMember.setOnClickListener {
                                    val manageMemberIntent = Intent(this@ManageFamilyOrDevActivity, ManageMemberActivity::class.java)
                                    manageMemberIntent.putExtra("memberUID", uid)
                                    manageMemberIntent.putExtra("memberName", nickname)
                                    manageMemberIntent.putExtra("memberPermission", permission)
                                    manageMemberIntent.putExtra("pageType", pageType)
                                    manageMemberIntent.putExtra("sn", sn)
                                    startActivity(manageMemberIntent)
                                }
                                myFamilyBox.addView(cardContentView)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The guard is cleared before the request, so the dialog can be opened again even if the
     * rename fails. Success means a non-null response whose error is null. The family branch uses
     * the pid parameter, and the device branch uses the sn field.
     */
    private fun changeName(pid: String, name: String) {
        changeNameWindowState = false
        lifecycleScope.launch {
            if (pageType == "family") {
                // 修改项目名称
                val projectModifyResponse = ApiTools.projectNameModify(this@ManageFamilyOrDevActivity, pid, name)
                // A null response does not follow the success path.
                if (projectModifyResponse != null && projectModifyResponse.error == null) {
                    IOTApplication.showToast(this@ManageFamilyOrDevActivity, getString(R.string.modificationSuccess))
                    familyNameText.text = name
                    // 更新数据库
                    val project = CacheTools.getProject(pid)
                    if (project != null) {
                        // Rewrites the cached project with the new name and copies every other
                        // field from the existing entry.
                        CacheTools.updateProject(this@ManageFamilyOrDevActivity, pid, name, project.attribute, project.snList, project.total, project.online, project.warn, project.permission)
                    }
                }
            } else if (pageType == "dev") {
                // 修改设备名称
                val deviceModifyResponse = ApiTools.deviceRename(this@ManageFamilyOrDevActivity, sn, name)
                if (deviceModifyResponse != null && deviceModifyResponse.error == null) {
                    IOTApplication.showToast(this@ManageFamilyOrDevActivity, getString(R.string.modificationSuccess))
                    familyNameText.text = name
                    // 更新数据库
                    if (CacheTools.getDevice(sn) != null) {
                        val device = CacheTools.getDevice(sn)
                        if (device != null) {
                            // Rebuilds the cached device with the new name and copies all other
                            // fields from the current cache entry.
                            CacheTools.updateDevice(this@ManageFamilyOrDevActivity, device.sn, device.baseModel, device.model, name,
                                device.online, device.mac, device.permission, device.sysVer, device.mcuVer,
                                device.pid, device.subState, device.status)
                            familyNameText.text = name
                        }
                    } else {
                        IOTApplication.showToast(this@ManageFamilyOrDevActivity, getString(R.string.modificationFail))
                    }
                }
            }
        }
    }

    /**
     * Suspends on the confirmation dialog; declining, or a null API response, ends the flow
     * without any message.
     */
    private fun deleteFamily(pid: String) {
        lifecycleScope.launch {
            val confirmDelete = IOTApplication.showAlertExt(this@ManageFamilyOrDevActivity,
                getString(R.string.cardSDFragment1),
                getString(R.string.xml_changembl_btnY) + getString(R.string.delete_family) + "?")
            if (!confirmDelete) return@launch

            val projectDelete = ApiTools.projectDelete(this@ManageFamilyOrDevActivity, pid)
            if (projectDelete == null) return@launch
            if (projectDelete?.error == null) {
                IOTApplication.showToast(this@ManageFamilyOrDevActivity, getString(R.string.delete_success))
                // 操作成功
                CacheTools.removeProject(pid)
                CacheTools.clearAllDevices()
                CacheTools.clearAllProjects()
                // 返回 MainActivity
                val intent = Intent(this@ManageFamilyOrDevActivity, MainActivity::class.java)
                // NEW_TASK with CLEAR_TASK drops the back stack, so Back cannot return to pages of
                // the deleted family.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            } else {
                // 操作失败
                IOTApplication.showToast(this@ManageFamilyOrDevActivity, projectDelete!!.error!!.code.toString())
            }
        }
    }

    /**
     * Same confirm, call, clear and restart flow as deleteFamily, but it calls projectDeleteRecv
     * to leave a shared family.
     */
    private fun leaveFamily(pid: String) {
        lifecycleScope.launch {
            val confirmDelete = IOTApplication.showAlertExt(this@ManageFamilyOrDevActivity,
                getString(R.string.cardSDFragment1),
                getString(R.string.xml_changembl_btnY) + getString(R.string.leave_family) + "?")
            if (!confirmDelete) return@launch

            val projectLeave = ApiTools.projectDeleteRecv(this@ManageFamilyOrDevActivity, pid)
            if (projectLeave == null) return@launch
            if (projectLeave?.error == null) {
                IOTApplication.showToast(this@ManageFamilyOrDevActivity, getString(R.string.leave_success))
                // 操作成功
                GlobalFlags.resetIndex = true
                CacheTools.removeProject(pid)
                CacheTools.clearAllDevices()
                CacheTools.clearAllProjects()
                // 返回 MainActivity
                val intent = Intent(this@ManageFamilyOrDevActivity, MainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            } else {
                // 操作失败
                IOTApplication.showToast(this@ManageFamilyOrDevActivity, projectLeave!!.error!!.code.toString())
            }
        }
    }

    /**
     * The target is checked against the user's own "mobile" first and then validated as an email;
     * either check failing shows a toast and sends no request.
     */
    private fun share(mobile: String) {
        if (GlobalFlags.userInfo.getString("mobile") == mobile) {
            Log.d(TAG, "share: ${GlobalFlags.userInfo.get(mobile)}")
            IOTApplication.showToast(this, getString(R.string.share_warn))
            return
        }
        if (!ValidationUtils.isValidEmail(mobile)) {
            IOTApplication.showToast(this, getString(R.string.invalid_email))
            return
        }
        lifecycleScope.launch {
            if (pageType == "family") {
                val projectShareResponse = ApiTools.projectShare(this@ManageFamilyOrDevActivity, pid, mobile)
                if (projectShareResponse == null) return@launch
                // On success the matching member list is reloaded; if the activity is finishing,
                // neither the toast nor the refresh happens.
                if (projectShareResponse.error == null && !isFinishing && isActive) {    // 检查 Activity 和协程是否有效
                    IOTApplication.showToast(this@ManageFamilyOrDevActivity, getString(R.string.share_success))
                    getProjectShareInfo(pid)
                } else if (projectShareResponse.error != null) {
                    IOTApplication.showToast(this@ManageFamilyOrDevActivity, projectShareResponse.error!!.code.toString())
                }
            } else if (pageType == "dev") {
                val deviceShareResponse = ApiTools.deviceShare(this@ManageFamilyOrDevActivity, sn, mobile, 1)
                if (deviceShareResponse == null) return@launch
                if (deviceShareResponse.error == null && !isFinishing && isActive) {    // 检查 Activity 和协程是否有效
                    IOTApplication.showToast(this@ManageFamilyOrDevActivity, getString(R.string.share_success))
                    getDeviceShareInfo(sn)
                } else if (deviceShareResponse.error != null) {
                    IOTApplication.showToast(this@ManageFamilyOrDevActivity, deviceShareResponse.error!!.code.toString())
                }

            }
        }
    }

    /**
     * The action-bar Up arrow just finishes this activity; other items go to the default handling.
     */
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
     * "changeName" carries the new name under the "name" key; the pid passed is ignored on the
     * device page, where changeName uses sn.
     */
    override fun onDialog(data: JSONObject, type: String) {
        println("查看弹窗内容" + data + type)
        if (type == "changeName") {
            changeName(pid, data.getString("name"))
        } else if (type == "closeDialog") {
            changeNameWindowState  = false
        }
    }

    override fun onDialogSelected(s: String, type: String) {
        TODO("Not yet implemented")
    }

    override fun onDialogPermission(s: String, type: String) {
        TODO("Not yet implemented")
    }

    /**
     * The type is the pageType given to the scan dialog in onCreate, so both page kinds go to
     * share, which branches on pageType again.
     */
    override fun onScanResult(text: String, type: String) {
        println("查看扫码获取的内容" + text + type)
        when (type) {
            "family", "dev" -> {
                share(text)
            }
            "closeDialog" -> {
                changeNameWindowState  = false
            }
        }
    }
}
