package com.ixviZa.amitresapplication.common

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.fastjson2.JSONObject
import com.ixviZa.amitresapplication.IOTApplication
import com.ixviZa.amitresapplication.R
import com.ixviZa.amitresapplication.common.cache.GlobalFlags
import com.ixviZa.amitresapplication.main.MainActivity

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object ExtendTools {

    private val TAG = this::class.simpleName
    // 使用协程作用域来处理异步任务
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * 通用的带有重试机制的成功判断方法
     * @param method 需要执行的方法
     * @param maxRetries 最大重试次数
     * @param retryIntervalMs 每次重试的间隔时间（毫秒）
     * @param onSuccess 成功条件判断
     * @return 返回是否成功
     */
    suspend fun <T> executeWithRetry(
        method: suspend () -> T?,
        maxRetries: Int = 3,
        retryIntervalMs: Long = 1000L,
        onSuccess: (T) -> Boolean
    ): Boolean {
        var retries = 0
        try {
            // With maxRetries of 0 or less, method is never called and false is returned.
            while (retries < maxRetries) {
                // 返回结果为空时直接判定失败
                val result = method() ?: return false

                if (onSuccess(result)) {
                    return true
                }

                retries++
                Log.w(TAG, "重试第 $retries 次")
                println("重试第 $retries 次")

                // 如果还有重试机会，则等待一段时间再重试
                if (retries < maxRetries) {
                    delay(retryIntervalMs)
                }
            }

            return false // 超过最大重试次数后返回 false
        } catch (e: Exception) {
            // An exception from method or onSuccess ends all attempts and yields false.
            Log.e(TAG, "执行发生异常: ${e.message}")
        }

        return false
    }

    /**
     * 封装的设置图标方法
     * @param view 传入的View
     * @param id 图标的资源ID
     * @param loc 图标位置（0-left, 1-top, 2-right, 3-bottom）
     */
    fun setCompoundDrawables(view: View, id: Int?, loc: Int) {
        if (view !is TextView) return
        // A null or 0 id clears all four compound drawables, not only the one at loc.
        if (id == null || id == 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            return
        }

        val drawable: Drawable? = ContextCompat.getDrawable(view.context, id)

        // Each branch sets one side and clears the other three. A loc outside 0..3 leaves the view
        // unchanged.
        when (loc) {
            0 -> view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            1 -> view.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            2 -> view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            3 -> view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable)
        }
    }

    /**
     * 将Bitmap保存到内部存储
     *
     * @param context 应用context
     * @param bitmap01 要保存的Bitmap
     * @param bitmap02 要保存的Bitmap
     * @param fileName 文件名
     * @return 是否保存成功
     */
    fun saveBitmapToInternalStorage(context: Context, bitmap01: Bitmap, bitmap02: Bitmap? = null, fileName: String): Boolean {
        val fileDir = context.filesDir
        val file = File(fileDir, fileName)

        var fos: FileOutputStream? = null
        return try {
            // A file that cannot be opened raises FileNotFoundException, an IOException, so the
            // result is false.
            fos = FileOutputStream(file)
            // 压缩并保存Bitmap到文件
            bitmap01.compress(Bitmap.CompressFormat.PNG, 100, fos)  // PNG格式，质量100
            // The second lens goes to a file of its own, "<fileName>_02".
            bitmap02?.let { bitmap -> FileOutputStream(File(fileDir, "${fileName}_02")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
            true  // 保存成功
        } catch (e: IOException) {
            false  // 保存失败
        } finally {
            fos?.close()  // 确保文件流被关闭
        }
    }

    /**
     * 保存Bitmap到相册
     * @param context 上下文
     * @param bitmap 要保存的Bitmap
     * @param hasWarn 是否提示
     */
    fun saveBitmapToGallery(context: Context, bitmap: Bitmap, hasWarn: Boolean? = true) {
        val useHasWarn = hasWarn ?: true
        // 获取当前时间戳并格式化为字符串
        val timestamp = format(System.currentTimeMillis(), "yyyyMMddHHmmssSSS")
        // 用时间戳命名图片
        val fileName = "$timestamp.jpg"

        // 创建ContentValues对象
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            // RELATIVE_PATH is a MediaStore column from API 29, so the image lands under DCIM on
            // those versions.
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
        }

        // 插入ContentValues到MediaStore以获取Uri
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        if (uri != null) {
            val outputStream: OutputStream? = context.contentResolver.openOutputStream(uri)
            // When the stream cannot be opened, no toast is shown, even with hasWarn set.
            outputStream?.use { stream ->
                val result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                if (result) {
                    if (useHasWarn) {
                        IOTApplication.showToast(context, R.string.screenshot_saved_success)
                    }
                } else {
                    if (useHasWarn) {
                        IOTApplication.showToast(context, R.string.screenshot_save_failed)
                    }
                }
            }
        } else {
            if (useHasWarn) {
                IOTApplication.showToast(context, R.string.screenshot_save_failed)
            }
        }
    }

    // 生成录像文件的保存路径和文件名
    fun createRecordPair(): Pair<String, String> {
        // 获取当前时间戳并格式化为字符串
        val timestamp = format(System.currentTimeMillis(), "yyyyMMddHHmmssSSS")
        // 用时间戳命名视频
        val fileName = "$timestamp.mp4"
        // 设置视频保存路径（外部公共目录）
        val filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath
        // The path is the public DCIM directory. The name is 17 timestamp digits plus ".mp4", so
        // two recordings in the same second still differ.
        return Pair(filePath, fileName)
    }

    // 保存视频
    fun saveVideoToGallery(context: Context, recordPair: Pair<String, String>) {
        // On API 34 and above, the entry is looked up by absolute path in the DATA column. A match
        // only triggers a rescan; nothing is copied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Step 1: 创建 ContentValues 对象
            val contentValues = createVideoFile(recordPair)

            // Step 2: 检查媒体库是否已经存在同名文件，避免重复扫描
            val cursor = context.contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Video.Media._ID),
                "${MediaStore.Video.Media.DATA} = ?",
                arrayOf(File(recordPair.first, recordPair.second).absolutePath),
                null
            )

            if (cursor != null && cursor.moveToFirst()) {
                // 文件已存在，执行扫描
                cursor.close()
                MediaScannerConnection.scanFile(
                    context,
                    arrayOf(File(recordPair.first, recordPair.second).absolutePath),
                    arrayOf("video/mp4")
                ) { path, uri ->
                    IOTApplication.showToast(context, R.string.record_saved_success)
                }
            } else {
                // 文件不存在，保存到媒体库
                cursor?.close()
                // The new row takes recordPair.second as its display name under DCIM.
                context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)?.let { uri ->
                    try {
                        context.contentResolver.openOutputStream(uri)?.use { outputStream ->
                            val outFile = File(recordPair.first, recordPair.second)
                            outFile.inputStream().use { inputStream ->
                                inputStream.copyTo(outputStream)
                            }
                        }

                        // 延迟以确保文件已完全写入
                        Handler(Looper.getMainLooper()).postDelayed({
                            MediaScannerConnection.scanFile(
                                context,
                                arrayOf(File(recordPair.first, recordPair.second).absolutePath),
                                arrayOf("video/mp4")
                            ) { path, uri ->
                                IOTApplication.showToast(context, R.string.record_saved_success)
                            }
                        }, 100)

                    } catch (e: Exception) {
                        // A missing source file surfaces here as FileNotFoundException from
                        // inputStream().
                        IOTApplication.showToast(context, R.string.record_save_failed)
                        Log.e(TAG, "视频保存失败: ${e.message}, 文件路径: ${recordPair.first}/${recordPair.second}")
                    }
                } ?: run {
                    IOTApplication.showToast(context, R.string.record_save_failed)
                }
            }
        } else {
            // 适配低版本
            val contentResolver = context.contentResolver
            // Below API 34 the copy gets a fresh millisecond name under DCIM/SSC, not
            // recordPair.second.
            val displayName = "${System.currentTimeMillis()}.mp4"

            // 先查询媒体库是否已经存在这个视频
            val existingUri = checkIfVideoExists(context, recordPair.second)
            if (existingUri != null) {
                IOTApplication.showToast(context, R.string.record_saved_success)
                return
            }

            val contentValues = ContentValues().apply {
                put(MediaStore.Video.Media.DISPLAY_NAME, displayName)
                put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                put(MediaStore.Video.Media.RELATIVE_PATH, "DCIM/SSC")
            }

            val uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
            uri?.let {
                try {
                    val outFile = File(recordPair.first, recordPair.second)
                    contentResolver.openOutputStream(it)?.use { outputStream ->
                        outFile.inputStream().use { inputStream ->
                            inputStream.copyTo(outputStream)
                        }
                        IOTApplication.showToast(context, R.string.record_saved_success)
                    } ?: run {
                        IOTApplication.showToast(context, R.string.record_open_stream_fail)
                    }
                } catch (e: Exception) {
                    IOTApplication.showToast(context,
                        context.getString(R.string.record_saved_error) + e.message)
                }
            } ?: run {
                IOTApplication.showToast(context, R.string.record_save_failed)
            }
        }
    }

    private fun checkIfVideoExists(context: Context, videoName: String): Uri? {
        val contentResolver = context.contentResolver
        val projection = arrayOf(MediaStore.Video.Media._ID)
        val selection = "${MediaStore.Video.Media.DISPLAY_NAME} = ?"
        val args = arrayOf(videoName)

        val cursor = contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            projection, selection, args, null
        )

        // use closes the cursor on every path, including the early return.
        cursor?.use {
            if (it.moveToFirst()) {
                val id = it.getLong(it.getColumnIndexOrThrow(MediaStore.Video.Media._ID))
                // Builds the collection URI followed by the row _ID, for the first match only.
                return MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon()
                    .appendPath(id.toString()).build()
            }
        }
        return null
    }

    private fun createVideoFile(recordPair: Pair<String, String>) :ContentValues {
        // 创建ContentValues对象
        return ContentValues().apply {
            // 设置文件名
            put(MediaStore.Video.Media.DISPLAY_NAME, recordPair.second)
            // 设置文件的MIME类型
            put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            // 设置文件的保存路径（DCIM目录）
            put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM)
        }
    }

    /**
     * 从内部存储读取Bitmap文件，并将其转换为Bitmap对象
     *
     * @param context 应用context
     * @param fileName 要读取的文件名
     * @return 读取成功的Bitmap，如果失败返回null
     */
    fun loadBitmapFromInternalStorage(context: Context, fileName: String): Bitmap? {
        val fileDir = context.filesDir
        val file = File(fileDir, fileName)

        var fis: FileInputStream? = null
        var bitmap: Bitmap? = null

        // A missing file throws FileNotFoundException, which is caught as IOException. Data
        // BitmapFactory cannot decode gives null without an exception.
        try {
            // 打开文件输入流
            fis = FileInputStream(file)

            // 从输入流中解码Bitmap
            bitmap = BitmapFactory.decodeStream(fis)
        } catch (e: IOException) {
            // 读取失败时返回当前的 bitmap（可能为null）
        } finally {
            fis?.close()  // 确保关闭文件流
        }

        return bitmap  // 返回读取到的Bitmap，或者null
    }

    /**
     * 将指定的视图移动到新位置并缩小尺寸
     * @param view 要移动的视图
     * @param targetX X轴目标位置
     * @param targetY Y轴目标位置
     * @param duration 动画持续时间，单位毫秒，默认为1000毫秒
     */
    fun moveAndScaleView(
        view: View,
        targetX: Float,
        targetY: Float,
        duration: Long = 1000 // 默认动画持续时间为1秒
    ) {
        // 设置缩放中心为视图的中心
        view.pivotX = view.width / 2f
        // Scaling about the center makes the view shrink toward its middle while it moves.
        view.pivotY = view.height / 2f

        // 计算视图的右下角坐标
        val right = view.x + view.width
        val bottom = view.y + view.height

        // 创建平移动画
        val translateX = ObjectAnimator.ofFloat(view, "translationX", 0f, targetX)
        val translateY = ObjectAnimator.ofFloat(view, "translationY", 0f, targetY)

        // 创建缩小动画
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.5f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.5f)

        // 组合多个动画到一个动画集合中
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(translateX, translateY, scaleX, scaleY)
        // AnimatorSet's duration overrides each child animator's own duration.
        animatorSet.duration = 500 // 动画持续时间
        animatorSet.start() // 开始动画
    }

    /**
     * 将毫秒为单位的时间戳转换为系统默认时区下的格式化时间。
     *
     * @param millis 表示时间戳的毫秒数。
     * @param pattern DateTimeFormatter 的模式字符串。
     * @return 以指定模式格式化的时间字符串。
     */
    @SuppressLint("NewApi")
    fun format(millis: Long, pattern: String): String {
        // 创建 DateTimeFormatter，并指定模式
        val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern(pattern)
            // 设置格式化器的时区为系统默认时区
            .withZone(ZoneId.systemDefault())

        // 将毫秒数转换为 Instant 对象
        val instant: Instant = Instant.ofEpochMilli(millis)

        // 使用 Instant 和格式化器格式化为字符串
        return formatter.format(instant)
    }

    /**
     * 将当天秒数转换为时间
     * @param secOfDay 当天秒数
     * @return 转换后的时间
     */
    fun secOfDayToTime(secOfDay: Int): String {
        val hours = secOfDay / 3600
        val minutes = (secOfDay % 3600) / 60
        val seconds = secOfDay % 60

        // Hours are omitted when zero: 125 gives "02:05" and 3725 gives "01:02:05". Values of a
        // day or more do not wrap.
        return if (hours == 0) {
            String.format("%02d:%02d", minutes, seconds)
        } else {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        }
    }

    /**
     * 将日期时间字符串转换为时间戳
     * @param date 日期字符串
     * @return 时间戳
     */
    fun dateToTimestamp(date: String): Long {
        // Unlike the three-argument overload, a malformed date throws DateTimeParseException here.
        // If midnight falls in a DST gap, atStartOfDay uses the first valid time.
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

        // 将字符串解析为 LocalDate 对象
        val localDate = LocalDate.parse(date, formatter)

        // 获取一天的开始时间，并设置时区为系统默认时区（或指定其他时区）
        val localDateTime = localDate.atStartOfDay(ZoneId.systemDefault())
        return localDateTime.toInstant().toEpochMilli()
    }

    /**
     * 将指定日期字符串转换为该日期的起始时间戳。
     *
     * @param dateString 日期字符串，格式为 "yyyy-MM-dd"。
     * @param format The date format pattern to use for parsing and formatting (e.g., "yyyy-MM-dd").
     * @param timezone The timezone ID to use (e.g., "UTC", "Asia/Seoul").
     * @return 以毫秒为单位的时间戳，表示该日期的起始时间（当天零点）。如果日期格式不正确则返回 0。
     */
    fun dateToTimestamp(dateString: String, format: String?, timezone: String): Long {
        // timezone accepts region IDs or offset forms such as "UTC+08:00". An unknown ID, bad
        // pattern or bad date returns 0.
        return try {
            // 定义日期格式
            val formatter = DateTimeFormatter.ofPattern(format ?: "yyyy-MM-dd")

            // 解析传入的日期字符串为 LocalDate 对象
            val localDate = LocalDate.parse(dateString, formatter)

            // 获取该日期的起始时间（当天00:00:00）的 LocalDateTime 对象
            // Get the start of the day (00:00:00) for the specified localDate in the desired timezone
            val zonedDateTime = localDate.atStartOfDay(ZoneId.of(timezone))

            // 转换为时间戳（毫秒）
            zonedDateTime.toInstant().toEpochMilli()

        } catch (e: Exception) {
            // 处理错误, 如解析失败时返回 0
            e.printStackTrace()
            0L
        }
    }

    /**
     * 通过年月日获取当日起始时间戳
     */
    fun dateToTimestamp(year: Int, month: Int, day: Int): Long {
        // 构建日期对象
        val date = LocalDate.of(year, month, day)

        // 获取当前日期的起始时间戳（00:00:00）
        val startTimestamp = date.atStartOfDay(ZoneId.systemDefault())
            .toInstant()
            .toEpochMilli()

        // month is 1-based here, unlike Calendar. LocalDate.of throws DateTimeException for an
        // invalid day such as February 30.
        return startTimestamp  // 返回时间戳
    }

    /**
     * 通过年月日时分秒获取时间戳
     * @param year 年
     * @param month 月
     * @param day 日
     * @param hour 时
     * @param minute 分
     * @param second 秒
     * @return 时间戳
     */
    fun dateTimeToTimestamp(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int): Long {
        // A time inside a DST gap is moved forward by the gap length. In an overlap, the earlier
        // offset is used.
        val customDateTime = LocalDateTime.of(year, month, day, hour, minute, second)
        return customDateTime.atZone(ZoneId.systemDefault())
            .toInstant()
            .toEpochMilli()
    }

    fun formatTimestamp(timestamp: Long): String {
        // A new SimpleDateFormat is made per call, since instances are not thread-safe. The date
        // uses the device's default time zone.
        val dateFormat = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
        return dateFormat.format(java.util.Date(timestamp))
    }

    /**
     * 根据指定日期和时区生成包含该日期起始和结束时间戳的 JSON 对象。
     * @param date 日期字符串，格式为 "yyyy-MM-dd"。
     * @param timeZone 时区字符串，例如 "UTC+08:00"。
     * @return JSON 对象，包含当天的起始和结束时间戳（秒）。
     */
    fun getCurrentDayTimeJson(date: String, timeZone: String): JSONObject {
        try {
            // 定义日期格式
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

            // 解析传入的日期字符串为 LocalDate 对象
            val localDate = LocalDate.parse(date, formatter)

            // 获取当天的起始时间（00:00:00）和结束时间（23:59:59）
            val zoneOffset: ZoneOffset = ZoneOffset.of(timeZone.replace("UTC", ""))

            // Adjust start time (00:00:00 in the input timezone)
            val startOfDay = localDate.atStartOfDay(zoneOffset).toInstant().toEpochMilli()

            // Adjust end time (23:59:59 in the input timezone)
            val endOfDay = localDate.atTime(23, 59, 59)
                .atOffset(zoneOffset)
                .toInstant()
                .toEpochMilli()

            // 创建 JSON 对象并返回
            val result = JSONObject().apply {
                // Integer division truncates to whole seconds. End minus start is always 86399,
                // because both ends use one fixed offset.
                put("start", startOfDay / 1000)  // Convert to seconds from milliseconds
                put("end", endOfDay / 1000)      // Convert to seconds from milliseconds
            }
            return result
        } catch (e: Exception) {
            // 处理错误，例如日期解析失败或其他异常
            e.printStackTrace()
            return JSONObject().apply {
                put("start", 0)  // 设置默认值
                put("end", 0)    // 设置默认值
            }
        }
    }

    /**
     * 将dp换算为px
     * @param context 上下文
     * @param dp 表达dp数据
     * @return px值
     */
    fun dpToPx(context: Context, dp: Int): Int {
        // Rounds half up: 10 dp at density 2.75 is 27.5, which gives 28 px.
        return (dp * context.resources.displayMetrics.density).roundToInt()
    }

    /**
     * 将总秒数格式化为 HH:mm
     * @param totalSeconds 总秒数
     * @return 格式化后的时间
     */
    fun formatTime(totalSeconds: Int): String {
        // Seconds are dropped and hours do not wrap: 3725 gives "01:02" and 90000 gives "25:00".
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        return String.format("%02d:%02d", hours, minutes)
    }

    /**
     * 时间戳转日期，格式为 HH:mm:ss
     * @param timestamp 时间戳
     * @return 日期
     */
    fun convertTimestampToDateTimeHMS(timestamp: Long): String {
        val dateFormat = java.text.SimpleDateFormat("HH:mm:ss", java.util.Locale.getDefault())
        return dateFormat.format(java.util.Date(timestamp))
    }

    /**
     * 秒数格式化
     * @param context 上下文
     * @param seconds 传入秒数
     * @param dayText 天(day)
     * @param hourText 小时(hour)
     * @param minuteText 分钟(minute)
     * @param secondText 秒(second)
     * @return 格式化后的秒数
     */
    fun formatSeconds(
        context: Context,
        seconds: Long,
        dayText: Boolean,
        hourText: Boolean,
        minuteText: Boolean,
        secondText: Boolean): String {
        // Example: 90061 seconds is 1 day, 1 hour, 1 minute and 1 second.
        val days = seconds / 86400
        // Hours are taken modulo a day. With dayText false, whole days are left out of the output
        // rather than added to hours.
        val hours = (seconds % 86400) / 3600
        val minutes = (seconds % 3600) / 60
        val remainingSeconds = seconds % 60

        val formattedTime = StringBuilder()
        if (dayText) {
            // The plural unit is used only above one. Zero days print nothing, while zero hours
            // and minutes print "00".
            if (days > 1) {
                formattedTime.append("$days${context.getString(R.string.days)}")
            } else if(days > 0) {
                formattedTime.append("$days${context.getString(R.string.day)}")
            }
        }

        if (hourText) {
            if (hours > 1) {
                formattedTime.append("$hours${context.getString(R.string.hours)}")
            }else if(hours > 0){
                formattedTime.append("$hours${context.getString(R.string.hour)}")
            }else{
                formattedTime.append("00${context.getString(R.string.hour)}")
            }
        }
        if (minuteText) {
            formattedTime.append(
                if (minutes > 0) "$minutes${context.getString(R.string.minute)}"
                else "00${context.getString(R.string.minute)}")
        }

        // Zero seconds prints "0" when nothing has been appended yet, so with secondText set the
        // result is never empty.
        if (secondText) {
            formattedTime.append(
                if (remainingSeconds > 0 || formattedTime.isEmpty())
                    "$remainingSeconds${context.getString(R.string.seconds)}"
                else "00${context.getString(R.string.seconds)}")
        }

        return formattedTime.toString()
    }

    /**
     * 复制文本到剪贴板
     * @param context 上下文
     * @param text 文本
     */
    fun copyToClipboard(context: Context, text: String) {
        // 获取剪贴板管理器
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 创建剪贴板数据
        val clip = ClipData.newPlainText("label", text)
        // 设置剪贴板内容
        clipboard.setPrimaryClip(clip)
    }

    /**
     * 启动并返回主页面
     * @param activity 当前activity
     */
    fun returnMainActivity(activity: Activity) {
        val intent = Intent(activity, MainActivity::class.java)
        // An existing MainActivity is kept and receives the intent through onNewIntent. Every
        // activity above it in the task is finished.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        activity.startActivity(intent)
        // Called right after startActivity so the switch has no animation.
        activity.overridePendingTransition(0, 0)
        activity.finish()
    }

    /**
     * 异步gettimezone并设置timezone
     * @param tz 时区 如UTC+8
     */
    fun getTimeZone(tz: String) {
        // Runs on the IO dispatcher, and this method returns before devTimeDifference is written.
        // A read right after the call can still see the previous value.
        coroutineScope.launch {
            // 获取当前系统(本机)时区
            val systemZone: Int = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000
            val timezoneString = tz.substringAfter("UTC") // 获取 "UTC-08:00" 中的 "-08:00"

            // Requires exactly two-digit hours and minutes with an optional sign. Input such as
            // "UTC+8" or a bare "UTC" does not match and resets the difference to 0. A missing
            // sign counts as positive.
            val regex = Regex("^([+-])?(\\d{2}:\\d{2})$") // 正则表达式匹配时区
            val matchResult = regex.find(timezoneString)

            if (matchResult != null) {
                val sign = matchResult.groupValues[1] // 符号（- 或 +）
                val time = matchResult.groupValues[2] // 时间部分（08:00）

                // 将时间部分转换为秒数
                val totalSeconds = timeToSeconds(time)

                val timeSeconds = if (sign == "-") -totalSeconds else totalSeconds
                // Stores the host's current UTC offset minus the device's offset, in seconds. With
                // the host at UTC+08:00 (28800) and tz "UTC-05:00" (-18000), the value is 46800.
                GlobalFlags.devTimeDifference = systemZone - timeSeconds
            }else{
                GlobalFlags.devTimeDifference = 0
            }
        }
    }

    private fun timeToSeconds(timeString: String): Long {
        return try {
            val parts = timeString.split(":")
            val hours = parts[0].toInt()  // 小时
            val minutes = parts[1].toInt()  // 分钟
            hours * 3600L + minutes * 60L  // 小时转秒 + 分钟转秒
        } catch (e: Exception) {
            -1L
        }
    }

    /**
     * 转换原始时间戳
     * 将给定的 Unix 时间戳转换为系统默认时区的时间戳。
     *
     * @param timestamp 原始时间戳，单位为毫秒，表示相对于 Unix 纪元（1970年1月1日）的时间。
     * @param offsetStr 偏移字符串，表示需要转换的时区偏移量，格式为 "UTC±HH:MM"，例如 "UTC+08:00"。
     * @return 返回转换后的时间戳，单位为毫秒，表示相对于系统默认时区的时间。
     */
    fun convertToSystemTimestamp(timestamp: Long, offsetStr: String): Long {
        // Both "UTC" and "UTF" prefixes are stripped. What remains must be a ZoneOffset form such
        // as "+08:00"; otherwise DateTimeException reaches the caller.
        val offset = ZoneOffset.of(offsetStr.replace("UTC", "").replace("UTF", ""))

        // 获取指定时区的时间戳
        val specifiedInstant = Instant.ofEpochMilli(timestamp)

        // 使用正确的时区将 Instant 转换为 ZonedDateTime
        val specifiedDateTime = specifiedInstant.atZone(offset)

        // 获取系统默认时区
        val systemZone = ZoneId.systemDefault()

        // 将指定时区下的本地时间按系统时区重新解释
        val systemDateTime = specifiedDateTime.toLocalDateTime().atZone(systemZone)

        // 获取系统时区的时间戳
        return systemDateTime.toInstant().toEpochMilli()
    }

    /**
     * 将系统默认时区的时间戳转换为指定时区的时间戳。
     *
     * @param systemTimestamp 系统默认时区的时间戳，单位为毫秒，表示相对于 Unix 纪元（1970年1月1日）的时间。
     * @param offsetStr 偏移字符串，表示需要转换到的目标时区偏移量，格式为 "UTC±HH:MM"，例如 "UTC+08:00"。
     * @return 返回转换后的时间戳，单位为毫秒，表示相对于目标时区的时间。
     *         计算公式：
     *         原始时间戳 = systemTimestamp + (系统时区偏移量 - 目标时区偏移量) * 1000
     */
    fun convertToOriginalTimestamp(systemTimestamp: Long, offsetStr: String): Long {
        // 获取系统默认时区
        val systemDefaultOffset = ZoneId.systemDefault()
        // 解析传入的偏移字符串，生成目标时区的偏移量
        val targetOffset = ZoneOffset.of(offsetStr.replace("UTC", "").replace("UTF", ""))
        // 将系统时间戳转换为本地时间
        val localDateTime = Instant.ofEpochMilli(systemTimestamp)
            .atZone(systemDefaultOffset)
            .toLocalDateTime()
        // 使用目标偏移量将本地时间转换为目标时间戳
        val targetTimestamp = localDateTime.atZone(targetOffset).toInstant().toEpochMilli()
        // This reverses convertToSystemTimestamp: the system wall clock is re-stamped with the
        // target offset. Round trips match except for wall times inside a DST gap or overlap of
        // the system zone.
        return targetTimestamp
    }

    /**
     * 将时间戳转换为指定时区的日期时间字符串。
     *
     * @param timestamp 秒级时间戳，表示要转换的时间。
     * @param timeZone 时区字符串，格式为 UTC+小时:分钟（例如：UTC+08:00）。
     * @param timeType 时间格式（例如：yyyy-MM-dd HH:mm:ss）。
     * @return 转换后的日期时间字符串，格式由 timeType 指定。
     */
    fun convertTimestamp(
        timestamp: Long,
        timeZone: String = "UTC+00:00",  // 默认值为 "UTC+00:00" // Default value is "UTC+00:00"
        timeType: String = "yyyy-MM-dd HH:mm:ss"  // 默认时间格式为 "yyyy-MM-dd HH:mm:ss"
    ): String {
        // 将 UTC 替换为 GMT 以便 TimeZone 解析（如 UTC+08:00 -> GMT+08:00）
        // Replace UTC with GMT so that TimeZone can parse it (e.g., UTC+08:00 -> GMT+08:00)
        val offsetHour = timeZone.replace("UTC", "GMT")

        // 创建 SimpleDateFormat 实例
        // Create a SimpleDateFormat instance
        val dateFormat = SimpleDateFormat(timeType, Locale.getDefault())

        // 设置时区
        // Set the TimeZone based on the parsed offset
        dateFormat.timeZone = TimeZone.getTimeZone(offsetHour)

        // 将时间戳转换为格式化后的日期时间
        // Convert the timestamp to a formatted date-time
        return dateFormat.format(Date(timestamp * 1000))
    }

    /**
     * 获取当前设备的时区。
     *
     * @return 返回格式为UTC±HH:MM的时区字符串。
     */
    fun getCurrentTimeZone(): String {
        val timeZone = TimeZone.getDefault()

        // 获取基础偏移量和 DST 调整
        val rawOffset = timeZone.rawOffset + if (timeZone.inDaylightTime(Calendar.getInstance().time)) {
            timeZone.dstSavings // 如果在 DST 中，添加 DST 调整
        } else {
            0
        }

        // 计算小时和分钟
        val hours = rawOffset / 3600000 // 1 小时 = 3600000 毫秒
        // Minutes are made positive so the sign comes from hours alone. For -03:30, hours is -3
        // and minutes is 30, giving "UTC-03:30".
        val minutes = Math.abs((rawOffset % 3600000) / 60000) // 计算剩余的分钟，并取绝对值

        // 确定符号（正或负）
        val sign = if (hours >= 0) "+" else "-"

        // 格式化输出
        return String.format("UTC%s%02d:%02d", sign, Math.abs(hours), minutes) // 使用 Math.abs() 确保小时为正
    }

}
