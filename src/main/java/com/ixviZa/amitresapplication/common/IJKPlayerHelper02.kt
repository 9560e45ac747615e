/*
 * Runs a fixed pool of IjkMediaPlayer slots, where each handle is the slot's index in players.
 * startPlay claims the first idle slot under the lock, then builds and configures a player outside
 * it. It wires completion and error callbacks so that both end in stopSinglePlayer, which releases
 * the player and marks the slot idle for reuse. It then prepares asynchronously, and with
 * start-on-prepared set the player starts itself. Every other per-handle method checks the index
 * and the idle flag and quietly does nothing, or returns 0, false or (0, 0), for an idle or
 * out-of-range handle.
 */
package com.ixviZa.amitresapplication.common

import android.util.Log
import android.view.Surface
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener
import tv.danmaku.ijk.media.player.IMediaPlayer.OnErrorListener
import tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener
import tv.danmaku.ijk.media.player.IMediaPlayer.OnSeekCompleteListener
import tv.danmaku.ijk.media.player.IjkMediaPlayer

object IJKPlayerHelper02 {
    private const val TAG = "IJKPlayerHelper"
    private const val DEFAULT_CAPACITY = 4 // 默认容量

    private val lock = Any()
    /**
     * Kept equal to the new size by resizePool; the all-players loops in pause, start and
     * stopRecord iterate up to this value rather than players.size.
     */
    private var capacity = DEFAULT_CAPACITY // 播放池容量
    /**
     * A slot's index in this list is the handle returned by startPlay; the list starts empty and
     * is filled by init.
     */
    private val players = ArrayList<PlayerAttr>(capacity)

    init {
        // Fills the pool with four idle slots; without this, startPlay would find no slot and
        // always return -1.
        resizePool(DEFAULT_CAPACITY)
    }

    /**
     * [调整播放器池容量]
     * @param newCapacity 调整的容量大小
     */
    fun resizePool(newCapacity: Int) {
        synchronized(lock) {
            // Shrinking stops the surplus slots, then drops them; e.g. size 4 to 2 stops slots 2
            // and 3 and removes them. stopSinglePlayer takes the lock again, which is allowed
            // because synchronized is reentrant.
            if (newCapacity < players.size) {
                // 停止并释放不再需要的播放器
                for (i in newCapacity until players.size) stopSinglePlayer(i)
                // Guards subList so that its start index lies inside the list before the tail is
                // cleared.
                if(newCapacity in players.indices) {
                    players.subList(newCapacity, players.size).clear()
                }
            } else if (newCapacity > players.size) {
                // 扩容时添加播放器
                while (players.size < newCapacity) {
                    // New slots start idle, so startPlay can claim them right away.
                    players.add(PlayerAttr())
                }
            }
            capacity = newCapacity // 更新容量
        }
    }

    /**
     * 开始播放
     * @param url 地址
     * @param surface 播放器关联的视频显示控件
     * @param preparedListener 在播放器准备就绪时调用的回调函数
     * @param completionListener 在播放完成时调用的回调函数
     * @param seekCompleteListener 在跳转完成时调用的回调函数
     */
    fun startPlay(
        url: String?, surface: Surface?,
        preparedListener: OnPreparedListener?, completionListener: OnCompletionListener?,
        seekCompleteListener: OnSeekCompleteListener?
    ): Int {
        // Stays -1 when every slot is busy, and that value is returned to the caller.
        var validHandle = -1
        synchronized(lock) {
            // The lowest idle index wins; e.g. with slots 0 and 2 busy and slot 1 idle, the handle
            // is 1.
            for (i in 0 until players.size) {
                if (players[i].idle) {
                    validHandle = i
                    // Marking the slot busy inside the lock stops two callers from claiming the
                    // same slot, even though the player is created after the lock is released.
                    players[i].idle = false
                    players[i].currentUrl = url
                    break
                }
            }
        }

        validHandle.takeIf { it >= 0 }?.let { handle ->
            try {
                val player = createPlayer(handle, url, surface)
                player.apply {
                    setOnPreparedListener(preparedListener)
                    // Wraps the caller's completion callback so that the slot is released only
                    // after that callback has run.
                    setOnCompletionListener {
                        completionListener?.onCompletion(it)
                        stopSinglePlayer(handle)
                    }
                    setOnErrorListener(errorListener(handle))
                    setOnSeekCompleteListener(seekCompleteListener)
                }
                // Until this line the slot is busy but its player is null, so per-handle calls
                // made in that window fall through the ?. safely.
                players[handle].player = player
                players[handle].player?.prepareAsync()
            } catch (e: Exception) {
                Log.e(TAG, "Player initialization failed", e)
                // Returns the claimed slot to idle, and releases the player if it was already
                // stored; the caller then gets -1 instead of the handle.
                stopSinglePlayer(handle)
                return -1
            }
        }

        return validHandle
    }

