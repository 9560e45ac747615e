package com.ixviZa.amitresapplication.main.device

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.SharedPreferencesHelper
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.common.cache.models.Device
import com.ixviZa.amitresapplication.common.dialog.bottomSheetDialog.OfflineBottomSheet
import com.ixviZa.amitresapplication.common.dialog.settingListDialog.DialogCallbackSettingList
import com.ixviZa.amitresapplication.common.myview.PTZView
import com.ixviZa.amitresapplication.common.myview.ZoomTextureView
import com.ixviZa.amitresapplication.common.xp2p.Xp2pTools
import com.ixviZa.amitresapplication.main.MainActivity
import com.ixviZa.amitresapplication.main.device.add.AddDeviceStep1Activity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import tv.danmaku.ijk.media.player.IMediaPlayer

/**
 *
 * 设备列表
 *
 */
class DeviceFragment : Fragment(), View.OnClickListener, ItemData.OnItemClickListener,
    ZoomTextureView.Listener,
    PTZView.OnSectorClickListener, IMediaPlayer.OnPreparedListener,
    View.OnTouchListener, Xp2pTools.Listener, OfflineBottomSheet.OnSubmitClickListener,
    DialogCallbackSettingList {

    enum class DisplayMode {
        HORIZONTAL_1x1,
        HORIZONTAL_2x2,
        HORIZONTAL_3x3
    }

    lateinit var adapter: Adapter
    lateinit var recyclerView: RecyclerView
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var swipeRefreshLayout2: SwipeRefreshLayout
    lateinit var context: Context
    private lateinit var groupMenu: TextView
    private lateinit var fontAddBtn: TextView
    private lateinit var addDevice: ImageView
    private lateinit var noDeviceLayout: LinearLayout

    private lateinit var activity: MainActivity
    lateinit var lifecycleScope: LifecycleCoroutineScope
    private var showFullScreenController: Job? = null
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>
    private var isFullscreen = false
    var currentPlayItem: ItemData? = null

    private var listerRecyclerViewJob: Job? = null
    private var selectedDeviceData: Collection<Device>? = null
    private val permission: String = ""
    lateinit var showDevices: Collection<Device>
    private val itemMap: HashMap<String, ItemData> = HashMap()
    lateinit var handler: Handler
    lateinit var changeHasRefresh: Runnable

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Coroutines in this scope are cancelled when the view is destroyed, not when the fragment
        // is.
        lifecycleScope = viewLifecycleOwner.lifecycleScope
        lifecycleScope.launch {
            CacheTools.getConfigs(requireContext())
        }

        context = requireContext()
        // Throws if the fragment is hosted by any activity other than MainActivity.
        activity = getActivity() as MainActivity
        groupMenu = view.findViewById(R.id.group_menu)
        groupMenu.setOnClickListener(this)
        groupMenu.text = getString(R.string.all_devices)
        addDevice = view.findViewById(R.id.add_device)
        addDevice.setOnClickListener(this)
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        swipeRefreshLayout2 = view.findViewById(R.id.swipe_refresh_layout2)
        // Both refresh layouts share the same offline handling. Both spinners are stopped because
        // either one may be showing.
        swipeRefreshLayout.setOnRefreshListener {
            if (!ApiTools.isNetworkAvailable(requireContext())) {
                swipeRefreshLayout.isRefreshing = false
                swipeRefreshLayout2.isRefreshing = false
                GlobalFlags.isNetwork = false
                IOTApplication.showToast(
                    requireContext(), getString(
                        R.string.net_error
                    )
                )
                return@setOnRefreshListener
            }
            // A previous offline refresh cleared the flag. The first refresh after coming back
            // online goes through login() instead of reloading, and the flag is set first so the
            // next pull reloads normally.
            if (!GlobalFlags.isNetwork) {
                GlobalFlags.isNetwork = true
                login()
                return@setOnRefreshListener
            }
            // Every online refresh clears firstDownLoadData before reloading, as the offline
            // start-up paths below also do.
            GlobalFlags.firstDownLoadData = false
            lifecycleScope.launch {
                reloadDevices(this@DeviceFragment)
            }
        }

        swipeRefreshLayout2.setOnRefreshListener {
            if (!ApiTools.isNetworkAvailable(requireContext())) {
                swipeRefreshLayout.isRefreshing = false
                swipeRefreshLayout2.isRefreshing = false
                GlobalFlags.isNetwork = false
                IOTApplication.showToast(
                    requireContext(), getString(
                        R.string.net_error
                    )
                )
                return@setOnRefreshListener
            }
            if (!GlobalFlags.isNetwork) {
                GlobalFlags.isNetwork = true
                login()
                return@setOnRefreshListener
            }
            GlobalFlags.firstDownLoadData = false
            refresh()
        }
        noDeviceLayout = view.findViewById(R.id.no_device_layout)
        fontAddBtn = view.findViewById(R.id.font_add_btn)
        fontAddBtn.setOnClickListener {
            startActivity(
                Intent(
                    requireContext(),
                    AddDeviceStep1Activity::class.java
                )
            )
        }
        adapter = Adapter(ArrayList(), this)
        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.adapter = adapter
        val orderList = view.findViewById<ImageView>(R.id.order_list)
        orderList.visibility = View.GONE
        orderList.setOnClickListener(this)
        // Previously selected devices are shown only when online. Otherwise the list starts empty
        // and firstDownLoadData is cleared.
        if (selectedDeviceData != null) {
            if (ApiTools.isNetworkAvailable(requireContext())) {
                adapter.setItems(createDeviceItem(selectedDeviceData?.toList() ?: emptyList()))
            } else {
                GlobalFlags.firstDownLoadData = false
            }
        } else {
            GlobalFlags.firstDownLoadData = false
        }

        initControllerView()
        initGroupPopupWindow()
        initActivityLauncher()
        // The first refresh runs only when a network is available.
        if (ApiTools.isNetworkAvailable(requireContext())) {
            refresh()
        }
    }

    /**
     * Always returns true. A non-empty list is listed after the next layout. An empty list only
     * reschedules changeHasRefresh.
     */
    private fun listerRecyclerView(): Boolean {
        //取消之前的加载任务
        listerRecyclerViewJob?.cancel()
        listerRecyclerViewJob = null
        Log.d("TAG", "执行refresh after: ${showDevices.isEmpty()}-${showDevices.size}")
        if (showDevices.isNotEmpty()) {
            recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // 确保只运行一次
                    recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this);
                    // Listing starts only after the first layout pass, so the RecyclerView has its
                    // size and children. The job is kept so that the next call or onStop can
                    // cancel it.
                    listerRecyclerViewJob = lifecycleScope.launch {
                        listDevicesOnLayout(this@DeviceFragment)
                    }
                }
            });
        } else {
            // Removing before posting keeps at most one changeHasRefresh queued, even when this
            // runs several times in a row.
            handler.removeCallbacks(changeHasRefresh)
            handler.postDelayed(changeHasRefresh, 0)
        }
        return true
    }

    /**
     * Jobs are cancelled and live play is stopped on every stop. The controls of the playing item
     * are reset, with the fullscreen state deciding the main-button argument.
     */
    override fun onStop() {
        super.onStop()
        // 取消所有协程任务
        showFullScreenController?.cancel()
        showFullScreenController = null
        listerRecyclerViewJob?.cancel()
        listerRecyclerViewJob = null
        currentPlayItem?.let {
            if (isFullscreen) {
                hideMainBtn(it, true)
                hideSecondBtn(it, false)
            } else {
                hideMainBtn(it, false)
                hideSecondBtn(it, false)
            }
        }
        stopLivePlayProcess()
    }

    /**
     * Both launchers must be registered before the fragment is started, which is why this runs
     * from onViewCreated.
     */
    private fun initActivityLauncher() {
        // 注册一个 ActivityResultLauncher 来处理其他 Activity 返回的结果
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // 获取其他 Activity 返回的数据
                    val data = result.data
                    // The "unbind" extra holds the key used by both the cache and itemMap. Both
                    // entries are dropped before regrouping so the unbound device does not
                    // reappear. No extra means no change.
                    val unbindSN = data?.getStringExtra("unbind")
                    if (unbindSN != null) {
                        CacheTools.removeDevice(unbindSN)
                        itemMap.remove(unbindSN)
                        loadGroupShow(CacheTools.getAllDeviceGroupId())
                    }

                }
            }

        // Denials are counted per permission. The count becomes 1 while a rationale can still be
        // shown, and 2 only if it was already 1 and no rationale is allowed any more. A grant
        // leaves the count as it is.
        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (!isGranted) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    //仍可显示权限说明时，记为第一次拒绝
                    SharedPreferencesHelper.setPermissionDenied(permission, 1)
                } else {
                    //当第二次手动点击了拒绝
                    if (SharedPreferencesHelper.getPermissionDenied(permission) == 1) {
                        SharedPreferencesHelper.setPermissionDenied(permission, 2)
                    }
                }
            }
        }
    }
}
