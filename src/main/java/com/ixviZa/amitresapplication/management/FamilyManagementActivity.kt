/*
 * Shows the user's projects (called families here) as cards and, depending on the "pageType"
 * extra, either opens a project for management or moves one device into another project. onStart
 * rebuilds three parallel collections from CacheTools, which createFamilyList reads by position to
 * inflate one card per entry. Tapping the create box opens an input dialog whose result returns
 * through onDialog, goes to ApiTools.projectCreate, and refreshes the list. In "dev" mode, tapping
 * a card asks for confirmation, shows the loading dialog and calls joinFamily, which writes the
 * new pid into the cached device and finishes.
 */
package com.ixviZa.amitresapplication.management

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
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
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import com.ixviZa.amitresapplication.common.dialog.loadingDialog.LoadingDialog

import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class FamilyManagementActivity : AppCompatActivity(),ActivityInputDialogFragment.DialogCallback {
    private lateinit var shareText: TextView
    private lateinit var createFamilyBox: LinearLayout
    /**
     * Guards against opening a second create dialog. It is cleared in onStart, in createFamily,
     * and when the dialog reports "closeDialog".
     */
    private var openCreateWindowState = false
    /**
     * Maps a card position to its project key. It is rebuilt together with menuItems and
     * menuItemsPermission, so one index points at the same project in all three.
     */
    private var menuMap = HashMap<Int,String>()
    var menuItems = ArrayList<String>()
    private var menuItemsPermission = ArrayList<Int>()
    /**
     * The pid of the device's current project, as text. It stays empty unless pageType is "dev"
     * and the device is found in the cache.
     */
    var selectProjectPID = ""

    lateinit var loadingDialog: LoadingDialog
    private lateinit var sn:String
    private lateinit var deviceData: Device
    /**
     * Read once in onCreate. Any value other than "family" or "dev" leaves the card list empty.
     */
    private lateinit var pageType:String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadingDialog=LoadingDialog(this)

        setContentView(R.layout.activity_family_management)
        // Calling toString on a missing extra gives the text "null", which matches neither mode.
        pageType=intent.getStringExtra("pageType").toString()
        if(pageType=="dev"){
            sn=intent.getStringExtra("sn").toString()
            // This runs before the first onStart, so selectProjectPID is set before the cards are
            // built.
            getCurDevInfo(sn)
        }

        supportActionBar?.title = getString(R.string.home_manege)

        createFamilyBox=findViewById(R.id.createFamilyBox)
        createFamilyBox.setOnClickListener {
            if(!openCreateWindowState){
                openCreateWindowState = true
                val inputDialog = ActivityInputDialogFragment(this,this)
                inputDialog.setDialogData(getString(R.string.create_family),"createFamilyName","")
                inputDialog.showDialog()
            }
        }
    }

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
        return super.onCreateView(parent, name, context, attrs)
    }

    override fun onStart() {
        super.onStart()
        // Clears the guard each time the screen returns, then rebuilds the list from the cache so
        // it reflects the current project data.
        openCreateWindowState = false
        getAllProject()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> { // 点击返回箭头时触发
                finish() // 结束当前Activity
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun getAllProject(){
        val allProject= CacheTools.getAllProject()
        menuItems=ArrayList()
        menuMap=HashMap()
        menuItemsPermission=ArrayList()
        if(allProject.isNotEmpty()){
            // The index i counts every project, including ones that dev mode later skips, so
            // menuMap[i] and menuItemsPermission[i] stay aligned with menuItems[i]. Example:
            // projects with permissions 0, 1, 0 get indices 0, 1, 2, and dev mode draws cards 0
            // and 2.
            var i = 0
            for((k,v) in allProject){
                menuItems.add(v.name)
                menuItemsPermission.add(v.permission)
                menuMap[i] = k
                i++
            }
        }
        createFamilyList(menuItems,menuMap)
    }

    private fun getCurDevInfo(sn: String){
        val device=CacheTools.getDevice(sn)
        // If the device is not cached, deviceData stays uninitialized and selectProjectPID stays
        // empty. joinFamily checks isInitialized before reading deviceData.
        if(device!=null){
            selectProjectPID = device.pid.toString()
            deviceData=device
        }
    }

    private fun createFamilyList(projectList: ArrayList<String>, menuMap: HashMap<Int,String>){

        val myHomeBox= findViewById<LinearLayout>(R.id.myHomeBox)

        // Clearing first stops repeated onStart calls from stacking duplicate cards.
        myHomeBox.removeAllViews()

        if(pageType=="family"){
            for(i in 0 until projectList.size){
                val monthView = LayoutInflater.from(this).inflate(R.layout.family_card, myHomeBox, false)
                val homeName= monthView.findViewById<TextView>(R.id.familyName)
                homeName.text = projectList.get(i)

                val openFamilyButton= monthView.findViewById<RelativeLayout>(R.id.openFamily)
                // In family mode both join labels are hidden, and the card opens
                // ManageFamilyOrDevActivity with the project's name, pid and the current mode.
                monthView.findViewById<TextView>(R.id.joinFamily01).visibility=View.GONE
                monthView.findViewById<TextView>(R.id.joinFamily02).visibility=View.GONE

                openFamilyButton.setOnClickListener {
                    val intent= Intent(this,ManageFamilyOrDevActivity::class.java)
                    intent.putExtra("familyName", menuItems[i])
                    intent.putExtra("familyPID", menuMap[i])
                    intent.putExtra("pageType", pageType)
                    startActivity(intent)
                }

                myHomeBox.addView(monthView)
            }
        }else if(pageType=="dev"){
            for(i in 0 until projectList.size){
                // Only projects with permission 0 are offered as targets for the device.
                if(menuItemsPermission[i]==0){
                    val name=menuItems[i]
                    val monthView = LayoutInflater.from(this).inflate(R.layout.family_card, myHomeBox, false)
                    val homeName= monthView.findViewById<TextView>(R.id.familyName)
                    homeName.text=name
                    val familyPID=menuMap[i]
                    val openFamilyButton= monthView.findViewById<RelativeLayout>(R.id.openFamily)
                    monthView.findViewById<ImageView>(R.id.openSign).visibility=View.GONE

                    // The device's current project shows only the joinFamily02 label and gets no
                    // click listener. Every other project shows joinFamily01 and can be tapped.
                    if(selectProjectPID==familyPID){
                        monthView.findViewById<TextView>(R.id.joinFamily01).visibility=View.GONE
                    }else{
                        monthView.findViewById<TextView>(R.id.joinFamily02).visibility=View.GONE

                        openFamilyButton.setOnClickListener {
                            // This repeats the branch condition and also skips a null pid from
                            // menuMap.
                            if(familyPID!=selectProjectPID&&familyPID!=null){
                                lifecycleScope.launch {
                                    // showAlertExt suspends until the user answers. The loading
                                    // dialog appears only after confirmation, and joinFamily
                                    // dismisses it on each of its paths.
                                    if(IOTApplication.showAlertExt(this@FamilyManagementActivity, getString(R.string.cardSDFragment1),getString(R.string.move_dev)+menuItems[i]+getString(R.string.group))){
                                        loadingDialog.show()
                                        joinFamily(familyPID,selectProjectPID)
                                    }
                                }
                            }
                        }
                    }

                    myHomeBox.addView(monthView)
                }
            }

        }
    }


    private fun createFamily(name:String){
        // Clears the guard before the request, so the create box works again even while the call
        // is in flight.
        openCreateWindowState = false
        lifecycleScope.launch {
            // A null response ends the coroutine with no toast and no refresh. On success, the new
            // project is cached locally with the returned pid and the list is rebuilt from the
            // cache.
            val response= ApiTools.projectCreate(this@FamilyManagementActivity,name)?:return@launch
            if(response.error==null&&!isFinishing&&isActive){
                IOTApplication.showToast(this@FamilyManagementActivity, getString(R.string.create_success))
                CacheTools.setProject(response.pid,name,null,ArrayList(),0,0,0,0)
                getAllProject()
            }
        }
    }

    fun joinFamily(selectedPID:String,selectProjectPID:String){
        val scope=lifecycleScope
        scope.launch {
            // sn is lateinit and set only in dev mode, and joinFamily is reached only from
            // dev-mode cards. A null response dismisses the loader and stops.
            val verifyResponse= ApiTools.projectMoveDevice(this@FamilyManagementActivity,sn,selectedPID)?:run { loadingDialog.dismiss(); return@launch }
            if(verifyResponse.error==null&&!isFinishing&&isActive) {
                IOTApplication.showToast(
                    this@FamilyManagementActivity,
                    getString(R.string.modificationSuccess)
                )
                // Rewrites the cached device with every field copied from deviceData, except the
                // pid, which becomes selectedPID.
                if(::deviceData.isInitialized) CacheTools.updateDevice(
                    this@FamilyManagementActivity,
                    deviceData.sn,
                    deviceData.baseModel,
                    deviceData.model,
                    deviceData.name,
                    deviceData.online,
                    deviceData.mac,
                    deviceData.permission,
                    deviceData.sysVer,
                    deviceData.mcuVer,
                    selectedPID,
                    deviceData.subState,
                    deviceData.status
                )
                loadingDialog.dismiss()
                // Raises GlobalFlags.resetIndex before closing this screen.
                GlobalFlags.resetIndex = true
                finish()
            }else{
                IOTApplication.showToast(
                    this@FamilyManagementActivity,
                    getString(R.string.modificationFail)
                )
                loadingDialog.dismiss()
            }
        }
    }

    override fun onDialog(data: JSONObject, type: String) {
        println("Activity弹窗"+data+type)
        // Only "createFamilyName" and "closeDialog" are acted on, and other types are ignored. The
        // family name is read from the "name" key of the dialog's JSON.
        if(type=="createFamilyName"){
            val familyName= data.getString("name")
            createFamily(familyName)
        }else if(type=="closeDialog"){
            openCreateWindowState = false
        }
    }

    override fun onScanResult(code: String, type: String) {
        println("查看扫码信息"+code+type)
    }

    override fun onDialogSelected(value: String, type: String) {
        TODO("Not yet implemented")
    }

    override fun onDialogPermission(permission: String, type: String) {
        TODO("Not yet implemented")
    }
}
