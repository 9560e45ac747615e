/*
 * Runs a device firmware upgrade inside a full-screen dialog that the user cannot dismiss, and
 * reports each step in one text view. onViewCreated reads the arguments and calls deviceFwUpgrade,
 * which asks the server to start the upgrade. Depending on module and model, it then either polls
 * the device's upgrade status once a second, or runs a timed progress counter alongside a version
 * comparison every 10 seconds. On success, each path hands over to checkOnline, which polls the
 * device until it answers, posts a "backMain" fragment result and dismisses. Coroutines stop each
 * other through the shared flags updateState, isPassProgress and comparativeSign and through the
 * four Job fields.
 */
package com.ixviZa.amitresapplication.main.device.settings

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.api.ApiTools
import com.ixviZa.amitresapplication.common.cache.CacheTools
import com.ixviZa.amitresapplication.common.command.energySavingEquipment.CameraTools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject

class UpdateVersionDialogFragment : DialogFragment() {

    private lateinit var sn: String
    /**
     * Reset to 0 before the upgrade starts; afterwards it holds the last percentage reported by a
     * status-2 reply.
     */
    private var updateProgress = 0
    /**
     * While true, IBZUpdateMCU's counting loop keeps running; it is cleared when the count passes
     * 99 or when checkOnline times out.
     */
    internal var isPassProgress = false

    private lateinit var oldSysVer: String
    private lateinit var oldMcuVer: String
    /**
     * Number of 10-second retries checkOnline gets after a status-5 success; it is only ever set
     * to 12 in this class.
     */
    private var timeNum = 12
    /**
     * Ensures IBZUpdateMCU starts only one comparativeVersion loop; setting it false ends that
     * loop at its next check.
     */
    internal var comparativeSign = false
    /**
     * Gate for DeviceFwUpgradeState's loop; clearing it makes the loop return after its current
     * 1-second wait.
     */
    private var updateState = false
    internal lateinit var baseModel: String
    /**
     * Holds checkOnline's coroutine; each call replaces it, so navigateToHome cancels only the
     * latest one.
     */
    private var checkJob: Job? = null

    // 添加类成员变量以在多个方法中访问
    internal lateinit var loadingText: TextView
    internal var progressJob: Job? = null
    internal var upgradeStateJob: Job? = null
    internal var comparativeJob: Job? = null

