package com.ixviZa.amitresapplication.main.device

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.dialog.bottomSheetDialog.OfflineBottomSheet
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.common.myview.PTZView
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import com.ixviZa.amitresapplication.main.device.add.AddDeviceStep1Activity
import com.ixviZa.amitresapplication.management.FamilyManagementActivity
import java.util.ArrayList
import java.util.HashMap
import tv.danmaku.ijk.media.player.IMediaPlayer

class DeviceFragment : Fragment(), View.OnClickListener, ItemData.OnItemClickListener, ZoomTextureView.Listener,
    PTZView.OnSectorClickListener, IMediaPlayer.OnPreparedListener, View.OnTouchListener, Xp2pTools.Listener,
    OfflineBottomSheet.OnSubmitClickListener, DialogCallbackSettingList {
    private lateinit var context: Context
    private lateinit var layoutInflater: LayoutInflater
    private lateinit var portraitController: View
    private lateinit var portraitVolume: TextView
    private lateinit var portraitLight: TextView
    private lateinit var portraitRecord: TextView
    private lateinit var portraitScreenshot: TextView
    private lateinit var portraitPtz: PTZView
    private lateinit var portraitVoice: TextView
    private lateinit var dormancyBtn: TextView

    private lateinit var landscapePtz: PTZView
    private lateinit var landscapeVoice: ImageView
    private lateinit var landscapeVolume: ImageView
    private lateinit var landscapeLight: ImageView
    private lateinit var landscapeController: View
    private lateinit var landscapeRecord: ImageView
    private lateinit var landscapeScreenshot: ImageView
    private lateinit var talkText: TextView
    private lateinit var groupAdapter: ArrayAdapter<String>
    private var groupNameList = ArrayList<String>()
    private lateinit var groupPopupWindow: PopupWindow
    private val groupIdMap = HashMap<Int, String>()
    private var currentGroupId: String? = null

    private fun initControllerView() {
        // Inflated without a parent, so layout params are set here by hand; a generated id lets a
        // ConstraintLayout constrain against this view.
        portraitController = layoutInflater.inflate(R.layout.layout_controller_portrait, null)
        portraitController.id = View.generateViewId()
        // The portrait controller only takes its content height, while the landscape one below
        // fills the whole parent.
        portraitController.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        portraitVolume = portraitController.findViewById(R.id.portrait_volume)
        dormancyBtn = portraitController.findViewById(R.id.dormancy_btn)
        portraitLight = portraitController.findViewById(R.id.portrait_light)
        portraitRecord = portraitController.findViewById(R.id.portrait_record)
        portraitScreenshot = portraitController.findViewById(R.id.portrait_screenshot)
        portraitPtz = portraitController.findViewById(R.id.portrait_ptz)
        portraitVoice = portraitController.findViewById(R.id.portrait_voice)
        dormancyBtn.setOnClickListener(this)
        portraitVolume.setOnClickListener(this)
        portraitLight.setOnClickListener(this)
        portraitRecord.setOnClickListener(this)
        portraitScreenshot.setOnClickListener(this)
        portraitPtz.setOnSectorClickListener(this)
        portraitVoice.setOnClickListener(this)

        landscapeController = layoutInflater.inflate(R.layout.layout_controller_landscape, null)
        landscapeController.id = View.generateViewId()
        landscapeController.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        landscapePtz = landscapeController.findViewById(R.id.landscape_ptz)
        landscapeVoice = landscapeController.findViewById(R.id.landscape_voice)
        landscapeVolume = landscapeController.findViewById(R.id.landscape_volume)
        landscapeLight = landscapeController.findViewById(R.id.landscape_light)
        landscapeRecord = landscapeController.findViewById(R.id.landscape_record)
        landscapeScreenshot = landscapeController.findViewById(R.id.landscape_screenshot)
        landscapePtz.setOnSectorClickListener(this)
        landscapeVoice.setOnClickListener(this)
        landscapeVolume.setOnClickListener(this)
        landscapeLight.setOnClickListener(this)
        landscapeRecord.setOnClickListener(this)
        landscapeScreenshot.setOnClickListener(this)
        landscapeVolume.setImageResource(R.drawable.volume_up_full)

        // The talk label exists only in the landscape controller layout.
        talkText = landscapeController.findViewById(R.id.talk_text)

    }



    /**
     * Builds the group drop-down once; its contents are refreshed in place by saveGroupNameList
     * before each showing.
     */
    private fun initGroupPopupWindow() {
        val view = layoutInflater.inflate(R.layout.group_popup_menu, null)
        val groupList: ListView = view.findViewById(R.id.group_list)
        val manageText: TextView = view.findViewById(R.id.group_manage)
        // The adapter is bound to groupNameList itself, so that list must be cleared and refilled,
        // never replaced, or the adapter keeps showing the old entries.
        groupAdapter = ArrayAdapter(context, R.layout.list_item_group, groupNameList)
        groupList.adapter = groupAdapter
        // Focusable popup with a background drawable, so a touch outside or Back dismisses it; the
        // transparent color lets the inflated layout's own look show.
        groupPopupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // The clicked position is the key into groupIdMap, so both must be filled in the same
        // order. Choosing the current group again only closes the popup.
        groupList.setOnItemClickListener { parent, view1, position, id ->
            groupIdMap[position]?.let { selectedGroupId ->
                if (selectedGroupId != currentGroupId) {
                    loadGroupShow(selectedGroupId)
                }
            }
            groupPopupWindow.dismiss()
        }
        manageText.setOnClickListener(this)
    }

    private fun showGroupWindow(anchorView: View) {
        // Rebuild the list before notifying, so the adapter renders the current groups when the
        // popup opens.
        saveGroupNameList()
        groupAdapter.notifyDataSetChanged()
        groupPopupWindow.showAsDropDown(anchorView)
        saveGroupNameList()
    }

    /**
     * 保存分组名称列表
     */
    private fun saveGroupNameList(){
        // With no network the previous list and map are kept unchanged, so the menu still shows
        // the last known groups.
        if (ApiTools.isNetworkAvailable(requireContext())) {
            groupNameList.clear()
            groupIdMap.clear()
            // Position 0 is always "all devices", projects take 1..n in the cache's iteration
            // order, and "ungrouped" takes n+1. With 2 projects that gives positions 0, 1, 2, 3,
            // with 3 for ungrouped.
            groupNameList.add(getString(R.string.all_devices))
            groupIdMap[0] = CacheTools.getAllDeviceGroupId()
            var counter = 1
            for ((key, value) in CacheTools.getAllProject()) {
                groupNameList.add(value.name)
                groupIdMap[counter] = key
                counter++
            }
            groupNameList.add(getString(R.string.ungroup_devices))
            groupIdMap[counter] = CacheTools.getUngroupId()

        }
    }

    /**
     * 添加设备
     */
    private fun gotoAddDevice(){
        startActivity(Intent(context,AddDeviceStep1Activity::class.java))
    }

    /**
     * 跳转到家庭管理页面
     */
    private fun gotoHomeManage() {
        // Close the popup before leaving, so it is not left showing over this page.
        groupPopupWindow.dismiss()
        startActivity(Intent(context,FamilyManagementActivity::class.java).apply {
            putExtra("pageType","family") })
    }
}
