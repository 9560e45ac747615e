/*
 * Plays one recording URL at a time through IjkMediaPlayer and reports its position as a 0–100
 * percentage. Under a lock, initPlay discards the old player, builds a new one, attaches the
 * prepared and completion listeners and starts asynchronous preparation. setUpPlayerListener must
 * then be called for that same player to add the error and seek listeners. The listeners,
 * onUserSeek and playAtProgress set the prepared, ended and seeking flags that
 * startTrackingProgress reads, and release resets those flags along with the player.
 */
package com.ixviZa.amitresapplication.common

import android.util.Log
import android.view.Surface
import tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener
import tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener
import tv.danmaku.ijk.media.player.IMediaPlayer.OnSeekCompleteListener
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/**
 * Playback player (cloud and card recordings). Holds one player at a time: initPlay releases the
 * previous one first. Progress is read as a percentage of the duration (0 - 100), -1 when there is
 * none to read.
 */
object IJKPlayerHelper {
    private const val TAG = "IJKPlayerHelper"

    /**
     * Guards initPlay, setUpPlayerListener and release so that one player is never being built
     * while another is torn down; the playback controls and getters do not take it.
     */
    private val lock = Any()
    /**
     * Volatile because the controls and getters read it without taking the lock.
     */
    @Volatile private var player: IjkMediaPlayer? = null
    /**
     * Held here because the seek listener is attached later, in setUpPlayerListener; each initPlay
     * overwrites it, with null if none is given.
     */
    private var seekCompleteListener: OnSeekCompleteListener? = null

    /**
     * Set once the player is prepared; until then there is no position to read.
     */
    @Volatile private var prepared = false
    /**
     * Set when the stream has ended or failed; cleared by a new seek.
     */
    @Volatile private var ended = false
    /**
     * Set by onUserSeek and cleared when the seek (or a fresh prepare) completes, so a stale
     * position is not reported in between.
     */
    @Volatile private var seeking = false

    /**
     * 开始播放
     * @param surface 播放器关联的视频显示控件，可为空（准备完成后再 setSurface）
     * @param url 地址
     * @param preparedListener 在播放器准备就绪时调用的回调函数
     * @param completionListener 在播放完成时调用的回调函数
     * @param seekCompleteListener 在跳转完成时调用的回调函数（setUpPlayerListener 后生效）
     */
    fun initPlay(
        surface: Surface?, url: String,
        preparedListener: OnPreparedListener?, completionListener: OnCompletionListener?,
        seekCompleteListener: OnSeekCompleteListener? = null
    ) {
        synchronized(lock) {
            // This also resets the flags, so no state from the previous stream leaks into the new
            // one; the JVM monitor is reentrant, so release may take the lock again here.
            release()
            this.seekCompleteListener = seekCompleteListener
            try {
                val newPlayer = createPlayer(url, surface)
                newPlayer.apply {
                    setOnPreparedListener {
                        prepared = true
                        // Preparing clears seeking too, so a seek flagged before the stream was
                        // ready cannot hold progress at -1.
                        seeking = false
                        preparedListener?.onPrepared(it)
                    }
                    setOnCompletionListener {
                        ended = true
                        completionListener?.onCompletion(it)
                    }
                }
                player = newPlayer
                // With start-on-prepared set in createPlayer, playback begins on its own once
                // preparation ends, with no start() call.
                newPlayer.prepareAsync()
            } catch (e: Exception) {
                Log.e(TAG, "Player initialization failed", e)
                // Whichever step threw, player ends up null with all flags cleared, so every
                // getter returns its no-player value.
                release()
            }
        }
    }

    /**
     * 创建并配置一个新的 IjkMediaPlayer 实例
     */
    private fun createPlayer(url: String, surface: Surface?): IjkMediaPlayer {
        return IjkMediaPlayer().apply {
            IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_ERROR)
            setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L)
            setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1L)
            // Seeks land on the requested position rather than the nearest key frame.
            setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1L)
            setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1L)
            setSurface(surface)
            setDataSource(url)
        }
    }

    /**
     * 设置播放器的错误与跳转监听
     */
    fun setUpPlayerListener() {
        synchronized(lock) {
            player?.apply {
                // Returning true marks the error as handled, so the player does not follow it with
                // a completion callback; that is why ended is set here as well.
                setOnErrorListener { _, what, extra ->
                    Log.e(TAG, "Player error: what=$what, extra=$extra")
                    // A failed stream counts as ended: progress reads -1 from here on.
                    ended = true
                    true
                }
                setOnSeekCompleteListener {
                    seeking = false
                    seekCompleteListener?.onSeekComplete(it)
                }
            }
        }
    }

    /**
     * 当前播放进度
     * @return 进度百分比 (0 - 100)；无播放器、未准备好、跳转中、已结束或时长未知时返回 -1
     */
    fun startTrackingProgress(): Int {
        // Reads the volatile field once, so a concurrent release cannot null it between these
        // checks and the reads below.
        val current = player ?: return -1
        if (!prepared || ended || seeking) return -1
        val duration = current.duration
        if (duration <= 0) return -1
        // Both values are milliseconds, so position 45 000 of duration 120 000 gives 4 500 000 /
        // 120 000 = 37, truncated by Long division; the clamp caps a position read past the end at
        // 100.
        return (current.currentPosition * 100 / duration).toInt().coerceIn(0, 100)
    }

    /**
     * 跳转到指定进度并继续播放
     * @param progress 进度百分比 (0 - 100)
     */
    fun playAtProgress(progress: Int) {
        val current = player ?: return
        if (!prepared) return
        val duration = current.duration
        if (duration <= 0) return
        ended = false
        // Progress 25 on a 120 000 ms recording seeks to 30 000 ms, and 130 is clamped to 100,
        // which is the end. Seeking is not set here, so callers that want -1 during the seek call
        // onUserSeek first.
        current.seekTo(duration * progress.coerceIn(0, 100) / 100)
        current.start()
    }

    /**
     * 用户跳转：在跳转完成前不读取进度
     */
    fun onUserSeek() {
        seeking = true
    }

    fun pause() {
        player?.pause()
    }

    fun start() {
        player?.start()
    }

    /**
     * 设置播放器的显示 Surface
     */
    fun setSurface(surface: Surface?) {
        player?.setSurface(surface)
    }

    /**
     * 获取当前播放内容的视频尺寸 (宽, 高)；无播放器时返回 (0, 0)
     */
    fun getVideoSize(): Pair<Int, Int> {
        return player?.let { Pair(it.videoWidth, it.videoHeight) } ?: Pair(0, 0)
    }

    /**
     * 开始录制音视频数据到文件
     * @param path 录制文件的保存路径
     */
    fun startRecord(path: String) {
        player?.startRecord(path)
    }

    fun stopRecord() {
        player?.stopRecord()
    }

    /**
     * 停止并释放播放器
     */
    fun release() {
        synchronized(lock) {
            player?.apply {
                // A failure is only logged; the fields below are reset either way, so the helper
                // always returns to the no-player state.
                try { stop(); release() } catch (e: Exception) { Log.e(TAG, "Release player failed", e) }
            }
            player = null
            prepared = false
            ended = false
            seeking = false
        }
    }
}