    companion object {
        /**
         * The Bundle keys written here must match the keys onViewCreated reads back.
         */
        fun newInstance(
            sn: String,
            module: Int,
            model: String,
            sysVer: String,
            mcuVer: String
        ): UpdateVersionDialogFragment {
            val fragment = UpdateVersionDialogFragment()
            val args = Bundle().apply {
                putString("sn", sn)
                putInt("module", module)
                putString("model", model)
                putString("sysVer", sysVer)
                putString("mcuVer", mcuVer)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Together with setCancelable(false), this keeps the user from leaving mid-upgrade by
        // tapping outside or pressing Back.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        // 设置对话框全屏和透明背景
        val windowParams = dialog.window
        // The window can be null before the dialog is attached, and in that case the safe calls
        // skip the layout and background changes.
        windowParams?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        windowParams?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 禁用返回键
        dialog.setOnKeyListener { _, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP
        }

        // The key listener consumes only the Back release; with setCancelable(false), the press
        // does not close the dialog either.
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout must contain a TextView with id LoadingText, because onViewCreated looks it
        // up.
        val view = inflater.inflate(R.layout.fragment_update_version_dialog, container, false)

        return view
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Publishes "backMain" = true to the parent fragment manager. dismissAllowingStateLoss lets
     * this run from coroutines that may finish after state has been saved.
     */
    internal fun navigateToHome() {
        val bundle = Bundle().apply {
            // When navigateToHome is called from checkJob itself, the cancel only marks the job as
            // cancelled; no suspension follows, so the result is still sent and the dialog still
            // dismissed.
            checkJob?.cancel()
            putBoolean("backMain", true)
        }
        parentFragmentManager.setFragmentResult("backMain", bundle)
        dismissAllowingStateLoss()
    }

    /**
     * Queries the device once right away, then up to timeNum more times 10 s apart. With 12 that
     * is up to 13 queries over about 120 s, and with 18 about 180 s. With timeNum 0 the loop is
     * skipped and the timeout path runs right after the first query.
     */
    private fun checkOnline(sn: String, timeNum: Int) {
        val t = System.currentTimeMillis() / 1000
        var time = timeNum
        checkJob = lifecycleScope.launch {
            if (time < 0)
                return@launch

            if (!isActive)
                return@launch
            if (!isActive)
                return@launch

            var response = CameraTools.cameraGetWIFI(requireContext(), sn)
            while (time > 0) {
                // Success needs a non-null reply with errcode 0; a null reply or any other errcode
                // counts as still offline.
                if (response != null && response.errcode == 0) {
                    // The other loops are stopped first so they cannot overwrite the success text
                    // or dismiss the dialog during the 2-second pause.
                    progressJob?.cancel()
                    comparativeJob?.cancel()
                    upgradeStateJob?.cancel()
                    loadingText.text = requireContext().getString(R.string.firmwareUpgradeSuccess)
                    delay(2000)
                    navigateToHome()
                    return@launch
                } else {
                    time--
                    delay(10000)
                    if (!isActive)
                        return@launch
                    if (!isActive)
                        return@launch

                    response = CameraTools.cameraGetWIFI(requireContext(), sn)
                }
            }
            IOTApplication.showToast(
                requireContext(),
                requireContext().getString(R.string.restart_overtime)
            )
            // Clearing both flags stops IBZUpdateMCU's counter and the comparison loop, so neither
            // overwrites the forced 100% text.
            isPassProgress = false
            loadingText.text = requireContext().getString(R.string.load_progress) + "100%"
            comparativeSign = false
            delay(3000)
            navigateToHome()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 从 Bundle 中获取 SN 和 module 参数
        sn = arguments?.getString("sn").toString()
        // getInt returns 0 for a missing key, so arModule is null only when the fragment has no
        // arguments at all.
        val arModule = arguments?.getInt("module")
        baseModel = arguments?.getString("model").toString()
        oldSysVer = arguments?.getString("sysVer").toString()
        oldMcuVer = arguments?.getString("mcuVer").toString()

        if (arModule != null) {
            // loadingText is first assigned inside this coroutine; reading it before that throws
            // UninitializedPropertyAccessException.
            lifecycleScope.launch {
                // 初始化加载文本
                loadingText = view.findViewById(R.id.LoadingText)
                loadingText.text = requireContext().getString(R.string.checking)
                delay(2000)
                updateProgress = 0
                comparativeSign = false
                deviceFwUpgrade(sn, arModule)
            }
        } else {
            // Reached only when arguments is null, e.g. when the fragment was created without
            // newInstance.
            IOTApplication.showToast(
                requireContext(), requireContext().getString(R.string.data_error)
            )
            dismiss()
        }
    }

    /**
     * Waits 1 s and then asks the server to start the upgrade. If the reply carries an error, its
     * code is shown and the dialog closes. Otherwise module 1 on IBZ472 goes to IBZUpdateMCU, and
     * every other case polls the device's status.
     */
    private fun deviceFwUpgrade(sn: String, module: Int) {
        lifecycleScope.launch {
            delay(1000)
            val response = ApiTools.deviceFwUpgrade(requireContext(), sn, module)
            // A null response also makes this chain null, so it falls through to the progress
            // branch rather than the error branch.
            response?.error?.run {
                IOTApplication.showToast(requireContext(), code.toString())
                dismissAllowingStateLoss()
            } ?: run {
                loadingText.text = requireContext().getString(R.string.update_loading)
                delay(2000)
                // Must be set before DeviceFwUpgradeState runs, because its coroutine returns
                // immediately while the flag is false.
                updateState = true
                if (module == 1) {
                    if (baseModel == "IBZ472") {
                        IBZUpdateMCU()
                    } else {
                        DeviceFwUpgradeState(sn, module)
                    }
                } else {
                    DeviceFwUpgradeState(sn, module)
                }
            }
        }
    }

    /**
     * Polls cameraUpgradeStatus once a second while updateState is true. Statuses 1 to 4 only
     * change the text, status 5 finishes a stage, status 0 fails, and anything else asks the user.
     * Each restart launches a new coroutine, replaces upgradeStateJob and returns from the current
     * one.
     */
    private fun DeviceFwUpgradeState(sn: String, module: Int) {
        // 启动新的协程
        upgradeStateJob = lifecycleScope.launch {
            if (!updateState)
                return@launch

            var result = CameraTools.cameraUpgradeStatus(requireContext(), sn)
            while (true) {
                Log.d("升级过程", "DeviceFwUpgradeState: ${result?.status}")
                // With no reply, polling pauses while showAlertExt asks the user: true restarts
                // polling for the same module, false goes home.
                if (result == null) {
                    updateState = false
                    val showWarn = IOTApplication.showAlertExt(
                        requireContext(),
                        requireContext().getString(R.string.cardSDFragment7),
                        requireContext().getString(R.string.connect_warn)
                    )
                    if (showWarn) {
                        updateState = true
                        DeviceFwUpgradeState(sn, module)
                    } else {
                        Log.d("执行会主页04", "checkOnline: ")
                        navigateToHome()
                    }
                    return@launch
                } else {
                    // A non-zero errcode skips the status handling, and polling simply repeats
                    // after the 1-second wait.
                    if (result.errcode == 0 && isActive) {
                        when (result.status) {
                            1 -> {
                                loadingText.text = requireContext().getString(R.string.preparation)
                            }

                            2 -> {
                                // Each progress report resets timeNum, so checkOnline later starts
                                // with its full 12 retries.
                                timeNum = 12
                                loadingText.text =
                                    requireContext().getString(R.string.load_progress) + "${result.progress}%"
                                updateProgress = result.progress
                            }

                            3 -> {
                                loadingText.text = requireContext().getString(R.string.checking)
                            }

                            4 -> {
                                loadingText.text = requireContext().getString(R.string.writing)
                            }

                            // Example: with module 2 and type 1, polling restarts as module 3, and
                            // the next status-5 reply goes to the success path. With type 0,
                            // IBZ472 hands off to IBZUpdateMCU (clearing updateState first), and
                            // other models restart polling as module 2.
                            5 -> {
                                if (module == 2) {
                                    if (result.type == 0 && isActive) {
                                        if (baseModel == "IBZ472") {
                                            loadingText.text =
                                                requireContext().getString(R.string.startUpgradingMCU)
                                            updateState = false
                                            IBZUpdateMCU()
                                            return@launch
                                        }
                                    }
                                    if (result.type == 0 && isActive) {
                                        if (baseModel != "IBZ472") {
                                            Log.d("MCU升级01", "DeviceFwUpgradeState: ${module}")
                                            loadingText.text =
                                                requireContext().getString(R.string.startUpgradingMCU)
                                            DeviceFwUpgradeState(sn, 2)
                                            return@launch
                                        }
                                    }
                                    Log.d("MCU升级02", "DeviceFwUpgradeState: ${module}")
                                    loadingText.text =
                                        requireContext().getString(R.string.startUpgradingMCU)
                                    DeviceFwUpgradeState(sn, 3)
                                    return@launch
                                }
                                updateState = false

                                loadingText.text =
                                    requireContext().getString(R.string.firmwareUpgradeSuccess)
                                // time2 is used only in the log line below.
                                val time2 = System.currentTimeMillis() / 1000
                                delay(10000)
                                Log.d(
                                    "TAG",
                                    "checkOnline: 重启前的时间1：${time2}，十秒后：${System.currentTimeMillis() / 1000}--${result?.status}"
                                )
                                // The 10-second wait gives the device time before checkOnline
                                // starts querying it.
                                checkOnline(sn, timeNum)
                                return@launch
                            }

                            // The dialog closes without a "backMain" result; with updateState
                            // cleared, the loop returns after its next 1-second wait.
                            0 -> {
                                loadingText.text =
                                    requireContext().getString(R.string.cardSDFragment11)
                                updateState = false
                                IOTApplication.showToast(
                                    requireContext(),
                                    requireContext().getString(R.string.update_fail)
                                )
                                dismissAllowingStateLoss()
                            }
                            // 处理其他状态
                            else -> {
                                // Handled the same way as a null reply: the user is asked whether
                                // to keep polling.
                                updateState = false
                                val showWarn = IOTApplication.showAlertExt(
                                    requireContext(),
                                    requireContext().getString(R.string.cardSDFragment7),
                                    requireContext().getString(R.string.connect_warn)
                                )
                                if (showWarn) {
                                    updateState = true
                                    DeviceFwUpgradeState(sn, module)
                                } else {
                                    Log.d("执行会主页03", "checkOnline: ")
                                    navigateToHome()
                                }
                                return@launch
                            }
                        }
                    }

                    // updateState is checked after the wait, so a flag cleared during the wait
                    // ends the loop without another query.
                    delay(1000)
                    if (!updateState)
                        return@launch
                    result = CameraTools.cameraUpgradeStatus(requireContext(), sn)
                }
            }
        }
    }

    /**
     * Counts a simulated progress value upward from i, one step every 1.5 s. It runs in a scope
     * not tied to the lifecycle, which is why onDestroy cancels it explicitly. The loop tests the
     * parameter i, not the counter, so with i = 0 it runs until isPassProgress is cleared or the
     * job is cancelled.
     */
    private fun IBZUpdateMCU(i: Int = 0) {
        var progress = i
        isPassProgress = true
        progressJob = CoroutineScope(Dispatchers.Main).launch {
            while (i < 100 && isPassProgress && isActive) {
                if (!isActive)
                    return@launch
                // Trace from 0: values 0 to 98 update the text; at 99 neither branch runs; at 100
                // the value is clamped to 99 and the flag is cleared. That makes 101 rounds, about
                // 151 s.
                if (progress > 99) {
                    progress = 99
                    if (baseModel == "IBZ472") {
                        loadingText.text = requireContext().getString(R.string.update_progress)
                    }
                    if (baseModel != "IBZ472") {
                        loadingText.text =
                            requireContext().getString(R.string.load_progress) + "$progress%"
                    }
                    isPassProgress = false
                } else if (progress < 99) {
                    if (baseModel == "IBZ472") {
                        loadingText.text = requireContext().getString(R.string.update_progress)
                    }
                    if (baseModel != "IBZ472") {
                        loadingText.text =
                            requireContext().getString(R.string.load_progress) + "$progress%"
                    }
                }
                progress++
                delay(1500)
                // After the first 1.5-second step, one comparison loop is started with 18
                // attempts; later rounds skip this block.
                if (!comparativeSign) {
                    comparativeSign = true
                    comparativeVersion(200, 18)
                }
            }
        }
    }

    /**
     * After 10 s, fetches the server's firmware info and the device's current info, then repeats
     * every 10 s. A side counts as updated when comparePriority returns false for it. When both
     * sides are updated, the loop stops and checkOnline gets 18 retries. With tryNum 18, the 19th
     * round (about 190 s in) shows the failure toast and closes.
     */
    internal fun comparativeVersion(delayTime: Int, tryNum: Int) {
        val versionDetails = JSONObject()
        var update = tryNum
        comparativeJob = lifecycleScope.launch {
            if (!comparativeSign)
                return@launch
            delay(10000)
            var newVersionResponse = ApiTools.deviceFwInfo(requireContext(), sn)
            var oldVersionResponse = CameraTools.devInfo(requireContext(), sn)

            while (true) {
                // The device's reply replaces the old versions; if it is null, values from the
                // previous round or from the arguments remain.
                oldVersionResponse?.run {
                    oldSysVer = base.sysVer.toString()
                    oldMcuVer = base.mcuVer.toString()
                }

                newVersionResponse?.run {
                    versionDetails.put(
                        "isNewSys", !CacheTools.comparePriority(oldSysVer, sysFwVer)
                    )
                    versionDetails.put(
                        "isNewMcu", !CacheTools.comparePriority(oldMcuVer, mcuFwVer)
                    )
                } ?: run {
                    // Without server info, neither side counts as updated, and the round uses up
                    // one attempt.
                    versionDetails.put("isNewSys", false)
                    versionDetails.put("isNewMcu", false)
                }

                Log.d(
                    "TAG",
                    "版本详情校验:newSYS:${newVersionResponse?.sysFwVer}--" + "oldSYS:$oldSysVer--" + "newMCU:${newVersionResponse?.mcuFwVer}--" + "oldMCU:$oldMcuVer--  ${versionDetails.getBoolean("isNewSys")}--${
                        versionDetails.getBoolean(
                            "isNewMcu"
                        )
                    }"
                )

                if (versionDetails.getBoolean("isNewSys") && versionDetails.getBoolean("isNewMcu")) {
                    Log.d("TAG", "IBZ测试1: ")
                    // Clearing the flag makes the check below return after the attempt
                    // bookkeeping, so this round starts no further query.
                    comparativeSign = false
                    comparativeJob?.cancel()
                    checkOnline(sn, 18)
                }

                if (update <= 0) {
                    IOTApplication.showToast(
                        requireContext(), requireContext().getString(R.string.update_sys_fail)
                    )
                    dismissAllowingStateLoss()
                    // This also cancels comparativeJob, the running coroutine, which then ends at
                    // its next suspension point.
                    clearALLJob()
                } else if (update > 0) {
                    update--
                }
                Log.d("TAG", "验证次数: $update")
                if (!comparativeSign)
                    return@launch
                delay(10000)
                newVersionResponse = ApiTools.deviceFwInfo(requireContext(), sn)
                oldVersionResponse = CameraTools.devInfo(requireContext(), sn)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Polling goes on while the app is in the background and stops when the dialog goes.
        // progressJob needs this explicit cancel because it is not in lifecycleScope.
        clearALLJob()
    }

    /**
     * Safe calls skip jobs that were never started, and cancelling a job that has already
     * completed has no effect.
     */
    private fun clearALLJob() {
        // 取消所有协程任务
        progressJob?.cancel()
        checkJob?.cancel()
        upgradeStateJob?.cancel()
        comparativeJob?.cancel()
    }
}