    /**
     * 获取当前播放池容量
     * @return 返回当前播放池的容量
     */
    fun getCurrentCapacity(): Int {
        // Reports the list size, which equals capacity once resizePool has run.
        return players.size
    }

    /**
     * 判断 handle 是否指向一个可用的播放器
     * @param handle 播放器句柄
     * @return 如果播放器可用，返回 true; 否则返回 false
     */
    fun isHandleAvailable(handle: Int): Boolean {
        // Available means idle, that is, free to be claimed by startPlay, not a slot that is
        // playing.
        return handle >= 0 && handle < players.size && players[handle].idle
    }

    /**
     * 创建并配置一个新的 IjkMediaPlayer 实例
     * @param handle 播放器的句柄
     * @param url 要播放的媒体资源的 URL
     * @param surface 播放器使用的 Surface，用于显示视频
     * @return 返回配置好的 IjkMediaPlayer 实例
     */
    private fun createPlayer(handle: Int, url: String?, surface: Surface?): IjkMediaPlayer {
        return IjkMediaPlayer().apply {
            // The log level is set through a static call, so it applies to every player in the
            // process, not just this one.
            IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_ERROR)

            // Small format probe limits shorten stream analysis before the first frame; all
            // options must be set before setDataSource.
            setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 10000L)
            setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 200000L)
            setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L)
            // With this option the player begins playback once preparation finishes, so startPlay
            // never calls start().
            setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1L)
            setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "threads", 1L) // 单线程解码
            setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "sync-av-start", 0L) // 不强制音视频同步启动

            setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1L)
            setSurface(surface)
            // Releases the half-built native player before rethrowing, so that the failure reaches
            // startPlay's catch without leaving a live player behind.
            try { setDataSource(url) } catch (e: Exception) { release(); throw e }
        }
    }

    /**
     * 生成一个 IMediaPlayer.OnErrorListener 对象，用于处理媒体播放过程中的错误
     * @param handle 播放器句柄
     * @return 返回一个 IMediaPlayer.OnErrorListener 对象
     */
    private fun errorListener(handle: Int) =
        IMediaPlayer.OnErrorListener { _, what, extra ->
            Log.e(TAG, "转移播放器-Player error (handle=$handle): what=$what, extra=$extra")
            // Returning true marks the error as handled after the slot has been freed.
            stopSinglePlayer(handle)
            true
        }

    /**
     * 停止指定的播放器或所有播放器
     * @param handle 可选参数，播放器句柄，如果为 null，则停止所有播放器
     */
    fun stopPlay(handle: Int? = null) {
        // A null handle stops every slot under one lock hold; a given handle is stopped on its
        // own.
        if (handle == null) synchronized(lock) { for (i in 0 until players.size) stopSinglePlayer(i) } else stopSinglePlayer(handle)
    }

    /**
     * 停止单个播放器
     * @param handle 播放器的句柄，用于标识指定的播放器
     */
    private fun stopSinglePlayer(handle: Int) {
        // Out-of-range handles are ignored before the lock is taken.
        if (handle < 0 || handle >= players.size) return
        synchronized(lock) {
            players[handle].apply {
                // Only busy slots are torn down, so a second stop on the same handle does nothing;
                // currentUrl is left as it was.
                if (!idle) {
                    player?.apply {
                        // A failed stop or release is only logged, and the slot is still cleared
                        // and marked idle.
                        try { stop(); release() } catch (e: Exception) { Log.e(TAG, "转移播放器-Release player failed", e) }
                    }
                    player = null
                    idle = true
                }
            }
        }
    }

    /**
     * 设置播放器的显示 Surface
     * @param handle 播放器句柄
     * @param surface 要设置的显示 Surface，如果为 null，则表示不使用 Surface
     */
    fun setSurface(handle: Int, surface: Surface? = null) {
        if (handle >= 0 && handle < players.size && !players[handle].idle) {
            players[handle].player?.setSurface(surface)
        }
    }

    /**
     * 暂停所有或指定播放器
     * @param handle 可选参数，播放器句柄，如果为 null，则暂停所有播放器
     */
    fun pause(handle: Int? = null) {
        if (handle != null) {
            if (handle in players.indices && !players[handle].idle) {
                players[handle].player?.pause()
            }
        } else {
            // Only busy slots are paused; idle slots and slots whose player is still null are
            // skipped.
            for (i in 0 until capacity) {
                if (!players[i].idle) {
                    players[i].player?.pause()
                }
            }
        }
    }

    /**
     * 开始播放所有或指定的播放器
     * @param handle 可选参数，表示播放器的句柄，如果为 null，则表示开始所有非空闲播放器
     */
    fun start(handle: Int? = null) {
        if (handle != null) {
            if (handle in players.indices && !players[handle].idle) {
                players[handle].player?.start()
            }
        } else {
            for (i in 0 until capacity) {
                if (!players[i].idle) {
                    players[i].player?.start()
                }
            }
        }
    }

    /**
     * 恢复指定播放器的播放
     * @param handle 播放器句柄
     */
    fun resume(handle: Int) {
        if (handle < 0 || handle >= players.size || players[handle].idle) return
        // Resuming is simply start() on a busy slot.
        players[handle].player?.start()
    }

    /**
     * 将指定播放器的播放位置跳转到指定的毫秒数
     * @param handle 播放器句柄
     * @param millis 要跳转到的播放位置（以毫秒为单位）
     */
    fun seekTo(handle: Int, millis: Long) {
        if (handle < 0 || handle >= players.size || players[handle].idle) return
        players[handle].player?.seekTo(millis)
    }

    /**
     * 获取媒体播放器的持续时间
     * @param handle 媒体播放器的句柄
     * @return 播放器的持续时间（毫秒）
     */
    fun getDuration(handle: Int): Long {
        if (handle < 0 || handle >= players.size || players[handle].idle) return 0L
        // Gives 0 both for idle slots and for a slot claimed but not yet holding a player.
        return players[handle].player?.duration ?: 0L
    }

    /**
     * 开始录制指定播放器的音视频数据到文件
     * @param handle 播放器句柄
     * @param path 录制文件的保存路径
     */
    fun startRecord(handle: Int, path: String) {
        if (handle < 0 || handle >= players.size || players[handle].idle) return
        players[handle].player?.startRecord(path)
    }

    /**
     * 停止录制
     * @param handle 要停止录制的播放器句柄（可选），若为空则停止所有播放器的录制
     */
    fun stopRecord(handle: Int? = null) {
        if (handle == null) {
            // With no handle, recording is stopped on every busy slot.
            for (i in 0 until capacity)  if (!players[i].idle) players[i].player?.stopRecord()
        } else if (handle in players.indices && !players[handle].idle) {
            players[handle].player?.stopRecord()
        }
    }

    /**
     * 判断播放器是否正在播放
     * @param handle 播放器句柄
     * @return 如果播放器正在播放，返回 true；否则返回 false
     */
    fun isPlaying(handle: Int): Boolean = handle in players.indices
            && !players[handle].idle && players[handle].player?.isPlaying ?: false

    /**
     * 获取媒体播放器当前播放内容的视频尺寸
     *
     * @return 返回一个包含视频宽度和高度的 Pair 对象，第一个元素为宽度，第二个元素为高度；
     * 如果 handle 无效或播放器处于空闲状态或播放器为 null，则返回 (0, 0)
     */
    fun getVideoSize(handle: Int): Pair<Int, Int> {
        if (handle < 0 || handle >= players.size || players[handle].idle) return Pair(0, 0)
        return players[handle].player?.let { player -> Pair(player.videoWidth, player.videoHeight) } ?: Pair(0, 0)
    }

    /**
     * 设置指定播放器的音量
     * @param handle 播放器句柄
     * @param volume 指定播放器的音量  (0.0f - 1.0f)
     */
    fun setVolume(handle: Int, volume: Float) {
        if (handle < 0 || handle >= players.size) return
        // The same level is applied to the left and right channels.
        if (!players[handle].idle) players[handle].player?.setVolume(volume, volume)
    }

    /**
     * 暂停所有播放器的播放
     */
    fun pauseAll() {
        synchronized(lock) {
            // Pauses each index in turn while holding the lock; pause itself takes no lock.
            repeat(players.size)
            {
                pause(it)
            }
        }
    }

    /**
     * 重新开始所有暂停的播放器的播放
     */
    fun resumeAll() {
        synchronized(lock) {
            // Each busy slot gets start(); idle slots are skipped by resume's guard.
            repeat(players.size)
            {
                resume(it)
            }
        }
    }

    /**
     * 播放器属性类
     */
    class PlayerAttr {
        /**
         * Volatile because per-handle methods read this flag without taking the lock.
         */
        @Volatile var idle: Boolean = true
        /**
         * Null while the slot is idle, and also between the claim and the point where startPlay
         * stores the new player.
         */
        var player: IjkMediaPlayer? = null
        var currentUrl: String? = null // 当前播放的地址
        var currentSurface: Surface? = null // 当前设置的 Surface
        var preparedListener: OnPreparedListener? = null // 记录原始的准备监听器
        var completionListener: OnCompletionListener? = null // 记录原始的完成监听器
        var errorListener: OnErrorListener? = null // 记录原始的错误监听器
        var seekCompleteListener: OnSeekCompleteListener? = null // 记录原始的跳转完成监听器
    }
}
