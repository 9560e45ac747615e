/*
 * Passes a dialog's result JSON and the type that produced it.
 */
package com.ixviZa.amitresapplication.common.dialog.changeNameDialog

import com.alibaba.fastjson2.JSONObject

interface DialogCallbackName {
    // 定义回调方法，传递输入框中的内容
    fun onDialog(s: JSONObject, type: String)
}
