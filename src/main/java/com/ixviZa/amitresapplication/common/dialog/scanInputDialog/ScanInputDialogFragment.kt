/*
 * Shows a centered text-entry dialog whose title and hint depend on type; confirm passes the typed
 * text and type to callback.onScanResult and closes the fragment. A scan path is also wired:
 * requestPermissions checks each permission in turn, asking through
 * IOTApplication.permissiomPopup, and startScan opens CustomCaptureActivity, whose SCAN_RESULT
 * extra reaches the same callback. showAlertExt turns an AlertDialog into a suspending yes/no
 * question.
 */
package com.ixviZa.amitresapplication.common.dialog.scanInputDialog

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.ixviZa.amitresapplication.CustomCaptureActivity
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.dialog.activityInputDialog.ActivityInputDialogFragment
import kotlin.coroutines.resume
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Text-entry dialog for a share target. type picks the title and hint and is passed back with
 * every result. Rebuilt by the framework after a configuration change, it closes itself.
 */
class ScanInputDialogFragment() : DialogFragment() {
    private lateinit var context: Context
    private lateinit var callback: ActivityInputDialogFragment.DialogCallback

    /**
     * Callers use this constructor; the framework rebuilds the fragment through the no-arg one,
     * leaving context and callback unset.
     */
    constructor(context: Context, callback: ActivityInputDialogFragment.DialogCallback) : this() {
        this.context = context
        this.callback = callback
    }

    /**
     * Tied to the creating thread's looper; onPause clears anything queued on it.
     */
    private val handler = Handler()
    private val coroutineScope = MainScope()
    private lateinit var scanResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Index into permissions, advanced past each permission that is already granted.
     */
    private var currentPermissionIndex = 0
    private val permissions = arrayOf(Manifest.permission.CAMERA )

    private lateinit var type:String
    private lateinit var valueData:String

    /**
     * Call before showing: onCreateDialog reads type, and reading an unset lateinit throws.
     */
    fun setDialogData(type:String,value:String){
        this.type=type
        valueData=value
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Only the constructor with arguments sets callback, so an instance rebuilt by the
        // framework closes at once; a bare Dialog is still returned because this method must
        // return one.
        if (!::callback.isInitialized) {
            dismissAllowingStateLoss()
            return Dialog(requireContext())
        }
        // 创建一个 Dialog 对象
        val dialogA = Dialog(requireContext())

        // 设置 Dialog 的布局文件
        dialogA.setContentView(R.layout.fragment_scan_input_dialog)

        // 设置 Dialog 的窗口属性
        dialogA.window?.apply {
            setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.CENTER)
            setWindowAnimations(R.style.DialogAnimationSlideUp)
        }
        dialogA.window?.setBackgroundDrawableResource(R.drawable.dialog_background)

        warnTitle = getString(R.string.xml_register_Email)
        warnContent = getString(R.string.input_share_email)

        // On RESULT_OK the SCAN_RESULT extra, or an empty string when it is missing, goes to
        // callback with type and the dialog closes; other result codes are ignored.
        scanResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val intentResult: Intent? = result.data
                    val scanResult = intentResult?.getStringExtra("SCAN_RESULT") ?: ""
                    callback.onScanResult(scanResult,type)
                    dialogA.dismiss()
                }
            }

        // 根据分享类型加载弹窗信息
        if (type=="family"){
            dialogA.findViewById<TextView>(R.id.textView).text= getString(R.string.share_family_project)
            val inputText = dialogA.findViewById<TextView>(R.id.input_text)
            inputText.hint=warnContent
        }else if (type=="dev"){
            dialogA.findViewById<TextView>(R.id.textView).text= getString(R.string.share_dev)
            val inputText = dialogA.findViewById<TextView>(R.id.input_text)
            inputText.hint=warnContent
        }

        //确认按钮
        dialogA.findViewById<TextView>(R.id.confirm).setOnClickListener {
            // The text is sent as typed, even when it is empty.
            val inputText = dialogA.findViewById<TextView>(R.id.input_text)
            callback.onScanResult(inputText.text.toString(),type)
            dismiss()
        }



        // Hidden, so this dialog offers typed input only.
        dialogA.findViewById<ImageView>(R.id.qr_btn).visibility=View.GONE

        return dialogA
    }

    private fun requestPermissions() {
        // Each granted permission bumps the index and recurses. The first missing one shows the
        // app's explanation popup, and only on confirm is the system request sent, with request
        // code 1. Once the index reaches the end, which is 1 for the single camera entry,
        // startScan runs.
        if (currentPermissionIndex < permissions.size) {
            val permission = permissions[currentPermissionIndex]

            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                // 请求权限
                coroutineScope.launch {
                    val confirm: Boolean = IOTApplication.permissiomPopup(
                        requireContext(),
                        getString(R.string.open_permission),
                        getString(R.string.warnTitle1)
                    )

                    if (confirm){
                        ActivityCompat.requestPermissions(
                            requireActivity(),
                            arrayOf(permission),
                            1
                        )
                    }
                }
            } else {
                // 权限已经被授予，继续请求下一个权限
                currentPermissionIndex++
                requestPermissions()
            }
        } else {
            // 所有权限请求完毕，执行操作
            startScan()
        }
    }

    private fun startScan() {
        val intent = Intent(requireContext(), CustomCaptureActivity::class.java)
        scanResultLauncher.launch(intent)
    }

    private lateinit var warnTitle: String
    private lateinit var warnContent: String

    /**
     * Suspends until answered: the confirm button resumes with true, the cancel button with false.
     */
    suspend fun Context.showAlertExt(title: String, message: String): Boolean {
        // 使用 suspendCancellableCoroutine 创建挂起函数
        return suspendCancellableCoroutine { continuation ->
            // 创建弹窗 builder
            val builder = AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确认") { _, _ -> continuation.resume(true) }
                .setNegativeButton("取消") { _, _ -> continuation.resume(false) }
                .setOnCancelListener { continuation.resume(false) }

            // 创建 AlertDialog 对象
            val alertDialog = builder.create()

            // 设置 OnCancelListener
            alertDialog.setOnCancelListener {
                // This replaces the builder's cancel listener, so cancelling the alert sends
                // "closeDialog" as both value and type to callback instead of resuming the
                // continuation.
                callback.onScanResult("closeDialog", "closeDialog")
            }

            // 协程取消时关闭弹窗
            continuation.invokeOnCancellation { alertDialog.dismiss() }

            // Shown after invokeOnCancellation is set, so cancelling the coroutine dismisses it.
            alertDialog.show()
        }
    }

    /**
     * Passing null removes every pending callback and message on handler.
     */
    override fun onPause() {
        super.onPause()
        // 移除所有的回调和消息
        handler.removeCallbacksAndMessages(null)
    }

}
