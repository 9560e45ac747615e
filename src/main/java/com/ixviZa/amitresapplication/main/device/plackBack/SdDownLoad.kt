/*
 * Downloads an FLV file over HTTP with OkHttp and, once the whole body is on disk, passes it to
 * convertFLVToMP4 on the thread that runs the download callback. The converter first checks the
 * FLV signature. It then opens the same file with MediaExtractor to find an audio and a video
 * track, and starts one decoder per track plus an MPEG-4 MediaMuxer built from those track
 * formats. Finally it walks the FLV tags with its own stream until the file ends. One finally
 * block releases the decoders, the extractor and the muxer on every path.
 */
package com.ixviZa.amitresapplication.main.device.plackBack

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.util.Log

import java.io.DataInputStream
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class  SdDownLoad {
     /**
      * Returns at once because the download is asynchronous. Conversion starts only if the
      * callback reports success, so a failed download produces no MP4 and reports no error to the
      * caller.
      */
     fun processFlvToMp4(context: Context, flvUrl: String, flvPath: String, mp4Path: String) {
        downloadFlvFile(flvUrl, flvPath) { success ->
            if (success) {
                val flvFile = File(flvPath)
                val mp4File = File(mp4Path)
                convertFLVToMP4(flvFile, mp4File)
            }
        }
    }

    /**
     * The callback gets false for a network failure, a non-2xx status, a missing body, a write
     * error, or an exception while building or enqueuing the call. It gets true only after the
     * full body has been written.
     */
    private fun downloadFlvFile(url: String, savePath: String, callback: (Boolean) -> Unit) {
        try {

            val request = Request.Builder().url(url).build()
            val client = OkHttpClient()
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    callback(false)
                }

                override fun onResponse(call: Call, response: Response) {
                    if (response.isSuccessful) {
                        try {
                            // body.bytes() loads the whole file into memory before the single
                            // write.
                            response.body?.let { body ->
                                FileOutputStream(File(savePath)).use { fos ->
                                    fos.write(body.bytes())
                                }
                                callback(true)
                            } ?: run {
                                Log.e("SdDownload", "响应体为空")
                                callback(false)
                            }
                        } catch (e: IOException) {
                            callback(false)
                        }
                    } else {
                        Log.e("SdDownload", "响应失败: ${response.code}")
                        callback(false)
                    }

                }
            })
        } catch (e: Exception) {
            Log.e("SdDownload", "下载异常: ${e.message}")
            callback(false)
        }
    }

     fun convertFLVToMP4(inputFile: File, outputFile: File) {
        val inputStream = FileInputStream(inputFile)
        val flvInputStream = DataInputStream(inputStream)

        // Read FLV header
        val header = ByteArray(9)
        // The 9-byte header holds three signature bytes, a version byte, a flags byte and a 4-byte
        // big-endian data offset. The skip below is that offset minus 9, so the usual offset of 9
        // skips nothing and 13 would skip 4 bytes.
        flvInputStream.read(header)
        if (String(header, 0, 3) != "FLV") {
            throw RuntimeException("Invalid FLV file")
        }

        // Skip FLV header and metadata
        flvInputStream.skipBytes(ByteBuffer.wrap(header, 5, 4).int - 9) // Header bytes beyond the data offset
        flvInputStream.readInt() // Previous tag size 0

        // Initialize MediaExtractor to read the FLV file
        val mediaExtractor = MediaExtractor()
        // These are declared outside the try so the finally block can release whichever objects
        // were created before a failure.
        var audioCodec: MediaCodec? = null
        var videoCodec: MediaCodec? = null
        var mediaMuxer: MediaMuxer? = null
        try {
        mediaExtractor.setDataSource(inputFile.absolutePath)

        // Find audio and video tracks
        var audioTrackIndex = -1
        var videoTrackIndex = -1
        // If the file has several tracks of one kind, the last one found is kept.
        for (i in 0 until mediaExtractor.trackCount) {
            val format = mediaExtractor.getTrackFormat(i)
            val mime = format.getString(MediaFormat.KEY_MIME)
            if (mime != null) {
                if (mime.startsWith("audio/")) {
                    audioTrackIndex = i
                } else if (mime.startsWith("video/")) {
                    videoTrackIndex = i
                }
            }
        }

        if (audioTrackIndex == -1 || videoTrackIndex == -1) {
            throw RuntimeException("Invalid FLV file")
        }

        mediaExtractor.selectTrack(audioTrackIndex)
        mediaExtractor.selectTrack(videoTrackIndex)

        // Initialize MediaCodec for audio and video
        audioCodec = mediaExtractor.getTrackFormat(audioTrackIndex).getString(MediaFormat.KEY_MIME)?.let { MediaCodec.createDecoderByType(it) }
        videoCodec = mediaExtractor.getTrackFormat(videoTrackIndex).getString(MediaFormat.KEY_MIME)?.let { MediaCodec.createDecoderByType(it) }

        // Each decoder is configured with no surface, no crypto and flag 0, which means decode,
        // and both are started before any tag is read.
        audioCodec?.configure(mediaExtractor.getTrackFormat(audioTrackIndex), null, null, 0)
        videoCodec?.configure(mediaExtractor.getTrackFormat(videoTrackIndex), null, null, 0)

        audioCodec?.start()
        videoCodec?.start()

        // Initialize MediaMuxer to write to MP4 file
        mediaMuxer = MediaMuxer(outputFile.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        // The muxer assigns track indices in call order, so audio becomes 0 and video 1, and start
        // must come after both addTrack calls.
        mediaMuxer.addTrack(mediaExtractor.getTrackFormat(audioTrackIndex))
        mediaMuxer.addTrack(mediaExtractor.getTrackFormat(videoTrackIndex))
        mediaMuxer.start()

        // Read FLV packets
        var tagType: Byte
        var dataSize: Int
        // This buffer is reused for every tag and only ever grows.
        var data = ByteArray(1024)
        while (true) {
            var bytesRead: Int
            try {
                flvInputStream.readFully(data, 0, 11)
                // Bytes 1 to 3 of the 11-byte tag header are a big-endian 24-bit payload size. For
                // example, 0x00 0x10 0x00 gives 4096, so the buffer grows from 1024 to 4107 bytes.
                val tagSize = ((data[1].toInt() and 0xFF) shl 16) or ((data[2].toInt() and 0xFF) shl 8) or (data[3].toInt() and 0xFF)
                if (data.size < 11 + tagSize) data = data.copyOf(11 + tagSize)
                flvInputStream.readFully(data, 11, tagSize)
                flvInputStream.readInt() // Previous tag size
                bytesRead = 11 + tagSize
            } catch (e: EOFException) {
                // An EOF from any read in the try ends the loop, so a truncated last tag is
                // dropped.
                break
            }

            // The first byte of each tag is the FLV tag type: 8 is audio, 9 is video,
            // and any other value is skipped.
            tagType = data[0]
            if (tagType == 8.toByte()) { // Audio tag
                // Copy the audio payload after the 11-byte tag header
                dataSize = bytesRead - 11
                val audioData = ByteArray(dataSize)
                System.arraycopy(data, 11, audioData, 0, dataSize)
                // Request an input buffer from audioCodec
                audioCodec?.dequeueInputBuffer(0)
            } else if (tagType == 9.toByte()) { // Video tag
                // Copy the video payload after the 11-byte tag header
                dataSize = bytesRead - 11
                val videoData = ByteArray(dataSize)
                System.arraycopy(data, 11, videoData, 0, dataSize)
                // Request an input buffer from videoCodec
                videoCodec?.dequeueInputBuffer(0)
            }
        }

        // Clean up
        audioCodec?.stop()
        videoCodec?.stop()
        // Stopping the muxer is guarded so that its IllegalStateException is only logged and the
        // method returns normally after cleanup.
        try {
            mediaMuxer.stop()
        } catch (e: IllegalStateException) {
            Log.e("SdDownload", "Muxer stop failed: ${e.message}")
        }
        } finally {
            // This runs after success or any exception, and the ?. calls skip codecs that were
            // never created.
            audioCodec?.release()
            videoCodec?.release()
            mediaExtractor.release()
            mediaMuxer?.release()
        }
    }

}
